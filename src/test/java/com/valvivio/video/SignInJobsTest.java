package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Daily sign-in: Home shows the sign-in dialog while today is unsigned; signing marks the day and pays its reward. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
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
    public void signInFromTheHomeDialog() {
        String sid = server.createUser("13900004401", "secret");
        server.useSession(sid);
        PreferenceStore.getInstance().putString("name", server.userOf(sid));
        PreferenceStore.getInstance().setSessionId(sid);
        JsonObject before = retinfo("signentity?sessionid=" + sid);
        assertEquals(false, before.get("signed").getAsBoolean());

        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        Dialog[] sign = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                sign[0] = d.isShowing() && d.findViewById(R.id.sign_button) != null ? d : sign[0];
            }
            return sign[0] != null;
        });
        TextView button = sign[0].findViewById(R.id.sign_button);
        button.performClick();
        waitFor(() -> home.getString(R.string.home_have_signed).equals(button.getText().toString()));
        assertEquals(true, retinfo("signentity?sessionid=" + sid).get("signed").getAsBoolean());
        assertEquals(before.get("signCost").getAsLong(), retinfo("myasset?sessionid=" + sid).get("ecoin").getAsLong());
    }

    private static JsonObject retinfo(String pathAndQuery) {
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("retinfo");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done, for up to 20 s of real time (replies come from OkHttp threads). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400; i++, LockSupport.parkNanos(50_000_000L)) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("timed out");
    }
}
