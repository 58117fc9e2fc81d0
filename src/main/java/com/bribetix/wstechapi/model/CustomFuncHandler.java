package com.bribetix.wstechapi.model;

import com.bribetix.library.GlobalConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * setParameters keys. Each value is a boolean ("true"/"false" or "1"/"0").
 */
public class CustomFuncHandler {
    public static final String KEY_FORCE_SOFT_ENCODER = "force_video_soft_encoder";
    public static final String KEY_REMOTE_VIDEO_IMPROVE = "remote_video_improve";
    private static final Set<String> KEYS = new HashSet<>(Arrays.asList(KEY_FORCE_SOFT_ENCODER, KEY_REMOTE_VIDEO_IMPROVE));

    public boolean checkKeyExist(String key) {
        return KEYS.contains(key);
    }

    public boolean processParams(String key, String params) {
        boolean value;
        if ("true".equalsIgnoreCase(params) || "1".equals(params)) {
            value = true;
        } else if ("false".equalsIgnoreCase(params) || "0".equals(params)) {
            value = false;
        } else {
            return false;
        }
        if (KEY_FORCE_SOFT_ENCODER.equals(key)) {
            GlobalConfig.mForceVideoSoftEncoder = value;
        } else if (KEY_REMOTE_VIDEO_IMPROVE.equals(key)) {
            GlobalConfig.mRemoteVideoImproveEnabled = value;
        } else {
            return false;
        }
        return true;
    }
}
