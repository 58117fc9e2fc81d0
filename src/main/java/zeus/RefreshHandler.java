package zeus;

public interface RefreshHandler {
    /**
     * Given only the client, returns a String or throws.
     */
    public String onRefresh(CentrifugeClient c) throws Exception;
}
