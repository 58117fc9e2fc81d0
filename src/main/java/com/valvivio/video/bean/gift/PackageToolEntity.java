/*
 * Describes one tool item: its id, name, icon, count, type code, expiry text and a nested binary
 * value, plus client-side selection state. The TYPE_ constants name the type codes, and
 * getTypeTextRes turns the stored type into a string resource for display. Two separate selection
 * flags exist, one for single choice and one for ordinary choice, and nothing links them.
 */
package com.valvivio.video.bean.gift;

import androidx.annotation.StringRes;

import com.ccvideo.R;

public class PackageToolEntity {

    /**
     * Type codes checked one by one in getTypeTextRes; 11 and 12 have no constant here and get the
     * default text.
     */
    public static final int TYPE_GIFT = 1;//赠送礼物卡
    public static final int TYPE_LIANGHAO = 2;   //开通靓号使用的卡
    public static final int TYPE_ZUOQI = 3;   //开通座骑的卡
    public static final int TYPE_OFFICIAL = 4;   //转换正式会员卡
    public static final int TYPE_FILM_TICKET = 5;   //电影门票
    public static final int TYPE_TOP_TICKET = 6;
    public static final int TYPE_FRAGMENT = 7;   //靓号碎片卡
    public static final int TYPE_BEAN = 8;   //直播咖啡豆
    public static final int TYPE_BROADCAST_TICKET = 9;   //公屏喇叭卡
    public static final int TYPE_HELP_TOP = 10;   //置顶卡
    public static final int TYPE_CHANGE_NAME = 13;   //改名卡
    public static final int TYPE_TREASURE_CHEST = 14;  //宝箱


    private BinaryValueEntity binary_value;

    private int use_number;

    private String tool_name;

    private String target_value;

    private int tool_id;

    private String icon_url;

    private int number;

    private String desc;

    private int type;

    /**
     * Kept as text, not a timestamp; nothing in this class parses or compares it.
     */
    private String limit_end_time;

    /**
     * checked and isCheck are independent: setChecked never touches isCheck and setCheck never
     * touches checked, so code must read the flag that matches the selection mode it drives.
     */
    private boolean checked = false;//单选属性
    private boolean isCheck;   //普通选择属性
    private boolean transfer; //是否可以赠送给他人 true为可以赠送
    /**
     * Starts at 1 rather than 0, so an item reads as one unit chosen until setSelectedNumber
     * changes it; nothing here bounds it by number.
     */
    private int selectedNumber = 1;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public BinaryValueEntity getBinary_value() {
        return binary_value;
    }

    public void setBinary_value(BinaryValueEntity binary_value) {
        this.binary_value = binary_value;
    }


    public int getUse_number() {
        return use_number;
    }

    public void setUse_number(int use_number) {
        this.use_number = use_number;
    }

    public String getTool_name() {
        return tool_name;
    }

    public void setTool_name(String tool_name) {
        this.tool_name = tool_name;
    }

    public String getTarget_value() {
        return target_value;
    }

    public void setTarget_value(String target_value) {
        this.target_value = target_value;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    public int getTool_id() {
        return tool_id;
    }

    public void setTool_id(int tool_id) {
        this.tool_id = tool_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLimit_end_time() {
        return limit_end_time;
    }

    public void setLimit_end_time(String limit_end_time) {
        this.limit_end_time = limit_end_time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    /**
     * Maps type to a display string by testing each known code in turn. Any unlisted code,
     * including 0, 11, 12 or a negative value, falls through to txt_tool_type0. For example, type
     * 13 returns rename_card and type 11 returns txt_tool_type0.
     */
    @StringRes
    public int getTypeTextRes() {
        if (type == TYPE_GIFT) {
            return R.string.txt_tool_type1;
        } else if (type == TYPE_LIANGHAO) {
            return R.string.txt_tool_type2;
        } else if (type == TYPE_ZUOQI) {
            return R.string.txt_tool_type3;
        } else if (type == TYPE_OFFICIAL) {
            return R.string.txt_tool_type4;
        } else if (type == TYPE_FILM_TICKET) {
            return R.string.txt_tool_type5;
        } else if (type == TYPE_TOP_TICKET) {
            return R.string.txt_tool_type6;
        } else if (type == TYPE_FRAGMENT) {
            return R.string.txt_tool_type7;
        } else if (type == TYPE_BEAN) {
            return R.string.tool_bean;
        } else if (type == TYPE_BROADCAST_TICKET) {
            return R.string.tool_boardcast;
        } else if (type == TYPE_HELP_TOP) {
            return R.string.help_top_ticket;
        } else if (type == TYPE_CHANGE_NAME) { //改名
            return R.string.rename_card;
        } else if (type == TYPE_TREASURE_CHEST) {
            return R.string.treasure_chest;
        } else {
            return R.string.txt_tool_type0;
        }
    }
}
