package zeus;

public interface ConnectHandler {
    /**
     * Called once the client has connected.
     */
    public void onConnect(CentrifugeClient client, ConnectEvent e);
}
