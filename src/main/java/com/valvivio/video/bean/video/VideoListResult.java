package com.valvivio.video.bean.video;

import java.util.List;

public class VideoListResult {
    private RetinfoEntity retinfo;

    public RetinfoEntity getRetinfo() {
        return retinfo;
    }

    public static class RetinfoEntity {
        private List<VideoEntity> videos;

        public List<VideoEntity> getVideos() {
            return videos;
        }
    }
}
