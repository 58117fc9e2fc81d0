package com.valvivio.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.receiver.NotificationClickReceiver;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /** The Home screen that the newest login opened. */
    private static Intent home;

    /** Each user's phone, by any of their sessions: the login screen asks for it. */
    private static final java.util.Map<String, String> phones = new java.util.HashMap<>();

    /** A new user (registered from another device), then logged in on this device; returns the device's session. */
    static String logIn(String phone) {
        return useAs(other(phone));
    }

    /**
     * Logs that session's user in on this device through the login screen, as the user does (the app then holds them as
     * current user and loads its config); returns the session the app got.
     */
    static String useAs(String sid) {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.remove("key_param_goods_send_quantity");
        ActivityController<LoginActivity> screen = loginWith(phones.get(sid), "secret");
        LoginActivity login = screen.get();
        home = null;
        waitFor("the login, and the app's config", () -> (home = home != null ? home : shadowOf(login).getNextStartedActivity()) != null
                && !prefs.getString("key_param_goods_send_quantity").isEmpty() && name(sid).equals(name(prefs.getSessionId())));
        screen.pause().stop().destroy(); // it finished on opening Home
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens the login opened are the app's; a test asks for the ones its own clicks open
        }
        phones.put(prefs.getSessionId(), phones.get(sid));
        return prefs.getSessionId();
    }

    /** The login screen, without a session, after the user typed the phone and password and pressed the button. */
    static ActivityController<LoginActivity> loginWith(String phone, String password) {
        PreferenceStore.getInstance().clearUserSession(false);
        ShadowToast.reset();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        idle(500);
        login.findViewById(R.id.tv_loginStyle).performClick(); // one-key login -> password login
        ((EditText) login.findViewById(R.id.et_registerPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /** That session's user at Home (logged in on this device first, unless already), once the real-time channel is up. */
    static ActivityController<HomeTabActivity> openHomeConnected(String sid) {
        if (!name(sid).equals(name(PreferenceStore.getInstance().getSessionId()))) {
            useAs(sid);
        }
        ActivityController<HomeTabActivity> home = openHome();
        waitFor("the real-time channel", () -> WebSocketClient.getInstance(home.get()).isConnected());
        idle(1000); // the personal channel is subscribed on the connect event
        return home;
    }

    /** The Home screen that the login opened, shown. */
    static ActivityController<HomeTabActivity> openHome() {
        ActivityController<HomeTabActivity> screen = Robolectric.buildActivity(HomeTabActivity.class, home).setup();
        idle(500);
        return screen;
    }

    /** Another user, acting from another device; returns the session id. */
    static String other(String phone) {
        String sid = server.createUser(phone, "secret");
        phones.put(sid, phone);
        return sid;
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

    /** That session's user at Home, on its fourth tab: their own page (settings, messages, fans group, profile). */
    static HomeTabActivity homeOnMeTab(String sid) {
        HomeTabActivity home = openHomeConnected(sid).get();
        click(home.findViewById(R.id.tab_message));
        waitFor("the Me tab", () -> home.findViewById(R.id.mine_settings) != null);
        return home;
    }

    /** A tap on a notification that links to that: the broadcast the notification hands NotificationClickReceiver. */
    static void tapNotification(String link) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(),
                NotificationClickReceiver.class).putExtra("test", link));
        idle(300);
    }

    /** The screen of that class that the app started (others it started are passed over), as the system builds it. */
    static <T extends Activity> T opened(Class<T> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " opened", () -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    private static void step() {
        Thread.interrupted(); // a flag left by the app's threads would cut the pause short
        LockSupport.parkNanos(50_000_000L); // a real pause: replies come from other threads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
