package zeus;

import go.Seq;

/**
 * Sent to MessageHandler with the message payload.
 */
public final class MessageEvent implements Seq.Proxy {
    private final int refnum;
    private byte[] data;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    MessageEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public MessageEvent() { this(Seq.newGoRef()); }

    public final byte[] getData() { return data; }
    public final void setData(byte[] v) { data = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MessageEvent)) {
            return false;
        }
        MessageEvent that = (MessageEvent)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getData()}, new Object[] {that.getData()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getData()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MessageEvent").append("{");
        b.append("Data:").append(this.getData()).append(",");
        return b.append("}").toString();
    }
}
