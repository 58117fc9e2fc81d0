/*
 * Plugs into OkHttp's Dns hook so that requests to a mapped real host use the address the zeus
 * service resolves. lookup reverses SERVER_MAPPING to find the virtual host, asks ZeusHelper to
 * resolve it, parses the JSON reply, and prefers its IP over its domain. Unmapped or unresolved
 * names fall back to the system resolver. initServerParams builds the default service table as
 * JSON, keyed by the same twelve virtual hosts.
 */
package com.brivatix.network.zeus;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class ZeusHttpDns implements Dns {

  // virtual host -> real host
  public static Map<String, String> SERVER_MAPPING = new HashMap<String, String>(){
    {
      put("dev.appgw.alpha.example", "dev.gamma.example");
      put("dev.log.alpha.example", "dev.gamma.example");
      put("dev.msg.alpha.example", "dev.gamma.example");
      put("dev.gw.alpha.example", "dev.gamma.example");
      put("appgw.alpha.example", "appgw.delta.example");
      put("log.alpha.example", "log.delta.example");
      put("msg.alpha.example", "msg.delta.example");
      put("gw.alpha.example", "gw.delta.example");
      put("appgw.beta.example", "appgw.delta.example");
      put("log.beta.example", "log.delta.example");
      put("msg.beta.example", "msg.delta.example");
      put("gw.beta.example", "gw.delta.example");
    }
  };

  /**
   * Example: for "msg.delta.example" the reverse search yields msg.alpha.example or
   * msg.beta.example. If the resolved config then carries an IP, those addresses are returned and
   * the requested name is never resolved.
   */
  @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    String virtualHost = queryVirtualHost(hostname);
    if (!TextUtils.isEmpty(virtualHost)) {
      String resolvedHttpServer = ZeusHelper.getZeus().resolveService(virtualHost);
      // Unparsable or empty text gives null, which skips straight to the system lookup of the
      // original name.
      ZeusHttpConfig httpConfig = GsonUtil.fromJson(resolvedHttpServer, ZeusHttpConfig.class);
      if (httpConfig != null) {
        if (!TextUtils.isEmpty(httpConfig.getIp())) {
          // An UnknownHostException here propagates to OkHttp instead of falling back.
          InetAddress[] address = InetAddress.getAllByName(httpConfig.getIp());
          return Arrays.asList(address);
        } else if (!TextUtils.isEmpty(httpConfig.getDomain())) {
          return Dns.SYSTEM.lookup(httpConfig.getDomain());
        }
      }
    }
    // Reached for unmapped names, a null config, or a config with neither an IP nor a domain.
    return Dns.SYSTEM.lookup(hostname);
  }

  public static String initServerParams() {
    Map<String, Object> serviceBeanMap = new HashMap<>();
    // Each value comes from ZeusServiceBean.getDefault with a host, an empty second argument and a
    // path. If GsonUtil fails to serialize the map, the method returns "".
    serviceBeanMap.put("dev.appgw.alpha.example", ZeusServiceBean.getDefault("dev.gamma.example", "", "/appgw"));
    serviceBeanMap.put("dev.log.alpha.example", ZeusServiceBean.getDefault("log.gamma.example", "", "/"));
    serviceBeanMap.put("dev.msg.alpha.example", ZeusServiceBean.getDefault("dev.gamma.example", "", "/msg"));
    serviceBeanMap.put("dev.gw.alpha.example", ZeusServiceBean.getDefault("dev.gamma.example", "", "/gateway"));
    serviceBeanMap.put("appgw.alpha.example", ZeusServiceBean.getDefault("appgw.delta.example", "", "/v2"));
    serviceBeanMap.put("log.alpha.example", ZeusServiceBean.getDefault("log.delta.example", "", "/"));
    serviceBeanMap.put("msg.alpha.example", ZeusServiceBean.getDefault("msg.delta.example", "", "/"));
    serviceBeanMap.put("gw.alpha.example", ZeusServiceBean.getDefault("gw.delta.example", "", "/"));
    serviceBeanMap.put("appgw.beta.example", ZeusServiceBean.getDefault("appgw.delta.example", "", "/v2"));
    serviceBeanMap.put("log.beta.example", ZeusServiceBean.getDefault("log.delta.example", "", "/"));
    serviceBeanMap.put("msg.beta.example", ZeusServiceBean.getDefault("msg.delta.example", "", "/"));
    serviceBeanMap.put("gw.beta.example", ZeusServiceBean.getDefault("gw.delta.example", "", "/"));
    return GsonUtil.toJson(serviceBeanMap);
  }

  private String queryVirtualHost(String realHost) {
    if (!TextUtils.isEmpty(realHost)) {
      // Matching is on values, and when several keys share a value, the key returned depends on
      // HashMap iteration order.
      for (Map.Entry<String, String> entry : SERVER_MAPPING.entrySet()) {
        if (realHost.equals(entry.getValue())) {
          return entry.getKey();
        }
      }
    }
    // "" means unmapped; lookup tests for it with TextUtils.isEmpty.
    return "";
  }
}
