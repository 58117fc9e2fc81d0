package com.valvivio.video.bean.user;

import java.util.List;

public class ContactUserEntityArray {
    private List<UserEntity> users;

    public List<UserEntity> getUsers() {
        return users;
    }
}
