package com.brivatix.network.zeus;

/**
 * One service's default address in the table that ZeusHttpDns.initServerParams hands to ZeusApp.initialize.
 */
public final class ZeusServiceBean {

  private String domain;
  private String ip;
  private String point;

  public static ZeusServiceBean getDefault(String domain, String ip, String point) {
    ZeusServiceBean bean = new ZeusServiceBean();
    bean.domain = domain;
    bean.ip = ip;
    bean.point = point;
    return bean;
  }
}
