package com.valvivio.video.bean.video2;

public class LiveStopEntity {
    private int commentCount;
    private int likeCount;
    private int watchCount;
    private boolean allowSaveAsPay;

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isAllowSaveAsPay() {
        return allowSaveAsPay;
    }
}
