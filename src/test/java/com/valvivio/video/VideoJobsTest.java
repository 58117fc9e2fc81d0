package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.mvp.activity.ShootVideoActivity;
import com.valvivio.video.mvp.valvivio.activity.YZBPublishVideoActivity;
import com.valvivio.video.net.ChatManager;
import com.valvivio.video.view_new.media2.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Short video publishing, replays in the playback list, and paid video pricing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends BackendSteps {
    /**
     * Home's centre button offers "Short video" (the server's parameters name short videos); the user shoots seven
     * seconds, taps Next, describes and places the clip on the publish screen that Next opens, and publishes it.
     */
    @Test
    public void publishedVideoShowsInMyShortVideoList() throws Exception {
        String sid = logIn("13900070101");
        ShootVideoActivity shoot = openShootScreen(sid);
        click(shoot.findViewById(R.id.start));
        waitFor("seven seconds shot", () -> shoot.findViewById(R.id.tip_7s).getVisibility() == View.GONE);
        click(shoot.findViewById(R.id.start));
        click(shoot.findViewById(R.id.next_step));
        Intent next = shadowOf(shoot).getNextStartedActivity();
        File video = new File(next.getStringExtra("path")); // the clip the recorder wrote, a frame of it as the decoder reads it
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, frame); // the time getFrameAtTime() asks for here
        YZBPublishVideoActivity screen = Robolectric.buildActivity(YZBPublishVideoActivity.class, next).setup().get();
        ((TextView) screen.findViewById(R.id.content)).setText("My first clip");
        screen.findViewById(R.id.location_layout).performClick();
        Intent city = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("extra_key_select_city", "Paris"));
        screen.findViewById(R.id.publish).performClick();
        waitFor(screen::isFinishing);
        assertTrue(shoot.isFinishing()); // publishing closes the shoot screen too
        String mine = get("anchorshortvideos", sid + "&anchorName=" + server.userOf(sid));
        assertTrue(mine, mine.contains("My first clip"));
    }

    /** A take stopped before seven seconds is dropped: the shoot screen goes back to the camera and the clip leaves the disk. */
    @Test
    public void takeStoppedBeforeSevenSecondsLeavesNoClip() {
        String sid = logIn("13900070110");
        ShootVideoActivity shoot = openShootScreen(sid);
        click(shoot.findViewById(R.id.start));
        File clip = new File((String) ReflectionHelpers.getField(shoot, "videoPath")); // the file the recorder writes
        waitFor("a second shot", () -> ((TextView) shoot.findViewById(com.magic.channel.R.id.tip)).getText().toString()
                .equals(shoot.getString(R.string.video_shooting_has_seconds, 1L)));
        assertTrue(clip.exists());
        click(shoot.findViewById(R.id.start));
        assertEquals(View.GONE, shoot.findViewById(R.id.next_step).getVisibility());
        assertFalse("the dropped take's clip", clip.exists());
    }

    /** This device has no H.264 encoder, so the shoot screen's streamer encodes in software (3), not on the hardware (2). */
    @Test
    public void shootScreenWithoutH264EncodesInSoftware() {
        ShootVideoActivity shoot = openShootScreen(logIn("13900070111"));
        assertEquals(3, ((com.valvivio.video.mvp.StreamerManager) ReflectionHelpers.getField(shoot, "recorder")).getStreamer().getVideoEncodeMethod());
    }

    /** The shoot screen, for a certified user with the camera and microphone granted, from Home's centre button. */
    private static ShootVideoActivity openShootScreen(String sid) {
        certify(sid); // the rights that shooting asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeTabActivity home = openHome().get();
        home.findViewById(R.id.tab_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.short_video).performClick();
        return opened(ShootVideoActivity.class);
    }

    /** Home's Playback page and the anchor's page list a stopped room as a replay; a row of either opens the player on it. */
    @Test
    public void stoppedRoomIsListedAsReplayAndOpensThePlayer() {
        String anchorSid = other("13900070102");
        String started = get("startlive", anchorSid + "&title=Evening%20show&topic_id=1"); // as the anchor's app starts it
        String vid = started.replaceAll(".*\"vid\":\"([^\"]+)\".*", "$1");
        get("stoplive", anchorSid + "&vid=" + vid);
        logIn("13900070103");
        HomeTabActivity home = openHome().get();
        click(replayRow(home, "Evening show"));
        PlayerActivity player = opened(PlayerActivity.class);
        assertEquals(vid, player.getIntent().getStringExtra("extra_video_id"));
        waitForText(player, "user" + server.userOf(anchorSid)); // the replay's anchor
        assertTrue(!player.isFinishing());
        // the anchor's page lists it too, and its row there opens the player on it
        UserCenterActivity page = openProfile("user" + server.userOf(anchorSid));
        tapText(page.findViewById(R.id.rv_data_list), "Evening show");
        assertEquals(vid, opened(PlayerActivity.class).getIntent().getStringExtra("extra_video_id"));
        click(page.findViewById(R.id.tv_room_state)); // he is not live: his "Room" opens on how his live ended
        PlayerActivity room = opened(PlayerActivity.class);
        View end = room.findViewById(R.id.player_live_end_fl);
        waitFor("the live-end view", () -> layout(room) && end.getVisibility() == View.VISIBLE);
        // his picture and nickname, and no vote: there is no live of his to vote on
        waitFor("his picture and nickname", () -> layout(room) && pictureLoaded(end.findViewById(R.id.iv_head))
                && shows(room.getWindow().getDecorView(), "user" + server.userOf(anchorSid)));
        assertFalse(end.findViewById(R.id.action_thumbsup).isShown());
        assertFalse(room.isFinishing());
    }

    /**
     * The anchor goes live from Home and closes the live; the end-of-live view offers "set pay" for a live that may
     * be kept as paid, its dialog takes a price of 30 coins, and a viewer's Playback row then bears the paid mark. The
     * replay keeps its pay panel over the room until the viewer pays, then plays, and at its end shows the replay's end screen
     * with the live's rice rolls (a viewer's Heart in it).
     */
    @Test
    public void pricedVideoIsPaidForViewers() {
        logIn("13900070104");
        RecorderActivity recorder = goLive(openLivePrepareFromHome(), "Paid show");
        String vid = recorder.getCurrentVid();
        String giver = other("13900070109"); // a viewer gives him a Heart (10 coins) in the live
        fund(giver, 1);
        get("sendgift", giver, "goodsid=2&number=1&vid=" + vid);
        click(recorder.findViewById(R.id.live_close_iv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View[] setPay = new View[1];
        waitFor("the end view's set pay", () -> layout(recorder)
                && (setPay[0] = shownView(recorder.getWindow().getDecorView(), R.id.tv_set_pay)) != null);
        assertEquals(recorder.getString(R.string.permission_pay_set), ((TextView) setPay[0]).getText().toString()); // labelled
        click(setPay[0]);
        ((EditText) inDialog(R.id.et_input_price)).setText("30");
        inDialog(R.id.btn_confirm).performClick();
        waitFor("the price taken", recorder::isFinishing);
        assertEquals(recorder.getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());
        fund(logIn("13900070105"), 10); // 100 coins
        HomeTabActivity home = openHome().get();
        View row = replayRow(home, "Paid show");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_live_pay).getVisibility());
        // the recording at the replay's URL, as the device's decoder reads it: 3 s long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "live/" + vid + ".flv"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(row);
        PlayerActivity replay = opened(PlayerActivity.class);
        View pay = payPanel(replay);
        // the chat's first polled status, which reads the replay not living, leaves the pay panel
        waitFor("the chat's first poll", () -> ((ChatManager) ReflectionHelpers.getField(replay, "chatClient")).syncCount > 0);
        ViewGroup video = replay.findViewById(R.id.player_video_container);
        assertTrue(pay.isShown());
        assertEquals(0, video.getChildCount()); // nothing plays before the price is paid
        click(pay.findViewById(R.id.living_action_tv));
        waitFor("the replay playing", () -> !pay.isShown() && video.getChildCount() == 1 && ((IjkVideoView) video.getChildAt(0)).isPlaying());
        IjkVideoView playing = (IjkVideoView) video.getChildAt(0);
        away(replay, () -> assertFalse(playing.isPlaying())); // another screen over the room (a user's page) pauses it
        assertTrue(playing.isPlaying()); // back in the room it goes on
        View[] end = new View[1];
        waitFor("the replay's end screen", () -> layout(replay) && (end[0] = shownView(replay.getWindow().getDecorView(), R.id.live_over_tip_tv)) != null);
        assertEquals(replay.getString(R.string.taped_watching_over_tip), ((TextView) end[0]).getText().toString());
        assertEquals("10", ((TextView) replay.findViewById(R.id.ed_rice_roll_number_tv)).getText().toString()); // the live's Heart
        View head = replay.findViewById(R.id.live_user_portrait); // the anchor's picture
        waitFor("the anchor's picture", () -> layout(replay) && head.isShown() && pictureLoaded(head));
        assertFalse(replay.findViewById(R.id.action_thumbsup).isShown()); // a replay's end has no vote
        assertEquals(replay.getString(R.string.follow_plus), ((TextView) replay.findViewById(R.id.lep_left_tv)).getText().toString());
    }

    /** A paid live asks its price: paying takes it (the anchor earns it) and opens the room; too few coins go to recharge. */
    @Test
    public void viewerPaysToWatchAPaidLive() {
        String anchor = other("13900070106");
        get("startlive", anchor + "&title=Paid%20live&permission=7&price=20");
        get("startlive", other("13900070107") + "&title=Dear%20live&permission=7&price=200");
        String sid = logIn("13900070108");
        fund(sid, 10); // 100 coins
        View pay = payPanel(openRoomFromHome("Paid live"));
        assertEquals("20", ((TextView) pay.findViewById(R.id.pay_live_e_coin)).getText().toString());
        click(pay.findViewById(R.id.living_action_tv));
        waitFor("the room open", () -> !pay.isShown());
        assertEquals(80, balance(sid));
        assertEquals(20, asset(anchor).get("barley").getAsLong());
        PlayerActivity dear = openRoomFromHome("Dear live");
        TextView left = payPanel(dear).findViewById(R.id.my_e_coin_balance);
        assertEquals(dear.getString(R.string.e_coin_left, 80), left.getText().toString());
        click(payPanel(dear).findViewById(R.id.living_action_tv));
        away(dear, () -> { // the recharge screen it opens, where the user buys 200 coins and comes back
            CashInActivityEx recharge = opened(CashInActivityEx.class);
            assertEquals(80, balance(sid));
            fund(sid, 20);
            back(recharge);
        });
        waitFor("the balance after the recharge", () -> dear.getString(R.string.e_coin_left, 280).equals(left.getText().toString()));
    }

    /** The pay panel over the room, once shown. */
    private static View payPanel(PlayerActivity room) {
        View[] pay = new View[1];
        waitFor("the pay panel", () -> layout(room) && (pay[0] = shownView(room.getWindow().getDecorView(), R.id.pay_live_cash_in)) != null);
        return (View) pay[0].getParent();
    }

    /** Home's Playback page, and the row of the replay with that title in it. */
    private static View replayRow(HomeTabActivity home, String title) {
        tap(home, home.getString(R.string.timeline_item_title_playback));
        View item = waitForText(home, title);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Scrolls the list to its end and lays the screen out until a view shows the text. */
    private static View waitForText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(com.magic.channel.R.id.recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1); // replays come after the header and topic rows
            }
            layout(activity);
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }
}
