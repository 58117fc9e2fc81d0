/*
 * Receives one video frame as bytes, with its size, rotation, camera, timestamp and matrix.
 */
package com.valvivio.video.live.engine.agora;

public interface VideoFrameCallback {
    void onVideoFrame(byte[] data, int width, int height, int rotation, int cameraId, long timestamp, int orientation, float[] matrix);
}
