package zeus;

import go.Seq;

/**
 * Carries no fields. Only the refnum ties it to its native object.
 */
public final class UnsubscribeEvent implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    UnsubscribeEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public UnsubscribeEvent() { this(Seq.newGoRef()); }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UnsubscribeEvent)) {
            return false;
        }
        UnsubscribeEvent that = (UnsubscribeEvent)o;
        return true;
    }

    @Override public int hashCode() {
        // No fields take part, so every instance hashes to 1.
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UnsubscribeEvent").append("{");
        return b.append("}").toString();
    }
}
