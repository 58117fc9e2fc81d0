/*
 * Carries one event between components: an int what code taken from the constants below, an
 * optional payload object, an optional Runnable, and a Bundle for extra keyed values. All three
 * constructors end in the three-argument one, so an object or runnable that is not passed stays
 * null. Only getWhat tells one event kind from another, since nothing else in the message names
 * it.
 */
package com.valvivio.video.bean.eventbus;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Eventbus发送消息内容
 */

public class EventBusMessage implements Serializable {

    // 首页Tab栏消息
    public static final int MSG_SHOW_HONE_TITLE_BAR = 1;
    /**
     * Together with the show code above, these form show and hide pairs for the title bar and tab
     * bar. Across the class, codes run from 1 to 63 with each value used once, so a new code needs
     * an untaken value such as 64 or it will be handled as an existing event; 0 matches none of
     * them.
     */
    public static final int MSG_HIDE_HONE_TITLE_BAR = 2;
    public static final int MSG_SHOW_HONE_TAB_BAR = 3;
    public static final int MSG_HIDE_HONE_TAB_BAR = 4;
    // 刷新个人界面的image
    public static final int MSG_REFRESH_PERSONAL_IMAGE = 5;
    public static final int MSG_CONNECT_CHAT_SUCCESS = 6;
    public static final int MSG_PERSONAL_CHAT_CONTENT = 7;
    public static final int MSG_REFRESH_USER_INFO_FROM_CHAT = 8;// 聊天界面播放点击刷新用户数据
    public static final int MSG_REFRESH_USER_INFO_FROM_LIST = 9;
    public static final int MSG_REFRESH_CHAT_MESSAGE = 10;// 收到老师发来的消息
    public static final int MSG_SOLO_ANCHOR_CANCEL = 11;// 成员取消
    public static final int MSG_SOLO_ANCHOR_ACCEPT = 12;
    public static final int MSG_SOLO_ANCHOR_ACCEPT_FOR_LIVE = 13;
    public static final int MSG_SOLO_ANCHOR_ACCEPT_ENTER_LIVE = 14;
    public static final int MSG_SOLO_USER_CALL = 15;
    public static final int MSG_SOLO_USER_CANCEL = 16;
    public static final int MSG_SOLO_USER_NO_MONEY = 17;
    public static final int MSG_SOLO_STOP = 18;// 主动关闭1v1
    public static final int MSG_SOLO_ANCHOR_REFUSE = 19;// 老师拒绝
    //图片列表刷新（无图时要显示加号新增）
    public static final int MSG_REFRESH_IMAGE_LIST = 20;
    // 退出登录刷新
    public static final int MSG_REFRESH_LOGOUT = 21;
    public static final int MSG_ANCHOR_HEART_BEAT_STOP = 22;
    //主播连麦
    public static final int MSG_ANCHOR_START_SOLO_IN_LIVE = 23;
    //主播停止连麦
    public static final int MSG_ANCHOR_STOP_SOLO_IN_LIVE = 24;

    //私聊
    public static final int MSG_PRIVATE_LIST_ITEM_CHANGED = 25;
    public static final int MSG_PRIVATE_LIST_ITEM_ON_SCROLL_START = 26;
    public static final int MSG_PRIVATE_LIST_ITEM_ON_PAUSE = 27;

    public static final int MSG_SOLO_ANCHOR_START = 28; //开始ONE
    public static final int MSG_SOLO_ANCHOR_END = 29;  //关闭ONE

    public static final int MSG_HOT_SORT_SOLO = 30; //关注刷新HOT排序 solo

    public static final int MSG_GETPARAM_UPDATE_MAIN_PAGE = 31; //关注刷新MAIN_PAGE 直播

    public static final int MSG_GO_HOME_MAIN_PAGE_HOT = 32; //到首页关注页

