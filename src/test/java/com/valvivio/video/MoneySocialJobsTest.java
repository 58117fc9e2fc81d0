package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.AttentionActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.AppDataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Money and social jobs: recharge (unpaid), gifts from the room's panel, follow and unfollow, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneySocialJobsTest extends BackendSteps {
    @Test
    public void alipayRechargeAnswersUnpaidAndBalanceStays() {
        String sid = logIn("13900000301");
        long before = balance(sid);
        tapText(meTab().getWindow().getDecorView(), "Recharge");
        CashInActivityEx activity = opened(CashInActivityEx.class);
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
    public void giftsAndAComboSentFromTheRoomPanelSpendTheirPrice() {
        server.startLive(name(other("13900000303")), "gift night");
        String sid = logIn("13900000302");
        fund(sid, 10); // 100 coins
        PlayerActivity room = openRoomFromHome("gift night");
        sendFromPanel(room, "Heart", 1); // 10 coins
        waitFor("the first gift", () -> balance(sid) == 90);
        sendFromPanel(room, "Rose", 1); // 1 coin
        waitFor("the second gift", () -> balance(sid) == 89);
        sendFromPanel(room, "Heart", 3); // a combo: three taps of the send button
        waitFor("the combo", () -> balance(sid) == 59);
    }

    @Test
    public void giftAboveTheBalanceShowsTheRechargePrompt() {
        server.startLive(name(other("13900000305")), "rocket night");
        String sid = logIn("13900000304");
        PlayerActivity room = openRoomFromHome("rocket night");
        sendFromPanel(room, "Heart", 1); // 10 coins, none owned
        waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(CashInActivityEx.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, balance(sid));
    }

    @Test
    public void followThenUnfollowChangesTheFollowList() {
        String sid = logIn("13900000306");
        String other = server.userOf(other("13900000307"));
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

    /** Someone's follows list, opened from their profile's link: following oneself there shows the refusal. */
    @Test
    public void followingOneselfShowsTheRefusal() {
        String fan = other("13900000308");
        String sid = logIn("13900000309");
        get("databyname", fan, "name=" + name(sid)); // the fan follows this user
        tapNotification("oupai://user/mainpage?userNumber=" + name(fan));
        UserCenterActivity profile = opened(UserCenterActivity.class);
        waitFor("the profile", () -> !((TextView) profile.findViewById(R.id.tv_title_nickname)).getText().toString().isEmpty());
        click(profile.findViewById(R.id.ll_follows_layout));
        AttentionActivity follows = opened(AttentionActivity.class);
        ArrayList<View> found = new ArrayList<>();
        waitFor("oneself in the list", () -> layout(follows)
                && shows(follows.getWindow().getDecorView(), "user" + name(sid)));
        follows.getWindow().getDecorView().findViewsWithText(found, "user" + name(sid), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(R.id.iv_user_attention) == null) {
            row = (View) row.getParent();
        }
        ShadowToast.reset();
        click(row.findViewById(R.id.iv_user_attention));
        waitFor("the refusal", () -> follows.getString(R.string.msg_is_yourself).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the room's gift panel, picks the gift and taps the count picker's send button that many times. */
    private static void sendFromPanel(PlayerActivity room, String gift, int taps) {
        click(room.findViewById(R.id.player_gift_iv));
        Dialog panel = ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        waitFor("the gift " + gift, () -> {
            layout(panel.getWindow().getDecorView());
            panel.getWindow().getDecorView().findViewsWithText(found, gift, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && shows(panel.getWindow().getDecorView(), room.getString(R.string.package_)); // and the backpack's tab
        });
        View item = found.get(0);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        click(item);
        panel.findViewById(R.id.send_gift_btn).performClick(); // no pause: the picker's ring runs out at once here
        View send = inDialog(R.id.btn_continuous_send_gift);
        for (int i = 0; i < taps; i++) {
            send.performClick();
        }
    }

    /**
     * The Me tab's Recharge item opens the recharge screen, where PayPal is a way to pay with its own options; paying sets
     * Braintree up with the order's token, and its failure (no PayPal here) reaches the screen, the balance unchanged.
     */
    @Test
    public void rechargeFromTheMeTabOffersPayPal() {
        String sid = logIn("13900000310");
        tapText(meTab().getWindow().getDecorView(), "Recharge");
        CashInActivityEx recharge = opened(CashInActivityEx.class);
        RecyclerView options = recharge.findViewById(R.id.rv_cash_in_options_list);
        waitFor("the options", () -> layout(recharge) && options.getChildCount() > 0);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_paypal_way).getVisibility());
        waitFor("the PayPal options", () -> { // their list comes last: until it is in, the user taps PayPal again
            click(recharge.findViewById(R.id.ctv_paypal_pay));
            return layout(recharge) && options.getChildCount() > 0;
        });
        assertTrue(((android.widget.Checkable) recharge.findViewById(R.id.ctv_paypal_pay)).isChecked());
        options.getChildAt(0).performClick();
        click(recharge.findViewById(R.id.ctv_recharge_pro));
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        click(recharge.findViewById(R.id.btn_cash_submit));
        waitFor("PayPal's failure", () -> recharge.getString(R.string.common_pay_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, balance(sid));
    }
}
