package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.dialog.VideoSetPriceDialog;
import com.valvivio.video.fragment.version_new.VideoListFragment;
import com.valvivio.video.mvp.valvivio.activity.YZBPublishVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Short video publishing, replays in the playback list, and paid video pricing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends BackendSteps {
    @Test
    public void publishedVideoShowsInMyShortVideoList() throws Exception {
        String sid = logIn("13900070101");
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[2048]);
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, frame); // the time getFrameAtTime() asks for here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YZBPublishVideoActivity.class)
                .putExtra("path", video.getAbsolutePath()).putExtra("time", 15L);
        YZBPublishVideoActivity screen = Robolectric.buildActivity(YZBPublishVideoActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.content)).setText("My first clip");
        screen.findViewById(R.id.location_layout).performClick();
        Intent city = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("extra_key_select_city", "Paris"));
        screen.findViewById(R.id.publish).performClick();
        waitFor(screen::isFinishing);
        String mine = get("anchorshortvideos", sid + "&anchorName=" + server.userOf(sid));
        assertTrue(mine, mine.contains("My first clip"));
    }

    @Test
    public void stoppedRoomIsListedAsReplayAndOpensThePlayer() {
        String anchorSid = other("13900070102");
        String started = get("startlive", anchorSid + "&title=Evening%20show&topic_id=1"); // as the anchor's app starts it
        String vid = started.replaceAll(".*\"vid\":\"([^\"]+)\".*", "$1");
        get("stoplive", anchorSid + "&vid=" + vid);
        logIn("13900070103");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, VideoListFragment.newInstance(0)).commitNow();
        View item = waitForText(host, "Evening show");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vid, next.getStringExtra("extra_video_id"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        waitForText(player, "user" + server.userOf(anchorSid)); // the replay's anchor
        assertTrue(!player.isFinishing());
    }

    @Test
    public void pricedVideoIsPaidForViewers() {
        String anchorSid = logIn("13900070104");
        String vid = server.startLive(server.userOf(anchorSid), "Paid show");
        get("stoplive", anchorSid + "&vid=" + vid);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoSetPriceDialog dialog = new VideoSetPriceDialog(host, vid, null);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_input_price)).setText("30");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());
        String viewerSid = other("13900070105");
        String seen = get("videoinfo", viewerSid + "&vid=" + vid);
        assertTrue(seen, seen.contains("\"permission\":7"));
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
