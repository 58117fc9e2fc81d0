/*
 * Gson-mapped room data returned when a live room is created. It holds links for the anchor mall,
 * sharing, the live room and fetching the live URL, chat and hcs server addresses, a thumbnail
 * upload URL, identifiers, a nickname-with-titles block, crystal-egg pool data and a list of
 * permission types. SelectTitle and LuckyGiftPoolEntity are filled from nested JSON objects.
 * show_permissions is mapped onto permissionList, and the remaining fields keep their own names as
 * JSON keys under Gson's default naming, so renaming a field changes which key fills it.
 */
package com.valvivio.video.bean.video;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建直播间时获取直播间信息
 */
public class LiveInfoEntity {

    private String anchor_mall;   //主播商城链接地址
    private String share_url;   //分享地址
    private String weibo_access_token;   //微博授权
    /**
     * IPs and ports are both kept as strings, so a caller needing a numeric port must parse it; a
     * malformed value fails there, not during mapping.
     */
    private String chat_server_ip;
    private String upload_thumb_url;
    private String chat_server_port;
    private String live_url; //主播直播间地址
    private String hcs_ip;
    private String hcs_port;
    private String vid;
    private String extra;
    private String getliveurl;  //获取直播间地址
    /**
     * live_id and vc_enabled default to 0 when absent from the data.
     */
    private int live_id;
    private int vc_enabled;
    /**
     * Null when the data carries no select_titles object, and the same holds for luck_pool_info.
     */
    private SelectTitle select_titles;
    private LuckyGiftPoolEntity luck_pool_info;  // 水晶蛋的数据

    /**
     * The getter returns this stored ArrayList directly, so changes made by a caller show up in
     * this object.
     */
    @SerializedName("show_permissions")
    private ArrayList<Integer> permissionList; //权限类型列表

    private boolean allowMic;   //是否允许上麦

    public String getAnchor_mall() {
        return anchor_mall;
    }

    public void setAnchor_mall(String anchor_mall) {
        this.anchor_mall = anchor_mall;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getWeibo_access_token() {
        return weibo_access_token;
    }

    public void setWeibo_access_token(String weibo_access_token) {
        this.weibo_access_token = weibo_access_token;
    }

    public void setChat_server_ip(String chat_server_ip) {
        this.chat_server_ip = chat_server_ip;
    }

    public void setUpload_thumb_url(String upload_thumb_url) {
        this.upload_thumb_url = upload_thumb_url;
    }

    public void setChat_server_port(String chat_server_port) {
        this.chat_server_port = chat_server_port;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setAllowMic(boolean allowMic) {
        this.allowMic = allowMic;
    }

    public String getChat_server_ip() {
        return chat_server_ip;
    }

    public String getUpload_thumb_url() {
        return upload_thumb_url;
    }

    public String getChat_server_port() {
        return chat_server_port;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getVid() {
        return vid;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getHcs_ip() {
        return hcs_ip;
    }

    public void setHcs_ip(String hcs_ip) {
        this.hcs_ip = hcs_ip;
    }

    public String getHcs_port() {
        return hcs_port;
    }

    public void setHcs_port(String hcs_port) {
        this.hcs_port = hcs_port;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGetliveurl() {
        return getliveurl;
    }

    public void setGetliveurl(String getliveurl) {
        this.getliveurl = getliveurl;
    }

    public int getVc_enabled() {
        return vc_enabled;
    }

    public void setVc_enabled(int vc_enabled) {
        this.vc_enabled = vc_enabled;
    }

    public SelectTitle getSelect_titles() {
        return select_titles;
    }

    public void setSelect_titles(SelectTitle select_titles) {
        this.select_titles = select_titles;
    }

    public LuckyGiftPoolEntity getLuck_pool_info() {
        return luck_pool_info;
    }

    public void setLuck_pool_info(LuckyGiftPoolEntity luck_pool_info) {
        this.luck_pool_info = luck_pool_info;
    }

    public ArrayList<Integer> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(ArrayList<Integer> permissionList) {
        this.permissionList = permissionList;
    }

    public boolean isAllowMic() {
        return allowMic;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing LiveInfoEntity; it pairs a
     * nickname with its list of titles.
     */
    public class SelectTitle {
        private String nickname;
        private List<String> titles;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Returns the stored list itself, which is null when the data had no titles.
         */
        public List<String> getTitles() {
            return titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }
    }
}
