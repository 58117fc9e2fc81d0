/*
 * Holds a sign-in result: a type code, an experience amount, a count of consecutive months, and a
 * tool's name and image. The fields are public as well as having accessors, so code can write them
 * directly and bypass the setters.
 */
package com.valvivio.video.bean.live_new;

/**
 * Description: 签到信息类
 */
public class LiveSignResultEntity {

    /**
     * type is meant to take one of these three constants. Nothing in the class enforces that, and
     * an unset type reads as 0, which matches none of them.
     */
    public static final int TYPE_EXPERIENCE = 1;

    public static final int TYPE_GIFT_WEEK = 2;

    public static final int TYPE_GIFT_MONTH = 3;


    public int type;         //三种类型判断
    public int exp_num;    //经验数量
    public int month;      //连续月份数
    public String tool_name;  //工具名称
    public String tool_img;   //工具图片

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExp_num() {
        return exp_num;
    }

    public void setExp_num(int exp_num) {
        this.exp_num = exp_num;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getTool_name() {
        return tool_name;
    }

    public void setTool_name(String tool_name) {
        this.tool_name = tool_name;
    }

    public String getTool_img() {
        return tool_img;
    }

    public void setTool_img(String tool_img) {
        this.tool_img = tool_img;
    }
}
