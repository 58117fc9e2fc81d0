package zeus;

import go.Seq;

/**
 * Holds a UID, a payload byte array and client info, all stored on the native side.
 */
public final class Publication implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a native object that already exists under this refnum and registers this proxy with
     * Seq.
     */
    Publication(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Allocates a fresh native object through __New and registers this proxy under the returned
     * refnum.
     */
    public Publication() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    public final native String getUID();
    public final native void setUID(String v);
    
    public final native byte[] getData();
    public final native void setData(byte[] v);
    
    public final native ClientInfo getInfo();
    public final native void setInfo(ClientInfo v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Publication)) {
            return false;
        }
        Publication that = (Publication)o;
        {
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
            // ClientInfo comparison delegates to ClientInfo.equals, so its rules apply here.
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
        // Arrays.hashCode combines each element's own hashCode and counts null elements as 0.
        return java.util.Arrays.hashCode(new Object[] {this.getUID(), this.getData(), this.getInfo()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Publication").append("{");
        b.append("UID:").append(this.getUID()).append(",");
        b.append("Data:").append(this.getData()).append(",");
        b.append("Info:").append(this.getInfo()).append(",");
        return b.append("}").toString();
    }
}
