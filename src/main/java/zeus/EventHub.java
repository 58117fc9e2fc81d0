package zeus;

import go.Seq;

/**
 * Holds no readable fields, only the refnum of its object.
 */
public final class EventHub implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    EventHub(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public EventHub() { this(Seq.newGoRef()); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EventHub)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EventHub").append("{");
        return b.append("}").toString();
    }
}
