package zeus;

import go.Seq;

/**
 * Sent to ConnectHandler; carries the client ID the server gave.
 */
public final class ConnectEvent implements Seq.Proxy {
    private final int refnum;
    private String clientID;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    ConnectEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ConnectEvent() { this(Seq.newGoRef()); }

    public final String getClientID() { return clientID; }
    public final void setClientID(String v) { clientID = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ConnectEvent)) {
            return false;
        }
        ConnectEvent that = (ConnectEvent)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getClientID()}, new Object[] {that.getClientID()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getClientID()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ConnectEvent").append("{");
        b.append("ClientID:").append(this.getClientID()).append(",");
        return b.append("}").toString();
    }
}
