package com.valvivio.video.bean.music;

public class SongEntity {
    private long duration;
    private String name;
    private int progress;
    private String singer;
    private int state;

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSinger() {
        return singer;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
