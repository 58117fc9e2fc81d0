package com.valvivio.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Steps the job tests share (they extend it): the backend stand-in for the class, a device session, other users' own
 * requests to the stand-in, and looper waits.
 */
abstract class BackendSteps {
    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** A new user whose session becomes the device's, as after logging in (the app then holds them as current user). */
    static String logIn(String phone) {
        String sid = server.createUser(phone, "secret");
        useAs(sid);
        // the gift quantities that the app's config load at start-up (Splash, Home) stores from /baseinfo
        PreferenceStore.getInstance().putString("key_param_goods_send_quantity", "[1,10,66,520]");
        User me = new User();
        me.setName(server.userOf(sid));
        YZBApplication.setCurrentUser(me);
        return sid;
    }

    /** Makes that session the device's (the app's requests name no session, the server takes the device's); returns it. */
    static String useAs(String sid) {
        server.useSession(sid);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", server.userOf(sid));
        prefs.setSessionId(sid);
        return sid;
    }

    /** That session's user at Home (profile and IM token saved as the login screen does), once the real-time channel is up. */
    static ActivityController<HomeTabActivity> openHomeConnected(String sid) {
        useAs(sid);
        boolean[] loaded = new boolean[1];
        ApiHelper.getUserFull(RuntimeEnvironment.getApplication(), name(sid), new f<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserDisplayUtils.saveLoginUser(response.body().getUser(), "LoginByPhone");
                loaded[0] = true;
            }
        });
        waitFor("the profile", () -> loaded[0]);
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        waitFor("the real-time channel", () -> WebSocketClient.getInstance(home.get()).isConnected());
        idle(1000); // the personal channel is subscribed on the connect event
        return home;
    }

    /** Another user, acting from another device; returns the session id. */
    static String other(String phone) {
        return server.createUser(phone, "secret");
    }

    static String name(String sid) {
        return server.userOf(sid);
    }

    /** Buys coins (10 per yuan) through the server's own order call on an account marked paid for that one order. */
    static void fund(String sid, int rmb) {
        server.setAccountPaid(name(sid), true);
        get("alipayorder", sid + "&amount=" + rmb);
        server.setAccountPaid(name(sid), false);
    }

    static JsonObject asset(String sid) {
        return retinfo("myasset", sid);
    }

    /** The coins of that session's user. */
    static long balance(String sid) {
        return asset(sid).get("ecoin").getAsLong();
    }

    static JsonObject retinfo(String path, String sidAndParams) {
        return retinfo(path + "?sessionid=" + sidAndParams);
    }

    static JsonObject retinfo(String pathAndQuery) {
        return JsonParser.parseString(query(pathAndQuery, "GET")).getAsJsonObject().getAsJsonObject("retinfo");
    }

    /** A request made by the user of that session from their own device. */
    static String get(String path, String sid, String params) {
        return get(path, params.isEmpty() ? sid : sid + "&" + params);
    }

    static String get(String path, String sidAndParams) {
        return query(path + "?sessionid=" + sidAndParams, "GET");
    }

    static String get(String pathAndQuery) {
        return query(pathAndQuery, "GET");
    }

    static String post(String path, String sidAndParams) {
        return query(path + "?sessionid=" + sidAndParams, "POST");
    }

    private static String query(String pathAndQuery, String method) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An app callback that notes "ok" or the server's refusal ("error retval reterr"). */
    static f<String> callback(String[] answer) {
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

    /** Lays the screen out at phone size, so lists create their rows. */
    static boolean layout(Activity activity) {
        return layout(activity.getWindow().getDecorView());
    }

    static boolean layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }

    /** Whether a shown text view under root reads text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view with that id in the newest dialog showing one. */
    static View inDialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** A click, then a pause: click bindings ignore a second click until the looper has run. */
    static void click(View view) {
        view.performClick();
        idle(300);
    }

    /** Runs the main looper for that long, its clock kept with real time. */
    static void idle(long millis) {
        for (long i = 0; i < millis / 50; i++) {
            step();
        }
    }

    static void waitFor(BooleanSupplier done) {
        waitFor("the app", done);
    }

    /**
     * Runs the main looper until done, for up to 20 s of real time (replies come from OkHttp threads), in steps that keep
     * the looper's clock near real time (Home reloads its lists every minute of it).
     */
    static void waitFor(String what, BooleanSupplier done) {
        boolean met;
        for (int i = 0; !(met = done.getAsBoolean()) && i < 400; i++) { // 400 real pauses (the app's clock is the looper's)
            step();
        }
        assertTrue("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast(), met);
    }

    /**
     * That session's user, certified, goes on air from Home: the centre live button, "Live", then the prepare screen's
     * start with this title (camera and microphone allowed); returns his room once it has loaded.
     */
    static RecorderActivity goLiveFromHome(String sid, String title) {
        get("usercertification", sid); // the certification that the live-rights screen sends a new user to
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeTabActivity home = openHomeConnected(sid).get();
        waitFor("the live-rights setting", () -> !PreferenceStore.getInstance().getString("key_live_auth_desc").isEmpty());
        home.findViewById(R.id.tab_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_live).performClick();
        Intent[] next = new Intent[1];
        waitFor("the prepare screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class, next[0]).setup().get();
        View start = prepare.findViewById(R.id.live_start_btn);
        waitFor("the room's prepared stream", () -> viewShowing(prepare.getWindow().getDecorView(),
                prepare.getString(R.string.live_prepare_to_start)) != null && start.isEnabled());
        ((EditText) prepare.findViewById(R.id.live_title_et)).setText(title);
        start.performClick();
        RecorderActivity room = Robolectric.buildActivity(RecorderActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();
        waitFor("the room on air", () -> ((TextView) room.findViewById(R.id.player_id_tv)).getText().toString().equals("ID:" + name(sid)));
        idle(1000); // the room loads its video and takes its chat's first status
        return room;
    }

    /** That session's user taps the row of the room with this title in Home's live list; returns the room once loaded. */
    static PlayerActivity watchFromHome(String sid, String title) {
        HomeTabActivity home = openHomeConnected(sid).get();
        View[] row = new View[1];
        waitFor("the room in Home's live list", () -> layout(home) && (row[0] = viewShowing(home.getWindow().getDecorView(), title)) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        PlayerActivity room = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the room", () -> ((TextView) room.findViewById(R.id.player_nickname_tv)).length() > 0);
        idle(1000); // the room's chat takes its first status
        return room;
    }

    /** The shown view under root that reads text, or null. */
    static View viewShowing(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = viewShowing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void step() {
        Thread.interrupted(); // a flag left by the app's threads would cut the pause short
        LockSupport.parkNanos(50_000_000L); // a real pause: replies come from other threads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
