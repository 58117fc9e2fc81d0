package com.valvivio.video.bean;

public class SystemTime {

    /**
     * Stored as a long. It stays 0 when the data carries no value.
     */
    private long systemTime;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }
}
