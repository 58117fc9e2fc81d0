/*
 * Image share content built from image URL, title and target URL, an argument order that differs
 * from ShareContentFull. getSummary and getExtra return null.
 */
package com.valvivio.pay.callback;

public class ShareContentImageLink extends ShareContent {

    private String imageUrl;

    private String title;
    private String targetUrl;

    public ShareContentImageLink(String image_url, String title, String target_url){
        this.imageUrl = image_url;
        this.title = title;
        this.targetUrl = target_url;
    }

    @Override
    public String getSummary() {
        return null;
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
        // Type 2 routes to the handlers' image path, which passes getImageUrl under a local-image
        // key, not the remote image key.
        return 2;
    }
}
