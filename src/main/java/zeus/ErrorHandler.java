package zeus;

public interface ErrorHandler {
    /**
     * Called with each client error, e.g. a failed connect.
     */
    public void onError(CentrifugeClient p0, ErrorEvent p1);
}
