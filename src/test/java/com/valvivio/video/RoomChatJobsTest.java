package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity.list.LiveTopicSetActivity;
import com.valvivio.video.activity.version_new.CategoryVideoListActivity;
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

/** In-room messages: the room's chat status carries its events to the viewers' screens and the anchor's. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobsTest extends BackendSteps {

    @Test
    public void anchorAndViewerExchangeComments() {
        logIn("13900006121");
        RecorderActivity recorder = goLive(openLivePrepareFromHome(), "chat night");
        String vid = recorder.getCurrentVid();
        String viewer = other("13900006122");
        waitFor("the room on air", () -> get("videoinfo", viewer, "vid=" + vid).contains("\"retval\":\"ok\""));
        get("sendlivechat", viewer, "vid=" + vid + "&content=hi");
        waitFor("the viewer's comment", () -> layout(recorder) && shows(recorder.getWindow().getDecorView(), name(viewer) + ": hi"));
        say(recorder, "welcome");
        // the viewer's next chat status carries it
        waitFor("the anchor's comment", () -> get("chatstatus", viewer, "vid=" + vid + "&gid=0&cid=0").contains("welcome"));
    }

    @Test
    public void anchorsTopicListsHisRoomUnderIt() {
        logIn("13900006123");
        LivePrepareActivity prepare = openLivePrepareFromHome();
        TextView topic = prepare.findViewById(R.id.live_prepare_topic_tv);
        waitFor("the topics", () -> "#Hot#".equals(String.valueOf(topic.getText())));
        topic.performClick();
        Intent pick = shadowOf(prepare).getNextStartedActivity();
        LiveTopicSetActivity topics = Robolectric.buildActivity(LiveTopicSetActivity.class, pick).setup().get();
        GridView grid = topics.findViewById(R.id.live_topic_gv);
        layout(topics);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(prepare).receiveResult(pick, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertEquals("#Chat#", topic.getText().toString());
        goLive(prepare, "topic night");
        // Home's live list, its topic "Chat": the rooms on air under it
        HomeTabActivity home = openHome().get();
        View[] chip = new View[1];
        waitFor("the topic on Home", () -> layout(home) && (chip[0] = rowShowing(home.getWindow().getDecorView(), "Chat")) != null);
        chip[0].performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity category = Robolectric.buildActivity(CategoryVideoListActivity.class, list).setup().get();
        waitFor("the room under its topic", () -> layout(category) && rowShowing(category.getWindow().getDecorView(), "topic night") != null);
    }

    @Test
    public void viewerSeesThePkWhenHisAnchorIsMatched() throws Exception {
        String sidA = other("13900006101");
        String sidB = other("13900006102");
        String a = name(sidA);
        String b = name(sidB);
        server.startLive(a, "A on air");
        server.startLive(b, "B on air");
        logIn("13900006103");

        PlayerActivity player = openRoomFromHome("A on air");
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
        String sidB = other("13900006112");
        String vidB = server.startLive(name(sidB), "B on air");

        // the anchor goes on air from Home through the prepare screen
        RecorderActivity recorder = goLive(openLivePrepareFromHome(), "pk night");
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
