package zeus;

import go.Seq;

/**
 * Sent to DisconnectHandler: why the connection ended and whether a reconnect is due.
 */
public final class DisconnectEvent implements Seq.Proxy {
    private final int refnum;
    private String reason;
    private boolean reconnect;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    DisconnectEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public DisconnectEvent() { this(Seq.newGoRef()); }

    public final String getReason() { return reason; }
    public final void setReason(String v) { reason = v; }

    public final boolean getReconnect() { return reconnect; }
    public final void setReconnect(boolean v) { reconnect = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DisconnectEvent)) {
            return false;
        }
        DisconnectEvent that = (DisconnectEvent)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getReason(), this.getReconnect()}, new Object[] {that.getReason(), that.getReconnect()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getReason(), this.getReconnect()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DisconnectEvent").append("{");
        b.append("Reason:").append(this.getReason()).append(",");
        b.append("Reconnect:").append(this.getReconnect()).append(",");
        return b.append("}").toString();
    }
}
