package zeus;

public interface UnsubscribeHandler {
    /**
     * Gets the subscription and the event. It returns nothing.
     */
    public void onUnsubscribe(Subscription sub, UnsubscribeEvent e);
}
