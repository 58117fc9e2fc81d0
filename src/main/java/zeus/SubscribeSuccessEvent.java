package zeus;

import go.Seq;

/**
 * Holds two boolean flags, Resubscribed and Recovered, both kept on the native side.
 */
public final class SubscribeSuccessEvent implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    SubscribeSuccessEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public SubscribeSuccessEvent() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    public final native boolean getResubscribed();
    public final native void setResubscribed(boolean v);
    
    public final native boolean getRecovered();
    public final native void setRecovered(boolean v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscribeSuccessEvent)) {
            return false;
        }
        SubscribeSuccessEvent that = (SubscribeSuccessEvent)o;
        // Booleans compare directly, so no null case exists here.
        if (this.getResubscribed() != that.getResubscribed()) {
            return false;
        }
        if (this.getRecovered() != that.getRecovered()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Each flag is boxed to Boolean, whose hashCode is 1231 for true and 1237 for false.
        return java.util.Arrays.hashCode(new Object[] {this.getResubscribed(), this.getRecovered()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SubscribeSuccessEvent").append("{");
        b.append("Resubscribed:").append(this.getResubscribed()).append(",");
        b.append("Recovered:").append(this.getRecovered()).append(",");
        return b.append("}").toString();
    }
}
