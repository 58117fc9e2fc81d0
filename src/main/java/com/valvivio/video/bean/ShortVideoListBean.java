package com.valvivio.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A short-video entry passed between components as a Parcelable. Each field written in
 * writeToParcel must be read back at the same position in the Parcel constructor.
 */
public class ShortVideoListBean implements Parcelable {

    private String clipsId;
    private String description;
    private int duration;
    private int likeCount;
    private String logoUrl;
    private boolean needPay;
    private String nickname;
    private String playUrl;
    private int price;
    private String thumb;
    private int permission;
    private String anchorLogo;
    private String anchorName;
    private int commentCount;
    private boolean followed;
    private int freeTime;
    private int giftCount;
    private boolean liked;
    private int shareCount;
    private String shareUrl;
    /**
     * isAuthor is paired with isAuthor() and setAuthor(), and it is parceled last but one, just
     * before auditStatus.
     */
    private boolean isAuthor;
    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getAnchorLogo() {
        return anchorLogo;
    }

    public void setAnchorLogo(String anchorLogo) {
        this.anchorLogo = anchorLogo;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getClipsId() {
        return clipsId;
    }

    public void setClipsId(String clipsId) {
        this.clipsId = clipsId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clipsId);
        dest.writeString(this.description);
        dest.writeInt(this.duration);
        dest.writeInt(this.likeCount);
        dest.writeString(this.logoUrl);
        // Each boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.needPay ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.playUrl);
        dest.writeInt(this.price);
        dest.writeString(this.thumb);
        dest.writeInt(this.permission);
        dest.writeString(this.anchorLogo);
        dest.writeString(this.anchorName);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.freeTime);
        dest.writeInt(this.giftCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shareCount);
        dest.writeString(this.shareUrl);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.auditStatus);
    }

    public ShortVideoListBean() {
    }

    /**
     * These reads mirror writeToParcel one for one. A null string that was written comes back as
     * null.
     */
    protected ShortVideoListBean(Parcel in) {
        this.clipsId = in.readString();
        this.description = in.readString();
        this.duration = in.readInt();
        this.likeCount = in.readInt();
        this.logoUrl = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written above round-trips correctly.
        this.needPay = in.readByte() != 0;
        this.nickname = in.readString();
        this.playUrl = in.readString();
        this.price = in.readInt();
        this.thumb = in.readString();
        this.permission = in.readInt();
        this.anchorLogo = in.readString();
        this.anchorName = in.readString();
        this.commentCount = in.readInt();
        this.followed = in.readByte() != 0;
        this.freeTime = in.readInt();
        this.giftCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.shareCount = in.readInt();
        this.shareUrl = in.readString();
        this.isAuthor = in.readByte() != 0;
        this.auditStatus = in.readInt();
    }

    /**
     * Android locates this creator by the public static field name CREATOR.
     */
    public static final Parcelable.Creator<ShortVideoListBean> CREATOR = new Parcelable.Creator<ShortVideoListBean>() {
        @Override
        public ShortVideoListBean createFromParcel(Parcel source) {
            return new ShortVideoListBean(source);
        }

        @Override
        public ShortVideoListBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ShortVideoListBean[size];
        }
    };
}
