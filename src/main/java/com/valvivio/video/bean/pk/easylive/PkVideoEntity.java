package com.valvivio.video.bean.pk.easylive;

public class PkVideoEntity {
    private int certification;
    private String nickname;
    private int permission;
    private String thumb;
    private String vid;
    private int watch_count;
    private boolean is_solo_waiting;
    private boolean living;

    public int getCertification() {
        return certification;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPermission() {
        return permission;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVid() {
        return vid;
    }

    public int getWatch_count() {
        return watch_count;
    }

    public boolean isIs_solo_waiting() {
        return is_solo_waiting;
    }

    public boolean isLiving() {
        return living;
    }
}
