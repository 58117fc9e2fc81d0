package zeus;

import go.Seq;

/**
 * Holds two boolean flags, Resubscribed and Recovered.
 */
public final class SubscribeSuccessEvent implements Seq.Proxy {
    private final int refnum;
    private boolean resubscribed;
    private boolean recovered;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    SubscribeSuccessEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public SubscribeSuccessEvent() { this(Seq.newGoRef()); }
    
    public final boolean getResubscribed() { return resubscribed; }
    public final void setResubscribed(boolean v) { resubscribed = v; }
    
    public final boolean getRecovered() { return recovered; }
    public final void setRecovered(boolean v) { recovered = v; }
    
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
