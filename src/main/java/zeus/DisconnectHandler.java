package zeus;

public interface DisconnectHandler {
    /**
     * Called when the connection is lost or closed.
     */
    public void onDisconnect(CentrifugeClient client, DisconnectEvent e);
}
