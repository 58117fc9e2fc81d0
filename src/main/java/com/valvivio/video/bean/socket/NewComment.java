package com.valvivio.video.bean.socket;

import com.valvivio.video.bean.user.BaseLevelEntity;

public class NewComment extends BaseLevelEntity {
    private String content;
    private int id;
    private String name;
    private String reply_name;
    private String reply_nickname;
    private int type;
    private String vid;
    private int fgt;
    private int fl;
    private String logourl;
    private int msgType;
    private String nickname;
    private int tc;
    private String tn;
    private int uiid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setFgt(int fgt) {
        this.fgt = fgt;
    }

    public void setFl(int fl) {
        this.fl = fl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setUiid(int uiid) {
        this.uiid = uiid;
    }
}
