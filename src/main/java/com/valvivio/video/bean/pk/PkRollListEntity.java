/*
 * Describes one entry of a user list: name, nickname, logo address, VIP and nobel levels, a score,
 * guardian type and level, and two stealth flags. It is Serializable with only String, int and
 * boolean fields, and its accessors store and return values without checks.
 */
package com.valvivio.video.bean.pk;

import java.io.Serializable;

public class PkRollListEntity implements Serializable {
    private String name;
    private String nickname;
    private String logoUrl;
    private int vipLevel;
    private int nobelLevel;
    /**
     * The score is a String here, unlike the int scores of PkResultEntity and PkScoreEntity.
     * Sorting or adding it needs parsing first, and Integer.parseInt throws on a null or
     * non-numeric value.
     */
    private String score;
    private int guardianType;
    private int guardianLevel;
    /**
     * Both stealth flags default to false. The same pair of flags appears on PkScoreEntity.User,
     * and no accessor here combines them.
     */
    private boolean liveStealth;
    private boolean listStealth;

    public boolean isLiveStealth() {
        return liveStealth;
    }

    public void setLiveStealth(boolean liveStealth) {
        this.liveStealth = liveStealth;
    }

    public boolean isListStealth() {
        return listStealth;
    }

    public void setListStealth(boolean listStealth) {
        this.listStealth = listStealth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getNobelLevel() {
        return nobelLevel;
    }

    public void setNobelLevel(int nobelLevel) {
        this.nobelLevel = nobelLevel;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getGuardianType() {
        return guardianType;
    }

    public void setGuardianType(int guardianType) {
        this.guardianType = guardianType;
    }

    public int getGuardianLevel() {
        return guardianLevel;
    }

    public void setGuardianLevel(int guardianLevel) {
        this.guardianLevel = guardianLevel;
    }

}
