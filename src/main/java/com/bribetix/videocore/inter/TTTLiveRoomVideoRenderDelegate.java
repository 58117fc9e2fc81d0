package com.bribetix.videocore.inter;

/**
 * Lets the app process a texture before it is rendered; returns the texture to render.
 */
public interface TTTLiveRoomVideoRenderDelegate {
    int onPreRenderTextureFrame(int textureId, int width, int height);
}
