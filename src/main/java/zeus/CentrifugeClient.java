package zeus;

import go.Seq;

/**
 * The real-time channel client made by Zeus.centrifugeNew. Its transport is the native Go library, which is
 * absent here, so the server is out of reach: connect reports the failure to the ErrorHandler, and the calls
 * that need a connection throw.
 */
public final class CentrifugeClient implements Seq.Proxy {
    private final int refnum;
    private final String endpoint;
    private final CentrifugeConfig config;
    private final java.util.Map<String, String> headers = new java.util.HashMap<>();
    private String token;
    private ConnectHandler connectHandler;
    private DisconnectHandler disconnectHandler;
    private ErrorHandler errorHandler;
    private MessageHandler messageHandler;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    CentrifugeClient(String endpoint, CentrifugeConfig config) {
        this.refnum = Seq.newGoRef();
        this.endpoint = endpoint;
        this.config = config;
        Seq.trackGoRef(refnum, this);
    }

    public void onConnect(ConnectHandler h) { connectHandler = h; }
    public void onDisconnect(DisconnectHandler h) { disconnectHandler = h; }
    public void onError(ErrorHandler h) { errorHandler = h; }
    public void onMessage(MessageHandler h) { messageHandler = h; }
    public void setToken(String token) { this.token = token; }
    public void setHeader(String key, String value) { headers.put(key, value); }

    /**
     * Dialing needs the native transport; the failure goes to the ErrorHandler, as a refused dial would.
     */
    public void connect() throws Exception {
        if (errorHandler != null) {
            ErrorEvent e = new ErrorEvent();
            e.setMessage("dial " + endpoint + ": transport not available (no native zeus library)");
            errorHandler.onError(this, e);
        }
    }

    /**
     * Never connected, so there is nothing to end.
     */
    public void disconnect() throws Exception {
    }

    public void close() throws Exception {
        connectHandler = null;
        disconnectHandler = null;
        errorHandler = null;
        messageHandler = null;
    }

    /**
     * Subscriptions are kept by the native client, so none can be made here.
     */
    public Subscription newSubscription(String channel) throws Exception {
        throw new Exception("subscribe " + channel + ": client not connected (no native zeus library)");
    }

    @Override public boolean equals(Object o) {
        return o == this;
    }

    @Override public int hashCode() {
        return refnum;
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CentrifugeClient").append("{");
        b.append("Endpoint:").append(endpoint).append(",");
        return b.append("}").toString();
    }
}
