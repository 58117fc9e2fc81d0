package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ccvideo.R;
import com.google.gson.JsonParser;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.live.pk.PkClientViewManager;
import com.valvivio.video.net.ChatManager;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** In-room messages: the room's chat status carries its events to the viewers' screens. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobsTest {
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
    public void viewerSeesThePkWhenHisAnchorIsMatched() throws Exception {
        String sidA = server.createUser("13900006101", "secret");
        String sidB = server.createUser("13900006102", "secret");
        String a = server.userOf(sidA);
        String b = server.userOf(sidB);
        String vidA = server.startLive(a, "A on air");
        server.startLive(b, "B on air");
        String viewer = server.createUser("13900006103", "secret");
        server.useSession(viewer);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", server.userOf(viewer));
        prefs.setSessionId(viewer);

        Intent watch = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("extra_video_id", vidA);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, watch).setup().get();
        Field chat = PlayerActivity.class.getDeclaredField("chatClient");
        chat.setAccessible(true);
        waitFor(() -> chat(player, chat) != null && chat(player, chat).syncCount > 0);
        PkClientViewManager pkView = player.findViewById(R.id.player_pk_view);
        assertTrue(pkView.getVisibility() != View.VISIBLE);

        // the two anchors are matched into a PK through the server's PK routes
        get("pkmatch", sidA);
        get("pkmatch", sidB);
        waitFor(() -> pkView.getVisibility() == View.VISIBLE && b.equals(pkView.getOtherName()));
        String pkId = JsonParser.parseString(get("pkstate", sidA)).getAsJsonObject().getAsJsonObject("retinfo").get("pkId").getAsString();
        assertEquals(pkId, pkView.getPkId());
    }

    private static ChatManager chat(PlayerActivity player, Field f) {
        try {
            return (ChatManager) f.get(player);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static String get(String path, String sid) {
        try (InputStream in = new URL(server.url() + path + "?sessionid=" + sid).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
