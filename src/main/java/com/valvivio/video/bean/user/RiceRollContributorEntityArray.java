package com.valvivio.video.bean.user;

import java.util.List;

public class RiceRollContributorEntityArray {
    private List<RankUserEntity> users;

    public List<RankUserEntity> getUsers() {
        return users;
    }
}
