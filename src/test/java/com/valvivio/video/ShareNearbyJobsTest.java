package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.message.NearByActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        shadowOf(gps).simulateLocation(here); // the device's fix
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        tapRow(home.getWindow().getDecorView(), "Invite f"); // the menu shows a title's first 8 characters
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
    public void pageShareLinkOffersTheSheetAndCopiesThePageAddress() {
        WebViewActivity page = openPage();
        click(page, "oupai://share?url=" + server.url() + "h5/invite");
        idle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tapRow(sheet.getWindow().getDecorView(), "Copy link");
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

    /** The earnings FAQ page, opened from Home: Me tab, My earnings, the FAQ button. */
    private static WebViewActivity openPage() {
        logIn("13900070204");
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        tapRow(home.getWindow().getDecorView(), "My earni");
        click(opened(MyProfitNewActivity.class).findViewById(R.id.qaq));
        return opened(WebViewActivity.class);
    }

    /** A tap on a link of the page: the page's WebViewClient decides where it goes. */
    private static void click(WebViewActivity page, String link) {
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, link));
    }
}
