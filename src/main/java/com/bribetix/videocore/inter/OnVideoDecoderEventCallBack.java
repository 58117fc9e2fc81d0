package com.bribetix.videocore.inter;

public interface OnVideoDecoderEventCallBack {
}
