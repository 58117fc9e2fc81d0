package com.valvivio.video.bean;

public class VideoCommentChildBean {
    private int commentId;
    private String commentTime;
    private String content;
    private int likeCount;
    private String logo;
    private String nickname;
    private boolean anchor;
    private boolean liked;

    public int getCommentId() {
        return commentId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
