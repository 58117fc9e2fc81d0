/*
 * Wraps an image URL and turns relative paths into full addresses.
 */
package com.valvivio.video.view.gift.action;

import android.text.TextUtils;

public class Image {

    private String url;

    /**
     * Null or empty input and anything starting with "http" (which covers https) are kept
     * unchanged; "a/b.png" becomes prefix + "a/b.png" + suffix.
     */
    public Image(String url, String prefix, String suffix) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            this.url = prefix + url + suffix;
        } else {
            this.url = url;
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Image{" +
                "url='" + url + '\'' +
                '}';
    }
}
