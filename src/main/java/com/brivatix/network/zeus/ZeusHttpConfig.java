package com.brivatix.network.zeus;

/**
 * A resolved service as ZeusApp.resolveService answers it (JSON): the host to use, by IP or by domain.
 */
public final class ZeusHttpConfig {

  private String domain;
  private String ip;

  public String getDomain() {
    return domain;
  }

  public String getIp() {
    return ip;
  }
}
