package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.adapter.PrivateChatWaterfallRvAdapter2;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One-to-one paid calls, the user calling a waiting anchor (the anchor's side is in RealtimeJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class SoloCallJobsTest extends BackendSteps {
    @Before
    public void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void userCallsAWaitingAnchorAndTheCallOpens() {
        String anchor = other("13900081001");
        get("anchorcall", anchor, "price=10");
        String user = logIn("13900081002");
        fund(user, 10); // 100 coins, enough for three minutes at 10
        ActivityController<HomeTabActivity> home = openHomeConnected(user);
        try {
            LiveWaitingCallActivity screen = callScreen(home.get(), anchor);
            SoloEntity waiting = (SoloEntity) screen.getIntent().getSerializableExtra("data");
            waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0) == 100);
            click(screen.findViewById(R.id.btn_startCall));
            waitFor("the call to reach the anchor", () -> !get("soloarray", user, "").contains(name(anchor)));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_status_connecting).getVisibility());

            // the anchor accepts on their device; the accept reaches this one over the real-time channel
            get("soloaccept", anchor, "accept=true&userName=" + name(user));
            LiveSoloActivity solo = opened(LiveSoloActivity.class);
            AnchorAcceptSoloEntity2 call = solo.getIntent().getParcelableExtra("data");
            assertEquals("solo" + waiting.getMlId(), call.getChannelId());
            assertFalse(call.isAnchor());
            idle(500);
            assertFalse(solo.isFinishing());
            RecyclerView watching = solo.findViewById(R.id.watching_user_rv);
            waitFor("the two in the call's chat", () -> watching.getAdapter() != null && watching.getAdapter().getItemCount() == 2);

            // the call's panel (the screen's layout holds a gift view of its own): a Heart (10) and a Cake (66) from it
            ViewGroup panel = solo.findViewById(R.id.viewFlipper);
            View giftButton = panel.findViewById(R.id.live_room_gift_iv);
            View follow = panel.findViewById(R.id.player_anchor_follow_tv);
            drawn(giftButton, "the call's gift");
            drawn(follow, "the call's follow");
            drawn(panel.findViewById(R.id.live_close_iv), "the call's close");
            for (String[] gift : new String[][]{{"Heart", "90"}, {"Cake", "24"}}) {
                click(giftButton);
                View send = inDialog(R.id.send_gift_btn);
                tapText(send.getRootView(), gift[0]);
                send.performClick();
                inDialog(R.id.btn_continuous_send_gift).performClick();
                long left = Long.parseLong(gift[1]);
                String coins = solo.getString(R.string.e_coin_count, left);
                waitFor(gift[0] + " paid", () -> balance(user) == left
                        && coins.equals(((TextView) send.getRootView().findViewById(R.id.e_coin_account_tv)).getText().toString()));
                idle(2000); // the panel's send button takes one tap in two seconds
            }

            // 24 coins left: three points drawn on the panel's graffiti (10 coins a point) cost too much, and its send
            // opens the call's recharge dialog
            click(giftButton);
            View send = inDialog(R.id.send_gift_btn);
            click(withText(send.getRootView(), "Graffiti")); // the tab
            View graffiti = send.getRootView().findViewById(R.id.graffiti_view);
            draw(graffiti, 3);
            for (int id : new int[]{R.id.graffiti_revoke, R.id.graffiti_delete, R.id.cash_in_tv, R.id.close}) { // undo, clear, Top up, Close
                View control = send.getRootView().findViewById(id);
                drawn(control, "the graffiti's " + control.getResources().getResourceEntryName(id));
                assertTrue("within the window", top(control) + control.getHeight() <= control.getRootView().getHeight());
            }
            send.performClick();
            View pay = inDialog(R.id.pay_commit);
            assertEquals(solo.getString(R.string.your_account_money_enough), ShadowToast.getTextOfLatestToast());
            RecyclerView options = pay.getRootView().findViewById(com.magic.channel.R.id.recycler_view);
            waitFor("the options", () -> layout(pay.getRootView()) && options.getChildCount() > 0);
            assertTrue(shows(options.getChildAt(0), solo.getString(R.string.many_easy_coin, "60"))); // as the top-up screen sells it
            assertEquals(solo.getString(R.string.many_rmb, "6.00"),
                    ((TextView) options.getChildAt(0).findViewById(com.magic.channel.R.id.money)).getText().toString());
            server.setAccountPaid(name(user), true);
            PayTask.setTestAnswer("9000", "", "");
            try {
                click(options.getChildAt(0));
                click(pay);
                waitFor("the row's coins", () -> balance(user) == 84 && !pay.isShown());
            } finally {
                server.setAccountPaid(name(user), false);
                PayTask.setTestAnswer("6001", "", "");
            }
            click(graffiti.findViewById(R.id.graffiti_close)); // 84 coins now: the panel again, and three points go
            click(giftButton);
            click(withText(send.getRootView(), "Graffiti"));
            String coins = solo.getString(R.string.e_coin_count, 84L);
            TextView account = send.getRootView().findViewById(R.id.e_coin_account_tv);
            waitFor("the panel's 84 coins", () -> coins.equals(account.getText().toString()));
            idle(2000); // the panel's send button takes one tap in two seconds
            draw(graffiti, 3);
            send.performClick();
            waitFor("the graffiti paid", () -> balance(user) == 54 && !send.isShown());

            click(follow);
            waitFor("the follow", () -> !follow.isShown() && get("userfollowlist", user, "name=" + name(user)).contains(name(anchor)));
            click(panel.findViewById(R.id.live_close_iv));
            click(inDialog(R.id.tv_ok)); // end the call
            click(inDialog(R.id.btn_exit_living_room)); // the recommendations' exit
            waitFor("the call ended", () -> solo.isFinishing() && get("soloarray", user, "").contains(name(anchor)));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void callWithoutCoinsIsRefused() {
        String anchor = other("13900081003");
        get("anchorcall", anchor, "price=10");
        String user = logIn("13900081004");
        LiveWaitingCallActivity screen = callScreen(openHome().get(), anchor);
        waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == 0);
        click(screen.findViewById(R.id.btn_startCall));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shows(shown.getWindow().getDecorView(), screen.getString(R.string.enough_money)));
        assertTrue("the anchor is still free", get("soloarray", user, "").contains(name(anchor)));
    }

    /** The anchor refuses the call: the screen shows the anchor's preview again, and the connecting halo stays still. */
    @Test
    public void refusedCallStopsTheConnectingHalo() {
        String anchor = other("13900081009");
        get("anchorcall", anchor, "price=10");
        String user = logIn("13900081010");
        fund(user, 10);
        ActivityController<HomeTabActivity> home = openHomeConnected(user);
        try {
            LiveWaitingCallActivity screen = callScreen(home.get(), anchor);
            waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0) == 100);
            click(screen.findViewById(R.id.btn_startCall));
            waitFor("the call to reach the anchor", () -> !get("soloarray", user, "").contains(name(anchor)));
            idle(1000); // the halo runs
            get("soloaccept", anchor, "accept=false&userName=" + name(user));
            waitFor("the preview again", () -> screen.findViewById(R.id.cl_status_normal).getVisibility() == View.VISIBLE);
            View halo = screen.findViewById(R.id.iv_halo1);
            shadowOf(halo).clearAnimations(); // the runs it had
            idle(4000); // the halo's loop restarts it 2 s after it ends
            assertTrue("the halo stays still", shadowOf(halo).getAnimations().isEmpty());
        } finally {
            home.pause().stop().destroy();
            get("solovid", anchor);
        }
    }

    /** Home's Private page: its match opens the call screen on a waiting anchor; Discovery's Nearby lists the anchor too. */
    @Test
    public void privateAndNearbyPagesFromHomeListAWaitingAnchor() {
        String anchor = other("13900081005");
        get("stringbymapalt", anchor, "nickname=Ann81"); // on the anchor's own device
        get("nearbyusers", anchor + "&gps_latitude=48.2&gps_longitude=16.37"); // the anchor's device opened a nearby list there
        get("anchorcall", anchor, "price=10");
        logIn("13900081006");
        HomeTabActivity home = openHome().get();
        tap(home, home.getString(R.string.timeline_item_title_private));
        waitFor("the match button", () -> layout(home) && shownView(home.getWindow().getDecorView(), R.id.btn_start_matching) != null);
        click(shownView(home.getWindow().getDecorView(), R.id.btn_start_matching));
        Intent call = nextStarted(home);
        assertEquals(LiveWaitingCallActivity.class.getName(), call.getComponent().getClassName());
        LiveWaitingCallActivity screen = Robolectric.buildActivity(LiveWaitingCallActivity.class, call).setup().get();
        String matched = ((SoloEntity) call.getSerializableExtra("data")).getNickname(); // any anchor that waits
        waitFor("the matched anchor's name", () -> !matched.isEmpty()
                && matched.equals(((android.widget.TextView) screen.findViewById(R.id.tv_name)).getText().toString()));

        click(home.findViewById(R.id.tab_discovery));
        tap(home, home.getString(R.string.timeline_item_title_nearby));
        waitFor("the anchor nearby", () -> layout(home) && shows(home.getWindow().getDecorView(), "Ann81"));
        String distance = ((android.widget.TextView) rowShowing(home.getWindow().getDecorView(), "Ann81").findViewById(R.id.tv_private_address)).getText().toString();
        assertTrue(distance, distance.matches("\\d+\\.\\dkm")); // as the nearby people list shows a distance
    }

    /** An anchor who waits for calls: the friends tab's Private page lists the waiting anchors, a row each, with no match button. */
    @Test
    public void waitingAnchorsPrivatePageHasNoMatchButton() {
        String other = other("13900081007");
        get("stringbymapalt", other, "nickname=Bea81");
        get("anchorcall", other, "price=10");
        String anchor = other("13900081008");
        certify(anchor);
        ActivityController<HomeTabActivity> controller = openHomeConnected(anchor);
        try {
            HomeTabActivity home = controller.get();
            click(home.findViewById(R.id.tab_live)); // the live button's "Chat", at 10 coins a minute
            click(inDialog(R.id.tv_chat));
            click(inDialog(R.id.tv_ok));
            waitFor("the anchor to wait", () -> get("soloarray", other).contains(name(anchor))
                    && home.findViewById(R.id.iv_cancelWait).isShown()); // the app took the reply too: its cancel button shows
            click(home.findViewById(R.id.tab_friends));
            tap(home, home.getString(R.string.timeline_item_title_private));
            RecyclerView[] list = new RecyclerView[1];
            View[] row = new View[1];
            waitFor("Bea81's row", () -> layout(home) && (list[0] = privateList(home.getWindow().getDecorView())) != null
                    && (row[0] = rowShowing(list[0], "Bea81")) != null);
            assertNull("no match while waiting", shownView(home.getWindow().getDecorView(), R.id.btn_start_matching));
            assertTrue("a row is not the whole list", row[0].getHeight() < list[0].getHeight());
        } finally {
            controller.pause().stop().destroy();
            get("solovid", anchor); // both stop waiting: the other tests look for their own anchor's row
            get("solovid", other);
        }
    }

    /** Home's Private page: the waiting anchor's row (its picture) opens the call screen on them. */
    private static LiveWaitingCallActivity callScreen(HomeTabActivity home, String anchor) {
        tap(home, home.getString(R.string.timeline_item_title_private));
        View[] nick = new View[1];
        waitFor("the anchor's row", () -> layout(home) && (nick[0] = withText(home.getWindow().getDecorView(), "user" + name(anchor))) != null);
        View row = nick[0];
        while (row.findViewById(R.id.iv_user_photo) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.iv_user_photo));
        return opened(LiveWaitingCallActivity.class);
    }

    /** The shown Private page's own list (the waiting anchors' waterfall), or null. */
    private static RecyclerView privateList(View root) {
        if (root.isShown() && root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof PrivateChatWaterfallRvAdapter2) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = privateList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity activity) {
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger's stroke over the graffiti's canvas: down, a move to each of that many points 40 px apart, up. */
    private static void draw(View graffiti, int points) {
        layout(graffiti.getRootView());
        View canvas = graffiti.findViewById(R.id.graffitiDrawView);
        int y = canvas.getTop() + canvas.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= points; i++) {
            graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 100 + 40 * i, y, 0));
        }
        graffiti.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * points + 50, MotionEvent.ACTION_UP, 100 + 40 * points, y, 0));
    }
}
