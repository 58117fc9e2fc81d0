package zeus;

import go.Seq;

/**
 * Carries the error as a String, not as an exception object.
 */
public final class SubscribeErrorEvent implements Seq.Proxy {
    private final int refnum;
    private String error;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    SubscribeErrorEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public SubscribeErrorEvent() { this(Seq.newGoRef()); }
    
    public final String getError() { return error; }
    public final void setError(String v) { error = v; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscribeErrorEvent)) {
            return false;
        }
        SubscribeErrorEvent that = (SubscribeErrorEvent)o;
        {
            String v0 = this.getError();
            String v1 = that.getError();
            // Two null errors are equal, but a null error never equals a non-null one.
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
        // A null error gives a hash of 31 * 1 + 0 = 31.
        return java.util.Arrays.hashCode(new Object[] {this.getError()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SubscribeErrorEvent").append("{");
        b.append("Error:").append(this.getError()).append(",");
        return b.append("}").toString();
    }
}
