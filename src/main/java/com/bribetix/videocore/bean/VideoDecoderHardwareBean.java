package com.bribetix.videocore.bean;

public class VideoDecoderHardwareBean {
}
