package com.valvivio.video.bean;

import java.util.List;

public class PersonalListEntityArray {

    /**
     * personal_info is null until it is set. unread is stored separately and is not derived from
     * the list.
     */
    private List<PersonalListEntity> personal_info;

    public List<PersonalListEntity> getPersonal_info() {
        return personal_info;
    }

    public void setPersonal_info(List<PersonalListEntity> personal_info) {
        this.personal_info = personal_info;
    }

    private int unread;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
