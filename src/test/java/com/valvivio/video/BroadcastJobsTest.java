package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.live.AskForLiveActivity;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;

import io.agora.rtc.RtcEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Anchor jobs against the backend stand-in: a public broadcast (J6), the live-rights gate (J7) and link mic (J8). */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest extends BackendSteps {
    @Test
    public void anchorStartsPublicLiveAndStopsIt() {
        String sid = other("13900000861");
        RecorderActivity recorder = goLiveFromHome(sid, "morning show");
        JsonObject room = liveRoomOf(sid);
        assertNotNull("the room is not on air", room);
        assertEquals("morning show", room.get("title").getAsString());
        assertFalse(recorder.isFinishing());

        recorder.findViewById(R.id.live_close_iv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> liveRoomOf(sid) == null);
    }

    @Test
    public void userWithoutLiveRightsIsSentToAskForLive() {
        String sid = logInAnchor("13900000862");
        // logging in loads the server parameters; the live-rights gate is one of them
        AppDataSync.loadAppConfig(RuntimeEnvironment.getApplication());
        waitFor(() -> !PreferenceStore.getInstance().getString("key_live_auth_desc").isEmpty());

        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        home.findViewById(R.id.tab_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_live).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(AskForLiveActivity.class.getName(), next[0].getComponent().getClassName());

        AskForLiveActivity ask = Robolectric.buildActivity(AskForLiveActivity.class, next[0]).setup().get();
        assertFalse(ask.isFinishing());
        // the phone is bound already; certification is the step left to do
        assertEquals(ask.getString(R.string.ask_for_live_button_status_done),
                ((TextView) ask.findViewById(R.id.ask_for_live_bind_phone)).getText().toString());
        assertTrue(ask.findViewById(R.id.ask_for_live_certification).isClickable());
    }

    // Link mic: each test runs one side in the app and the other on its own device (the RTC engine is one per process).

    @Before
    public void freshRtcEngine() {
        RtcEngine.destroy(); // none left to the screens of an earlier test
    }

    @Test
    public void anchorAcceptsAWaitingViewerAndTheMicStarts() {
        String anchor = other("13900000863");
        String viewer = other("13900000864");
        RecorderActivity recorder = goLiveFromHome(anchor, "mic night");
        String vid = liveRoomOf(anchor).get("vid").getAsString();
        get("deletevideobyid", viewer, "vid=" + vid); // the viewer asks to link mic

        // the anchor's waiting list shows him; the anchor picks him and accepts
        click(recorder.findViewById(R.id.player_mic_iv));
        RecyclerView users = (RecyclerView) inDialog(R.id.rcv_dialog_mic_waiting_list);
        waitFor("the waiting viewer", () -> layout(users.getRootView()) && users.getChildCount() == 1);
        click(users.getChildAt(0));
        click(inDialog(R.id.cb_dialog_mic_waiting));

        // the viewer's device confirms the pick and joins the channel; the mic starts on the anchor's side too
        waitFor(() -> name(viewer).equals(retinfo("micstatus", viewer).get("micUser").getAsString()));
        String mid = "vid=" + vid + "&mid=" + retinfo("micstatus", viewer).get("micId").getAsString();
        get("setvideomid", viewer, mid);
        get("updatevideotype", viewer, mid + "&type=1");
        waitFor("the mic", () -> recorder.findViewById(R.id.player_bottom_bar3_ll).getVisibility() == View.GONE);
        click(recorder.findViewById(R.id.player_mic_iv));
        assertTrue(((TextView) inDialog(R.id.tv_dialog_close_mic_prompt)).getText().toString().contains("user" + name(viewer)));
    }

    @Test
    public void viewerAsksToLinkMicAndIsLinked() {
        String anchor = other("13900000865");
        String viewer = other("13900000866");
        String vid = server.startLive(name(anchor), "mic evening");
        PlayerActivity room = watchFromHome(viewer, "mic evening");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // the viewer applies through the room's mic button and the waiting list's button
        click(room.findViewById(R.id.player_mic_iv));
        click(inDialog(R.id.cb_dialog_mic_waiting));

        // the anchor, on his device, picks him and joins the channel
        waitFor("the request", () -> retinfo("micstatus", anchor).getAsJsonArray("waiting").size() == 1);
        String mid = "vid=" + vid + "&mid=" + retinfo("updatevideoname", anchor + "&vid=" + vid + "&name=" + name(viewer)).get("micId");
        get("updatevideotype", anchor, mid + "&type=1");

        // the viewer confirms and joins; linked, his mic button offers to hang up
        waitFor("the mic", () -> room.findViewById(R.id.player_mic_tip_tv).isShown());
        click(room.findViewById(R.id.player_mic_iv));
        assertTrue(((TextView) inDialog(R.id.tv_dialog_close_mic_prompt)).getText().toString().contains("user" + name(anchor)));
    }

    /** A user with a nickname, logged in on this device, camera and microphone allowed. */
    private static String logInAnchor(String phone) {
        String sid = logIn(phone);
        YZBApplication.getCurrentUser().setNickname("anchor" + name(sid));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return sid;
    }

    /** The caller's room in the server's list of rooms on air, or null. */
    private static JsonObject liveRoomOf(String sid) {
        for (JsonElement v : retinfo("videolivelist", sid + "&live=1").getAsJsonArray("videos")) {
            JsonObject room = v.getAsJsonObject();
            if (room.get("name").getAsString().equals(server.userOf(sid)) && room.get("living").getAsInt() == 1) {
                return room;
            }
        }
        return null;
    }
}
