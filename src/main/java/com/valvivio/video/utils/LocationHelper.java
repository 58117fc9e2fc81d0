/*
 * Reads the device's last known latitude and longitude, trying the GPS provider first and the
 * network provider second. The result comes back in a small holder whose fields stay 0 when no fix
 * is found. Callers must hold location permission, since the lint check for it is suppressed.
 */
package com.valvivio.video.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.valvivio.video.app.YZBApplication;

public class LocationHelper {

    @SuppressLint("MissingPermission")
    public static LocationInfo getLocation() {  // 提供给外部调用
        // Any exception, such as a SecurityException without permission, is swallowed and the
        // holder returns 0, 0. Callers cannot tell that apart from a real fix at that point.
        LocationInfo location = new LocationInfo();
        Context context = YZBApplication.getInstance().getApplicationContext();
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否可用
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  //如果打开GPS
                // getLastKnownLocation returns a cached fix or null. On null, the network provider
                // is tried next.
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);  // 根据GPS信息获取经纬度
                if (loc != null) {
                    location.latitude = loc.getLatitude();
                    location.longitude = loc.getLongitude();
                    return location;
                }
            }
            // GPS不可用则尝试使用网络服务
            location = getNetworkLocation(context);
            return location;
        } catch (Exception ignored) {}
        return location;
    }

    @SuppressLint("MissingPermission")
    public static LocationInfo getNetworkLocation(Context context) {
        LocationInfo location = new LocationInfo();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断网络服务是否可用
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {  // 如果打开网络服务
            //接受数据时间是1000毫秒
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // The empty listener is registered and removed around the read without waiting, so the
            // value read is still the provider's cached last fix. Registering a listener needs a
            // Looper on the calling thread; this method does not catch that failure, only
            // getLocation does.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener); // 请求网络服务实时更新监听器
            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);  // 根据网络服务获取经纬度信息
            locationManager.removeUpdates(listener);
            if (loc != null) {
                location.latitude = loc.getLatitude();
                location.longitude = loc.getLongitude();
            }
        }
        return location;
    }

    public static class LocationInfo {
        public double latitude = 0;
        public double longitude = 0;

        public LocationInfo() {}
    }
}
