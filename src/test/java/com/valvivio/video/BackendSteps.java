package com.valvivio.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.prefs.PreferenceStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Steps the job tests share: a device session, other users' own requests to the stand-in, and looper waits. */
final class BackendSteps {
    private final BackendServer server;

    BackendSteps(BackendServer server) {
        this.server = server;
    }

    /** A new user whose session becomes the device's, as after logging in (the app then holds them as current user). */
    String logIn(String phone) {
        String sid = server.createUser(phone, "secret");
        server.useSession(sid);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", server.userOf(sid));
        prefs.setSessionId(sid);
        // the gift quantities the app config brings at start-up (the stand-in's /baseinfo has no giftSendingOptionList yet)
        prefs.putString("key_param_goods_send_quantity", "[1,10,66,520]");
        User me = new User();
        me.setName(server.userOf(sid));
        YZBApplication.setCurrentUser(me);
        return sid;
    }

    /** Another user, acting from another device; returns the session id. */
    String other(String phone) {
        return server.createUser(phone, "secret");
    }

    String name(String sid) {
        return server.userOf(sid);
    }

    /** Buys coins (10 per yuan) through the server's own order call on an account marked paid for that one order. */
    void fund(String sid, int rmb) {
        server.setAccountPaid(name(sid), true);
        get("alipayorder", sid, "amount=" + rmb);
        server.setAccountPaid(name(sid), false);
    }

    JsonObject asset(String sid) {
        return retinfo(get("myasset", sid, ""));
    }

    static JsonObject retinfo(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("retinfo");
    }

    /** A request made by the user of that session from their own device. */
    String get(String path, String sid, String params) {
        try {
            URL url = new URL(server.url() + path + "?sessionid=" + sid + (params.isEmpty() ? "" : "&" + params));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out at phone size, so lists create their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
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

    static void idle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    static void waitFor(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }
}
