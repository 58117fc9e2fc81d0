package com.valvivio.video.bean.userinfo;

public class UserSimpleEntity {
    private boolean avatarCerting;
    private String imUser;
    private String logoUrl;
    private String name;
    private String nickname;
    private boolean nicknameCreting;
    private boolean followed;
    public String userBadge;

    public boolean getAvatarCerting() {
        return avatarCerting;
    }

    public String getImUser() {
        return imUser;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean getNicknameCreting() {
        return nicknameCreting;
    }

    public boolean isFollowed() {
        return followed;
    }
}
