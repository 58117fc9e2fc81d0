package zeus;

public interface SubscribeErrorHandler {
    /**
     * Gets the subscription and the error event. It returns nothing and declares no checked
     * exception.
     */
    public void onSubscribeError(Subscription sub, SubscribeErrorEvent e);
}
