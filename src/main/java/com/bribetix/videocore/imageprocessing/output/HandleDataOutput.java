package com.bribetix.videocore.imageprocessing.output;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;
import com.bribetix.videocore.inter.TTTReportTextureData;

/**
 * Hands each processed frame to the reporter (encoder and frame observers), which may replace
 * the texture shown and sent on.
 */
public class HandleDataOutput extends GLTextureOutputRenderer {
    private final TTTReportTextureData mReporter;
    private byte[] mBufferData;

    public HandleDataOutput(TTTReportTextureData reporter) {
        this.mReporter = reporter;
    }

    public void setmBufferData(byte[] data) {
        this.mBufferData = data;
    }

    @Override
    protected int processTexture(int texture, GLTextureOutputRenderer source) {
        if (mReporter == null) {
            return texture;
        }
        return mReporter.notifyHandleTextureData(mBufferData, texture, width, height);
    }
}
