package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.lzy.okgo.b.e;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.AliPayBindActivity;
import com.valvivio.video.activity.AliPayCashOutActivity;
import com.valvivio.video.activity_new.activity.ContributorRankActivity;
import com.valvivio.video.activity_new.activity.setting.BindAccountActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.UserGiftRecordeArray;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Account binding and money out: withdraw to Alipay, bind WeChat, surpass a contributor, gift records. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMoneyJobsTest extends BackendSteps {
    /** J14: bind an Alipay account after an SMS check, then take 10 of 15 yuan of earnings out. */
    @Test
    public void withdrawToBoundAlipayLowersEarnings() {
        String sid = logIn("13900044001");
        earn(sid, "13900044002", 3); // three "Car" gifts: 1560 barley, 15 yuan
        verifyPhone(sid, "13900044001");

        Intent extras = new Intent(RuntimeEnvironment.getApplication(), AliPayBindActivity.class)
                .putExtra("extra_user_phone", "13900044001").putExtra("extra_key_account_typE", "2");
        AliPayBindActivity bindScreen = Robolectric.buildActivity(AliPayBindActivity.class, extras).setup().get();
        ((EditText) bindScreen.findViewById(R.id.edit_alipay_name)).setText("alipay-44001@example.com");
        ((EditText) bindScreen.findViewById(R.id.edit_alipay_your_name)).setText("Li Lei");
        bindScreen.findViewById(R.id.bp_submit_btn).performClick();
        waitFor(() -> bindScreen.findViewById(R.id.bind_alipay_success).getVisibility() == View.VISIBLE);
        assertTrue(get("checkbindphone", sid).contains("\"retval\":\"ok\""));

        AliPayCashOutActivity cashOut = Robolectric.buildActivity(AliPayCashOutActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), AliPayCashOutActivity.class)).setup().get();
        TextView todayLimit = cashOut.findViewById(R.id.today_rise_crash_tv);
        waitFor(() -> "15".equals(todayLimit.getText().toString()));
        ((EditText) cashOut.findViewById(R.id.edit_alipay_cash_out_num)).setText("10");
        cashOut.findViewById(R.id.foot_tips_tv).performClick();
        cashOut.findViewById(R.id.bp_submit_btn).performClick();
        waitFor(() -> earnings(sid) == 560);
        waitFor(() -> cashOut.findViewById(R.id.bp_submit_btn).isEnabled());
        assertEquals(View.GONE, cashOut.findViewById(R.id.cashing_tv).getVisibility());
    }

    /** J14: a withdrawal above the earnings is refused and leaves them as they were. */
    @Test
    public void withdrawOverTheEarningsIsRefused() {
        String sid = logIn("13900044011");
        earn(sid, "13900044012", 1); // 520 barley, 5 yuan
        verifyPhone(sid, "13900044011");
        String[] answer = new String[1];
        ApiHelper.getInstance(RuntimeEnvironment.getApplication()).submitWithdraw("2", "alipay-44011@example.com", "Han Meimei",
                "86_13900044011", requestCallback(answer));
        waitFor(() -> answer[0] != null);
        answer[0] = null;
        ApiHelper.getInstance(RuntimeEnvironment.getApplication()).withdrawCash("6", requestCallback(answer));
        waitFor(() -> answer[0] != null);
        assertEquals("E_CASH_ENOUGH", answer[0]);
        assertEquals(520, earnings(sid));
    }

    /** J4: the bind screen takes the WeChat sign-in's answer to the server, which then lists the account as bound. */
    @Test
    public void bindWeChatAccount() throws Exception {
        String sid = logIn("13900044021");
        UserFullEntity[] me = new UserFullEntity[1];
        ApiHelper.getUserFull(this, server.userOf(sid), new f<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                me[0] = response.body();
            }
        });
        waitFor(() -> me[0] != null);
        YZBApplication.setCurrentUser(me[0].getUser());

        BindAccountActivity screen = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        Bundle wechat = new Bundle();
        wechat.putString("openid", "wx-openid-44021");
        wechat.putString("unionid", "wx-union-44021");
        wechat.putString("accesstoken", "wx-token-44021");
        wechat.putString("refreshtoken", "");
        wechat.putLong("expiresin", 7200);
        // what the WeChat sign-in hands the screen when the user agrees (no WeChat app runs here)
        Method onAuthSuccess = BindAccountActivity.class.getDeclaredMethod("onAuthSuccess", String.class, Bundle.class, String.class);
        onAuthSuccess.setAccessible(true);
        onAuthSuccess.invoke(screen, "weixin", wechat, "weixin");
        TextView button = screen.findViewById(R.id.bind_weixin_tv);
        String unbind = screen.getString(R.string.unbind);
        waitFor(() -> unbind.equals(button.getText().toString()));
        assertTrue(get("userinfo", sid).contains("{\"authType\":\"weixin\",\"token\":\"wx-openid-44021\"}"));
    }

    /** J34: surpassing the contributor above costs just enough coins to pass them on the anchor's list. */
    @Test
    public void surpassRankSpendsCoins() throws Exception {
        String sid = logIn("13900044031");
        String anchor = server.userOf(other("13900044032"));
        String rival = other("13900044033");
        fund(rival, 10);
        get("sendgift", rival + "&goodsid=2&number=5&name=" + anchor); // 50 coins
        fund(sid, 100); // 1000 coins
        get("sendgift", sid + "&goodsid=2&number=1&name=" + anchor); // 10 coins
        YZBApplication.setCurrentUser(new com.valvivio.video.bean.user.User());

        ContributorRankActivity screen = Robolectric.buildActivity(ContributorRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContributorRankActivity.class)
                        .putExtra("extra_user_id", anchor)).setup().get();
        idle(1000);
        // what tapping the rival's surpass button asks for (type 1: the day board)
        Method requestSurpass = ContributorRankActivity.class.getDeclaredMethod("requestSurpassInfo", String.class, String.class, int.class);
        requestSurpass.setAccessible(true);
        requestSurpass.invoke(screen, anchor, server.userOf(rival), 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog spike = ShadowDialog.getLatestDialog();
        spike.findViewById(R.id.tv_start_spike).performClick();
        waitFor(() -> balance(sid) == 1000 - 10 - 41);
        String list = get("app/rank/contributor/list", sid + "&name=" + anchor + "&type=DAY&start=0&count=3");
        assertTrue(list, list.indexOf("\"value\":51") < list.indexOf("\"value\":50"));
    }

    /** J22: a user's page lists the gifts others sent them, by sender. */
    @Test
    public void giftRecordsShowOnTheProfile() {
        String sid = logIn("13900044041");
        String fan = other("13900044042");
        fund(fan, 10);
        get("sendgift", fan + "&goodsid=1&number=3&name=" + server.userOf(sid)); // three roses
        UserGiftRecordeArray[] records = new UserGiftRecordeArray[1];
        ApiHelper.getGiftRecords(this, server.userOf(sid), new e<UserGiftRecordeArray>() {
            @Override
            public void onSuccess(Response<UserGiftRecordeArray> response) {
                records[0] = response.body();
            }
        });
        waitFor(() -> records[0] != null);
        assertEquals(1, records[0].getRetinfo().size());
        assertEquals(server.userOf(fan), records[0].getRetinfo().get(0).getName());
        assertEquals("3", records[0].getRetinfo().get(0).getGoodsCount());
    }

    /** Another user sends "Car" gifts (520 coins each) to the session's user. */
    private static void earn(String sid, String fanPhone, int cars) {
        String fan = other(fanPhone);
        fund(fan, 52 * cars);
        get("sendgift", fan + "&goodsid=4&number=" + cars + "&name=" + server.userOf(sid));
    }

    /** The SMS check CashOutBindPhoneActivity makes before the Alipay account is bound. */
    private static void verifyPhone(String sid, String phone) {
        int smsId = retinfo("sendsmscode", sid + "&phone=86_" + phone + "&type=4").get("sms_id").getAsInt();
        get("verifysmscode", sid + "&sms_id=" + smsId + "&sms_code=" + server.lastSmsCode(phone));
    }

    private static long earnings(String sid) {
        return asset(sid).get("barley").getAsLong();
    }

    private static RequestCallback<String> requestCallback(String[] answer) {
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorCode) {
                answer[0] = errorCode;
            }

            @Override
            public void onFailure(String error) {
                answer[0] = "failure " + error;
            }
        };
    }
}
