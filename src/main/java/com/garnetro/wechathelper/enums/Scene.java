package com.garnetro.wechathelper.enums;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Where a WeChat share goes.
 */
public enum Scene {
    Session(SendMessageToWX.Req.WXSceneSession),
    Timeline(SendMessageToWX.Req.WXSceneTimeline),
    Favorite(SendMessageToWX.Req.WXSceneFavorite),
    SpecifiedContact(SendMessageToWX.Req.WXSceneSpecifiedContact);

    private final int value;

    Scene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
