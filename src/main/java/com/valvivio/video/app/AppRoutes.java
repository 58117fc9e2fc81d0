package com.valvivio.video.app;

import com.github.mzule.activityrouter.router.Routers;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.LiveNoticeDetailActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.list.ActivityDetailActivity;
import com.valvivio.video.activity.version_new.CategoryVideoListActivity;
import com.valvivio.video.activity_new.CooperationDetailListActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;

/**
 * The route table of the oupai:// links (AppUrls): each host and path and the screen it opens.
 * The tab links all open the home screen, which picks the tab from the raw URL. Routers loads the
 * table on its first link.
 */
public class AppRoutes {

    /** Links into the app, and those that pick a home tab. */
    public static final String URL_ENTRY = AppUrls.scheme;
    public static final String URL_MAIN_PAGE = AppUrls.hotUrl;
    public static final String URL_DISCOVERY = AppUrls.discoveryUrl;
    public static final String URL_MESSAGE = AppUrls.messageUrl;
    public static final String URL_MAIN_PAGE_SUB = AppUrls.foreshowUrl;

    public static void register() {
        Routers.map("login", LoginActivity.class);
        Routers.map("discovery", HomeTabActivity.class);
        Routers.map("hot", HomeTabActivity.class);
        Routers.map("message", HomeTabActivity.class);
        Routers.map("foreshow", HomeTabActivity.class);
        Routers.map("foreshow/mylist", HomeTabActivity.class);
        Routers.map("foreshow/detail", LiveNoticeDetailActivity.class);
        Routers.map("activity/detail", ActivityDetailActivity.class);
        Routers.map("topic/list", CategoryVideoListActivity.class);
        Routers.map("topic/detail", CategoryVideoListActivity.class);
        Routers.map("channel/detail", CooperationDetailListActivity.class);
        Routers.map("user/mainpage", UserCenterActivity.class, "userNumber=>extra_user_id");
        Routers.map("user/assets/easycoinpay", CashInActivityEx.class);
        Routers.map("user/assets/earnings", MyProfitNewActivity.class);
        Routers.map("live/watch", PlayerActivity.class);
        Routers.map("live/liveroom", PlayerActivity.class);
        Routers.map("live/livestart", LivePrepareActivity.class);
    }
}
