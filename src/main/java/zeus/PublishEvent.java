package zeus;

import go.Seq;

/**
 * Has the same three fields as Publication: UID, payload bytes and client info.
 */
public final class PublishEvent implements Seq.Proxy {
    private final int refnum;
    private String uid;
    private byte[] data;
    private ClientInfo info;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Takes a refnum that already names a native object and tracks this proxy for it.
     */
    PublishEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public PublishEvent() { this(Seq.newGoRef()); }
    
    public final String getUID() { return uid; }
    public final void setUID(String v) { uid = v; }
    
    public final byte[] getData() { return data; }
    public final void setData(byte[] v) { data = v; }
    
    public final ClientInfo getInfo() { return info; }
    public final void setInfo(ClientInfo v) { info = v; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PublishEvent)) {
            return false;
        }
        PublishEvent that = (PublishEvent)o;
        {
            // Every field check reads both sides through native getters before comparing.
            String v0 = this.getUID();
            String v1 = that.getUID();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        {
            byte[] v0 = this.getData();
            byte[] v1 = that.getData();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        {
            // A null Info equals only another null Info. Otherwise ClientInfo.equals decides.
            ClientInfo v0 = this.getInfo();
            ClientInfo v1 = that.getInfo();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // Covers the three fields equals compares, in the same order. A null field contributes 0.
        return java.util.Arrays.hashCode(new Object[] {this.getUID(), this.getData(), this.getInfo()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PublishEvent").append("{");
        b.append("UID:").append(this.getUID()).append(",");
        b.append("Data:").append(this.getData()).append(",");
        b.append("Info:").append(this.getInfo()).append(",");
        return b.append("}").toString();
    }
}
