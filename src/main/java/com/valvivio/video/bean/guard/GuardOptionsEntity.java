/*
 * Holds guard options: how many people opened a guard, a default image, and lists of GuardOption.
 * Both classes keep pairs of snake_case and camelCase fields. Their getters prefer the snake_case
 * value and fall back when it is 0, false, null or empty. GuardOption is Comparable by guardian
 * id, so a list of options can be sorted into ascending id order.
 */
package com.valvivio.video.bean.guard;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class GuardOptionsEntity {

    private int opened_peoples; //申请守护的人数
    private String default_image_pic; //默认h5图片地址
    private List<GuardOption> guardian_rank; //具体守护信息列表
    /**
     * list has no camelCase twin, and its getter has no fallback.
     */
    private List<GuardOption> list; //具体守护信息列表

    /**
     * Only null triggers the fallback here; an empty guardian_rank list is returned even if
     * guardianRank holds items.
     */
    public List<GuardOption> getGuardian_rank() {
        return guardian_rank == null ? guardianRank : guardian_rank;
    }

    public void setGuardian_rank(List<GuardOption> guardian_rank) {
        this.guardian_rank = guardian_rank;
        this.guardianRank = guardian_rank;
    }

    private List<GuardOption> guardianRank; //具体守护信息列表

    public int getOpened_peoples() {
        // An opened_peoples of 0 yields openedPeoples; the setter fills both, so the fallback
        // matters only when openedPeoples was filled some other way.
        return opened_peoples == 0 ? openedPeoples : opened_peoples;
    }

    public void setOpened_peoples(int opened_peoples) {
        this.opened_peoples = opened_peoples;
        this.openedPeoples = opened_peoples;
    }

    public String getDefault_image_pic() {
        if (TextUtils.isEmpty(default_image_pic)) {
            return defaultImagePic;
        }
        return default_image_pic;
    }

    public void setDefault_image_pic(String default_image_pic) {
        this.default_image_pic = default_image_pic;
        this.defaultImagePic = default_image_pic;
    }

    public List<GuardOption> getList() {
        return list;
    }

    public void setList(List<GuardOption> list) {
        this.list = list;
    }

    private int openedPeoples; //申请守护的人数
    private String defaultImagePic; //默认h5图片地址

    public static class GuardOption implements Comparable<GuardOption> {
        private int upgradeProgress;    //当前升级进度
        private String upgradeTips;    //当前明天送多少现金
        private int guardianId;    //守护ID
        private String guardianTitle;    //title 守护名称
        private List<Integer> guardianPrivileges;    //特权编号，用于取本地特权图标

        private int monthGuardianEcoin;    // 价格
        private long expireTime;    // 到期时间
        private int guardianType;    // ‘静音守护徽章’
        private String logoUrl;//图片
        private boolean openStatus;    //'是否开通,true开通，false未开通，请结合guardian_level决定是否可以开通该守护类型',
        private boolean isExpire;  //是否过期(原字段为is_expire)
        private String presentTips;  //暖心福利图片地址（原字段为present_tips）
        private int guardianLevel; //等级
        private boolean isLevelMax; //等级是否满级

        /**
         * True if either is_expire or isExpire is true; setIs_expire writes only is_expire, so
         * setting false still returns true while isExpire is true.
         */
        public boolean isIs_expire() {
            return !is_expire ? isExpire : is_expire;
        }

        public void setIs_expire(boolean is_expire) {
            this.is_expire = is_expire;
        }

        private boolean is_expire;  //是否过期(原字段为is_expire)

        /**
         * A null or empty present_tips falls back to presentTips; the setter writes only
         * present_tips, so setting an empty string exposes presentTips again.
         */
        public String getPresent_tips() {
            return TextUtils.isEmpty(present_tips) ? presentTips : present_tips;
        }

        public void setPresent_tips(String present_tips) {
            this.present_tips = present_tips;
        }

        private String present_tips;  //暖心福利图片地址（原字段为present_tips）

        public String getLogourl() {
            return TextUtils.isEmpty(logourl) ? logoUrl : logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
            this.logoUrl = logourl;
        }

        private String logourl;

        public int getGuardian_type() {
            return guardian_type == 0 ? guardianType : guardian_type;
        }

        public void setGuardian_type(int guardian_type) {
            this.guardian_type = guardian_type;
        }

        public int getGuardian_level() {
            return guardian_level == 0 ? guardianLevel : guardian_level;
        }

        public void setGuardian_level(int guardian_level) {
            this.guardian_level = guardian_level;
        }

        /**
         * Either max-level flag being true makes this true.
         */
        public boolean isIs_level_max() {
            return !is_level_max ? isLevelMax : is_level_max;
        }

        public void setIs_level_max(boolean is_level_max) {
            this.is_level_max = is_level_max;
        }

        public String getUpgrade_tips() {
            return TextUtils.isEmpty(upgrade_tips) ? upgradeTips : upgrade_tips;
        }

        public void setUpgrade_tips(String upgrade_tips) {
            this.upgrade_tips = upgrade_tips;
        }

        /**
         * An upgrade_progress of 0 reads through to upgradeProgress; for example, 0 and 40 give
         * 40.
         */
        public int getUpgrade_progress() {
            return upgrade_progress == 0 ? upgradeProgress : upgrade_progress;
        }

        public void setUpgrade_progress(int upgrade_progress) {
            this.upgrade_progress = upgrade_progress;
        }

        public int getGuardian_id() {
            return guardian_id == 0 ? guardianId : guardian_id;
        }

        public void setGuardian_id(int guardian_id) {
            this.guardian_id = guardian_id;
        }

        public String getGuardian_title() {
            return TextUtils.isEmpty(guardian_title) ? guardianTitle : guardian_title;
        }

        public void setGuardian_title(String guardian_title) {
            this.guardian_title = guardian_title;
        }

        public List<Integer> getGuardian_privileges() {
            return guardian_privileges;
        }

        public void setGuardian_privileges(List<Integer> guardian_privileges) {
            this.guardian_privileges = guardian_privileges;
        }

        /**
         * A price of 0 falls back to monthGuardianEcoin, so a real 0 cannot show while
         * monthGuardianEcoin is nonzero.
         */
        public int getMonth_guardian_ecoin() {
            return month_guardian_ecoin == 0 ? monthGuardianEcoin : month_guardian_ecoin;
        }

        public void setMonth_guardian_ecoin(int month_guardian_ecoin) {
            this.month_guardian_ecoin = month_guardian_ecoin;
        }

        public long getExpire_time() {
            return expire_time == 0 ? expireTime : expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        private String upgrade_tips; //当前明天送多少现金
        private int guardian_level; //等级
        private boolean is_level_max; //等级是否满级

        private String guardian_title; //守护名称
        private List<Integer> guardian_privileges; //特权编号，用于取本地特权图标
        private int month_guardian_ecoin; // 价格
        private long expire_time; // 到期时间
        private int guardian_type; // ‘静音守护徽章’

        /**
         * Unlike the other getters, this one writes: when open_status is 0 it stores openStatus as
         * 1 or 0 and returns that. Once it has stored 1, a later change to openStatus is not seen.
         * A stored 0 is recomputed on each call, and a nonzero value such as -1 is returned
         * unchanged.
         */
        public int getOpen_status() {
            if (open_status == 0) {
                open_status = openStatus ? 1 : 0;
            }
            return open_status;
        }

        public void setOpen_status(int open_status) {
            this.open_status = open_status;
        }

        private int open_status; //是否开通，true开通，false未开通，请结合guardian_level决定是否可以开通该守护类型

        private int guardian_id; //守护ID
        private int upgrade_progress;    //当前升级进度

        @Override
        public int compareTo(@NonNull GuardOption option) {
            if (this.getGuardian_id() > option.getGuardian_id()) {
                return 1;
            } else if (this.getGuardian_id() < option.getGuardian_id()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
