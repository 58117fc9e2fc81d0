package com.valvivio.video.bean;

public class UpdateInfoEntity {
    private boolean update;
    private String updateLog;
    private String updateVersion;
    private String url;

    public boolean getUpdate() {
        return update;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getUrl() {
        return url;
    }
}
