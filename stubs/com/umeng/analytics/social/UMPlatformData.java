// Stand-in for Umeng analytics 6.x social data (com.umeng.analytics.social.UMPlatformData): a plain holder.
package com.umeng.analytics.social;

public class UMPlatformData {
    public enum UMedia { SINA_WEIBO, TENCENT_QQ, WEIXIN_FRIENDS, WEIXIN_CIRCLE }

    public enum GENDER { MALE, FEMALE }

    private final UMedia media;
    private final String usid;
    private GENDER gender;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }

    public void setGender(GENDER gender) { this.gender = gender; }
}
