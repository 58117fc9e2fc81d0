package zeus;

import go.Seq;

/**
 * Sent to LeaveHandler with the leaving client.
 */
public final class LeaveEvent implements Seq.Proxy {
    private final int refnum;
    private ClientInfo info;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    LeaveEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public LeaveEvent() { this(Seq.newGoRef()); }

    public final ClientInfo getInfo() { return info; }
    public final void setInfo(ClientInfo v) { info = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LeaveEvent)) {
            return false;
        }
        LeaveEvent that = (LeaveEvent)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getInfo()}, new Object[] {that.getInfo()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getInfo()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LeaveEvent").append("{");
        b.append("Info:").append(this.getInfo()).append(",");
        return b.append("}").toString();
    }
}
