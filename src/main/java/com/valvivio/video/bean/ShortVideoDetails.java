package com.valvivio.video.bean;

public class ShortVideoDetails {
    private String anchorLogo;
    private String anchorName;
    private int commentCount;
    private int freeTime;
    private int giftCount;
    private int likeCount;
    private int shareCount;
    private String shareUrl;
    private boolean followed;
    private boolean liked;
    private boolean needPay;

    public String getAnchorLogo() {
        return anchorLogo;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isNeedPay() {
        return needPay;
    }
}
