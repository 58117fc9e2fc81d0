package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class NewRankListUserEntityArray {
    private RankListEntity consume;
    private RankListEntity income;

    public RankListEntity getConsume() {
        return consume;
    }

    public RankListEntity getIncome() {
        return income;
    }

    public static class NewAssetsRankListUserEntity {
        private int index;
        private NewAssetsRankUserEntity user;
        private int value;

        public int getIndex() {
            return index;
        }

        public NewAssetsRankUserEntity getUser() {
            return user;
        }

        public int getValue() {
            return value;
        }
    }

    public static class RankListEntity extends BaseArrayEntity {
        private List<NewAssetsRankListUserEntity> list;

        public List<NewAssetsRankListUserEntity> getList() {
            return list;
        }
    }
}
