package zeus;

import go.Seq;

/**
 * Holds only a refnum. Both counts live on the native side, and every getter and setter crosses
 * into it.
 */
public final class PresenceStats implements Seq.Proxy {
    private final int refnum;

    static {
        // Runs once when the class is initialized, so it always comes before any native method of
        // this class.
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing native object by refnum instead of allocating a new one.
     */
    PresenceStats(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public PresenceStats() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    public final native long getNumClients();
    public final native void setNumClients(long v);
    
    public final native long getNumUsers();
    public final native void setNumUsers(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PresenceStats)) {
            return false;
        }
        PresenceStats that = (PresenceStats)o;
        // Compares field values, not refnums, so two distinct native objects with equal counts are
        // equal.
        if (this.getNumClients() != that.getNumClients()) {
            return false;
        }
        if (this.getNumUsers() != that.getNumUsers()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getNumClients(), this.getNumUsers()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PresenceStats").append("{");
        b.append("NumClients:").append(this.getNumClients()).append(",");
        b.append("NumUsers:").append(this.getNumUsers()).append(",");
        return b.append("}").toString();
    }
}
