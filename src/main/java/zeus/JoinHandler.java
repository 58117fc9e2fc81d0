package zeus;

public interface JoinHandler {
    /**
     * Called when a client joins the subscription's channel.
     */
    public void onJoin(Subscription sub, JoinEvent e);
}
