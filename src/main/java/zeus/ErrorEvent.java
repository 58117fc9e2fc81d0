package zeus;

import go.Seq;

/**
 * Sent to ErrorHandler with the error text.
 */
public final class ErrorEvent implements Seq.Proxy {
    private final int refnum;
    private String message;

    static {
        Zeus.touch();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    ErrorEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ErrorEvent() { this(Seq.newGoRef()); }

    public final String getMessage() { return message; }
    public final void setMessage(String v) { message = v; }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ErrorEvent)) {
            return false;
        }
        ErrorEvent that = (ErrorEvent)o;
        return java.util.Arrays.deepEquals(new Object[] {this.getMessage()}, new Object[] {that.getMessage()});
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getMessage()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ErrorEvent").append("{");
        b.append("Message:").append(this.getMessage()).append(",");
        return b.append("}").toString();
    }
}
