package zeus;

import go.Seq;

/**
 * The Java object keeps only the refnum. The token itself is stored on the native side.
 */
public final class PrivateSign implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    /**
     * Increments the Seq reference count for this refnum before handing the number out.
     */
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    PrivateSign(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public PrivateSign() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    public final native String getToken();
    public final native void setToken(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PrivateSign)) {
            return false;
        }
        PrivateSign that = (PrivateSign)o;
        {
            String v0 = this.getToken();
            String v1 = that.getToken();
            // A null token equals only another null token. Otherwise String.equals decides.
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
        // Hashes exactly the field equals compares, so equal objects hash alike.
        return java.util.Arrays.hashCode(new Object[] {this.getToken()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PrivateSign").append("{");
        b.append("Token:").append(this.getToken()).append(",");
        return b.append("}").toString();
    }
}
