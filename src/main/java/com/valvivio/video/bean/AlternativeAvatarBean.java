/*
 * Read-only pair of an avatar id and its URL; with no setters, code outside the class can only
 * read them.
 */
package com.valvivio.video.bean;

public class AlternativeAvatarBean {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
