/*
 * Serializable holder for a signing result: a content type, a body and five header values. These
 * are mapped by Gson from JSON keys such as "Content-Type" and "EL-SIGN".
 */
package com.brivatix.network.zeus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SignResult implements Serializable {

  @SerializedName("Content-Type")
  private String contentType;
  @SerializedName("EL-AUTH")
  private String elauth;
  @SerializedName("EL-ECT")
  private String elect;
  @SerializedName("EL-NS")
  private String elns;
  @SerializedName("EL-SIGN")
  private String elsign;
  @SerializedName("EL-VER")
  private String elver;
  /**
   * The annotation matches the field name, so the payload key is stated explicitly alongside the
   * others.
   */
  @SerializedName("body")
  private String body;

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getElauth() {
    return elauth;
  }

  public void setElauth(String elauth) {
    this.elauth = elauth;
  }

  public String getElect() {
    return elect;
  }

  public void setElect(String elect) {
    this.elect = elect;
  }

  public String getElns() {
    return elns;
  }

  public void setElns(String elns) {
    this.elns = elns;
  }

  public String getElsign() {
    return elsign;
  }

  public void setElsign(String elsign) {
    this.elsign = elsign;
  }

  public String getElver() {
    return elver;
  }

  public void setElver(String elver) {
    this.elver = elver;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }
}
