package com.valvivio.video.bean.user;

import java.util.List;

public class WeiboUserEntityArray {
    private List<WeiboUserEntity> users;

    public List<WeiboUserEntity> getUsers() {
        return users;
    }
}
