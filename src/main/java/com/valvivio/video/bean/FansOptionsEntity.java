package com.valvivio.video.bean;

import java.util.List;

public class FansOptionsEntity {
    private List<FansCostEntity> costList;
    private long fid;
    private int level;
    private MemberListEntity memberList;
    private String name;
    private long thisMonthExp;
    private int thisMonthRank;
    private long totalExp;
    private long totalMembers;

    public List<FansCostEntity> getCostList() {
        return costList;
    }

    public long getFid() {
        return fid;
    }

    public int getLevel() {
        return level;
    }

    public MemberListEntity getMemberList() {
        return memberList;
    }

    public String getName() {
        return name;
    }

    public long getThisMonthExp() {
        return thisMonthExp;
    }

    public int getThisMonthRank() {
        return thisMonthRank;
    }

    public long getTotalExp() {
        return totalExp;
    }

    public long getTotalMembers() {
        return totalMembers;
    }

    public static class FansCostEntity {
        private long expireAt;
        private String name;
        private int price;

        public long getExpireAt() {
            return expireAt;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }
}
