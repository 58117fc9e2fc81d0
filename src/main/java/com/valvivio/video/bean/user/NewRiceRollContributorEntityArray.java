package com.valvivio.video.bean.user;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class NewRiceRollContributorEntityArray extends BaseArrayEntity {
    private List<NewRankUserEntity> users;

    public List<NewRankUserEntity> getUsers() {
        return users;
    }
}
