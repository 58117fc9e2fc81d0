package zeus;

public interface ConnectHandler {
    /**
     * Called once the client has connected.
     */
    public void onConnect(CentrifugeClient p0, ConnectEvent p1);
}
