package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lzy.okgo.b.g;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** J5: a room on air shows in the app's live list, and opening it starts the player on that room. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends BackendSteps {
    @Test
    public void liveRoomIsListedAndOpensInPlayer() {
        String anchor = server.userOf(server.createUser("13900000051", "anchor1"));
        String vid = server.startLive(anchor, "evening show");
        useAs(other("13900000052"));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<VideoEntityArray> list = new AtomicReference<>();
        ApiHelper.getInstance(home).getVideoListByGreenChannel(home, 0, new g<VideoEntityArray>() {
            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                list.set(response.body());
            }
        });
        waitFor("the live list", () -> list.get() != null);
        VideoEntity room = null;
        for (VideoEntity v : list.get().getVideos()) {
            if (vid.equals(v.getVid())) {
                room = v;
            }
        }
        assertNotNull("room " + vid + " not in the live list", room);

        ShareUtils.watchVideo(home, room.getVideoEntity2(), true, 0, false, true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vid, next.getStringExtra("extra_video_id"));
        Activity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        idle(2000);
        assertFalse(player.isFinishing());
    }
}
