package zeus;

public interface PrivateSubHandler {
    /**
     * Implementations return a String result or throw to signal failure.
     */
    public String onPrivateSub(CentrifugeClient client, PrivateSubEvent e) throws Exception;
}
