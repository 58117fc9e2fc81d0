package com.bribetix.videocore;

public class VideoDecodeInput {
}
