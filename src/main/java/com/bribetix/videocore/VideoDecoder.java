package com.bribetix.videocore;

public class VideoDecoder {
}
