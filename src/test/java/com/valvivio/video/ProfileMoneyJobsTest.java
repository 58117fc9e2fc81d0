package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity.AliPayBindActivity;
import com.valvivio.video.activity.AliPayCashOutActivity;
import com.valvivio.video.activity.CashOutBindPhoneActivity;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.ContributorRankActivity;
import com.valvivio.video.activity_new.activity.PayRecordActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;
import com.valvivio.video.activity_new.activity.setting.BindAccountActivity;
import com.valvivio.video.activity_new.activity.setting.BindNewPhoneActivity;
import com.valvivio.video.activity_new.activity.setting.VerifyPhoneActivity;
import com.valvivio.video.activity_new.activity.tripartite.CashOutDetailActivity;
import com.valvivio.video.activity_new.activity.tripartite.MyTotalCashOutActivity;
import com.valvivio.video.activity_new.activity.tripartite.ThirdPayRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account binding and money out: withdraw to Alipay, change the bound phone, surpass a contributor, gift records. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMoneyJobsTest extends BackendSteps {
    /**
     * From the Me tab's earnings item, bind an Alipay account after an SMS check of one's phone, take 10 of 15 yuan
     * out, then a second 10 (more than is left) is refused and leaves the earnings as they were.
     */
    @Test
    public void withdrawToBoundAlipayLowersEarnings() {
        String sid = logIn("13900044001");
        earn(sid, "13900044002", 3); // three "Car" gifts: 1560 barley, 15 yuan
        tapText(meTab().findViewById(R.id.my_center_listview), "Earnings");
        MyProfitNewActivity earnings = opened(MyProfitNewActivity.class);
        waitFor("the earnings, in yuan and cents", () -> "15.60".equals(((TextView) earnings.findViewById(R.id.crash_tv)).getText().toString()));
        answered(earnings); // the bind check, for an account with no Alipay bound: no network error
        assertFalse(ShadowToast.showedToast(earnings.getString(R.string.msg_network_bad_check_retry)));
        assertEquals(View.VISIBLE, earnings.findViewById(R.id.rise_bank_cash_btn).getVisibility());
        CashOutBindPhoneActivity phone = tap(earnings, R.id.rise_ali_cash_btn, CashOutBindPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.edit_phones)).setText("13900044001");
        click(phone.findViewById(R.id.bp_time_btn));
        waitFor("the SMS code", () -> server.lastSmsCode("13900044001") != null
                && !ShadowDialog.getLatestDialog().isShowing()); // and the screen took the reply (its sms id): the loading dialog is gone
        ((EditText) phone.findViewById(R.id.bp_verification_et)).setText(server.lastSmsCode("13900044001"));
        waitFor("the code accepted", () -> phone.findViewById(R.id.bp_submit_btn).isEnabled());
        AliPayBindActivity bindScreen = tap(phone, R.id.bp_submit_btn, AliPayBindActivity.class);
        ((EditText) bindScreen.findViewById(R.id.edit_alipay_name)).setText("alipay-44001@example.com");
        ((EditText) bindScreen.findViewById(R.id.edit_alipay_your_name)).setText("Li Lei");
        click(bindScreen.findViewById(R.id.bp_submit_btn));
        waitFor(() -> bindScreen.findViewById(R.id.bind_alipay_success).getVisibility() == View.VISIBLE);

        AliPayCashOutActivity cashOut = opened(AliPayCashOutActivity.class); // the bound screen moves on by itself
        TextView todayLimit = cashOut.findViewById(R.id.today_rise_crash_tv);
        waitFor(() -> "15".equals(todayLimit.getText().toString()));
        ((EditText) cashOut.findViewById(R.id.edit_alipay_cash_out_num)).setText("10");
        drawn(cashOut.findViewById(R.id.change_account_tv), "the change of account");
        drawn(cashOut.findViewById(R.id.foot_tips_tv), "the agreement");
        click(cashOut.findViewById(R.id.foot_tips_tv)); // agree to the terms
        click(cashOut.findViewById(R.id.bp_submit_btn));
        waitFor(() -> earnings(sid) == 560);
        waitFor(() -> cashOut.findViewById(R.id.bp_submit_btn).isEnabled());
        assertEquals(View.GONE, cashOut.findViewById(R.id.cashing_tv).getVisibility());

        ShadowToast.reset();
        click(cashOut.findViewById(R.id.bp_submit_btn)); // 10 again: 5.60 are left
        waitFor("the refusal", () -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(560, earnings(sid));

        PayRecordActivity records = tap(earnings, R.id.tv_title_fun, PayRecordActivity.class);
        waitFor("the withdrawal", () -> layout(records) && shows(records.getWindow().getDecorView(), "Withdrawal of 10.00 yuan"));
        assertFalse(shows(records.getWindow().getDecorView(), "Gift received"));
    }

    /** The Alipay binding's SMS check: a code that is changed after it was accepted, and then refused, keeps the submit off. */
    @Test
    public void aRefusedCodeKeepsTheAlipayBindingShut() {
        String sid = logIn("13900044011");
        earn(sid, "13900044012", 1);
        tapText(meTab().findViewById(R.id.my_center_listview), "Earnings");
        MyProfitNewActivity earnings = opened(MyProfitNewActivity.class);
        answered(earnings);
        CashOutBindPhoneActivity phone = tap(earnings, R.id.rise_ali_cash_btn, CashOutBindPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.edit_phones)).setText("13900044011");
        click(phone.findViewById(R.id.bp_time_btn));
        waitFor("the SMS code", () -> server.lastSmsCode("13900044011") != null && !ShadowDialog.getLatestDialog().isShowing());
        String code = server.lastSmsCode("13900044011");
        EditText codeBox = phone.findViewById(R.id.bp_verification_et);
        codeBox.setText(code);
        waitFor("the code accepted", () -> phone.findViewById(R.id.bp_submit_btn).isEnabled());
        ShadowToast.reset();
        codeBox.setText("0000".equals(code) ? "1111" : "0000"); // mistyped
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(phone.findViewById(R.id.bp_submit_btn).isEnabled());
    }

    /**
     * Settings' account binding, from the Me tab: the bound phone is changed to a new one after an SMS check of the
     * old one and of the new one. (Binding WeChat can't be driven here: its sign-in needs WeChat's app and servers.)
     */
    @Test
    public void changeTheBoundPhone() {
        String sid = logIn("13900044021");
        SettingActivity settings = tap(meTab(), R.id.mine_settings, SettingActivity.class);
        BindAccountActivity accounts = tap(settings, R.id.item_account_bind_rl, BindAccountActivity.class);
        assertTrue(accounts.findViewById(R.id.bind_weixin_tv).isShown()); // WeChat alone: QQ and Weibo have no app id here
        assertFalse(accounts.findViewById(R.id.bind_qq_tv).isShown());
        assertFalse(accounts.findViewById(R.id.bind_weibo_tv).isShown());
        VerifyPhoneActivity old = tap(accounts, R.id.bind_phone_tv, VerifyPhoneActivity.class);
        click(old.findViewById(R.id.time_btn));
        waitFor("the SMS code", () -> server.lastSmsCode("13900044021") != null);
        answered(old); // the screen took the reply (its sms id)
        ((EditText) old.findViewById(R.id.verification_et)).setText(server.lastSmsCode("13900044021"));
        BindNewPhoneActivity fresh = tap(old, R.id.next_step, BindNewPhoneActivity.class);
        ((EditText) fresh.findViewById(R.id.edit_phones)).setText("13900044029");
        click(fresh.findViewById(R.id.new_time_btn));
        waitFor("the new phone's SMS code", () -> server.lastSmsCode("13900044029") != null);
        answered(fresh);
        ((EditText) fresh.findViewById(R.id.verification_et)).setText(server.lastSmsCode("13900044029"));
        click(fresh.findViewById(R.id.submit_btn));
        waitFor("the new phone", () -> get("userinfo", sid).contains("86_13900044029"));
    }

    /** From the anchor's page, surpassing the contributor above costs just enough coins to pass them. */
    @Test
    public void surpassRankSpendsCoins() {
        String sid = logIn("13900044031");
        String anchor = other("13900044032");
        get("stringbymapalt", anchor, "nickname=Rankanchor");
        String rival = other("13900044033");
        fund(rival, 10);
        get("sendgift", rival + "&goodsid=2&number=5&name=" + name(anchor)); // 50 coins
        fund(sid, 100); // 1000 coins
        get("sendgift", sid + "&goodsid=2&number=1&name=" + name(anchor)); // 10 coins

        ContributorRankActivity screen = tap(openProfile("Rankanchor"), R.id.rl_contribution, ContributorRankActivity.class);
        View board = screen.findViewById(R.id.recycler_view);
        waitFor("the day board", () -> layout(board) && shows(board, "user" + name(rival)));
        layout(screen); // on the phone's screen: the board has its room, and the day, week and year tabs are on it with their words
        assertTrue("a board of " + board.getHeight() + " px", board.getHeight() > 0 && shows(board, "user" + name(sid)));
        int[] words = {R.id.tab_day, R.id.tab_week, R.id.tab_year}, marks = {R.id.index_0, R.id.index_1, R.id.index_2};
        periodTabsAbove(screen.getWindow().getDecorView(), words, marks, board);
        click(screen.findViewById(R.id.spikeCheck)); // "think again" off and on: the board comes back with its surpass buttons
        click(screen.findViewById(R.id.spikeCheck));
        waitFor("the surpass buttons", () -> layout(board) && board.findViewById(R.id.spikeList_ll).isShown());
        click(board.findViewById(R.id.spikeItem)); // the rival's, at the top
        click(inDialog(R.id.tv_start_spike)); // the surpass dialog, which its reply shows
        waitFor(() -> balance(sid) == 1000 - 10 - 41);
        String list = get("app/rank/contributor/list", sid + "&name=" + name(anchor) + "&type=DAY&start=0&count=3");
        assertTrue(list, list.indexOf("\"value\":51") < list.indexOf("\"value\":50"));
        int[] fans = {0};
        periodTabsLoad(screen.getWindow().getDecorView(), words, marks, board, tab -> { // since the last load: third, under the rival
            String fan = other("1390004403" + (4 + fans[0]));
            fund(fan, 2 + fans[0]);
            get("sendgift", fan + "&goodsid=2&number=" + (2 + fans[0]++) + "&name=" + name(anchor));
            return "user" + name(fan);
        });
    }

    /** My page, from the Me tab, lists the gifts others sent me, by sender. */
    @Test
    public void giftRecordsShowOnTheProfile() {
        String sid = logIn("13900044041");
        String fan = other("13900044042");
        get("stringbymapalt", fan, "nickname=Giftfan");
        fund(fan, 10);
        get("sendgift", fan + "&goodsid=1&number=3&name=" + name(sid)); // three roses
        get("sendgift", fan + "&goodsid=2&number=1&name=" + name(sid)); // and another gift: a row each
        UserCenterActivity me = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        click(me.findViewById(R.id.ll_tab_gift));
        ViewGroup records = me.findViewById(R.id.rv_data_list);
        waitFor("the gift records and their gifts' pictures", () -> layout(me) && shows(records, "Giftfan") && records.getChildCount() == 2
                && pictureLoaded(records.getChildAt(0).findViewById(R.id.iv_gift_image)) && pictureLoaded(records.getChildAt(1).findViewById(R.id.iv_gift_image)));
        layout(me);
        View first = records.getChildAt(0);
        assertTrue("rows of " + first.getHeight() + " and " + records.getChildAt(1).getHeight() + " px in a list of " + records.getHeight(),
                records.getChildAt(1).getBottom() <= records.getHeight()); // both rows on the list's screen
        assertEquals(first.findViewById(R.id.iv_gift_image).getHeight(), first.findViewById(R.id.iv_gift_image).getWidth()); // a gift icon, square
    }

    /** Another user sends "Car" gifts (520 coins each) to the session's user. */
    private static void earn(String sid, String fanPhone, int cars) {
        String fan = other(fanPhone);
        fund(fan, 52 * cars);
        get("sendgift", fan + "&goodsid=4&number=" + cars + "&name=" + server.userOf(sid));
    }

    private static long earnings(String sid) {
        return asset(sid).get("barley").getAsLong();
    }

    /** A withdrawal's detail, from the Me tab's earnings and the withdrawal records: titled, with its amount in yuan. */
    @Test
    public void withdrawalDetailShowsItsTitleAndYuan() {
        String sid = logIn("13900044051");
        earn(sid, "13900044052", 3);
        String smsId = retinfo("sendsmscode", sid + "&phone=13900044051").get("sms_id").getAsString();
        get("verifysmscode", sid, "sms_id=" + smsId + "&sms_code=" + server.lastSmsCode("13900044051"));
        get("submitwithdraw", sid, "phone=13900044051&ali_user=alipay-44051@example.com&real_name=Li");
        get("withdrawcash", sid, "num=10");
        tapText(meTab().findViewById(R.id.my_center_listview), "Earnings");
        MyTotalCashOutActivity bank = tap(opened(MyProfitNewActivity.class), R.id.rise_bank_cash_btn, MyTotalCashOutActivity.class);
        tap(tap(bank, R.id.tv_title_fun, ThirdPayRecordActivity.class), "Alipay alipay-44051@example.com");
        CashOutDetailActivity detail = opened(CashOutDetailActivity.class);
        assertEquals(detail.getString(R.string.title_rise_cash_detail), ((TextView) detail.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals("10.00", ((TextView) detail.findViewById(R.id.amountOfCashTv)).getText().toString());
    }
}
