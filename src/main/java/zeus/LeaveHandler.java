package zeus;

public interface LeaveHandler {
    /**
     * Called when a client leaves the subscription's channel.
     */
    public void onLeave(Subscription sub, LeaveEvent e);
}
