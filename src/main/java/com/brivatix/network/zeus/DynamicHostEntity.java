/*
 * Data holder describing a host entry: domain, IP, protocol, port, point, type and a spare host.
 */
package com.brivatix.network.zeus;

public final class DynamicHostEntity {

  /**
   * Only spareHost has a setter, so the other fields are filled only by code that writes fields
   * directly, such as reflective JSON mapping.
   */
  private String domain;
  private String ip;

  private String protocol;
  private String port;
  private String point;
  private String type;
  private String  spareHost;

  public String getDomain() {
    return domain;
  }

  public String getIp() {
    return ip;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getPort() {
    return port;
  }

  public String getPoint() {
    return point;
  }

  public String getType() {
    return type;
  }

  public String getSpareHost() {
    return spareHost;
  }

  public void setSpareHost(String spareHost) {
    this.spareHost = spareHost;
  }
}
