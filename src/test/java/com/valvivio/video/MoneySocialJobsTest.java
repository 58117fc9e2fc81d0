package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.AttentionActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.IntStream;

/** Money and social jobs: recharge (unpaid), gifts from the room's panel, a follows list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneySocialJobsTest extends BackendSteps {
    /** An Alipay order of the first option (6.00) answers unpaid and the balance stays; paid, it gives that option's 60 coins. */
    @Test
    public void alipayRechargeCreditsOnlyAPaidOrder() {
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
        answered(activity);
        assertTrue("no order was placed", ShadowDialog.getShownDialogs().size() > dialogs);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(before, balance(sid));

        server.setAccountPaid(name(sid), true); // the payment service's answer, which only a test sets
        click(activity.findViewById(R.id.btn_cash_submit));
        waitFor("the paid order", () -> balance(sid) != before);
        server.setAccountPaid(name(sid), false);
        assertEquals(before + 60, balance(sid));
    }

    @Test
    public void giftsAndAComboSentFromTheRoomPanelSpendTheirPrice() {
        server.startLive(name(other("13900000303")), "gift night");
        String sid = logIn("13900000302");
        fund(sid, 10); // 100 coins
        PlayerActivity room = openRoomFromHome("gift night");
        sendFromPanel(room, "Heart", 1); // 10 coins
        waitFor("the first gift", () -> balance(sid) == 90);
        idle(2000); // the panel's send button takes one tap in two seconds
        sendFromPanel(room, "Rose", 0);
        tapText(inDialog(R.id.btn_continuous_send_gift).getRootView(), "10"); // the count picker's list: ten roses
        waitFor("the second gift", () -> balance(sid) == 80);
        idle(2000); // the panel's send button takes one tap in two seconds
        sendFromPanel(room, "Heart", 3); // a combo: three taps of the send button
        waitFor("the combo", () -> balance(sid) == 50);
    }

    /**
     * A user's page (Home's search) sends a Car from its gift panel: its price leaves the sender and reaches the user; the
     * Rose card that Home's sign-in gave, used from the panel's Package tab, sends him its Rose and leaves the backpack.
     */
    @Test
    public void carSentFromAUsersPageSpendsItsPrice() {
        String receiver = other("13900000306");
        String sid = logIn("13900000307");
        UserCenterActivity page = giftPanelOnPage(sid, 60, receiver, "Carowner"); // 600 coins
        TextView coins = page.findViewById(R.id.e_coin_account_tv);
        assertFalse("the backpack's Use on the Gifts tab", page.findViewById(R.id.btn_package_tool_use).isShown());
        assertFalse("the backpack's grid on the Gifts tab", page.findViewById(R.id.package_content_view_pager).isShown());
        tapText(page.findViewById(R.id.ll_gift_tool), "Car"); // the panel's grid
        page.findViewById(R.id.send_gift_btn).performClick(); // the count picker anchored on the page
        inDialog(R.id.btn_continuous_send_gift).performClick(); // one Car: the picker sends it 3 s on, the panel 1 s after that
        waitFor("the Car received", () -> asset(receiver).get("barley").getAsLong() > 0);
        waitFor("the sender's new balance", () -> coins.getText().toString().equals(page.getString(R.string.e_coin_count, balance(sid))));
        assertEquals(page.getString(R.string.e_coin_count, 80), coins.getText().toString());
        assertEquals(520, asset(receiver).get("barley").getAsLong());

        signToday(); // Home's sign-in of the day puts a Rose card into the backpack
        UserCenterActivity again = openProfile("Carowner");
        click(again.findViewById(R.id.iv_send_gift));
        tapText(again.findViewById(R.id.ll_gift_tool), again.getString(R.string.label_package)); // the Package tab
        View tools = again.findViewById(R.id.package_content_view_pager); // the backpack's grid
        waitFor("the cards", () -> layout(again) && withText(tools, "Rose card") != null);
        assertEquals("an unchosen card reads dark on the white panel", again.getColor(R.color.color_3),
                ((TextView) withText(tools, "Rose card")).getCurrentTextColor());
        tapText(tools, "Rose card");
        click(again.findViewById(R.id.btn_package_tool_use)); // the card's Rose (1 coin) to the page's owner
        waitFor("the card used: the backpack reloaded without it", () -> layout(again) && withText(tools, "Rose card") == null);
        assertEquals(521, asset(receiver).get("barley").getAsLong());
    }

    /** A count typed into the picker's "Enter my own" (100 Cars) from a user's page: sent, and its combo banner queued. */
    @Test
    public void typedCountSentFromAUsersPageSpendsItsPrice() {
        String receiver = other("13900000311");
        UserCenterActivity page = giftPanelOnPage(logIn("13900000312"), 5200, receiver, "Carsowner"); // 52000 coins
        tapText(page.findViewById(R.id.ll_gift_tool), "Car");
        page.findViewById(R.id.send_gift_btn).performClick();
        tapText(inDialog(R.id.btn_continuous_send_gift).getRootView(), page.getString(R.string.self_input));
        ((EditText) inDialog(R.id.et_input_number)).setText("100");
        click(inDialog(R.id.btn_suxbmit));
        TextView coins = page.findViewById(R.id.e_coin_account_tv);
        waitFor("the sender's new balance", () -> coins.getText().toString().equals(page.getString(R.string.e_coin_count, 0)));
        assertEquals(52000, asset(receiver).get("barley").getAsLong());
    }

    /** The receiver named, the sender funded: his page (Home's search) opens its gift panel once the balance is read. */
    private UserCenterActivity giftPanelOnPage(String sid, int rmb, String receiver, String nickname) {
        get("stringbymapalt", receiver, "nickname=" + nickname);
        fund(sid, rmb);
        UserCenterActivity page = openProfile(nickname);
        click(page.findViewById(R.id.iv_send_gift));
        waitFor("the balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == rmb * 10L);
        return page;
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

    /** Someone's follows list, opened from their profile's link: following oneself there shows the refusal. */
    @Test
    public void followingOneselfShowsTheRefusal() {
        String fan = other("13900000308");
        String sid = logIn("13900000309");
        get("databyname", fan, "name=" + name(sid)); // the fan follows this user
        tapNotification("oupai://user/mainpage?userNumber=" + name(fan));
        UserCenterActivity profile = opened(UserCenterActivity.class);
        waitFor("the profile", () -> !((TextView) profile.findViewById(R.id.tv_title_nickname)).getText().toString().isEmpty());
        drawn(profile.findViewById(R.id.ll_follows_layout), "Follows", "the Follows row");
        drawn(profile.findViewById(R.id.ll_fans_layout), "Fans", "the Fans row");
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

    /**
     * The Me tab's Recharge item opens the recharge screen, where PayPal is a way to pay with its own options; paying sets
     * Braintree up with the order's token, and its failure (no PayPal here) reaches the screen, the balance unchanged.
     */
    @Test
    public void rechargeFromTheMeTabOffersPayPal() {
        String sid = logIn("13900000310");
        HomeTabActivity home = meTab();
        ListView menu = home.findViewById(R.id.my_center_listview);
        waitFor("the menu's pictures", () -> layout(home) && menu.getChildCount() == 5 // Recharge, Earnings, Guards, Invite, Real ID
                && IntStream.range(0, 5).allMatch(i -> pictureLoaded(menu.getChildAt(i).findViewById(R.id.mall_iv))));
        tapText(home.getWindow().getDecorView(), "Recharge");
        CashInActivityEx recharge = opened(CashInActivityEx.class);
        RecyclerView options = recharge.findViewById(R.id.rv_cash_in_options_list);
        waitFor("the options", () -> layout(recharge) && options.getChildCount() > 0);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_paypal_way).getVisibility());
        answered(recharge); // the PayPal options load last
        click(recharge.findViewById(R.id.ctv_paypal_pay));
        assertTrue(layout(recharge) && options.getChildCount() > 0);
        assertTrue(((android.widget.Checkable) recharge.findViewById(R.id.ctv_paypal_pay)).isChecked());
        options.getChildAt(0).performClick();
        click(recharge.findViewById(R.id.ctv_recharge_pro));
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        click(recharge.findViewById(R.id.btn_cash_submit));
        waitFor("PayPal's failure", () -> recharge.getString(R.string.common_pay_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, balance(sid));
        // the other ways, each with its picture; a tap opens the way's page at its address
        RecyclerView ways = recharge.findViewById(R.id.other_pay_list);
        waitFor("the other ways' pictures", () -> layout(recharge) && ways.getChildCount() >= 2
                && pictureLoaded(ways.getChildAt(0).findViewById(R.id.iv_other_icon)) && pictureLoaded(ways.getChildAt(1).findViewById(R.id.iv_other_icon)));
        JsonObject way = JsonParser.parseString(get("otherpaylist", sid)).getAsJsonObject().getAsJsonArray("retinfo").get(1).getAsJsonObject();
        assertTrue(shows(ways.getChildAt(1), way.get("title").getAsString()));
        click(ways.getChildAt(1));
        WebViewActivity page = opened(WebViewActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(way.get("icon_url").getAsString() + "?"));
    }
}
