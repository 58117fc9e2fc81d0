package zeus;

import go.Seq;

/**
 * One channel of a CentrifugeClient. subscribe and unsubscribe are sent by the client's command thread;
 * the client's poll thread hands each publication of the channel to the PublishHandler. Presence, history
 * and client-side publishing are not served by the stand-in transport (those stay native, and unused).
 */
public final class Subscription implements Seq.Proxy {
    private final int refnum;
    private final CentrifugeClient client;
    private final String channel;
    volatile boolean wanted;
    private SubscribeSuccessHandler successHandler;
    private SubscribeErrorHandler errorHandler;
    private UnsubscribeHandler unsubscribeHandler;
    private PublishHandler publishHandler;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Subscription(CentrifugeClient client, String channel) {
        this.refnum = Seq.newGoRef();
        this.client = client;
        this.channel = channel;
        Seq.trackGoRef(refnum, this);
    }

    public Subscription() { this(null, ""); }

    public native void onJoin(JoinHandler h);
    public native void onLeave(LeaveHandler h);
    public void onSubscribeSuccess(SubscribeSuccessHandler h) { successHandler = h; }
    public void onSubscribeError(SubscribeErrorHandler h) { errorHandler = h; }
    public void onUnsubscribe(UnsubscribeHandler h) { unsubscribeHandler = h; }
    public void onPublish(PublishHandler h) { publishHandler = h; }
    public String channel() { return channel; }
    /**
     * These operations throw when the native call reports an error.
     */
    public native void publish(byte[] data) throws Exception;

    /** Asks for the channel now, or on the next connect; the outcome goes to the success or error handler. */
    public void subscribe() throws Exception {
        if (client == null) {
            throw new Exception("subscription has no client");
        }
        wanted = true;
        client.send(this, true);
    }

    public void unsubscribe() throws Exception {
        if (client == null) {
            throw new Exception("subscription has no client");
        }
        wanted = false;
        client.send(this, false);
    }

    public native PresenceData presence() throws Exception;
    public native PresenceStats presenceStats() throws Exception;
    public native HistoryData history() throws Exception;

    /** The client's answer to a subscribe or unsubscribe command (error null when it went through). */
    void answered(boolean subscribing, String error) {
        if (!subscribing) {
            if (unsubscribeHandler != null) {
                unsubscribeHandler.onUnsubscribe(this, new UnsubscribeEvent());
            }
        } else if (error == null) {
            if (successHandler != null) {
                successHandler.onSubscribeSuccess(this, new SubscribeSuccessEvent());
            }
        } else if (errorHandler != null) {
            SubscribeErrorEvent e = new SubscribeErrorEvent();
            e.setError(error);
            errorHandler.onSubscribeError(this, e);
        }
    }

    /** One publication on this channel. */
    void deliver(byte[] data) {
        PublishHandler h = publishHandler;
        if (h != null && wanted) {
            PublishEvent e = new PublishEvent();
            e.setData(data);
            h.onPublish(this, e);
        }
    }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Subscription)) {
            return false;
        }
        Subscription that = (Subscription)o;
        return true;
    }

    @Override public int hashCode() {
        // No fields take part, so every instance hashes to 1, the value Arrays.hashCode gives for
        // an empty array.
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Subscription").append("{");
        return b.append("}").toString();
    }
}
