/*
 * Serializable holder for six String values, each exposed by a plain getter and setter with no
 * checks. They are an id, an upload address, a share address, and a host, inner-host and port
 * group.
 */
package com.valvivio.video.bean.video2;

import java.io.Serializable;

public class LiveStartEntity implements Serializable {

    private String uploadUrl;
    private String vid;
    private String shareUrl;
    /**
     * The port is kept as text, like the host, so code that needs a number must parse it itself.
     * Each value stays null until its setter is called.
     */
    private String hcsIp;
    private String hcsInner;
    private String hcsPort;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHcsIp() {
        return hcsIp;
    }

    public void setHcsIp(String hcsIp) {
        this.hcsIp = hcsIp;
    }

    public String getHcsInner() {
        return hcsInner;
    }

    public void setHcsInner(String hcsInner) {
        this.hcsInner = hcsInner;
    }

    public String getHcsPort() {
        return hcsPort;
    }

    public void setHcsPort(String hcsPort) {
        this.hcsPort = hcsPort;
    }


}
