package com.valvivio.video.bean.video;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class VideoEntityArray extends BaseArrayEntity {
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
