package zeus;

public interface Logger {
    /**
     * Receives the binding's log lines, one method per level.
     */
    public void debug(String msg);
    public void error(String msg);
    public void info(String msg);
    public void verbose(String msg);
    public void warn(String msg);
}
