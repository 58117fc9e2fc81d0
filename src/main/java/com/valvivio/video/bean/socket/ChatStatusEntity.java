/*
 * Wraps one chat-room status payload with short-named fields and turns parts of it into display
 * objects: a JoinOk, lists of WatchingUserEntity and NewComment, a map of RedPackInfoEntity keyed
 * by hid, an InfoUpdate and a TopicUpdate. Each converter builds fresh output objects on each
 * call. Each converter applies one logo rule: a non-empty logo that does not start with "http" is
 * wrapped as prefix + logo + suffix, and any other logo is copied as is. getNewComments, and so
 * getJoinOk, read the lg_prex and lg_sufx fields, so those must be set before calling them. The
 * other converters take the prefix and suffix as arguments.
 */
package com.valvivio.video.bean.socket;

import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.ShutUpListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatStatusEntity {

    public final static int ST_OK = 1;
    public final static int ST_VIDEO_NOT_CREATED = 2;
    public final static int ST_VIDEO_CREATING = 3;
    public final static int ST_USER_NOT_JOINED = 4;
    public final static int ST_USER_JOINING = 1;
    /**
     * These three values are the list_class selectors for getWatchingUser, picking wl, jl or ll in
     * that order.
     */
    public final static int USER_WATCHING_LIST = 1;
    public final static int USER_JOIN_LIST = 2;
    public final static int USER_LEAVE_LIST = 3;

    private long cid;
    private long aid;
    private long gid;
    private String ut;
    /**
     * Together with lg_sufx, this wraps relative logo paths inside getNewComments. The other
     * converters ignore these two fields and use their own parameters.
     */
    private String lg_prex;
    private String lg_sufx;
    private String city;
    private int tivl;
    private int st;
    private String tl;
    private long hid;
    private VideoInfo vi;
    private LiveStatus sti;
    private Topic ti;
    /**
     * These are the joined, left and watching user lists, chosen by the USER_*_LIST constants in
     * getWatchingUser.
     */
    private List<ChatUserEntity> jl;
    private List<ChatUserEntity> ll;
    private List<ChatUserEntity> wl;
    private List<ChatCommentEntity> cl;
    private List<ChatGiftEntity> gd;
    private List<ChatRedPackEntity> hb;
    private List<ChatMessageEntity> ml;
    private List<ShutUpListEntity> sul;
    private PermissionInfoUpdate ui;

    public List<ShutUpListEntity> getSul() {
        return sul;
    }

    public void setSul(List<ShutUpListEntity> sul) {
        this.sul = sul;
    }

    public PermissionInfoUpdate getUi() {
        return ui;
    }

    public void setUi(PermissionInfoUpdate ui) {
        this.ui = ui;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getTivl() {
        return tivl;
    }

    public void setTivl(int tivl) {
        this.tivl = tivl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLg_prex() {
        return lg_prex;
    }

    public void setLg_prex(String lg_prex) {
        this.lg_prex = lg_prex;
    }

    public String getLg_sufx() {
        return lg_sufx;
    }

    public void setLg_sufx(String lg_sufx) {
        this.lg_sufx = lg_sufx;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public VideoInfo getVi() {
        return vi;
    }

    public void setVi(VideoInfo vi) {
        this.vi = vi;
    }

    public List<ChatUserEntity> getWl() {
        return wl;
    }

    public void setWl(List<ChatUserEntity> wl) {
        this.wl = wl;
    }

    /**
     * The accessor names say Si, but they read and write the field sti.
     */
    public LiveStatus getSi() {
        return sti;
    }

    public void setSi(LiveStatus sti) {
        this.sti = sti;
    }

    public Topic getTi() {
        return ti;
    }

    public void setTi(Topic ti) {
        this.ti = ti;
    }

    public List<ChatUserEntity> getJl() {
        return jl;
    }

    public void setJl(List<ChatUserEntity> jl) {
        this.jl = jl;
    }

    public List<ChatUserEntity> getLl() {
        return ll;
    }

    public void setLl(List<ChatUserEntity> ll) {
        this.ll = ll;
    }

    public List<ChatCommentEntity> getCl() {
        return cl;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setCl(List<ChatCommentEntity> cl) {
        this.cl = cl;
    }

    public List<ChatGiftEntity> getGd() {
        return gd;
    }

    public void setGd(List<ChatGiftEntity> gd) {
        this.gd = gd;
    }

    public long getHid() {
        return hid;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    public List<ChatRedPackEntity> getHb() {
        return hb;
    }

    public void setHb(List<ChatRedPackEntity> hb) {
        this.hb = hb;
    }

    public List<ChatMessageEntity> getMl() {
        return ml;
    }

    public void setMl(List<ChatMessageEntity> ml) {
        this.ml = ml;
    }

    /**
     * The comments come from getNewComments, which uses the lg_prex and lg_sufx fields, not the
     * lg_pre and lg_sufx parameters. Only the watching list uses the parameters. When cl or wl is
     * null, the matching JoinOk field stays unset rather than becoming an empty list.
     */
    public JoinOk getJoinOk(String lg_pre, String lg_sufx) {
        JoinOk ok = new JoinOk();
        if (cl != null) {
            ok.setComments(getNewComments());
        }
        if (wl != null) {
            ok.setWatching_list(getWatchingUser(lg_pre, lg_sufx, ChatStatusEntity.USER_WATCHING_LIST));
        }
        return ok;
    }

    /**
     * The result is always a new list and never null. An unknown list_class leaves cu_list null,
     * and a null or empty source list gives an empty result.
     */
    public List<WatchingUserEntity> getWatchingUser(String lg_prex, String lg_sufx,
                                                    int list_class) {
        List<WatchingUserEntity> wu_list = new ArrayList<>();
        List<ChatUserEntity> cu_list = null;
        switch (list_class) {
            case USER_WATCHING_LIST:
                cu_list = wl;
                break;
            case USER_JOIN_LIST:
                cu_list = jl;
                break;
            case USER_LEAVE_LIST:
                cu_list = ll;
                break;
        }
        if (cu_list != null && cu_list.size() != 0) {
            for (ChatUserEntity cu : cu_list) {
                WatchingUserEntity wu = new WatchingUserEntity();
                wu.setUiid(cu.getUiid());
                wu.setName(cu.getNm());
                wu.setNickname(cu.getNk());
                String logo = cu.getLg();
                // Example: logo "a.png" with prefix P and suffix S becomes "Pa.pngS". A logo
                // starting with "http", or a null or empty logo, is stored unchanged.
                if (!TextUtils.isEmpty(logo) && !logo.startsWith("http"))
                    wu.setLogourl(lg_prex + logo + lg_sufx);
                else
                    wu.setLogourl(logo);
                wu.setVip(cu.getV());
                wu.setLevel(cu.getLvl());
                wu.setVip_level(cu.getVlvl());
                wu.setAnchor_level(cu.getAlvl());
                wu.setGt(cu.getGt());
                wu.setNoble_level(cu.getNl());
                wu.setLiveStealth(cu.isIls());
                wu.setFgt(cu.getFgt());
                // uui is a public field, so it is copied directly instead of through a setter.
                wu.uui = cu.uui;
                wu_list.add(wu);
            }
        }
        return wu_list;
    }

    /**
     * Entries that share a hid are merged into one RedPackInfoEntity. The current user's name
     * comes from YZBApplication and is used to leave that user out of the receiver list. The hb
     * field must be non-null, because the enhanced for loop over a null list throws a
     * NullPointerException.
     */
    public Map<String, RedPackInfoEntity> getRedPackInfos(String lg_prex, String lg_sufx) {
        Map<String, RedPackInfoEntity> hbList = new HashMap<>();
        String name = YZBApplication.getCurrentUser().getName();
        // The loop variable hb has the same name as the field. The loop expression is evaluated
        // before the variable comes into scope, so the loop iterates the field.
        for (ChatRedPackEntity hb : hb) {
            RedPackInfoEntity rpi;
            // Only the first entry for a hid creates the info and sets totalCoin from its je. For
            // example, two entries with hid "x" and je 10 and 5 give one info with totalCoin 10,
            // and the second entry reuses it.
            if (!hbList.containsKey(hb.getHid())) {
                rpi = new RedPackInfoEntity();
                rpi.totalCoin = hb.getJe();
                hbList.put(hb.getHid(), rpi);
            } else {
                rpi = hbList.get(hb.getHid());
            }
            ChatRedPackUserEntity user = new ChatRedPackUserEntity();
            // Flag 0 from another user adds a receiver with name, logo, je and zj. Flag 0 from the
            // current user adds nothing, because the new user object is dropped. Flag 1 fills the
            // pack's own details and marks it new. Any other flag only touches the id below.
            if (hb.getFlag() == 0 && !hb.getUnm().equals(name)) {
                user.setUnm(hb.getUnm());
                user.setUnk(hb.getUnk());
                String logo = hb.getUlg();
                if (!TextUtils.isEmpty(logo) && !logo.startsWith("http"))
                    user.setUlg(lg_prex + logo + lg_sufx);
                else
                    user.setUlg(logo);
                user.setJe(hb.getJe());
                user.setZj(hb.getZj());
                rpi.getUsers().add(user);
            } else if (hb.getFlag() == 1) {
                rpi.setDuration(hb.getHtm());
                rpi.setType(hb.getHtp());
                rpi.setNewRedPack(true);
                rpi.setSenderNickName(hb.getUnk());
                // The name is overwritten only by a non-empty hnm, so an earlier name survives a
                // blank one.
                if (!TextUtils.isEmpty(hb.getHnm())) {
                    rpi.setName(hb.getHnm());
                }
                String logo = hb.getHlg();
                if (!TextUtils.isEmpty(logo) && !logo.startsWith("http"))
                    rpi.setLogo(lg_prex + logo + lg_sufx);
                else
                    rpi.setLogo(logo);
            }
            // The id is taken from the hid map key on the first pass and then stays, since later
            // passes find it non-empty.
            if (TextUtils.isEmpty(rpi.getId())) {
                rpi.setId(hb.getHid());
            }
        }
        return hbList;
    }

    /**
     * The result is always a new list. It is empty when cl is null or has no elements.
     */
    public List<NewComment> getNewComments() {
        List<NewComment> new_comments = new ArrayList<>();
        if (cl == null || cl.size() == 0) {
            return new_comments;
        } else {
            for (ChatCommentEntity c : cl) {
                NewComment comment = new NewComment();
                comment.setName(c.getNm());
                comment.setNickname(c.getNk());
                comment.setNoble_level(c.getNl());
                String logo = c.getLg();
                if (!TextUtils.isEmpty(logo) && !logo.startsWith("http"))
                    comment.setLogourl(lg_prex + logo + lg_sufx);
                else
                    comment.setLogourl(logo);
                comment.setContent(c.getCt());
                comment.setReply_name(c.getRnm());
                comment.setReply_nickname(c.getRnk());
                comment.setId(c.getId());
                comment.setVip(c.getV());
                comment.setLevel(c.getLvl());
                comment.setVip_level(c.getVlvl());
                comment.setAnchor_level(c.getAlvl());
                comment.setFl(c.getFl());
                comment.setGt(c.getGt());
                comment.setUiid(c.getUiid());
                comment.setNoble_level(c.getNl());
                comment.setTn(c.getTn());
                comment.setTc(c.getTc());
                // The comment's tp is copied into msgType.
                comment.setMsgType(c.getTp());
                comment.setFgt(c.getFgt());
                comment.uui = c.uui;
                new_comments.add(comment);
            }
            return new_comments;
        }
    }

    /**
     * The counts and anchor experience are copied only when vi is present. City is always copied,
     * even when it is null.
     */
    public InfoUpdate getInfoUpdate() {
        InfoUpdate info = new InfoUpdate();
        if (vi != null) {
            info.setWatch_count(vi.getWc());
            info.setWatching_count(vi.getWic());
            info.setLike_count(vi.getLc());
            info.setRiceRoll_count(vi.getRr());
            info.setRoom_riceRoll_count(vi.getArr());
            // alp has no getter. The outer class can still read the inner class's private field
            // directly.
            info.setAnchor_exp_progress(vi.alp);
        }
        info.setCity(city);
        return info;
    }

    /**
     * When ti is null, the result is an empty TopicUpdate with all fields unset.
     */
    public TopicUpdate getTopicUpdate() {
        TopicUpdate t_info = new TopicUpdate();
        if (ti != null) {
            t_info.setIcon(ti.getIc());
            t_info.setId(ti.getId());
            t_info.setTitle(ti.getTl());
        }
        return t_info;
    }

    /**
     * Topic is a non-static inner class, so each instance belongs to an enclosing
     * ChatStatusEntity. Its private constructor allows direct construction only from code inside
     * this top-level class.
     */
    public class Topic {

        private String id;
        private String tl;
        private String ic;

        private Topic() {}

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTl() {
            return tl;
        }

        public void setTl(String tl) {
            this.tl = tl;
        }

        public String getIc() {
            return ic;
        }

        public void setIc(String ic) {
            this.ic = ic;
        }
    }

    /**
     * VideoInfo is a non-static inner class with a private constructor, like Topic. Its counts
     * feed getInfoUpdate.
     */
    public class VideoInfo {

        private int wc; // 观看人数
        private int wic; // 正在看人数
        private int lc; // 点赞数
        private long rr; // 主播已经收到的大米
        /**
         * getInfoUpdate passes this value on as room_riceRoll_count.
         */
        private long arr;
        private int alp; // 主播经验 百分比

        private VideoInfo() {}

        public int getWc() {
            return wc;
        }

        public void setWc(int wc) {
            this.wc = wc;
        }

        public int getWic() {
            return wic;
        }

        public void setWic(int wic) {
            this.wic = wic;
        }

        public int getLc() {
            return lc;
        }

        public void setLc(int lc) {
            this.lc = lc;
        }

        public long getRr() {
            return rr;
        }

        public void setRr(long rr) {
            this.rr = rr;
        }

        public long getArr() {
            return arr;
        }

        public void setArr(long arr) {
            this.arr = arr;
        }
    }

    /**
     * The ST_* constants name values for st and the LV_* constants name values for lv. The field
     * vs is public and has no accessor.
     */
    public class LiveStatus {

        public static final int ST_NORMAL = 0;
        public static final int ST_NO_ACTIVE = 1;
        public static final int ST_SHARING = 2;
        public static final int LV_LVING = 1;
        public static final int LV_PLAYBACK = 0;

        private int st;
        private int lv;
        public int vs;

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }
    }

    /**
     * Holds the mng and shut flags received in the ui field.
     */
    public class PermissionInfoUpdate {
        private boolean mng;
        private boolean shut;

        public boolean isMng() {
            return mng;
        }

        public void setMng(boolean mng) {
            this.mng = mng;
        }

        public boolean isShut() {
            return shut;
        }

        public void setShut(boolean shut) {
            this.shut = shut;
        }
    }
}
