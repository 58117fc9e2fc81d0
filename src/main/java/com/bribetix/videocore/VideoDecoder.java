package com.bribetix.videocore;

/**
 * Decoder of one remote device; nothing here draws the decoded YUV frames, so none is kept.
 */
public class VideoDecoder {

    public synchronized void renderYuvDecodedFrame(byte[] yuv) {
    }
}
