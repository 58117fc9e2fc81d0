package zeus;

import go.Seq;

/**
 * The clients present in a channel, as Subscription.presence answers.
 */
public final class PresenceData implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    PresenceData(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public PresenceData() { this(Seq.newGoRef()); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PresenceData)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PresenceData").append("{");
        return b.append("}").toString();
    }
}
