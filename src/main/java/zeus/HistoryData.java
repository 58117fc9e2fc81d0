package zeus;

import go.Seq;

/**
 * The recent publications of a channel, as Subscription.history answers.
 */
public final class HistoryData implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    HistoryData(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public HistoryData() { this(Seq.newGoRef()); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof HistoryData)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("HistoryData").append("{");
        return b.append("}").toString();
    }
}
