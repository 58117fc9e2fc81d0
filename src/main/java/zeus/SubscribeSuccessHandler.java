package zeus;

public interface SubscribeSuccessHandler {
    /**
     * Gets the subscription and the success event. It returns nothing.
     */
    public void onSubscribeSuccess(Subscription sub, SubscribeSuccessEvent e);
}
