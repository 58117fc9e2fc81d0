package zeus;

import go.Seq;

/**
 * Holds a client ID and channel pair natively. Each getter call reads the value afresh.
 */
public final class PrivateSubEvent implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing native object. The public constructor below allocates one through __New
     * instead.
     */
    PrivateSubEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public PrivateSubEvent() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    public final native String getClientID();
    public final native void setClientID(String v);
    
    public final native String getChannel();
    public final native void setChannel(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PrivateSubEvent)) {
            return false;
        }
        PrivateSubEvent that = (PrivateSubEvent)o;
        {
            // Each field block treats two nulls as equal and a null against a non-null as
            // different. The first mismatch returns.
            String v0 = this.getClientID();
            String v1 = that.getClientID();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        {
            String v0 = this.getChannel();
            String v1 = that.getChannel();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // Hashes the same two fields equals compares, which keeps hashCode consistent with equals.
        return java.util.Arrays.hashCode(new Object[] {this.getClientID(), this.getChannel()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PrivateSubEvent").append("{");
        b.append("ClientID:").append(this.getClientID()).append(",");
        b.append("Channel:").append(this.getChannel()).append(",");
        return b.append("}").toString();
    }
}
