/*
 * Link share content holding title, summary, target URL and image URL, in that constructor order;
 * getExtra always returns null.
 */
package com.valvivio.pay.callback;

public class ShareContentFull extends ShareContent {
    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;

    public ShareContentFull(String title, String summary, String target_url, String image_url){
        this.title = title;
        this.summary = summary;
        this.targetUrl = target_url;
        this.imageUrl = image_url;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public int getType() {
        // Type 3 sends this content down the link path of both Tencent share handlers, which put
        // all four fields into the share Bundle.
        return 3;
    }
}
