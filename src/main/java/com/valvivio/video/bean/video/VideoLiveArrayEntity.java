package com.valvivio.video.bean.video;

import java.util.List;
// AMBIG VideoEntity com.brivatix.network.bean.VideoEntity com.valvivio.video.bean.video.VideoEntity

public class VideoLiveArrayEntity {
    private List<VideoEntity> videos;

    public List<VideoEntity> getVideos() {
        return videos;
    }
}
