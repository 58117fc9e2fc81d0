package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.link_mic.MicWaitingUser;
import com.valvivio.video.bean.video.LivePrepareConfig;
import com.valvivio.video.live.AskForLiveActivity;
import com.valvivio.video.live.link_mic.LinkMicManager;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Anchor jobs against the backend stand-in: a public broadcast (J6), the live-rights gate (J7) and link mic (J8). */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest extends BackendSteps {
    @Test
    public void anchorStartsPublicLiveAndStopsIt() {
        String sid = logInAnchor("13900000861");
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class).setup().get();
        View start = prepare.findViewById(R.id.live_start_btn);
        waitFor(() -> start.isEnabled() && start.getVisibility() == View.VISIBLE);
        ((EditText) prepare.findViewById(R.id.live_title_et)).setText("morning show");
        start.performClick();
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertNotNull("the prepare screen opened nothing", next);
        assertEquals(RecorderActivity.class.getName(), next.getComponent().getClassName());

        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, next).setup().get();
        waitFor(() -> liveRoomOf(sid) != null);
        JsonObject room = liveRoomOf(sid);
        assertEquals("morning show", room.get("title").getAsString());
        LivePrepareConfig config = (LivePrepareConfig) next.getSerializableExtra("extra_live_config_bean");
        assertEquals(config.getVid(), room.get("vid").getAsString());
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

    @Test
    public void anchorAcceptsViewersLinkMicRequest() throws Exception {
        String anchor = logInAnchor("13900000863");
        String vid = server.startLive(server.userOf(anchor), "mic night");
        String viewer = other("13900000864");
        LivePrepareConfig config = new LivePrepareConfig();
        config.setVid(vid);
        config.setLiveTitle("mic night");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecorderActivity.class)
                .putExtra("extra_live_config_bean", config);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
        waitFor(() -> liveRoomOf(anchor) != null);

        // the viewer asks to link mic; no code of the app delivers the room's waiting-list message, so the
        // list the server holds is handed to the anchor's LinkMicManager as that message would
        get("deletevideobyid", viewer + "&vid=" + vid);
        JsonObject status = retinfo("micstatus", anchor);
        List<MicWaitingUser> waiting = new ArrayList<>();
        for (JsonElement u : status.getAsJsonArray("waiting")) {
            waiting.add(new Gson().fromJson(u, MicWaitingUser.class));
        }
        assertEquals(server.userOf(viewer), waiting.get(0).getName());

        Field field = PlayerActivity.class.getDeclaredField("linkMicManager");
        field.setAccessible(true);
        LinkMicManager mic = (LinkMicManager) field.get(recorder);
        mic.updateWaitingList(waiting);
        mic.refreshMicState();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView users = list.findViewById(R.id.rcv_dialog_mic_waiting_list);
        users.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 720, 200);
        users.getChildAt(0).performClick();
        list.findViewById(R.id.cb_dialog_mic_waiting).performClick();

        // the server holds the pick and answered with the confirm deadline: the anchor now waits for the viewer
        waitFor(() -> mic.getMicState() == 20);
        JsonObject picked = retinfo("micstatus", anchor);
        assertEquals(server.userOf(viewer), picked.get("micUser").getAsString());
        assertTrue(picked.get("micId").getAsInt() > 0);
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
