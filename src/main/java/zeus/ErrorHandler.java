package zeus;

public interface ErrorHandler {
    /**
     * Called with each client error, e.g. a failed connect.
     */
    public void onError(CentrifugeClient client, ErrorEvent e);
}
