package com.bribetix.videocore.inter;

/**
 * Gets each processed frame (pixels when read back, and the texture) and returns the texture to
 * go on with.
 */
public interface TTTReportTextureData {
    int notifyHandleTextureData(byte[] data, int textureId, int width, int height);
}
