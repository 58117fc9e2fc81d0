package com.valvivio.video.bean;

import java.util.List;

public class PopularRedPackUser {
    /**
     * All fields are public. The lists and redpackInfo are null until they are assigned.
     */
    public List<RedPackUser> openList;
    public String time;
    public int value;

    public RedPackInfo redpackInfo;
}
