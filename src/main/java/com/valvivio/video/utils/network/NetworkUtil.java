/*
 * Answers connectivity questions from ConnectivityManager's NetworkInfo. Both checks need the
 * network to be available and connected, and a null context or missing info gives false.
 */
package com.valvivio.video.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态工具类
 */
public class NetworkUtil {
    private static final String TAG = "com.valvivio.video.utils.d.c.a";

    /**
     * 检查网络连接是否正常
     *
     * @param context
     * @return true 网络正常
     * false 网络有问题
     * context为null则返回false
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.
                            getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and that case
            // falls through to false.
            NetworkInfo activeNetworkInfo =
                    connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable() &&
                        activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 检测Wifi连接是否有效
     *
     * @param context
     * @return true Wifi可用且已连接
     */
    public static boolean isWifiAvailable(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = null;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.
                            getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Looks up the Wi-Fi network by type rather than the active one, so the result
                // does not depend on which network is the default.
                activeNetworkInfo =
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable() &&
                        activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 获取网络连接名称，目前总是返回空字符串
     */
    public static String getNetworkName(Context context){
        // The context argument is not read.
        return "";
    }
}
