package com.bribetix.library.video.bean;

public class VideoFrame {
}
