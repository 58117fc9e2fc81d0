package zeus;

public interface PublishHandler {
    /**
     * Receives the subscription and the event. It returns nothing and declares no checked
     * exception.
     */
    public void onPublish(Subscription sub, PublishEvent e);
}
