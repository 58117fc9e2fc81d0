package com.bribetix.videocore.model;

public class VideoDecoderHardwareModel {
}
