package com.valvivio.video.bean;

import com.valvivio.video.bean.guard.GuardUserInfoEntity;
import java.util.List;

public class PersonalListEntity {
    private List<GuardUserInfoEntity> guarded_peoples;
    private int redirect;
    private String thumb;
    private String title;
    private int type;
    private int unRead;
    private String url;
    private boolean is_share;

    public List<GuardUserInfoEntity> getGuarded_peoples() {
        return guarded_peoples;
    }

    public int getRedirect() {
        return redirect;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_share() {
        return is_share;
    }
}
