package zeus;

import go.Seq;

/**
 * Who a publication, join or leave came from.
 */
public final class ClientInfo implements Seq.Proxy {
    private final int refnum;
    private String client;
    private String user;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    ClientInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ClientInfo() { this(Seq.newGoRef()); }

    public final String getClient() { return client; }
    public final void setClient(String v) { client = v; }

    public final String getUser() { return user; }
    public final void setUser(String v) { user = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getClient(), this.getUser()}, new Object[] {that.getClient(), that.getUser()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getClient(), this.getUser()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ClientInfo").append("{");
        b.append("Client:").append(this.getClient()).append(",");
        b.append("User:").append(this.getUser()).append(",");
        return b.append("}").toString();
    }
}
