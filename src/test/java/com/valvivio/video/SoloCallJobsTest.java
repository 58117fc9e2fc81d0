package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ccvideo.R;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.bean.solo2.SoloArrayEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J17: one-to-one paid calls, the user calling a waiting anchor (J18, the anchor's side, is in RealtimeJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class SoloCallJobsTest extends BackendSteps {
    @Before
    public void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void userCallsAWaitingAnchorAndTheCallOpens() {
        String anchor = other("13900081001");
        get("anchorcall", anchor, "price=10");
        String user = logIn("13900081002");
        fund(user, 10); // 100 coins, enough for three minutes at 10
        ActivityController<HomeTabActivity> home = openHomeConnected(user);
        try {
            SoloEntity waiting = waitingAnchor(name(anchor));
            LiveWaitingCallActivity screen = Robolectric.buildActivity(LiveWaitingCallActivity.class,
                    new Intent().putExtra("data", waiting)).setup().get();
            waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0) == 100);
            click(screen.findViewById(R.id.btn_startCall));
            waitFor("the call to reach the anchor", () -> !get("soloarray", user, "").contains(name(anchor)));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_status_connecting).getVisibility());

            // the anchor accepts on their device; the accept reaches this one over the real-time channel
            get("soloaccept", anchor, "accept=true&userName=" + name(user));
            LiveSoloActivity solo = opened(LiveSoloActivity.class);
            AnchorAcceptSoloEntity2 call = solo.getIntent().getParcelableExtra("data");
            assertEquals("solo" + waiting.getMlId(), call.getChannelId());
            assertFalse(call.isAnchor());
            idle(500);
            assertFalse(solo.isFinishing());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void callWithoutCoinsIsRefused() {
        String anchor = other("13900081003");
        get("anchorcall", anchor, "price=10");
        String user = logIn("13900081004");
        SoloEntity waiting = waitingAnchor(name(anchor));
        LiveWaitingCallActivity screen = Robolectric.buildActivity(LiveWaitingCallActivity.class,
                new Intent().putExtra("data", waiting)).setup().get();
        waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == 0);
        click(screen.findViewById(R.id.btn_startCall));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shows(shown.getWindow().getDecorView(), screen.getString(R.string.enough_money)));
        assertTrue("the anchor is still free", get("soloarray", user, "").contains(name(anchor)));
    }

    /**
     * The anchor's entry as Home's Private page loads it (its row's tap hands it to the call screen). That page shows once
     * the server's parameters turn one-to-one calls on, and its rows need the layout that the page's adapter binds.
     */
    private static SoloEntity waitingAnchor(String anchorName) {
        SoloEntity[] found = new SoloEntity[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiHelper.getSoloArray(host, 0, 20, "1", new f<SoloArrayEntity>() {
            @Override
            public void onSuccess(Response<SoloArrayEntity> response) {
                for (SoloEntity e : response.body().getList()) {
                    if (anchorName.equals(e.getName())) {
                        found[0] = e;
                    }
                }
            }
        });
        waitFor("the anchor in the one-to-one list", () -> found[0] != null);
        return found[0];
    }

    private static Intent nextStarted(Activity activity) {
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
