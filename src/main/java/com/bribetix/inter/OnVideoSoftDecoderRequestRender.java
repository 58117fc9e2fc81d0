/*
 * Single callback passing a stream id string with frame width and height.
 */
package com.bribetix.inter;

public interface OnVideoSoftDecoderRequestRender {
    /**
     * 软解码下请求渲染时回调
     */
    void onVideoRequestRender(String sid, int width, int height);
}
