package com.valvivio.video.bean;

import java.io.Serializable;

/**
 * @describe：背景图，表情，包装
 */

public class UserImageEntity implements Serializable{

    public int type;//0为背景，1为表情，2为包装
    /**背景id**/
    public int id;
    public String url;
    /*session设置的值===》1.转圈圈====>2.拔萝卜====3.划船*/
    public int aniType;
    public String audio;
    public String animation;
    public String title;//小黄鸭1礼物名字
    public int genre;//0公益1普通2高级3尊贵
    public int audType;

    /**
     * These values and vipLevel are plain public ints that default to 0 when absent. Because the
     * class is Serializable, all of them are written with the object.
     */
    public int piecesExchange;
    public int piecesResolved;
    public int distance_left;
    public int distance_right;
    public int distance_bottom;

    public int vipLevel;

}
