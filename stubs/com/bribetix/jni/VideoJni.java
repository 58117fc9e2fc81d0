// Stand-in for the RTC SDK's native video transport: no media server here, so it only keeps which devices are open and their media type.
package com.bribetix.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoJni {
    private static volatile VideoJni mInstance;
    private final Map<String, Integer> mMediaTypes = new ConcurrentHashMap<>();
    private final Map<String, Long> mOpenDevices = new ConcurrentHashMap<>();

    public static VideoJni getInstance() {
        if (mInstance == null) {
            synchronized (VideoJni.class) {
                if (mInstance == null) {
                    mInstance = new VideoJni();
                }
            }
        }
        return mInstance;
    }

    public void VideoChangeDefaultMediaType(String deviceId, int mediaType) {
        mMediaTypes.put(deviceId, mediaType);
    }

    public boolean VideoOpenDevice(long userId, String deviceId) {
        mOpenDevices.put(deviceId, userId);
        return true;
    }

    public void VideoCloseDevice(long userId, String deviceId) {
        mOpenDevices.remove(deviceId);
    }
}
