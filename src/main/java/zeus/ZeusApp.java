/*
 * Java handle for an app object identified by a refnum. The public constructor gets a new refnum
 * from Seq, the package-private one wraps an existing refnum, and both register it with Seq.
 */
package zeus;

import go.Seq;

import java.util.Arrays;

public final class ZeusApp implements Seq.Proxy {
    static {
        // Forces Zeus's static initializer to run before this class is used.
        Zeus.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public ZeusApp() {
        this.refnum = __NewZeusApp();
        Seq.trackGoRef(refnum, this);
    }

    ZeusApp(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    @Override
    public boolean equals(Object o) {
        // Any two ZeusApp instances compare equal, whatever their refnums.
        if (o == null || !(o instanceof ZeusApp)) {
            return false;
        }
        ZeusApp that = (ZeusApp)o;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes an empty array, so every instance gets the same hash, as equals requires.
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ZeusApp").append("{");
        return b.append("}").toString();
    }

    private static int __NewZeusApp() { return Seq.newGoRef(); }

    /**
     * Throws an Exception on every call, so callers must handle it.
     */
    public String getSign(String service, String name, String value, long customID, boolean autoRenew) throws Exception { throw new Exception("zeus: the signer is in the native library, which is not available"); }

    /**
     * Emits one warning through the logger when it is non-null; a null logger is tolerated.
     */
    public void initialize(String baseURL, String signURL, Logger l, ConfigFile f) { if (l != null) l.warn("zeus: native resolver not available; services stay unresolved"); }

    public String resolveService(String service) { return ""; /* unresolved: the resolver is native */ }
}
