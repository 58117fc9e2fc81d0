/*
 * Declares a single no-argument callback, onVideoTexture, with no data passed.
 */
package com.bribetix.inter;

/**
 * 视频解码后的纹理回调
 */

public interface OnVideoDecoderSettingSizeToViewCallBack {
    void onVideoTexture();
}
