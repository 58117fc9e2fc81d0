package com.valvivio.video;

import static com.valvivio.video.BackendSteps.click;
import static com.valvivio.video.BackendSteps.idle;
import static com.valvivio.video.BackendSteps.inDialog;
import static com.valvivio.video.BackendSteps.shows;
import static com.valvivio.video.BackendSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ccvideo.R;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.beauty.callback.BeautyListener;
import com.valvivio.video.bean.chat.IMReceiveEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.bean.solo2.SoloArrayEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.solo.call.SoloCallController;
import com.valvivio.video.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import server.BackendServer;

/** J17 and J18: one-to-one paid calls, the user calling a waiting anchor and the anchor waiting and accepting. */
@RunWith(RobolectricTestRunner.class)
public class SoloCallJobsTest {
    private static BackendServer server;
    private static BackendSteps steps;

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
        steps = new BackendSteps(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void userCallsAWaitingAnchorAndTheCallOpens() {
        String anchor = steps.other("13900081001");
        steps.get("anchorcall", anchor, "price=10");
        String user = steps.logIn("13900081002");
        steps.fund(user, 10); // 100 coins, enough for three minutes at 10
        SoloEntity waiting = waitingAnchor(steps.name(anchor));
        LiveWaitingCallActivity screen = Robolectric.buildActivity(LiveWaitingCallActivity.class,
                new Intent().putExtra("data", waiting)).setup().get();
        waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0) == 100);
        click(screen.findViewById(R.id.btn_startCall));
        waitFor("the call to reach the anchor", () -> !steps.get("soloarray", user, "").contains(steps.name(anchor)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_status_connecting).getVisibility());

        // the anchor accepts on their device; the accept reaches this one over the IM socket (event 12)
        steps.get("soloaccept", anchor, "accept=true&userName=" + steps.name(user));
        IMReceiveEntity.AnchorAccept accept = new IMReceiveEntity().new AnchorAccept();
        accept.setSolo_id(String.valueOf(waiting.getMlId()));
        accept.setUser(steps.name(anchor));
        accept.setType("1");
        EventBusMessage message = new EventBusMessage(12);
        message.setObject(accept);
        EventBus.getDefault().post(message);
        Intent next = nextStarted(screen);
        assertEquals(LiveSoloActivity.class.getName(), next.getComponent().getClassName());
        AnchorAcceptSoloEntity2 call = next.getParcelableExtra("data");
        assertEquals("solo" + waiting.getMlId(), call.getChannelId());
        assertFalse(call.isAnchor());
        LiveSoloActivity solo = Robolectric.buildActivity(LiveSoloActivity.class, next).setup().get();
        idle(1000);
        assertFalse(solo.isFinishing());
    }

    @Test
    public void callWithoutCoinsIsRefused() {
        String anchor = steps.other("13900081003");
        steps.get("anchorcall", anchor, "price=10");
        String user = steps.logIn("13900081004");
        SoloEntity waiting = waitingAnchor(steps.name(anchor));
        LiveWaitingCallActivity screen = Robolectric.buildActivity(LiveWaitingCallActivity.class,
                new Intent().putExtra("data", waiting)).setup().get();
        waitFor("balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == 0);
        click(screen.findViewById(R.id.btn_startCall));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shows(shown.getWindow().getDecorView(), screen.getString(R.string.enough_money)));
        assertTrue("the anchor is still free", steps.get("soloarray", user, "").contains(steps.name(anchor)));
    }

    @Test
    public void anchorWaitsAcceptsACallAndTheCallerIsCharged() {
        String caller = steps.other("13900081005");
        steps.fund(caller, 10); // 100 coins
        String anchor = steps.logIn("13900081006");
        // the home screen's solo presenter, with the home screen's waiting state and its call dialog
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] waiting = new boolean[1];
        SoloCallController<FragmentActivity> controller = new SoloCallController<>(new BeautyListener.BeautyCallback() {
            public void onStart2() {
                waiting[0] = true;
            }

            public void onStop2() {
                waiting[0] = false;
            }

            public void onRelease() {
            }

            public void onToggle(boolean isShow) {
            }
        }, home, new WeakReference<>(home));
        controller.setListener((call, callback) -> DialogUtils.showSomeoneWantSoloDialog(home, call, callback));
        controller.selectOption(2); // live button -> "Chat"
        click(inDialog(R.id.tv_ok)); // the price dialog, at 10 coins a minute
        waitFor("the anchor to wait", () -> steps.get("soloarray", caller, "").contains(steps.name(anchor)));
        assertTrue(waiting[0]);

        // the caller calls; the call reaches this device over the IM socket and the presenter rings
        String mlId = BackendSteps.retinfo(steps.get("soloarray", caller, "")).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("mlId").getAsString();
        steps.get("usercall", caller, "mlId=" + mlId);
        IMReceiveEntity.UserCall call = new IMReceiveEntity().new UserCall();
        call.setUser(steps.name(caller));
        call.setContent("caller");
        controller.onUserCall(call);
        idle(500);
        click(inDialog(R.id.tv_ok)); // accept
        Intent next = nextStarted(home);
        assertEquals(LiveSoloActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((AnchorAcceptSoloEntity2) next.getParcelableExtra("data")).isAnchor());

        // the call screen opens; once the caller's video joins (the RTC engine's callback), it starts the charge
        LiveSoloActivity solo = Robolectric.buildActivity(LiveSoloActivity.class, next).setup().get();
        idle(1000);
        solo.onUserJoined(Long.parseLong(steps.name(caller)), 0);
        waitFor("the first minute to be charged", () -> steps.asset(caller).get("ecoin").getAsLong() == 90);
        assertEquals(10, steps.asset(anchor).get("barley").getAsLong());
        controller.unregister();
    }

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
