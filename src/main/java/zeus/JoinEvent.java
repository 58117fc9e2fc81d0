package zeus;

import go.Seq;

/**
 * Sent to JoinHandler with the joining client.
 */
public final class JoinEvent implements Seq.Proxy {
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

    JoinEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public JoinEvent() { this(Seq.newGoRef()); }

    public final ClientInfo getInfo() { return info; }
    public final void setInfo(ClientInfo v) { info = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof JoinEvent)) {
            return false;
        }
        JoinEvent that = (JoinEvent)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getInfo()}, new Object[] {that.getInfo()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getInfo()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("JoinEvent").append("{");
        b.append("Info:").append(this.getInfo()).append(",");
        return b.append("}").toString();
    }
}
