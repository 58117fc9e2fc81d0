package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.version_new.CategoryVideoListActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.NearByActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushMessageReceiver;

import cn.jpush.android.api.NotificationMessage;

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
    @Test
    public void nearbyListShowsTheNearestUserFirst() {
        String far = other("13900070201");
        String near = other("13900070202");
        get("nearbyusers", far + "&gps_latitude=48.2&gps_longitude=16.37"); // each opened the nearby list where they are
        get("nearbyusers", near + "&gps_latitude=48.86&gps_longitude=2.35");
        logIn("13900070203");
        PreferenceStore.getInstance().putString("cache_location", "48.85,2.34");
        Activity screen = Robolectric.buildActivity(NearByActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        waitFor(() -> {
            layout(screen);
            rows.clear();
            screen.getWindow().getDecorView().findViewsWithText(rows, "user1", View.FIND_VIEWS_WITH_TEXT);
            return rows.size() >= 2;
        });
        assertEquals("user" + server.userOf(near), String.valueOf(((android.widget.TextView) rows.get(0)).getText()));
        assertEquals("user" + server.userOf(far), String.valueOf(((android.widget.TextView) rows.get(1)).getText()));
    }

    @Test
    public void pageShareLinkOffersTheSheetAndCopiesThePageAddress() {
        WebViewActivity page = openPage();
        YZBApplication.setCurrentUser(new User());
        click(page, "oupai://share?url=" + server.url() + "h5/invite");
        idle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ArrayList<View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(found, "Copy link", View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) item.getParent();
        int position = items.getPositionForView(item);
        items.performItemClick(item, position, items.getItemIdAtPosition(position));
        idle(500);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((WebView) page.findViewById(R.id.web_view)).getUrl(), String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void pageLinksOpenSearchAndThePlayer() {
        WebViewActivity page = openPage();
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
        server.startLive(name(other("13900070206")), "Share evening");
        HomeTabActivity home = homeOnMeTab(logIn("13900070205"));
        click(home.findViewById(R.id.mine_share));
        assertSheetOffers("Copy link");

        click(home.findViewById(R.id.tab_main_page));
        ArrayList<View> rows = new ArrayList<>();
        waitFor("the live list", () -> {
            layout(home);
            home.getWindow().getDecorView().findViewsWithText(rows, "Share evening", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        });
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        PlayerActivity room = opened(PlayerActivity.class);
        idle(1000);
        click(room.findViewById(R.id.player_share_iv));
        assertSheetOffers("Copy link");
    }

    /** The newest dialog is a share sheet whose grid shows that platform among its rows. */
    private static void assertSheetOffers(String platform) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        layout(sheet.getWindow().getDecorView());
        assertTrue(shows(sheet.getWindow().getDecorView(), platform));
    }

    private static WebViewActivity openPage() {
        logIn("13900070204");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_key_url", server.url() + "h5/usage");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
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
        tapNotification("oupai://activity/list");
        assertEquals(R.id.tab_discovery, ((RadioGroup) opened(HomeTabActivity.class).findViewById(R.id.tab_bar_radio_group))
                .getCheckedRadioButtonId());
        tapNotification("oupai://topic/detail");
        opened(CategoryVideoListActivity.class);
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
