/*
 * Holds a signing result as six header-style strings plus a body, and is serializable with plain
 * accessors. The SerializedName keys contain hyphens, so the Java fields drop them while Gson
 * reads and writes the hyphenated keys.
 */
package com.valvivio.video.bean.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 签名返回的结构
 */
public class SignResult implements Serializable {

    /**
     * The annotation, not the field name, sets the JSON key. Changing a key such as EL-VER breaks
     * mapping against the payload, while renaming only the field does not.
     */
    @SerializedName("EL-VER")
    private String ELVER;
    @SerializedName("EL-ECT")
    private String ELECT;
    @SerializedName("EL-SIGN")
    private String ELSIGN;
    @SerializedName("EL-NS")
    private String ELNS;
    @SerializedName("EL-AUTH")
    private String ELAUTH;
    @SerializedName("Content-Type")
    private String ContentType;

    /**
     * body has no annotation, so by default Gson maps it under the key body.
     */
    private String body;

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getELAUTH() {
        return ELAUTH;
    }

    public void setELAUTH(String ELAUTH) {
        this.ELAUTH = ELAUTH;
    }

    public String getELECT() {
        return ELECT;
    }

    public void setELECT(String ELECT) {
        this.ELECT = ELECT;
    }

    public String getELNS() {
        return ELNS;
    }

    public void setELNS(String ELNS) {
        this.ELNS = ELNS;
    }

    public String getELSIGN() {
        return ELSIGN;
    }

    public void setELSIGN(String ELSIGN) {
        this.ELSIGN = ELSIGN;
    }

    public String getELVER() {
        return ELVER;
    }

    public void setELVER(String ELVER) {
        this.ELVER = ELVER;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
