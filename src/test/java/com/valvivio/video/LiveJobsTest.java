package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.dialog.UserInfoDialog;
import com.valvivio.video.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A room on air shows on Home's live list; its row opens the room, whose chat the viewer takes part in. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends BackendSteps {
    /** The room opens from its row; a finger's swipe up in it moves to the next room on air. */
    @Test
    public void liveRoomIsListedAndOpensInPlayer() {
        String anchor = name(other("13900000051"));
        String vid = server.startLive(anchor, "evening show");
        String second = other("13900000067");
        String late = server.startLive(name(second), "late show");
        logIn("13900000052");
        PlayerActivity room = openRoomFromHome("evening show");
        waitFor("the anchor's name", () -> layout(room) && shows(room.getWindow().getDecorView(), "user" + anchor));
        assertEquals(vid, room.getCurrentVid());
        assertFalse(room.isFinishing());
        View screen = room.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        int[][] swipe = {{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int i = 0; i < swipe.length; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, swipe[i][0], 360, swipe[i][1], 0));
        }
        TextView nickname = room.findViewById(R.id.player_nickname_tv);
        waitFor("the next room", () -> !vid.equals(room.getCurrentVid()) && nickname.length() > 0
                && !nickname.getText().toString().equals("user" + anchor));
        assertFalse(room.isFinishing());
        post("stoplive", second + "&vid=" + late); // off air again, so the other jobs' rooms keep their places on Home
    }

    @Test
    public void viewerAndAnchorExchangeComments() {
        String anchor = other("13900000053");
        String vid = server.startLive(name(anchor), "talk show");
        get("sendlivechat", anchor, "vid=" + vid + "&content=welcome");
        String me = logIn("13900000054");
        PlayerActivity room = openRoomFromHome("talk show");
        waitFor("the comments before", () -> layout(room) && shows(room.getWindow().getDecorView(), "user" + name(anchor) + ": welcome"));
        get("sendlivechat", anchor, "vid=" + vid + "&content=hello");
        waitFor("the anchor's comment", () -> layout(room) && shows(room.getWindow().getDecorView(), "user" + name(anchor) + ": hello"));
        say(room, "thanks");
        assertTrue(layout(room) && shows(room.getWindow().getDecorView(), "user" + name(me) + ": thanks")); // authors by nickname
        // the anchor's next chat status carries it
        waitFor("the viewer's comment", () -> get("chatstatus", anchor, "vid=" + vid + "&gid=0&cid=0").contains("thanks"));
    }

    @Test
    public void viewerSeesJoinsAndTheViewerCount() {
        String anchor = name(other("13900000055"));
        String vid = server.startLive(anchor, "crowd show");
        String me = logIn("13900000056");
        PlayerActivity room = openRoomFromHome("crowd show");
        TextView count = room.findViewById(R.id.player_online_count_tv);
        View joins = room.findViewById(R.id.player_join_animation_view);
        waitFor("the room's viewers", () -> "1".equals(count.getText().toString()));
        String other = other("13900000057");
        get("videoinfo", other, "vid=" + vid);
        waitFor("the viewer count", () -> "2".equals(count.getText().toString()));
        get("chatvideostatus", other, "vid=" + vid); // he leaves: the count is of those in the room now
        waitFor("the viewer count after he left", () -> "1".equals(count.getText().toString()));
        assertFalse("a plain join takes no entry banner", layout(room) && (shows(joins, "user" + name(other)) || shows(joins, "user" + name(me))));
        String guard = other("13900000066");
        fund(guard, 100); // 1000 coins: a gold guard of the anchor
        get("buyguard", guard, "to_user=" + anchor + "&guardianid=2");
        get("videoinfo", guard, "vid=" + vid);
        waitFor("the gold guard's entry banner", () -> layout(room) && shows(joins, "user" + name(guard)));
    }

    /**
     * A viewer reports the anchor from his card (for the room), and another viewer from the card that his comment opens;
     * that card's Mention opens the comment panel addressed to him.
     */
    @Test
    public void viewerReportsTheAnchorAndAnotherViewerFromTheirCards() {
        String anchor = other("13900000063");
        String vid = server.startLive(name(anchor), "report show");
        String spammer = other("13900000064");
        get("sendlivechat", spammer, "vid=" + vid + "&content=cheap%20coins");
        logIn("13900000065");
        PlayerActivity room = openRoomFromHome("report show");
        click(room.findViewById(R.id.player_user_photo));
        assertEquals(room.getResources().getStringArray(R.array.report_reason_video)[0], reportFromCard(room, "user" + name(anchor)));
        tapText(room.findViewById(R.id.player_comment_rv), "user" + name(spammer) + ": cheap coins");
        assertEquals("Spam", reportFromCard(room, "user" + name(spammer))); // the server's reasons for a user
        tapText(room.findViewById(R.id.player_comment_rv), "user" + name(spammer) + ": cheap coins");
        click(card("user" + name(spammer)).findViewById(R.id.user_post_tv));
        View panel = room.findViewById(R.id.player_comment_panel);
        TextView input = panel.findViewById(R.id.send_edt);
        waitFor("the comment panel addressed to him", () -> panel.getVisibility() == View.VISIBLE
                && input.getText().toString().startsWith("@user" + name(spammer)));
    }

    /** The user card that a tap opened, once it shows that nickname. */
    private static Dialog card(String nickname) {
        Dialog[] card = new Dialog[1];
        waitFor("the card of " + nickname, () -> (card[0] = ShadowDialog.getLatestDialog()) instanceof UserInfoDialog && card[0].isShowing()
                && layout(card[0].getWindow().getDecorView()) && shows(card[0].getWindow().getDecorView(), nickname));
        return card[0];
    }

    /** The user card that a tap opened, once it shows that nickname: its Report button, then the first reason; returns that reason. */
    private static String reportFromCard(PlayerActivity room, String nickname) {
        Dialog card = card(nickname);
        ShadowToast.reset();
        click(card.findViewById(R.id.player_action_btn));
        waitFor("the reasons", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        String first = String.valueOf(shadowOf(reasons).getItems()[0]);
        shadowOf(reasons).clickOnItem(0);
        waitFor("the report", () -> room.getString(R.string.msg_report_success).equals(ShadowToast.getTextOfLatestToast()));
        return first;
    }

    @Test
    public void viewerSeesTheLiveEndWhenTheAnchorStops() {
        String anchor = other("13900000058");
        String vid = server.startLive(name(anchor), "last show");
        String me = logIn("13900000059");
        fund(me, 1); // 10 coins
        PlayerActivity room = openRoomFromHome("last show");
        View end = room.findViewById(R.id.player_live_end_fl);
        waitFor("the room", () -> layout(room) && shows(room.getWindow().getDecorView(), "user" + name(anchor)));
        assertNotEquals(View.VISIBLE, end.getVisibility());
        sendFromPanel(room, "Heart", 1); // 10 coins
        waitFor("the Heart given", () -> balance(me) == 0);
        post("stoplive", anchor + "&vid=" + vid);
        waitFor("the live-end view", () -> end.getVisibility() == View.VISIBLE && end.findViewById(R.id.live_over_tip_tv) != null);
        // the live's counts: its one viewer, no likes (the votes below are not the room's likes), the Heart's rice rolls
        assertEquals("1", ((TextView) end.findViewById(R.id.ed_view_number_tv)).getText().toString());
        assertEquals("0", ((TextView) end.findViewById(R.id.ed_like_number_tv)).getText().toString());
        assertEquals("10", ((TextView) end.findViewById(R.id.ed_rice_roll_number_tv)).getText().toString());
        View head = end.findViewById(R.id.iv_head);
        waitFor("the anchor's picture", () -> layout(room) && head.isShown() && pictureLoaded(head));
        // each vote's picture, count and word stand apart ("0 Like", not "0Like")
        int[] votes = {R.id.action_thumbsup, R.id.thumbsup_number, R.id.flag_support, R.id.action_tread, R.id.tread_number, R.id.flag_cai};
        for (int i = 1; i < votes.length; i++) {
            assertTrue("a gap before vote view " + i, end.findViewById(votes[i]).getLeft() > end.findViewById(votes[i - 1]).getRight());
        }
        // he votes once: Like counts, a Dislike after it doesn't
        click(end.findViewById(R.id.action_thumbsup));
        click(end.findViewById(R.id.action_tread));
        assertEquals("1", ((TextView) end.findViewById(R.id.thumbsup_number)).getText().toString());
        assertEquals("0", ((TextView) end.findViewById(R.id.tread_number)).getText().toString());
        // the anchor's own vote answers the room's likes: the viewer's one
        waitFor("the viewer's like", () -> get("setvideotype", anchor, "vid=" + vid + "&type=2").contains("\"retinfo\":\"1\""));
        // he goes live again: "Back to the live" joins his new live
        String again = server.startLive(name(anchor), "next show");
        click(end.findViewById(R.id.return_live_room_tv));
        PlayerActivity live = opened(PlayerActivity.class);
        waitFor("his new live", () -> again.equals(live.getCurrentVid()));
        assertEquals(1, viewers(anchor, again));
    }

    @Test
    public void leavingTheRoomTakesTheViewerOffIt() {
        String anchor = other("13900000060");
        String vid = server.startLive(name(anchor), "short show");
        logIn("13900000061");
        PlayerActivity room = openRoomFromHome("short show");
        waitFor("the room", () -> layout(room) && shows(room.getWindow().getDecorView(), "user" + name(anchor)));
        assertEquals(1, viewers(anchor, vid));
        room.findViewById(R.id.player_close_iv).performClick();
        assertTrue(room.isFinishing());
        waitFor("the anchor's viewer count", () -> viewers(anchor, vid) == 0);
    }

    /** The viewer count of the anchor's chat status. */
    private static int viewers(String anchor, String vid) {
        return retinfo("chatstatus", anchor + "&vid=" + vid).getAsJsonObject("sti").get("vs").getAsInt();
    }

    /** Home's Live page heads its list with the banners the server holds, a dot for each; a banner opens its page. */
    @Test
    public void livePageShowsTheBanners() {
        logIn("13900000062");
        HomeTabActivity home = openHome().get();
        View[] banner = new View[1];
        // the slider shows before its banners come (none cached yet): they come with their dots
        waitFor("the banners", () -> layout(home)
                && (banner[0] = shownView(home.getWindow().getDecorView(), R.id.recommend_header_slider)) != null
                && ((ViewGroup) ((ViewGroup) banner[0]).getChildAt(1)).getChildCount() > 0);
        assertEquals(2, ((ViewGroup) ((ViewGroup) banner[0]).getChildAt(1)).getChildCount());
        click(((ViewGroup) ((ViewGroup) banner[0]).getChildAt(0)).getChildAt(0));
        WebViewActivity page = opened(WebViewActivity.class);
        assertEquals(server.url() + "h5/new-anchors", page.getIntent().getStringExtra("extra_key_url"));
    }
}
