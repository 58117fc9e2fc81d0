package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.google.gson.JsonParser;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.bean.solo2.AnchorCallEntity2;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.UserDisplayUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Jobs that rest on the real-time channel: a private letter reaching Home (J19), a user's call reaching a waiting anchor (J18). */
@RunWith(RobolectricTestRunner.class)
public class RealtimeJobsTest {
    private static BackendServer server;
    private static String me;
    private static String otherSid;

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        me = server.userOf(server.createUser("13900001901", "secret"));
        otherSid = server.createUser("13900001902", "secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void letterFromAnotherUserShowsTheUnreadDotOnHome() {
        ActivityController<HomeTabActivity> home = openHomeConnected();
        try {
            View dot = home.get().findViewById(R.id.iv_tab_message_unread);
            dot.setVisibility(View.INVISIBLE);
            get("sendprivateletter", otherSid + "&receiver=" + me + "&messageContent=hello");
            waitFor(() -> dot.getVisibility() == View.VISIBLE);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void waitingAnchorGetsTheCallDialogAndAcceptingOpensTheCall() {
        ActivityController<HomeTabActivity> home = openHomeConnected();
        try {
            boolean[] waiting = new boolean[1];
            ApiHelper.getAnchorCall(home.get(), 0, "", new f<AnchorCallEntity2>() {
                @Override
                public void onSuccess(Response<AnchorCallEntity2> response) {
                    waiting[0] = true;
                }
            });
            waitFor(() -> waiting[0]);
            int shown = ShadowDialog.getShownDialogs().size();
            get("usercall", otherSid + "&anchorName=" + me);
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
            Dialog call = ShadowDialog.getLatestDialog();
            String caller = server.userOf(otherSid);
            String nickname = JsonParser.parseString(get("usersimple", otherSid + "&name=" + caller))
                    .getAsJsonObject().getAsJsonObject("retinfo").get("nickname").getAsString();
            assertEquals(nickname, ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
            call.findViewById(R.id.tv_ok).performClick();
            waitFor(() -> get("soloinfo", otherSid + "&anchorName=" + me).contains("\"accepted\":true"));
            List<String> started = new ArrayList<>();
            waitFor(() -> {
                for (Intent i; (i = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
                    started.add(i.getComponent().getClassName());
                }
                return started.contains(LiveSoloActivity.class.getName());
            });
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** The device's user at Home (profile and IM token saved as the login screen does), once the channel is up. */
    private static ActivityController<HomeTabActivity> openHomeConnected() {
        String sid = server.createUser("13900001901", "secret");
        server.useSession(sid);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", me);
        prefs.setSessionId(sid);
        boolean[] loaded = new boolean[1];
        ApiHelper.getUserFull(RuntimeEnvironment.getApplication(), me, new f<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserDisplayUtils.saveLoginUser(response.body().getUser(), "LoginByPhone");
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        waitFor(() -> WebSocketClient.getInstance(home.get()).isConnected());
        idle(1000); // the personal channel is subscribed on the connect event
        return home;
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

    private static void idle(long millis) {
        for (long i = 0; i < millis / 50; i++) {
            step();
        }
    }

    /** Waits up to 20 s in steps that keep the looper's clock near real time (Home reloads its lists every minute of it). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void step() {
        LockSupport.parkNanos(50_000_000L); // a real pause: replies come from other threads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
