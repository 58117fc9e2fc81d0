package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs that rest on the real-time channel: a private letter reaching Home and the message list, a user's call reaching a waiting anchor. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeJobsTest extends BackendSteps {
    private static String anchorSid;
    private static String me;
    private static String otherSid;

    @BeforeClass
    public static void createUsers() {
        anchorSid = other("13900001901");
        me = server.userOf(anchorSid);
        otherSid = other("13900001902");
    }

    @Test
    public void letterFromAnotherUserShowsTheUnreadDotOnHome() {
        ActivityController<HomeTabActivity> home = openHomeConnected(anchorSid);
        try {
            View dot = home.get().findViewById(R.id.iv_tab_message_unread);
            assertFalse(dot.isShown());
            get("sendprivateletter", otherSid + "&receiver=" + me + "&messageType=2&messageContentType=0&messageContent=hello"); // as a chat sends it
            waitFor("the unread dot", dot::isShown);
            click(home.get().findViewById(R.id.tab_message));
            click(home.get().findViewById(R.id.mine_message));
            MessageActivity messages = opened(MessageActivity.class);
            waitFor("the letter in the message list", () -> layout(messages) && shows(messages.getWindow().getDecorView(), "hello"));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void waitingAnchorGetsTheCallDialogAcceptsAndTheCallerIsCharged() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        fund(otherSid, 10); // 100 coins
        certify(anchorSid); // the anchor passed the real-name check
        ActivityController<HomeTabActivity> home = openHomeConnected(anchorSid);
        try {
            // Home's live button -> "Chat" (shown once the server's parameters turn one-to-one calls on), then the price
            // dialog at 10 coins a minute
            click(home.get().findViewById(R.id.tab_live));
            assertTrue(inDialog(R.id.tv_chat).isShown());
            click(inDialog(R.id.tv_chat));
            click(inDialog(R.id.tv_ok));
            waitFor("the anchor to wait", () -> get("soloarray", otherSid).contains(me));
            int shown = ShadowDialog.getShownDialogs().size();
            get("usercall", otherSid + "&anchorName=" + me);
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
            Dialog call = ShadowDialog.getLatestDialog();
            String caller = server.userOf(otherSid);
            String nickname = retinfo("usersimple", otherSid + "&name=" + caller).get("nickname").getAsString();
            assertEquals(nickname, ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
            call.findViewById(R.id.tv_ok).performClick();
            waitFor(() -> get("soloinfo", otherSid + "&anchorName=" + me).contains("\"accepted\":true"));

            // the call screen opens; once the caller's video joins (the RTC engine's callback), it starts the charge
            LiveSoloActivity screen = opened(LiveSoloActivity.class);
            assertTrue(((AnchorAcceptSoloEntity2) screen.getIntent().getParcelableExtra("data")).isAnchor());
            idle(500);
            screen.onUserJoined(Long.parseLong(caller), 0);
            waitFor("the first minute to be charged", () -> balance(otherSid) == 90);
            assertEquals(10, asset(anchorSid).get("barley").getAsLong());

            // the caller gives two gifts in the call from their device (its gift panel names the call's vid and the
            // anchor): the anchor's counter shows what they came to
            String vid = retinfo("soloinfo", otherSid + "&anchorName=" + me).get("vid").getAsString();
            get("sendgift", otherSid + "&goodsid=2&number=1&vid=" + vid + "&name=" + me); // "Heart", 10 coins
            get("sendgift", otherSid + "&goodsid=1&number=3&vid=" + vid + "&name=" + me); // three roses, 1 coin each
            TextView contribution = screen.findViewById(R.id.rice_roll_count_tv);
            waitFor("the anchor's counter", () -> screen.getString(R.string.contribute_value, 13).equals(contribution.getText().toString()));
            View panel = screen.findViewById(R.id.viewFlipper);
            drawn(panel.findViewById(R.id.live_switch_camera_iv), "the anchor's camera switch");
            drawn(panel.findViewById(R.id.anchor_task_iv), "the anchor's task button");
            drawn(contribution, "the anchor's counter");

            // the anchor's tap on it opens the list of givers: the caller with his sum; Day, Week, Year once each, in its
            // tappable tab above the top three and the board; no rank texts on the anchor's own list
            click(contribution);
            Dialog list = ShadowDialog.getLatestDialog();
            View decor = list.getWindow().getDecorView(), board = list.findViewById(R.id.recyclerView);
            assertTrue("the list opened", list.isShowing() && board != null);
            waitFor("the caller on the list", () -> layout(decor) && shows(board, nickname) && shows(board, "13"));
            int[] words = {R.id.tab_text_0, R.id.tab_text_1, R.id.tab_text_2}, marks = {R.id.index_0, R.id.index_1, R.id.index_2};
            periodTabsAbove(decor, words, marks, list.findViewById(R.id.rice_roll_contributor_view), board);
            for (int id : new int[] {R.id.rl_rank_layout, R.id.tv_contributor_value, R.id.tv_contributor_rank, R.id.spikeCheck}) {
                assertFalse(list.getContext().getResources().getResourceEntryName(id) + " shown", list.findViewById(id).isShown());
            }
            int[] sum = {13};
            periodTabsLoad(decor, words, marks, board, tab -> { // one more rose since the last load
                get("sendgift", otherSid + "&goodsid=1&number=1&vid=" + vid + "&name=" + me);
                return String.valueOf(++sum[0]);
            });

            // the caller hangs up on their device: the anchor's call screen says so and closes; the anchor, still waiting,
            // gets the next call
            int open = ShadowDialog.getShownDialogs().size();
            get("leavesolo", otherSid);
            waitFor("the hang-up notice", () -> ShadowDialog.getShownDialogs().size() > open);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
            assertTrue(screen.isFinishing());
            idle(1000);
            int ended = ShadowDialog.getShownDialogs().size();
            get("usercall", otherSid + "&anchorName=" + me);
            waitFor("the second call", () -> ShadowDialog.getShownDialogs().size() > ended);
            assertEquals(nickname, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        } finally {
            home.pause().stop().destroy();
        }
    }
}
