/*
 * Single callback receiving an int event id plus any number of untyped data values.
 */
package com.bribetix.inter;

/**
 * 用来监听视频编码事件
 */

public interface OnVideoEncoderEventCallBack {
    void recvVideoEncoderEvent(int eventId, Object... data);
}
