package com.valvivio.video.bean.video;

import com.valvivio.video.bean.BaseEntityArray;
import java.util.List;

public class VideoEntityArray extends BaseEntityArray {
    private List<VideoEntity> videos;
    public List<UserBean> users;

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public static class UserBean {
        public String name;
        public String nickname;
        public String logourl;
    }
}
