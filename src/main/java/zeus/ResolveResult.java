package zeus;

import go.Seq;

/**
 * Holds four strings (domain, ip, protocol, point) and two longs (port, type), all stored
 * natively.
 */
public final class ResolveResult implements Seq.Proxy {
    private final int refnum;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    ResolveResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ResolveResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    
    public final native String getDomain();
    public final native void setDomain(String v);
    
    public final native String getIp();
    public final native void setIp(String v);
    
    public final native String getProtocol();
    public final native void setProtocol(String v);
    
    /**
     * Port is a plain long, and this class never checks its range.
     */
    public final native long getPort();
    public final native void setPort(long v);
    
    public final native String getPoint();
    public final native void setPoint(String v);
    
    public final native long getType();
    public final native void setType(long v);
    
    /**
     * Fields are compared in declaration order. The first mismatch returns false, so later native
     * getters are not called.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResolveResult)) {
            return false;
        }
        ResolveResult that = (ResolveResult)o;
        {
            String v0 = this.getDomain();
            String v1 = that.getDomain();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        {
            String v0 = this.getIp();
            String v1 = that.getIp();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        {
            String v0 = this.getProtocol();
            String v1 = that.getProtocol();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        // Primitive fields compare with !=. String fields use the null-aware blocks.
        if (this.getPort() != that.getPort()) {
            return false;
        }
        {
            String v0 = this.getPoint();
            String v1 = that.getPoint();
            if (v0 == null) {
                if (v1 != null) {
                    return false;
                }
            } else if (!v0.equals(v1)) {
                return false;
            }
        }
        if (this.getType() != that.getType()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Port and type are boxed to Long. A Long hashes as its high 32 bits XOR its low 32 bits,
        // so port 443 contributes 443.
        return java.util.Arrays.hashCode(new Object[] {this.getDomain(), this.getIp(), this.getProtocol(), this.getPort(), this.getPoint(), this.getType()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResolveResult").append("{");
        b.append("Domain:").append(this.getDomain()).append(",");
        b.append("Ip:").append(this.getIp()).append(",");
        b.append("Protocol:").append(this.getProtocol()).append(",");
        b.append("Port:").append(this.getPort()).append(",");
        b.append("Point:").append(this.getPoint()).append(",");
        b.append("Type:").append(this.getType()).append(",");
        return b.append("}").toString();
    }
}
