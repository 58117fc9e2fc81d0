package zeus;

import go.Seq;

/**
 * Holds no readable fields, only the refnum of its native object.
 */
public final class SubscriptionEventHub implements Seq.Proxy {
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
     * Allocates through __NewSubscriptionEventHub rather than __New, then registers with Seq as
     * usual.
     */
    public SubscriptionEventHub() { this.refnum = __NewSubscriptionEventHub(); Seq.trackGoRef(refnum, this); }

    SubscriptionEventHub(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __NewSubscriptionEventHub();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscriptionEventHub)) {
            return false;
        }
        SubscriptionEventHub that = (SubscriptionEventHub)o;
        return true;
    }

    @Override public int hashCode() {
        // An empty array hashes to 1, so every instance hashes to 1.
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SubscriptionEventHub").append("{");
        return b.append("}").toString();
    }
}
