package zeus;

public interface ConfigFile {
    /**
     * Persists the binding's settings by key.
     */
    public String getConfigItem(String key);
    public void setConfigItem(String key, String value);
}
