package com.bribetix.myvideoimprove.codec.encoder;

import com.bribetix.myvideoimprove.bean.CodecConfigureBean;

/**
 * Lifecycle hooks of a video encoder: configure, start, assignment and release, and key frame
 * requests.
 */
public abstract class BaseEncoderImpl {
    protected final String TAG;

    public BaseEncoderImpl(String tag) {
        this.TAG = tag;
    }

    public abstract CodecConfigureBean onCodecConfiguring(CodecConfigureBean codecConfig);

    public abstract boolean isHardwareEncoder();

    public abstract boolean onCodecReleasing(CodecConfigureBean codecConfig);

    public abstract void onCodecStartFinish(CodecConfigureBean codecConfig);

    public abstract void onSyncCodecAssignment(CodecConfigureBean codecConfig);

    public abstract CodecConfigureBean onSyncCodecPrepareRelease();

    public abstract void onSyncCodecReleasing(CodecConfigureBean codecConfig);

    public abstract boolean onSyncCodecStart(CodecConfigureBean codecConfig);

    public abstract CodecConfigureBean onSyncCodecStartConfigure(int frameWidth, int frameHeight);

    public abstract void requestIFrame();
}
