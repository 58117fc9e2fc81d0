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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.live.AskForLiveActivity;

import io.agora.rtc.RtcEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Anchor jobs against the backend stand-in: a public broadcast, the live-rights gate and link mic. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest extends BackendSteps {
    @Test
    public void anchorStartsPublicLiveAndStopsIt() {
        String sid = other("13900000861");
        useAs(sid);
        get("stringbymapalt", sid, "location=Hangzhou"); // the place his profile holds
        LivePrepareActivity prepare = openLivePrepareFromHome();
        click(prepare.findViewById(R.id.live_gps_cb)); // the location box unticked: the live goes out with no place
        click(prepare.findViewById(R.id.share_weixin_circle_cb)); // and no share box ticked
        RecorderActivity recorder = goLive(prepare, "morning show");
        JsonObject room = liveRoomOf(sid);
        assertNotNull("the room is not on air", room);
        assertEquals("morning show", room.get("title").getAsString());
        assertEquals("", room.get("location").getAsString());
        assertFalse(recorder.isFinishing());
        assertEquals("no H.264 here: the software encoder", 3,
                ((com.ksyun.media.streamer.kit.KSYStreamer) org.robolectric.util.ReflectionHelpers.getField(recorder, "streamer")).getVideoEncodeMethod());
        // his share from the room, through the sheet to the system's share: his nickname and the title he typed
        click(moreItem(recorder, recorder.getString(R.string.share)));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WeChat promotion");
        Intent[] shared = new Intent[1];
        waitFor("the share", () -> {
            for (Intent i; shared[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                shared[0] = Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : null;
            }
            return shared[0] != null;
        });
        assertEquals("user" + name(sid), shared[0].getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("morning show"));
        click(recorder.findViewById(R.id.live_letter)); // the letters icon opens the anchor's own letters
        opened(MessageActivity.class);
        idle(3000); // on air for three seconds more
        // a viewer gives him a Heart (10 coins) in the room, then a word that his screen shows after it
        String viewer = other("13900000885");
        fund(viewer, 1);
        get("sendgift", viewer, "goodsid=2&number=1&vid=" + recorder.getCurrentVid());
        get("sendlivechat", viewer, "vid=" + recorder.getCurrentVid() + "&content=enjoy");
        waitFor("the viewer's word", () -> layout(recorder) && shows(recorder.getWindow().getDecorView(), "user" + name(viewer) + ": enjoy"));

        endLive(recorder, sid, "10"); // his end: the Heart's rice rolls
        assertTrue(recorder.videoEntity.getSentTimeLength() >= 3000); // the live's length that its end view keeps or deletes it by
    }

    @Test
    public void userWithoutLiveRightsIsSentToAskForLive() {
        logInAnchor("13900000862"); // logging in loads the server parameters; the live-rights gate is one of them
        HomeTabActivity home = openHome().get();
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
        String second = other("13900000867");
        useAs(anchor);
        RecorderActivity recorder = goLive(openLivePrepareFromHome(), "mic night");
        String vid = liveRoomOf(anchor).get("vid").getAsString();
        get("deletevideobyid", viewer, "vid=" + vid); // the viewer asks to link mic
        get("deletevideobyid", second, "vid=" + vid); // and a second viewer

        // the badge by the mic button counts both, the viewer count stays the watchers'; the anchor's waiting list
        // shows both, and the anchor picks the first and accepts
        TextView badge = recorder.findViewById(R.id.player_mic_count_tv);
        waitFor("the waiting count", () -> badge.isShown() && "2".equals(badge.getText().toString()));
        assertEquals("0", ((TextView) recorder.findViewById(R.id.player_online_count_tv)).getText().toString());
        // the first request flashes "Applying to link mic" over the comment list for three seconds, not yet linked
        View applying = recorder.findViewById(R.id.player_mic_applying_tv);
        View comments = recorder.findViewById(R.id.player_chat_panel_ll);
        assertTrue(applying.isShown() && !comments.isShown());
        waitFor("the comment list back", () -> comments.isShown() && !applying.isShown());
        assertFalse(recorder.findViewById(R.id.player_mic_tip_tv).isShown());
        click(recorder.findViewById(R.id.player_mic_iv));
        RecyclerView users = (RecyclerView) inDialog(R.id.rcv_dialog_mic_waiting_list);
        waitFor("the waiting viewers", () -> layout(users.getRootView()) && users.getChildCount() == 2);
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
        useAs(viewer);
        PlayerActivity room = openRoomFromHome("mic evening");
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

        // the anchor hangs up on his device: the viewer's mic tip goes and the hang-up notice shows
        Dialog prompt = ShadowDialog.getLatestDialog();
        get("deletevideomid", anchor, mid);
        waitFor("the hang-up notice", () -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing()
                && !room.findViewById(R.id.player_mic_tip_tv).isShown());
    }

    /** From Home a certified anchor starts a paid live; its more menu then offers the change of price, which the server takes. */
    @Test
    public void paidLiveFromHomeOffersTheChangeOfPrice() {
        String sid = logInAnchor("13900000868");
        LivePrepareActivity prepare = openLivePrepareFromHome();
        chargeForTheLive(prepare, "20");
        RecorderActivity recorder = goLive(prepare, "paid night");
        waitFor("the paid live", () -> liveRoomOf(sid) != null && liveRoomOf(sid).get("permission").getAsInt() == 7);
        click(moreItem(recorder, recorder.getString(R.string.change_price)));
        Dialog adjust = ShadowDialog.getLatestDialog();
        ((EditText) adjust.findViewById(R.id.adjustment_living_price_input)).setText("30");
        click(adjust.findViewById(R.id.adjustment_confirm_btn));
        waitFor("the new price taken", () -> "价格调整成功，观众需补差价后进入房间".equals(ShadowToast.getTextOfLatestToast()));
        endLive(recorder, sid, "0"); // no gifts
    }

    /** A live shorter than the server's shortest kept live is deleted by its end screen: the server holds no video of it. */
    @Test
    public void liveShorterThanTheKeptLengthIsDeletedAtItsEnd() {
        server.setVideoMinDuration(60); // a minute
        try {
            String sid = logInAnchor("13900000894");
            RecorderActivity recorder = goLive(openLivePrepareFromHome(), "short show");
            String vid = recorder.getCurrentVid();
            endLive(recorder, sid, "0"); // no gifts
            waitFor("the short live deleted", () -> get("videoinfo", sid, "vid=" + vid).contains("E_VIDEO_NOT_EXISTS"));
        } finally {
            server.setVideoMinDuration(0);
        }
    }

    /** "Voice only" ticked and the title left empty: the live goes out as audio only, under the voice live's own title. */
    @Test
    public void voiceOnlyLiveGoesOutAsAudioWithTheVoiceTitle() {
        String sid = logInAnchor("13900000871");
        LivePrepareActivity prepare = openLivePrepareFromHome();
        click(prepare.findViewById(R.id.live_pre_live_mode));
        RecorderActivity recorder = goLive(prepare, "");
        waitFor("the voice live", () -> liveRoomOf(sid) != null);
        assertEquals(prepare.getString(R.string.live_audio_title_default, "user" + name(sid)), liveRoomOf(sid).get("title").getAsString());
        assertTrue(org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(recorder, "streamer"),
                "audioOnly")); // the streamer sends sound alone, and the camera's views are gone
        assertEquals(View.GONE, recorder.findViewById(R.id.camera_preview_beauty).getVisibility());
        endLive(recorder, sid, "0"); // no gifts; the voice live's animation stops with it
    }

    /** The beauty panel open on the prepare screen, then the screen rebuilt from its saved state (a turn, the process ended). */
    @Test
    public void beautyPanelComesBackWithThePrepareScreen() {
        logInAnchor("13900000893");
        LivePrepareActivity prepare = openLivePrepareFromHome();
        click(prepare.findViewById(R.id.live_pre_beauty));
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(prepare, saved);
        LivePrepareActivity restored = Robolectric.buildActivity(LivePrepareActivity.class, prepare.getIntent()).setup(saved).get();
        assertNotNull(restored.getSupportFragmentManager().findFragmentByTag("tag_beauty_fragment"));
    }

    /**
     * The anchor's warehouse holds the rename card fragment that signing in on Home gave and the five a friend gave (their
     * sign-ins of this Friday's week): five compose into a rename card, and the one left is given back to the friend.
     */
    @Test
    public void signInFragmentsComposeInTheWarehouseAndOneIsGivenAway() {
        server.setToday(java.time.LocalDate.now().with(java.time.DayOfWeek.FRIDAY));
        try {
            String sid = logInAnchor("13900000869");
            String friend = other("13900000870");
            fund(friend, 20); // 200 coins: four missed days made up at 50 each
            for (int day = 1; day <= 5; day++) {
                get("signday", friend, "day=" + day);
            }
            get("usepackagetool", friend, "toolid=201&usetype=2&number=5&touser=" + name(sid)); // on the friend's device
            signToday();
            RecorderActivity recorder = goLive(openLivePrepareFromHome(), "warehouse night");

            click(moreItem(recorder, recorder.getString(R.string.warehouse)));
            View warehouse = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            pick(warehouse, "Rename card fragment");
            drawn(warehouse.findViewById(R.id.btn_tool_reduce), "the count's minus");
            drawn(warehouse.findViewById(R.id.package_iv_get_record), "the records button");
            drawn(warehouse.findViewById(R.id.btn_tool_add), "the count's plus");
            for (int i = 1; i < 5; i++) {
                click(warehouse.findViewById(R.id.btn_tool_add));
            }
            drawn(warehouse.findViewById(R.id.btn_package_tool_use), "Use");
            click(warehouse.findViewById(R.id.btn_package_tool_use));
            waitFor("the rename card composed", () -> layout(warehouse) && withText(warehouse, "Rename card") != null);
            TextView composed = (TextView) inDialog(R.id.tv_compose_tool); // the result, once its animation ends, names the tool
            assertEquals(recorder.getString(R.string.fragment_compose) + "Rename card", composed.getText().toString());
            drawn(composed.getRootView().findViewById(R.id.tv_confirm), "the composed card's Confirm");
            click(composed.getRootView().findViewById(R.id.tv_confirm));
            pick(warehouse, "Rename card fragment");
            drawn(warehouse.findViewById(R.id.btn_package_tool_donate), "Donate");
            click(warehouse.findViewById(R.id.btn_package_tool_donate));
            Dialog give = ShadowDialog.getLatestDialog();
            ((EditText) give.findViewById(R.id.ed_input_number)).setText(name(friend));
            click(give.findViewById(R.id.btn_submit));
            // the notice is shown from the start: only the lookup's reply fills it
            waitFor("the friend found", () -> ((TextView) give.findViewById(R.id.send_txt)).length() > 0);
            click(give.findViewById(R.id.btn_submit));
            View tools = warehouse.findViewById(R.id.recycler_view);
            waitFor("the fragment given: the warehouse reloaded without it", () -> layout(warehouse) && withText(tools, "Rename card fragment") == null);
            ShadowDialog.getLatestDialog().dismiss();
            endLive(recorder, sid, "0"); // no gifts
        } finally {
            server.setToday(null);
        }
    }

    /** Selects the tool that reads that name in the warehouse. */
    private static void pick(View warehouse, String tool) {
        waitFor(tool, () -> layout(warehouse) && withText(warehouse, tool) != null);
        View card = withText(warehouse, tool);
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        click(card);
    }

    /** The anchor closes the live and confirms; his end reads the rice rolls the live's gifts came to. */
    private static void endLive(RecorderActivity recorder, String sid, String riceRolls) {
        click(recorder.findViewById(R.id.live_close_iv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the live to end", () -> liveRoomOf(sid) == null);
        View[] rice = new View[1];
        waitFor("his end", () -> layout(recorder) && (rice[0] = shownView(recorder.getWindow().getDecorView(), R.id.ed_rice_roll_number_tv)) != null);
        assertEquals(riceRolls, ((TextView) rice[0]).getText().toString());
    }

    /** The prepare screen's viewing limit set to a paid live at that price, as the user picks it. */
    private static void chargeForTheLive(LivePrepareActivity prepare, String price) {
        // the permission types come with prepareLive's reply: until its progress bar goes, the box only toasts
        waitFor("the live's permission types", () -> prepare.findViewById(R.id.live_prepare_pb).getVisibility() == View.GONE);
        click(prepare.findViewById(R.id.live_limit_cb));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(prepare).getNextStartedActivityForResult();
        com.valvivio.video.activity.list.VideoLimitSetListActivity limits =
                Robolectric.buildActivity(com.valvivio.video.activity.list.VideoLimitSetListActivity.class, pick.intent).setup().get();
        android.widget.ListView types =
                (android.widget.ListView) ((android.view.ViewGroup) limits.findViewById(android.R.id.content)).getChildAt(0);
        layout(limits);
        for (int i = 0; i < types.getChildCount(); i++) { // the user taps the paid live's row
            if (withText(types.getChildAt(i), limits.getString(R.string.permission_pay)) != null) {
                types.performItemClick(types.getChildAt(i), i, i);
            }
        }
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(asked.getWindow().getDecorView()).setText(price);
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        shadowOf(prepare).receiveResult(pick.intent, shadowOf(limits).getResultCode(), shadowOf(limits).getResultIntent());
    }

    /** The item of the anchor's more menu that reads text. */
    private static View moreItem(RecorderActivity recorder, String text) {
        click(recorder.findViewById(R.id.live_options_right_arrow_iv));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("\"" + text + "\" in the more menu", () -> layout(menu) && withText(menu, text) != null);
        View item = withText(menu, text);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        return item;
    }

    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            EditText found = findEdit(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user logged in on this device, camera and microphone allowed. */
    private static String logInAnchor(String phone) {
        String sid = other(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return useAs(sid);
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
