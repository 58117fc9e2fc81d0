package com.valvivio.video.bean.solo;

import java.io.Serializable;

import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import java.util.List;

public class OneToOneEntity implements Serializable {
    private List<AttentionEntity> attentionList;
    private String birthday;
    private String distance;
    private String gender;
    private String image_url;
    private String location;
    private String logourl;
    private String name;
    private String nickname;
    private SoloEntity soloEntity;
    private int status;
    private int type;
    public boolean isPlayer;
    private int price;
    private String solo_id;
    private int soloType;
    private List<String> allow;

    public List<AttentionEntity> getAttentionList() {
        return attentionList;
    }

    public void setAttentionList(List<AttentionEntity> attentionList) {
        this.attentionList = attentionList;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLocation() {
        return location;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public SoloEntity getSoloEntity() {
        return soloEntity;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public String getSolo_id() {
        return solo_id;
    }

    public int getSoloType() {
        return soloType;
    }

    public List<String> getAllow() {
        return allow;
    }
}
