package com.valvivio.video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Noble-center data: the current level, the end time, a renewal flag, and the list of tiers with
 * their privilege nodes. The nested classes are inner rather than static, so each needs an
 * enclosing instance. Serializing a NodesBean also writes its NobleList and the whole
 * VipCenterBean.
 */
public class VipCenterBean implements Serializable{

    /**
     * noble_level : 1
     * noble_end_time
     * continued  : 0 继续续费
     * 1 未续费
     * noble_list : [{"noble_level":0,"name":"普通","ecoin":0,"rebate_ecoin":0,"nodes":[{"title":"用户名","desc":"直接显示用户的名字","pkey":"clientname","show":true},{"title":"用户文字颜色","desc":"聊天，私信，礼单里用户名字的颜色","pkey":"color","show":true},{"title":"用户标识","desc":"用户名后面的图标","pkey":"icon","show":false},{"title":"进入特效","desc":"聊天里要显示XXX用户来","pkey":"pic","show":false},{"title":"隐身观看","desc":"不会出现在用户进场聊天记录和在线排行榜","pkey":"invisible","show":false},{"title":"带坐骑出场","desc":"显示坐骑（土豪必备）","pkey":"vehicle","show":false},{"title":"公屏消息自定义背景","desc":"聊天信息里的昵称和信息文字有背景色","pkey":"bgpic","show":false},{"title":"进场特效","desc":"酷炫的进场效果","pkey":"effect","show":false}]}]
     */

    private int noble_level;
    /**
     * The end time is kept as the raw string from the data and is not parsed here.
     */
    private String noble_end_time;
    /**
     * Per the comment above, 0 means renewal continues and 1 means the membership was not renewed.
     * No constants are defined for these values.
     */
    private int continued;
    private List<NobleList> noble_list;

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public String getNoble_end_time() {
        return noble_end_time;
    }

    public void setNoble_end_time(String noble_end_time) {
        this.noble_end_time = noble_end_time;
    }

    public int getContinued() {
        return continued;
    }

    public void setContinued(int continued) {
        this.continued = continued;
    }

    public List<NobleList> getNoble_list() {
        return noble_list;
    }

    public void setNoble_list(List<NobleList> noble_list) {
        this.noble_list = noble_list;
    }

    /**
     * One tier of the noble list. In the sample above, level 0 is the ordinary tier, and both its
     * ecoin and rebate_ecoin are 0.
     */
    public class NobleList implements Serializable{
        /**
         * noble_level : 0
         * name : 普通
         * ecoin : 0
         * rebate_ecoin : 0
         * nodes : [{"title":"用户名","desc":"直接显示用户的名字","pkey":"clientname","show":true},{"title":"用户文字颜色","desc":"聊天，私信，礼单里用户名字的颜色","pkey":"color","show":true},{"title":"用户标识","desc":"用户名后面的图标","pkey":"icon","show":false},{"title":"进入特效","desc":"聊天里要显示XXX用户来","pkey":"pic","show":false},{"title":"隐身观看","desc":"不会出现在用户进场聊天记录和在线排行榜","pkey":"invisible","show":false},{"title":"带坐骑出场","desc":"显示坐骑（土豪必备）","pkey":"vehicle","show":false},{"title":"公屏消息自定义背景","desc":"聊天信息里的昵称和信息文字有背景色","pkey":"bgpic","show":false},{"title":"进场特效","desc":"酷炫的进场效果","pkey":"effect","show":false}]
         */

        private int noble_level;
        private String name;
        private int ecoin;
        private int rebate_ecoin;
        private List<NodesBean> nodes;

        public int getNoble_level() {
            return noble_level;
        }

        public void setNoble_level(int noble_level) {
            this.noble_level = noble_level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getEcoin() {
            return ecoin;
        }

        public void setEcoin(int ecoin) {
            this.ecoin = ecoin;
        }

        public int getRebate_ecoin() {
            return rebate_ecoin;
        }

        public void setRebate_ecoin(int rebate_ecoin) {
            this.rebate_ecoin = rebate_ecoin;
        }

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<NodesBean> nodes) {
            this.nodes = nodes;
        }

        /**
         * One privilege row. pkey names the privilege, for example "color" or "vehicle", and show
         * says whether this tier includes it.
         */
        public class NodesBean implements Serializable{
            /**
             * title : 用户名
             * desc : 直接显示用户的名字
             * pkey : clientname
             * show : true
             */

            private String title;
            private String desc;
            private String pkey;
            private boolean show;

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPkey() {
                return pkey;
            }

            public void setPkey(String pkey) {
                this.pkey = pkey;
            }
        }
    }
}
