package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.mvp.view.dialog.GiftDialog;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Money and social jobs: recharge (unpaid), sending a gift, follow and unfollow, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneySocialJobsTest extends BackendSteps {
    @Test
    public void alipayRechargeAnswersUnpaidAndBalanceStays() {
        String sid = logIn("13900000301");
        long before = balance(sid);
        CashInActivityEx activity = Robolectric.buildActivity(CashInActivityEx.class).setup().get();
        RecyclerView options = activity.findViewById(R.id.rv_cash_in_options_list);
        waitFor(() -> layout(activity) && options.getChildCount() > 0);
        click(activity.findViewById(R.id.ctv_ali_pay));
        waitFor(() -> layout(activity) && options.getChildCount() > 0);
        options.getChildAt(0).performClick();
        click(activity.findViewById(R.id.ctv_recharge_pro));
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(activity.findViewById(R.id.btn_cash_submit));
        // the order request shows a loading dialog; the Alipay stand-in answers cancelled (6001), which the screen
        // takes silently: no toast (a refused order, a network error, a missing option or a success would show one)
        idle(3000);
        assertTrue("no order was placed", ShadowDialog.getShownDialogs().size() > dialogs);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(before, balance(sid));
    }

    @Test
    public void sendingAGiftSpendsItsPrice() throws Exception {
        String sid = logIn("13900000302");
        String anchor = server.userOf(server.createUser("13900000303", "secret"));
        fund(sid, 10); // 100 coins
        long before = balance(sid);
        String[] answer = new String[1];
        ApiHelper.sendGift(2, anchor, callback(answer)); // "Heart", 10 coins
        waitFor(() -> answer[0] != null);
        assertEquals(before - 10, balance(sid));
    }

    @Test
    public void giftAboveTheBalanceIsRefused() {
        String sid = logIn("13900000304");
        String anchor = server.userOf(server.createUser("13900000305", "secret"));
        String[] answer = new String[1];
        ApiHelper.sendGift(5, anchor, callback(answer)); // "Rocket", 1314 coins, none owned
        waitFor(() -> answer[0] != null);
        assertEquals("error E_ECOIN_NOT_ENOUGH not enough coins", answer[0]);
        assertEquals(0, balance(sid));
    }

    @Test
    public void followThenUnfollowChangesTheFollowList() {
        String sid = logIn("13900000306");
        String other = server.userOf(server.createUser("13900000307", "secret"));
        YZBApplication.setCurrentUser(new User());
        View button = new View(RuntimeEnvironment.getApplication());
        AppDataSync.toggleFollow(RuntimeEnvironment.getApplication(), other, true, button);
        waitFor(() -> get("userfollowlist", sid).contains(other) && button.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_follow_success),
                ShadowToast.getTextOfLatestToast());
        AppDataSync.toggleFollow(RuntimeEnvironment.getApplication(), other, false, button);
        waitFor(() -> !get("userfollowlist", sid).contains(other));
        assertTrue(!get("userfollowlist", sid).contains(other));
    }

    /** The Me tab's Recharge item opens the recharge screen, where PayPal is a way to pay with its own options. */
    @Test
    public void rechargeFromTheMeTabOffersPayPal() {
        logIn("13900000306");
        loadServerConfig();
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        click(home.findViewById(R.id.tab_message));
        tap(home, "Recharge");
        CashInActivityEx recharge = Robolectric.buildActivity(CashInActivityEx.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView options = recharge.findViewById(R.id.rv_cash_in_options_list);
        waitFor("the options", () -> layout(recharge) && options.getChildCount() > 0);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_paypal_way).getVisibility());
        click(recharge.findViewById(R.id.ctv_paypal_pay));
        assertTrue(((android.widget.Checkable) recharge.findViewById(R.id.ctv_paypal_pay)).isChecked());
        waitFor("the PayPal options", () -> layout(recharge) && options.getChildCount() > 0);
    }

    /** In a room opened from Home's Live page the gift panel shows the catalogue's tabs. */
    @Test
    public void giftPanelInARoomShowsItsTabs() {
        get("startlive", other("13900000307"), "title=Gift+night");
        logIn("13900000308");
        loadServerConfig();
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        tap(home, "Gift night");
        PlayerActivity room = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the gift panel", () -> {
            click(room.findViewById(R.id.player_gift_iv));
            return ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("the tabs", () -> layout(panel) && withText(panel, "Gifts") != null && withText(panel, "Luxury") != null);
    }
}
