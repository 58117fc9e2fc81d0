package com.valvivio.video.app;

import android.app.Activity;

import com.github.mzule.activityrouter.router.Routers;

/**
 * The route table of the oupai:// links (AppUrls): each host and path and the screen it opens.
 * The tab links all open the home screen, which picks the tab from the raw URL. Screens are named,
 * not imported, so the table loads with the application whatever screens are built.
 */
public class AppRoutes {

    /** Links into the app, and those that pick a home tab. */
    public static final String URL_ENTRY = AppUrls.scheme;
    public static final String URL_MAIN_PAGE = AppUrls.hotUrl;
    public static final String URL_DISCOVERY = AppUrls.discoveryUrl;
    public static final String URL_MESSAGE = AppUrls.messageUrl;
    public static final String URL_MAIN_PAGE_SUB = AppUrls.foreshowUrl;

    private static boolean registered;

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        map("login", "com.valvivio.flavor.activity.LoginActivity");
        map("discovery", "com.valvivio.flavor.activity.HomeTabActivity");
        map("hot", "com.valvivio.flavor.activity.HomeTabActivity");
        map("message", "com.valvivio.flavor.activity.HomeTabActivity");
        map("foreshow", "com.valvivio.flavor.activity.HomeTabActivity");
        map("foreshow/mylist", "com.valvivio.flavor.activity.HomeTabActivity");
        map("foreshow/detail", "com.valvivio.video.activity.LiveNoticeDetailActivity");
        map("activity/detail", "com.valvivio.video.activity.list.ActivityDetailActivity");
        map("channel/detail", "com.valvivio.video.activity_new.CooperationDetailListActivity");
        map("user/mainpage", "com.valvivio.video.activity_new.UserCenterActivity");
        map("user/assets/easycoinpay", "com.valvivio.video.activity.CashInActivityEx");
        map("user/assets/earnings", "com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity");
        map("live/watch", "com.valvivio.video.activity.PlayerActivity");
        map("live/liveroom", "com.valvivio.video.activity.PlayerActivity");
        map("live/livestart", "com.valvivio.video.activity.LivePrepareActivity");
    }

    private static void map(String format, String activityClass) {
        try {
            Routers.map(format, Class.forName(activityClass).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
