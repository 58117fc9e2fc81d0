package zeus;

public interface MessageHandler {
    /**
     * Called with each asynchronous message from the server.
     */
    public void onMessage(CentrifugeClient client, MessageEvent e);
}
