package com.bribetix.videocore.inter;

/**
 * First-frame events of a hardware decoder.
 */
public interface OnVideoDecoderEventCallBack {
    void onVideoFirstFrameDecoded(int width, int height);

    void onVideoFirstFrameDrawn(int width, int height);
}
