package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity.list.LiveTopicSetActivity;
import com.valvivio.video.activity.version_new.CategoryVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The room chat between anchor and viewers, and the topic an anchor broadcasts under. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobsTest extends BackendSteps {

    @Test
    public void anchorAndViewerExchangeComments() {
        String anchor = logIn("13900006121");
        get("stringbymapalt", anchor, "location=Hangzhou"); // the place his profile holds
        LivePrepareActivity prepare = openLivePrepareFromHome();
        assertTrue(((CheckBox) prepare.findViewById(R.id.live_gps_cb)).isChecked()); // the place is shown, as the live goes out
        RecorderActivity recorder = goLive(prepare, "chat night");
        // the prepare screen's share box, ticked by default: the live is shared as it starts, and the spinner over it goes
        String sharing = recorder.getString(R.string.loading_sharing);
        waitFor("the share", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.message) instanceof TextView
                && sharing.equals(((TextView) d.findViewById(R.id.message)).getText().toString()) && !d.isShowing()));
        String vid = recorder.getCurrentVid();
        String viewer = other("13900006122");
        waitFor("the room on air", () -> get("videoinfo", viewer, "vid=" + vid).contains("\"retval\":\"ok\""));
        assertTrue(get("videolivelist", viewer, "live=1").contains("\"location\":\"Hangzhou\"")); // Home's row of his live shows his place
        get("sendlivechat", viewer, "vid=" + vid + "&content=hi");
        waitFor("the viewer's comment", () -> layout(recorder) && shows(recorder.getWindow().getDecorView(), "user" + name(viewer) + ": hi"));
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
        answered(prepare); // "#Hot#" may be the title kept from an earlier live, shown before the list comes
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
}
