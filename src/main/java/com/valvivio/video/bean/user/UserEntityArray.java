package com.valvivio.video.bean.user;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class UserEntityArray extends BaseArrayEntity {
    private List<UserEntity> users;

    public List<UserEntity> getUsers() {
        return users;
    }
}
