/*
 * Holds deep-link URL constants built on the app's router scheme, and reads the raw URL that the
 * activity router puts into an Intent.
 */
package com.valvivio.video.app;

import android.content.Intent;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;

public class AppUrls {
    public static String scheme = "oupai://";
    //登录
    public static final String loginUrl = scheme + "login";

    //发现
    public static final String discoveryUrl = scheme + "discovery";

    //热门
    public static final String hotUrl = scheme + "hot";

    //预告
    public static final String foreshowUrl = scheme + "foreshow";

    //预告 详情
    public static final String foreshowDetailUrl = scheme + "foreshow/detail";

    //预告 我的列表
    public static final String foreshowMyListUrl = scheme + "foreshow/mylist";

    //活动
    public static final String activityListUrl = scheme + "activity/list";
    //活动详情
    public static final String activityDetailUrl = scheme + "activity/detail";

    //话题
    public static final String topicListUrl = scheme + "topic/list";
    //话题详情
    public static final String topicDetailUrl = scheme + "topic/detail";

    //频道
    public static final String channelListUrl = scheme + "channel/list";
    //频道详情
    public static final String channelDetailUrl = scheme + "channel/detail";

    //用户主页
    public static final String userMainPageUrl = scheme + "user/mainpage";
    //易币支付
    public static final String easycoinPayUrl = scheme + "user/assets/easycoinpay";
    //我的收益
    public static final String earningsUrl = scheme + "user/assets/earnings";

    //直播间
    public static final String liveRoomUrl = scheme + "live/liveroom";
    //观看直播
    public static final String liveWatchUrl = scheme + "live/watch";
    //开始直播
    public static final String liveStartUrl = scheme + "live/livestart";

    //私信
    public static final String messageUrl = scheme + "message";

    /**
     * True only when getRawUrl gives a non-null, non-empty string.
     */
    public static boolean hasRawUrl(Intent intent) {
        String rawUrl = getRawUrl(intent);
        return !TextUtils.isEmpty(rawUrl);
    }

    /**
     * Returns an empty string for a null intent. For an intent without the KEY_RAW_URL extra,
     * getStringExtra yields null, which hasRawUrl treats the same as empty.
     */
    public static String getRawUrl(Intent intent) {
        String url = "";
        if (intent != null) {
            url = intent.getStringExtra(Routers.KEY_RAW_URL);
        }
        return url;
    }
}
