package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.SplashActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.version_new.CategoryVideoListActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.NearByActivity;
import com.valvivio.video.push.MyMessageReceiver;
import com.valvivio.video.push.PushMessageReceiver;
import com.valvivio.video.rx.BaseLifecycleCallbacks;

import cn.jpush.android.api.NotificationMessage;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Nearby people, and the web page's oupai:// links (share sheet, search, player), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareNearbyJobsTest extends BackendSteps {
    /** Me tab, Invite friends, nearby people: with the device's location fix, the nearest user comes first. */
    @Test
    public void nearbyListShowsTheNearestUserFirst() {
        String vienna = other("13900070201");
        String paris = other("13900070202");
        get("nearbyusers", vienna + "&gps_latitude=48.2&gps_longitude=16.37"); // each opened the nearby list where they are
        get("nearbyusers", paris + "&gps_latitude=48.86&gps_longitude=2.35");
        logIn("13900070203");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.21); // in Vienna: without the fix, Paris would come first
        here.setLongitude(16.36);
        here.setTime(System.currentTimeMillis());
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).simulateLocation(here); // the device's fix, which every screen's location manager reports too
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new BaseLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity screen, Bundle state) {
                shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            }
        });
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        tapText(home.getWindow().getDecorView(), "Invite");
        click(opened(InviteFriendsActivity.class).findViewById(R.id.ll_find_locate));
        Activity screen = opened(NearByActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        waitFor(() -> {
            layout(screen);
            rows.clear();
            screen.getWindow().getDecorView().findViewsWithText(rows, "user1", View.FIND_VIEWS_WITH_TEXT);
            return rows.size() >= 2;
        });
        assertEquals("user" + server.userOf(vienna), String.valueOf(((android.widget.TextView) rows.get(0)).getText()));
        assertEquals("user" + server.userOf(paris), String.valueOf(((android.widget.TextView) rows.get(1)).getText()));
    }

    @Test
    public void pageShareLinkOffersTheSheetAndCopiesTheSharedLink() {
        WebViewActivity page = openPage();
        int shown = ShadowDialog.getShownDialogs().size(); // Home's sign-in dialog may come after the sheet
        click(page, "oupai://share?url=" + server.url() + "h5/invite");
        idle(500);
        Dialog sheet = ShadowDialog.getShownDialogs().get(shown);
        assertTrue(sheet.isShowing());
        tapText(sheet.getWindow().getDecorView(), "Copy link");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).startsWith(server.url() + "h5/invite?app_name="));
    }

    @Test
    public void pageLinksOpenSearchAndThePlayer() {
        WebViewActivity page = openPage();
        assertFalse(page.findViewById(R.id.add_option_tv).isShown()); // the FAQ page has no share option
        click(page, "oupai://usersearch?keyword=Evening");
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Evening", search.getStringExtra("extra_key_keyword"));
        click(page, "oupai://video?vid=v42");
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v42", player.getStringExtra("extra_video_id"));
    }

    @Test
    public void shareSheetsOfTheMeTabAndTheRoomShowTheirPlatforms() {
        server.startLive(name(other("13900070210")), "Share evening");
        logIn("13900070211");
        View share = meTab().findViewById(R.id.mine_share);
        int shown = ShadowDialog.getShownDialogs().size();
        click(share);
        assertSheetOffers(shown, "Copy link");

        PlayerActivity room = openRoomFromHome("Share evening");
        shown = ShadowDialog.getShownDialogs().size();
        click(room.findViewById(R.id.player_share_iv));
        assertSheetOffers(shown, "Copy link");
        tapText(ShadowDialog.getShownDialogs().get(shown).getWindow().getDecorView(), "Copy link"); // the room's words: its title
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).startsWith("Share evening " + server.url()));
    }

    /** The first dialog shown after that many (Home's sign-in dialog may come after it) is a share sheet whose grid shows that platform among its rows. */
    private static void assertSheetOffers(int shown, String platform) {
        Dialog sheet = ShadowDialog.getShownDialogs().get(shown);
        assertTrue(sheet.isShowing());
        layout(sheet.getWindow().getDecorView());
        assertTrue(shows(sheet.getWindow().getDecorView(), platform));
    }

    /** The earnings FAQ page, opened from Home: Me tab, My earnings, the FAQ button. */
    private static WebViewActivity openPage() {
        logIn("13900070204");
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        tapText(home.getWindow().getDecorView(), "Earnings");
        click(opened(MyProfitNewActivity.class).findViewById(R.id.qaq));
        return opened(WebViewActivity.class);
    }

    /** A tap on a link of the page: the page's WebViewClient decides where it goes. */
    private static void click(WebViewActivity page, String link) {
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, link));
    }

    /** Notification links (the tap's broadcast) open the screens the route table names, with what they read. */
    @Test
    public void notificationLinksOpenTheirScreens() {
        String peer = other("13900070205");
        get("stringbymapalt", peer, "nickname=Linkee");
        logIn("13900070206");
        tapNotification("oupai://user/mainpage?userNumber=" + name(peer));
        TextView title = opened(UserCenterActivity.class).findViewById(R.id.tv_title_nickname);
        waitFor("the linked profile", () -> "Linkee".equals(title.getText().toString()));
        tapNotification("oupai://discovery");
        assertEquals(R.id.tab_discovery, ((RadioGroup) opened(HomeTabActivity.class).findViewById(R.id.tab_bar_radio_group))
                .getCheckedRadioButtonId());
        tapNotification("oupai://topic/detail");
        opened(CategoryVideoListActivity.class);
        tapNotification(server.url() + "h5/invite");
        assertEquals(server.url() + "h5/invite", opened(WebViewActivity.class).getIntent().getStringExtra("extra_key_url"));
    }

    /** A notification linking a page of another site (written without http://): the page opens without the session. */
    @Test
    public void notificationLinkToAnotherSiteOpensWithoutTheSession() {
        logIn("13900070215");
        tapNotification("www.example.org/news");
        WebView web = opened(WebViewActivity.class).findViewById(R.id.web_view);
        assertEquals("http://www.example.org/news", shadowOf(web).getLastLoadedUrl());
        tapNotification(server.url() + "h5/invite"); // a page of the app's server has it
        web = opened(WebViewActivity.class).findViewById(R.id.web_view);
        assertEquals(server.url() + "h5/invite?sessionid=" + PreferenceStore.getInstance().getSessionId(), shadowOf(web).getLastLoadedUrl());
    }

    /** A link from outside the app (oupai://<package>/...): the system hands it to the splash, which opens that page. */
    @Test
    public void outsideLinkOpensTheSplashThenItsPage() {
        String peer = other("13900070212");
        get("stringbymapalt", peer, "nickname=Outlinked");
        logIn("13900070213");
        followOutsideLink("oupai://com.magic.channel/user/mainpage?userNumber=" + name(peer));
        TextView title = opened(UserCenterActivity.class).findViewById(R.id.tv_title_nickname);
        waitFor("the linked profile", () -> "Outlinked".equals(title.getText().toString()));
    }

    /** An outside link naming a web page on another site: the splash opens Home, not that page in the app. */
    @Test
    public void outsideLinkToAnotherSitesPageOpensHome() {
        logIn("13900070216");
        followOutsideLink("oupai://com.magic.channel/webview?url=https%3A%2F%2Fexample.org%2Fnews");
        opened(HomeTabActivity.class);
    }

    /** The system hands the outside link to the splash, which starts up (its terms dialog agreed) and follows it. */
    private static void followOutsideLink(String address) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class, link.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name)).setup();
        idle(1000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            click(agreement.findViewById(R.id.TvAgree));
        }
    }

    /** An Aliyun (or XiaoMi) notification's click: the web page that its custom content links opens, the link whole. */
    @Test
    public void aliyunNotificationClickOpensItsWebPage() {
        logIn("13900070214");
        var receiver = new MyMessageReceiver() {
            void click(String extras) { // as the push SDK hands on a click
                onNotificationClickedWithNoAction(RuntimeEnvironment.getApplication(), "Invite", "", extras);
            }
        };
        receiver.click("{\"custom_content\":{\"path\":\"" + server.url() + "h5/invite\"}}");
        assertEquals(server.url() + "h5/invite", opened(WebViewActivity.class).getIntent().getStringExtra("extra_key_url"));
    }

    /** A link to a room that is not there: the player opens, hears the server's refusal and closes. */
    @Test
    public void liveLinkToAMissingRoomClosesThePlayer() {
        logIn("13900070207");
        tapNotification("oupai://live/watch?vid=gone42");
        PlayerActivity player = opened(PlayerActivity.class);
        waitFor("the player closed", player::isFinishing);
    }

    /** A JPush notice (as the SDK hands it on): the notification it shows opens the link in its custom content. */
    @Test
    public void jpushNotificationOpensItsLink() throws Exception {
        logIn("13900070208");
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"title\":\"Topics\",\"description\":\"New this week\","
                + "\"custom_content\":{\"path\":\"oupai://topic/list\"}}";
        new PushMessageReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        opened(CategoryVideoListActivity.class);
    }
}
