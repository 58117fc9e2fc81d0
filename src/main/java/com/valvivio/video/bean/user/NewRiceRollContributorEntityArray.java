package com.valvivio.video.bean.user;

import com.valvivio.video.bean.BaseEntityArray;
import java.util.List;

public class NewRiceRollContributorEntityArray extends BaseEntityArray {
    private List<NewRankUserEntity> users;

    public List<NewRankUserEntity> getUsers() {
        return users;
    }
}
