package zeus;

import go.Seq;

/**
 * Unlike the data classes, this class exposes native operations rather than fields.
 */
public final class Subscription implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Subscription(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Subscription() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    /**
     * Each on* method passes its handler to native code and returns nothing.
     */
    public native void onJoin(JoinHandler h);
    public native void onLeave(LeaveHandler h);
    public native void onSubscribeSuccess(SubscribeSuccessHandler h);
    public native void onSubscribeError(SubscribeErrorHandler h);
    public native void onUnsubscribe(UnsubscribeHandler h);
    public native void onPublish(PublishHandler h);
    public native String channel();
    /**
     * These operations throw when the native call reports an error.
     */
    public native void publish(byte[] data) throws Exception;
    public native void subscribe() throws Exception;
    public native void unsubscribe() throws Exception;
    public native PresenceData presence() throws Exception;
    public native PresenceStats presenceStats() throws Exception;
    public native HistoryData history() throws Exception;
    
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
