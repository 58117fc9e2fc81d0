package com.valvivio.video.bean;

public class FansMemberEntity {
    private String groupName;
    private int level;
    private MemberListEntity memberList;

    public String getGroupName() {
        return groupName;
    }

    public int getLevel() {
        return level;
    }

    public MemberListEntity getMemberList() {
        return memberList;
    }
}