    //未读消息
    public static final int MSG_UN_READ_MESSAGE = 33;
    //通知移除
    public static final int MSG_REMOVE_NOTICE = 34;
    //添加 订阅通知
    public static final int MSG_SUBSCRIBE_NOTICE = 35;
    //添加 通知
    public static final int MSG_ADD_NOTICE = 36;
    //网络恢复
    public static final int MSG_NETWORK_STATE_ENABLE = 37;
    //关注状态改变
    public static final int MSG_FOLLOW_STATE_CHANGED = 38;
    //TAB标签变化-主页
    public static final int MSG_TAB_MAIN_CHANGED = 39;
    //TAB标签变化-发现
    public static final int MSG_TAB_FINDS_CHANGED = 40;
    //TAB标签变化-私聊
    public static final int MSG_TAB_FRIEND_CHANGED = 41;
    //TAB标签变化-我的
    public static final int MSG_TAB_MY_CHANGED = 42;
       //守护排行
    public static final int MSG_GUARD_MANAGER = 43;
    //底栏跳转，首页刷新数据
    public static final int MSG_REFRESH_HOT_VIDEO = 44;
    //加群
    public static final int MSG_JOIN_IMG = 45;
     //首冲
    public static final int MSG_FIRST_RECHARGE_INFO = 46;
    //清除未读消息
    public static final int MSG_HAVE_READ_MESSAGE = 47;
    //USERINFO刷新通知
    public static final int MSG_UPDATE_USER_INFO = 48;
    //清除未读消息
    public static final int MSG_CLEAR_UN_READ_MESSAGE = 49;
    //朋友圈操作完毕，通知个人动态来刷新
    public static final int MSG_TREND_IMAGE_FINISH = 50;
    //加群失败
    public static final int MSG_JOIN_IMG_ERROR = 51;
    //停止拉取群组状态数据
    public static final int MSG_STOP_GET_STATUS = 52;
    //删除逻辑
    public static final int MSG_DELETE_REPLIES = 53;
    //通知状态改变
    public static final int MSG_CLEAR_NOTIFICATION = 54;
    public static final int OPEN_GUARD_FANS = 55;
    //修改粉丝组名
    public static final int CHANGE_FANS_GROUP_NAME = 56;
    //粉丝组-主播仅TA本人结束
    public static final int MSG_ANCHOR_FINISH_SOLO = 57;
    //三体加入房间成功
    public static final int MSG_SANTECH_JOIN_SUCCESS = 58;
    public static final int MSG_ANCHOR_OFFLINE = 59;
    //续费粉丝组成功
    public static final int RENEW_FANS_GROUP = 60;
    //充值成功通知
    public static final int MSG_RECHARGE_SUCESS = 61;
    public static final int MSG_ASSETS_CHANGED = 62;
    public static final int MSG_SOLO_USER_QUIT = 63;


    /**
     * Created with each message and final, so getBundle always hands out this same live Bundle;
     * callers add extras by writing into it, and no setter can replace it.
     */
    private final Bundle mBundles = new Bundle();
    /**
     * Can be changed after construction through setWhat.
     */
    private int mWhat;
    /**
     * Untyped payload that the receiver must cast to whatever type the sender used for that what
     * code; it is null when built with the one-argument constructor.
     */
    private Object mObject;
    private Runnable mRunnable; //该引用，不允许放在Intent，或Serializable

    /**
     * Delegates to the full constructor with a null object and a null runnable.
     */
    public EventBusMessage(int what) {
        this(what, null, null);
    }

    public EventBusMessage(int what, Object object) {
        this(what, object, null);
    }

    /**
     * The only constructor that assigns fields; the other two delegate here.
     */
    public EventBusMessage(int what, Object object, Runnable runnable) {
        this.mWhat = what;
        this.mObject = object;
        this.mRunnable = runnable;
    }

    public int getWhat() {
        return mWhat;
    }

    public void setWhat(int what) {
        mWhat = what;
    }

    /**
     * Returns the internal Bundle itself rather than a copy, so a value written by one holder is
     * seen by every other holder of this message.
     */
    public Bundle getBundle() {
        return mBundles;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    /**
     * May be null, as with both shorter constructors, so check it before running.
     */
    public Runnable getRunnable() {
        return mRunnable;
    }

    public void setRunnable(Runnable runnable) {
        mRunnable = runnable;
    }
}
