/*
 * Wraps an ArrayList of ContributorSettingEntity under rankNum. The field is null until set, and
 * the getter returns the stored list rather than a copy.
 */
package com.valvivio.video.bean.user;

import java.io.Serializable;
import java.util.ArrayList;

public class ContributorSettingListEntity implements Serializable {

    private ArrayList<ContributorSettingEntity> rankNum;

    public ArrayList<ContributorSettingEntity> getRankNum() {
        return rankNum;
    }

    public void setRankNum(ArrayList<ContributorSettingEntity> rankNum) {
        this.rankNum = rankNum;
    }
}
