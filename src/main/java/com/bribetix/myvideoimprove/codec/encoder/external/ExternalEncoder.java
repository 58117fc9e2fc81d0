/*
 * Provides an encoder built on BaseEncoderImpl that reports itself as not hardware-backed. It
 * answers every configure, start and release hook with null, false or no action, so any real work
 * must come from the base class.
 */
package com.bribetix.myvideoimprove.codec.encoder.external;

import com.bribetix.myvideoimprove.bean.CodecConfigureBean;
import com.bribetix.myvideoimprove.codec.encoder.BaseEncoderImpl;

public class ExternalEncoder extends BaseEncoderImpl {

    private static final int TTT_FORMAT_NV21 = 1;

    private static final int TTT_FORMAT_RGBA = 3;
    private static final int TTT_FORMAT_ABGR = 4;
    private static final int TTT_FORMAT_I420 = 5;

    /**
     * The tag string is handed unchanged to the base class.
     */
    public ExternalEncoder(String TAG) {
        super(TAG);
    }

    @Override
    public CodecConfigureBean onCodecConfiguring(CodecConfigureBean codecConfig) {
        return null;
    }

    @Override
    public boolean isHardwareEncoder() {
        return false;
    }

    @Override
    public boolean onCodecReleasing(CodecConfigureBean codecConfig) {
        return false;
    }

    @Override
    public void onCodecStartFinish(CodecConfigureBean codecConfig) {

    }

    @Override
    public void onSyncCodecAssignment(CodecConfigureBean codecConfig) {

    }

    @Override
    public CodecConfigureBean onSyncCodecPrepareRelease() {
        return null;
    }

    @Override
    public void onSyncCodecReleasing(CodecConfigureBean codecConfig) {

    }

    @Override
    public boolean onSyncCodecStart(CodecConfigureBean codecConfig) {
        return false;
    }

    @Override
    public CodecConfigureBean onSyncCodecStartConfigure(int frameWidth, int frameHeight) {
        return null;
    }

    @Override
    public void requestIFrame() {

    }
}
