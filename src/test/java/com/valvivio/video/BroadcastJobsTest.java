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
import org.robolectric.shadows.ShadowToast;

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

    /** From Home a certified anchor starts a paid live; its more menu then offers the change of price, which the server takes. */
    @Test
    public void paidLiveFromHomeOffersTheChangeOfPrice() {
        String sid = logInAnchor("13900000865");
        RecorderActivity recorder = goLiveFromHome(sid, Robolectric.buildActivity(HomeTabActivity.class).setup().get(), "20");
        waitFor("the paid live", () -> liveRoomOf(sid) != null && liveRoomOf(sid).get("permission").getAsInt() == 7);
        click(moreItem(recorder, recorder.getString(R.string.change_price)));
        Dialog adjust = ShadowDialog.getLatestDialog();
        ((EditText) adjust.findViewById(R.id.adjustment_living_price_input)).setText("30");
        click(adjust.findViewById(R.id.adjustment_confirm_btn));
        waitFor("the new price taken", () -> "价格调整成功，观众需补差价后进入房间".equals(ShadowToast.getTextOfLatestToast()));
        endLive(recorder, sid);
    }

    /** The card that signing in on Home gave is in the anchor's warehouse, and giving it to a friend takes it out. */
    @Test
    public void signInCardIsInTheWarehouseAndGivenAway() {
        String sid = logInAnchor("13900000866");
        String friend = other("13900000867");
        HomeTabActivity home = openHome().get();
        Dialog[] sign = new Dialog[1];
        waitFor("the sign-in dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                sign[0] = d.isShowing() && d.findViewById(R.id.sign_button) != null ? d : sign[0];
            }
            return sign[0] != null;
        });
        click(sign[0].findViewById(R.id.sign_button));
        TextView signButton = sign[0].findViewById(R.id.sign_button);
        waitFor("signed", () -> home.getString(R.string.home_have_signed).equals(signButton.getText().toString()));
        click(sign[0].findViewById(R.id.sign_close));
        RecorderActivity recorder = goLiveFromHome(sid, home, null);

        click(moreItem(recorder, recorder.getString(R.string.warehouse)));
        View warehouse = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("the card", () -> layout(warehouse) && withText(warehouse, "Rose card") != null);
        View card = withText(warehouse, "Rose card");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        click(card);
        click(warehouse.findViewById(R.id.btn_package_tool_donate));
        Dialog give = ShadowDialog.getLatestDialog();
        ((EditText) give.findViewById(R.id.ed_input_number)).setText(name(friend));
        click(give.findViewById(R.id.btn_submit));
        waitFor("the friend found", () -> give.findViewById(R.id.send_txt).getVisibility() == View.VISIBLE);
        click(give.findViewById(R.id.btn_submit));
        View tools = warehouse.findViewById(R.id.recycler_view);
        waitFor("the card given: the warehouse reloaded without it", () -> layout(warehouse) && withText(tools, "Rose card") == null);
        ShadowDialog.getLatestDialog().dismiss();
        endLive(recorder, sid);
    }

    /** The anchor closes the live and confirms. */
    private static void endLive(RecorderActivity recorder, String sid) {
        click(recorder.findViewById(R.id.live_close_iv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the live to end", () -> liveRoomOf(sid) == null);
    }

    /** Home's live button, then "Live" (the anchor certified on the web page the app links to): a live, paid at price if one is given. */
    private static RecorderActivity goLiveFromHome(String sid, HomeTabActivity home, String price) {
        get("usercertification", sid, "");
        click(home.findViewById(R.id.tab_live));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_live));
        Intent[] next = new Intent[1];
        waitFor("the prepare screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class, next[0]).setup().get();
        View start = prepare.findViewById(R.id.live_start_btn);
        TextView title = prepare.findViewById(R.id.live_title_et);
        waitFor("the prepared live, titled", () -> start.isEnabled() && start.getVisibility() == View.VISIBLE && title.length() > 0);
        if (price != null) {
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
        click(start);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();
        waitFor("the live", () -> liveRoomOf(sid) != null);
        return recorder;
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
