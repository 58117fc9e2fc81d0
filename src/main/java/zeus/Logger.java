package zeus;

public interface Logger {
    /**
     * Receives the binding's log lines, one method per level.
     */
    public void debug(String p0);
    public void error(String p0);
    public void info(String p0);
    public void verbose(String p0);
    public void warn(String p0);
}
