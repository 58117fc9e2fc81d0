/*
 * Resolves host names for OkHttp, sending mirror hosts through a service resolver and everything
 * else to system DNS. lookup maps the requested host back to its primary host through hostMap,
 * asks the Zeus app to resolve that host, and parses the answer as ZeusHttpConfig. A returned IP
 * wins over a returned domain. When no mapping, config, IP or domain is found, the requested host
 * goes to system DNS unchanged.
 */
package com.valvivio.video.net.zeus;

import android.text.TextUtils;

import com.valvivio.video.bean.zeus.ZeusHttpConfig;
import com.valvivio.video.net.ZeusSigner;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.LocaleUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class ZeusDns implements Dns {
    /**
     * Keys are primary hosts and values are mirror hosts; the server type flag is read once, when
     * the class initializes, to choose the dev set or the other set.
     */
    public static Map<String, String> hostMap = new HashMap<String, String>() {{
        if(LocaleUtils.getServerTypeFlag()){
            put("dev.appgw.streamhub.example", "dev.mirror-a.example");
            put("dev.log.streamhub.example", "dev.mirror-a.example");
            put("dev.msg.streamhub.example", "dev.mirror-a.example");
            put("dev.gw.streamhub.example", "dev.mirror-a.example");
        }else{
            put("appgw.streamhub.example", "appgw.mirror-b.example");
            put("log.streamhub.example", "log.mirror-b.example");
            put("msg.streamhub.example", "msg.mirror-b.example");
            put("gw.streamhub.example", "gw.mirror-b.example");
        }
    }};

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        String originalHost = findOriginalHost(host);
        if (!TextUtils.isEmpty(originalHost)) {
            // The resolver is queried with the primary host, not the mirror host that OkHttp asked
            // for.
            String resolvedUrl = ZeusSigner.getZeusApp().resolveService(originalHost);
            ZeusHttpConfig httpConfig = JsonUtils.fromJson(resolvedUrl, ZeusHttpConfig.class);
            if (httpConfig != null) {
                if (!TextUtils.isEmpty(httpConfig.getIp())) {
                    // A configured IP literal wins over a domain; getAllByName turns it into an
                    // address without a DNS query.
                    return Arrays.asList(InetAddress.getAllByName(httpConfig.getIp()));
                }
                if (!TextUtils.isEmpty(httpConfig.getDomain())) {
                    return Dns.SYSTEM.lookup(httpConfig.getDomain());
                }
            }
        }
        // Reached when the host is not a mirror, the resolver answer does not parse, or it has
        // neither an IP nor a domain.
        return Dns.SYSTEM.lookup(host);
    }

    /**
     * Searches by value, not by key, because the host being looked up is the mirror. In the dev
     * set all four values are the same host, and HashMap iteration order is unspecified, so which
     * key comes back is not fixed.
     */
    private String findOriginalHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            for (Map.Entry<String, String> entry : hostMap.entrySet()) {
                if (host.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        // An empty result makes lookup skip the resolver.
        return "";
    }
}
