package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.solo.call.SoloCallController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs that rest on the real-time channel: a private letter reaching Home (J19), a user's call reaching a waiting anchor (J18). */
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
            dot.setVisibility(View.INVISIBLE);
            get("sendprivateletter", otherSid + "&receiver=" + me + "&messageContent=hello");
            waitFor(() -> dot.getVisibility() == View.VISIBLE);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void waitingAnchorGetsTheCallDialogAcceptsAndTheCallerIsCharged() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        fund(otherSid, 10); // 100 coins
        ActivityController<HomeTabActivity> home = openHomeConnected(anchorSid);
        try {
            // Home's live button -> "Chat", then the price dialog at 10 coins a minute
            ((SoloCallController<?>) ReflectionHelpers.getField(home.get(), "homePresenter")).selectOption(2);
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
            Intent[] solo = new Intent[1];
            waitFor("the call screen", () -> {
                for (Intent i; (i = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
                    solo[0] = LiveSoloActivity.class.getName().equals(i.getComponent().getClassName()) ? i : solo[0];
                }
                return solo[0] != null;
            });
            assertTrue(((AnchorAcceptSoloEntity2) solo[0].getParcelableExtra("data")).isAnchor());

            // the call screen opens; once the caller's video joins (the RTC engine's callback), it starts the charge
            LiveSoloActivity screen = Robolectric.buildActivity(LiveSoloActivity.class, solo[0]).setup().get();
            idle(1000);
            screen.onUserJoined(Long.parseLong(caller), 0);
            waitFor("the first minute to be charged", () -> balance(otherSid) == 90);
            assertEquals(10, asset(anchorSid).get("barley").getAsLong());
        } finally {
            home.pause().stop().destroy();
        }
    }
}
