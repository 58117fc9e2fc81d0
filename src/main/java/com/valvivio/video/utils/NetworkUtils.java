package com.valvivio.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ccvideo.R;
import com.valvivio.video.utils.network.NetworkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network checks that NetworkUtil lacks: the device's address, mobile data, and a check that
 * tells the user when there is no network.
 */
public class NetworkUtils {

    /**
     * False, with a toast when showToast is set, when no network is connected.
     */
    public static boolean checkNetwork(Context context, boolean showToast) {
        boolean available = NetworkUtil.isNetworkAvailable(context);
        if (!available && showToast) {
            ToastUtils.showToast(context, R.string.msg_network_bad_check_retry);
        }
        return available;
    }

    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn("NetworkUtils", "getIpAddress failed", e);
        }
        return "";
    }
}
