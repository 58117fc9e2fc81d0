package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.live.pk.PkClientViewManager;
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

    private static ChatManager chat(PlayerActivity player, Field f) {
        try {
            return (ChatManager) f.get(player);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
