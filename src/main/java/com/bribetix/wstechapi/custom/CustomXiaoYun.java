package com.bribetix.wstechapi.custom;

import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.library.GlobalConfig;

/**
 * Calls added for one client: local speaking on or off, and opening one remote device.
 */
public class CustomXiaoYun {
    public void enableLocalSpeaking(boolean enabled) {
        EnterConfApi.getInstance().muteLocalAudio(!enabled);
    }

    public void openRemoteVideo(boolean open, long uid, String devID) {
        ((EnterConfApiImpl) EnterConfApi.getInstance()).optUserVideoDevice(uid, devID, open);
    }
}
