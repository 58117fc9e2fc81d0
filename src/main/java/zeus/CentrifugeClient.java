package zeus;

import go.Seq;

/**
 * The real-time channel client made by Zeus.centrifugeNew. The native Go transport is absent; this one
 * speaks plain HTTP to the endpoint the app was handed (the backend's real-time paths):
 * {endpoint}/connect?token= gives a client id, {endpoint}/subscribe and /unsubscribe?client=&channel=
 * manage channels, and {endpoint}/poll?client=&wait= (ms) is a long poll answering {"messages":[{"channel","data"}]}.
 * Handlers are called on the client's own threads, as the Go side calls them on its own.
 */
public final class CentrifugeClient implements Seq.Proxy {
    private final int refnum;
    private final String endpoint;
    private final CentrifugeConfig config;
    private final java.util.Map<String, String> headers = new java.util.HashMap<>();
    private final java.util.Map<String, Subscription> subscriptions = new java.util.concurrent.ConcurrentHashMap<>();
    // The command thread ends after a minute idle, so a closed client leaves none behind and can still be connected again.
    private final java.util.concurrent.ThreadPoolExecutor commands = new java.util.concurrent.ThreadPoolExecutor(1, 1, 60, java.util.concurrent.TimeUnit.SECONDS,
            new java.util.concurrent.LinkedBlockingQueue<>(), r -> {
        Thread t = new Thread(r, "zeus-commands");
        t.setDaemon(true);
        return t;
    });
    private volatile String clientId;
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
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.config = config;
        commands.allowCoreThreadTimeOut(true);
        Seq.trackGoRef(refnum, this);
    }

    public void onConnect(ConnectHandler h) { connectHandler = h; }
    public void onDisconnect(DisconnectHandler h) { disconnectHandler = h; }
    public void onError(ErrorHandler h) { errorHandler = h; }
    public void onMessage(MessageHandler h) { messageHandler = h; }
    public void setToken(String token) { this.token = token; }
    public void setHeader(String key, String value) { headers.put(key, value); }

    /**
     * Dials the endpoint with the token; a refused or failed dial goes to the ErrorHandler. Once connected,
     * the channels asked for so far are subscribed and the poll thread starts.
     */
    public synchronized void connect() throws Exception {
        if (clientId != null) {
            return;
        }
        String id;
        try {
            id = new org.json.JSONObject(call("connect", "token", token)).getString("client");
        } catch (Exception e) {
            ErrorHandler h = errorHandler;
            if (h != null) {
                ErrorEvent event = new ErrorEvent();
                event.setMessage("dial " + endpoint + ": " + e.getMessage());
                h.onError(this, event);
            }
            return;
        }
        clientId = id;
        for (Subscription sub : subscriptions.values()) {
            if (sub.wanted) {
                send(sub, true);
            }
        }
        Thread poll = new Thread(() -> poll(id), "zeus-poll");
        poll.setDaemon(true);
        poll.start();
        ConnectHandler h = connectHandler;
        if (h != null) {
            ConnectEvent event = new ConnectEvent();
            event.setClientID(id);
            h.onConnect(this, event);
        }
    }

    /** Ends the connection; the DisconnectHandler hears of it with no reconnect asked. */
    public void disconnect() throws Exception {
        String id = clientId;
        if (id == null) {
            return;
        }
        clientId = null;
        commands.execute(() -> {
            try {
                call("disconnect", "client", id);
            } catch (Exception ignored) {
                // the server drops the client on its own when it stops polling
            }
        });
        disconnected("clean disconnect", false);
    }

    public void close() throws Exception {
        connectHandler = null;
        disconnectHandler = null;
        errorHandler = null;
        messageHandler = null;
    }

    /** A subscription of this client to a channel; it asks for the channel when its subscribe() is called. */
    public Subscription newSubscription(String channel) throws Exception {
        Subscription sub = new Subscription(this, channel);
        subscriptions.put(channel, sub);
        return sub;
    }

    /** Sends a subscribe or unsubscribe command (subscribes wait for the connection if there is none yet). */
    void send(Subscription sub, boolean subscribing) {
        commands.execute(() -> {
            String id = clientId;
            if (id == null) {
                if (!subscribing) {
                    forget(sub);
                }
                return;
            }
            String error = null;
            try {
                call(subscribing ? "subscribe" : "unsubscribe", "client", id, "channel", sub.channel());
            } catch (Exception e) {
                error = e.getMessage();
            }
            if (!subscribing) {
                forget(sub);
            }
            sub.answered(subscribing, error);
        });
    }

    /** Drops an unsubscribed subscription, unless a newer one of the channel took its place. */
    private void forget(Subscription sub) {
        subscriptions.computeIfPresent(sub.channel(), (channel, current) -> current == sub ? null : current);
    }

    private void poll(String id) {
        while (id.equals(clientId)) {
            try {
                org.json.JSONArray messages = new org.json.JSONObject(call("poll", "client", id, "wait", String.valueOf(config.getReadTimeoutMilliseconds() / 2))).getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    org.json.JSONObject m = messages.getJSONObject(i);
                    Subscription sub = subscriptions.get(m.getString("channel"));
                    try {
                        if (sub != null) {
                            sub.deliver(m.getString("data").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                        }
                    } catch (RuntimeException e) {
                        // a failing handler loses its message, not the connection
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                if (id.equals(clientId)) {
                    clientId = null;
                    disconnected(String.valueOf(e.getMessage()), true);
                }
            }
        }
    }

    private void disconnected(String reason, boolean reconnect) {
        DisconnectHandler h = disconnectHandler;
        if (h != null) {
            DisconnectEvent event = new DisconnectEvent();
            event.setReason(reason);
            event.setReconnect(reconnect);
            h.onDisconnect(this, event);
        }
    }

    /** GET {endpoint}/{command}?k=v&..., the answer's text; a refusal (HTTP 4xx/5xx) throws with the server's message. */
    private String call(String command, String... params) throws java.io.IOException {
        StringBuilder url = new StringBuilder(endpoint).append('/').append(command);
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(java.net.URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url.toString()).openConnection();
        c.setConnectTimeout((int) config.getWriteTimeoutMilliseconds());
        c.setReadTimeout((int) config.getReadTimeoutMilliseconds());
        for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
            if (!h.getKey().isEmpty()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try {
            int status = c.getResponseCode();
            java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String text = in == null ? "" : new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8);
            if (status >= 400) {
                throw new java.io.IOException(command + " refused (" + status + "): " + text);
            }
            return text;
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (java.io.InputStream s = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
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
