package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ccvideo.R;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.live.pk.PkClientViewManager;
import com.valvivio.video.live.pk.PkManager;
import com.valvivio.video.net.ChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** In-room messages: the room's chat status carries its events to the viewers' screens. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobsTest extends BackendSteps {

    @Test
    public void viewerSeesThePkWhenHisAnchorIsMatched() throws Exception {
        String sidA = other("13900006101");
        String sidB = other("13900006102");
        String a = name(sidA);
        String b = name(sidB);
        String vidA = server.startLive(a, "A on air");
        server.startLive(b, "B on air");
        useAs(other("13900006103"));

        Intent watch = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("extra_video_id", vidA);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, watch).setup().get();
        Field chat = PlayerActivity.class.getDeclaredField("chatClient");
        chat.setAccessible(true);
        waitFor("the room's first chat status", () -> chat(player, chat) != null && chat(player, chat).syncCount > 0);
        PkClientViewManager pkView = player.findViewById(R.id.player_pk_view);
        assertTrue(pkView.getVisibility() != View.VISIBLE);

        // the two anchors are matched into a PK through the server's PK routes
        get("pkmatch", sidA);
        get("pkmatch", sidB);
        waitFor("the PK view", () -> pkView.getVisibility() == View.VISIBLE && b.equals(pkView.getOtherName()));
        assertEquals(retinfo("pkstate", sidA).get("pkId").getAsString(), pkView.getPkId());
    }

    @Test
    public void anchorSeesHisPkWhenMatched() throws Exception {
        String sidA = logIn("13900006111");
        YZBApplication.getCurrentUser().setNickname("anchor" + name(sidA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        String sidB = other("13900006112");
        String vidB = server.startLive(name(sidB), "B on air");

        // the anchor goes on air through the prepare screen
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class).setup().get();
        View start = prepare.findViewById(R.id.live_start_btn);
        waitFor("the start button", () -> start.isEnabled() && start.getVisibility() == View.VISIBLE);
        ((EditText) prepare.findViewById(R.id.live_title_et)).setText("pk night");
        start.performClick();
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();
        Field chat = PlayerActivity.class.getDeclaredField("chatClient");
        chat.setAccessible(true);
        Field pk = RecorderActivity.class.getDeclaredField("pkInfoView");
        pk.setAccessible(true);
        waitFor("the room's chat", () -> chat(recorder, chat) != null && chat(recorder, chat).syncCount > 0
                && pkOf(recorder, pk) != null);

        // he asks for a random match; the other anchor on air is paired with him
        pkOf(recorder, pk).startPk();
        pkOf(recorder, pk).requestPkMatch();
        waitFor("the match queue", () -> retinfo("pkstate", sidA).get("pkStatus").getAsInt() == 1);
        get("pkmatch", sidB);
        String nickB = retinfo("pkininfo", sidB + "&vid=" + vidB).getAsJsonObject("pk").get("yourNickname").getAsString();
        waitFor("the PK view", () -> {
            View pkView = recorder.findViewById(R.id.plyer_pk_view);
            return pkView != null && pkView.getVisibility() == View.VISIBLE && shows(pkView, nickB);
        });
        assertEquals(3, pkOf(recorder, pk).getPkState());
    }

    private static PkManager pkOf(RecorderActivity recorder, Field f) {
        try {
            return (PkManager) f.get(recorder);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static ChatManager chat(PlayerActivity player, Field f) {
        try {
            return (ChatManager) f.get(player);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
