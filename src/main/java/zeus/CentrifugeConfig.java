package zeus;

import go.Seq;

/**
 * Client settings. Zeus.centrifugeDefaultConfig fills in the defaults.
 */
public final class CentrifugeConfig implements Seq.Proxy {
    private final int refnum;
    private long pingIntervalMilliseconds;
    private long readTimeoutMilliseconds;
    private long writeTimeoutMilliseconds;
    private String privateChannelPrefix;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    CentrifugeConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public CentrifugeConfig() { this(Seq.newGoRef()); }

    public final long getPingIntervalMilliseconds() { return pingIntervalMilliseconds; }
    public final void setPingIntervalMilliseconds(long v) { pingIntervalMilliseconds = v; }

    public final long getReadTimeoutMilliseconds() { return readTimeoutMilliseconds; }
    public final void setReadTimeoutMilliseconds(long v) { readTimeoutMilliseconds = v; }

    public final long getWriteTimeoutMilliseconds() { return writeTimeoutMilliseconds; }
    public final void setWriteTimeoutMilliseconds(long v) { writeTimeoutMilliseconds = v; }

    public final String getPrivateChannelPrefix() { return privateChannelPrefix; }
    public final void setPrivateChannelPrefix(String v) { privateChannelPrefix = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CentrifugeConfig)) {
            return false;
        }
        CentrifugeConfig that = (CentrifugeConfig)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getPingIntervalMilliseconds(), this.getReadTimeoutMilliseconds(), this.getWriteTimeoutMilliseconds(), this.getPrivateChannelPrefix()}, new Object[] {that.getPingIntervalMilliseconds(), that.getReadTimeoutMilliseconds(), that.getWriteTimeoutMilliseconds(), that.getPrivateChannelPrefix()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getPingIntervalMilliseconds(), this.getReadTimeoutMilliseconds(), this.getWriteTimeoutMilliseconds(), this.getPrivateChannelPrefix()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CentrifugeConfig").append("{");
        b.append("PingIntervalMilliseconds:").append(this.getPingIntervalMilliseconds()).append(",");
        b.append("ReadTimeoutMilliseconds:").append(this.getReadTimeoutMilliseconds()).append(",");
        b.append("WriteTimeoutMilliseconds:").append(this.getWriteTimeoutMilliseconds()).append(",");
        b.append("PrivateChannelPrefix:").append(this.getPrivateChannelPrefix()).append(",");
        return b.append("}").toString();
    }
}
