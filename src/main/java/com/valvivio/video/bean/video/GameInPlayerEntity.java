/*
 * Gson-mapped item of an in-player game list, holding a game's name, icon and game link plus two
 * hide flags. Two fields take their JSON keys from @SerializedName. The others are matched by
 * their own field names under Gson's default naming.
 */
package com.valvivio.video.bean.video;

import com.google.gson.annotations.SerializedName;

/**
 * 直播优秀游戏列表Item
 */
public class GameInPlayerEntity {
    /**
     * Uses the same value, 1, that the hide-flag comments give for a hidden game, so callers can
     * compare is_hide or android_hide against it.
     */
    public static final int NO_SHOW_GAME = 1;//不显示游戏列表
    private String name;
    /**
     * The JSON key iconUrl fills icon_url, and gameUrl fills game_url. Renaming these fields keeps
     * the mapping, but changing the annotation does not.
     */
    @SerializedName("iconUrl")
    private String icon_url;
    @SerializedName("gameUrl")
    private String game_url;
    /**
     * Both hide flags default to 0 when the data leaves them out.
     */
    private int is_hide;//1表示PC不显示该游戏
    private int android_hide;//1 表示android主播不显示该游戏


    /**
     * Leaves every field null or 0.
     */
    public GameInPlayerEntity() {
    }

    /**
     * Sets only the name and icon; game_url stays null and both hide flags stay 0.
     */
    public GameInPlayerEntity(String name, String icon_url) {
        this.name = name;
        this.icon_url = icon_url;
    }

    public int getAndroid_hide() {
        return android_hide;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public void setAndroid_hide(int android_hide) {
        this.android_hide = android_hide;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }
}
