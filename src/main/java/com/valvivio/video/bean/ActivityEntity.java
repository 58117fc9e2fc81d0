/*
 * Holds one activity record: its text (title, video_title, introduction, participation, award),
 * cover image, time strings, counts, a vote link and the int codes for state, type and pinning,
 * and it extends BaseEntityArray. Each field has one getter and one setter, and no method reads
 * more than its own field, so the class keeps no rule between fields. The constants at the top
 * give names to the codes that the int fields state, type and pinned hold.
 */
package com.valvivio.video.bean;

public class ActivityEntity extends BaseEntityArray {
    /**
     * Codes for the state field, as its note lists them: 0 not started, 1 in progress, 2 ended;
     * nothing here checks that state holds one of them.
     */
    public static final int STATE_NOT_STARTED = 0; //未开始
    public static final int STATE_IN_PROGRESS = 1; //进行中
    public static final int STATE_END = 2; //结束

    /**
     * Codes for the type field: 0 is an in-app activity, 1 an H5 activity, whose link is kept in
     * the h5 field.
     */
    public static final int TYPE_NATIVE = 0;//原生活动
    public static final int TYPE_H5 = 1;//h5活动

    /**
     * IS_PINNED equals 1, the pinned value for a pinned entry by the field note;
     * IS_PINNED_LIST_HEADER, 110, lies outside the 0/1 range that note gives.
     */
    public static final int IS_PINNED = 1;
    public static final int IS_PINNED_LIST_HEADER = 110;

    private int id;
    private String title;   //名称
    private String video_title;   //名称
    private String introduction; //简介
    private String thumb;   //封面
    private String participation; //参与方式
    private String award;   //领取奖励
    /**
     * Start, finish and create times are kept as plain strings; this class does no parsing and
     * does not check that start comes before finish.
     */
    private String start_time; //开始时间
    private String finish_time; //结束时间
    private String vote_url;
    private String create_time; //发布时间
    private int pinned;  //0：普通 ；1：置顶
    private int video_count;  //视频数
    private int person_count;  //参与人数
    private int state; //状态。 0：未开始；1：进行中； 2：结束
    private int type; // 0：原生；1：h5
    private String h5; //活动链接

    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getVideo_count() {
        return video_count;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getH5() {
        return h5;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getParticipation() {
        return participation;
    }

    public void setParticipation(String participation) {
        this.participation = participation;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVote_url() {
        return vote_url;
    }

    public void setVote_url(String vote_url) {
        this.vote_url = vote_url;
    }
}
