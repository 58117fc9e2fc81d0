package com.valvivio.video.bean;

import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class AssetsRankEntityArray extends BaseArrayEntity {
    private List<RankUserEntity> receive_rank_list;
    private List<RankUserEntity> send_rank_list;

    public List<RankUserEntity> getReceive_rank_list() {
        return receive_rank_list;
    }

    public List<RankUserEntity> getSend_rank_list() {
        return send_rank_list;
    }
}
