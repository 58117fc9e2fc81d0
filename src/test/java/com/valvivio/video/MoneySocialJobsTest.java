package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Money and social jobs: recharge (unpaid), sending a gift, follow and unfollow, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneySocialJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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

    private static String logIn(String phone) {
        String sid = server.createUser(phone, "secret");
        server.useSession(sid);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", server.userOf(sid));
        prefs.setSessionId(sid);
        return sid;
    }

    private static f<String> callback(String[] answer) {
        return new f<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = "ok";
            }

            @Override
            public void onLotusError(int code, String message) {
                answer[0] = "error " + code + " " + message;
            }

            @Override
            public void onErrorInfo(String retval, String reterr) {
                answer[0] = "error " + retval + " " + reterr;
            }
        };
    }

    /** Buys coins through the server's own order call on an account marked paid for that one order. */
    private static void fund(String sid, int rmb) throws Exception {
        String name = server.userOf(sid);
        server.setAccountPaid(name, true);
        get("alipayorder", sid + "&amount=" + rmb);
        server.setAccountPaid(name, false);
    }

    private static long balance(String sid) {
        JsonObject o = JsonParser.parseString(get("myasset", sid)).getAsJsonObject();
        return o.getAsJsonObject("retinfo").get("ecoin").getAsLong();
    }

    private static String get(String path, String sidAndParams) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + "?sessionid=" + sidAndParams).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean layout(CashInActivityEx activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }

    /** A click, then a pause: the screen's click binding ignores a second click until the looper has run. */
    private static void click(View view) {
        view.performClick();
        idle(300);
    }

    private static void idle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
