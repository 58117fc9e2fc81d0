package com.bribetix.videocore.model;

/**
 * Place for the video API's hardware decoder records; nothing in this build records into it.
 */
public class VideoDecoderHardwareModel {
}
