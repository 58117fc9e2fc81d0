package com.valvivio.video.bean.video;

import java.util.List;

public class VideoLiveArrayEntity {
    private List<VideoEntity> videos;

    public List<VideoEntity> getVideos() {
        return videos;
    }
}
