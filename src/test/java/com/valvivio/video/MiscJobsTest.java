package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.ccvideo.R;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.flavor.activity.SplashActivity;
import com.valvivio.video.activity.CenterUserInfoActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.user.ReportInfoArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Update prompt, reporting a user, editing one's profile: screens driven against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest extends BackendSteps {
    @Test
    public void newerReleaseShowsTheUpdatePromptAtStart() {
        server.setRelease(221, "5.15.0", "Faster rooms");
        PreferenceStore.getInstance().clearUserSession(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing() && agreement.findViewById(R.id.TvAgree) != null) {
            agreement.findViewById(R.id.TvAgree).performClick();
        }
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_new_version_name, "5.15.0"),
                String.valueOf(shadowOf(prompt).getTitle()));
        assertEquals("Faster rooms", String.valueOf(shadowOf(prompt).getMessage()));
        idle(1000);
        assertNull("the splash waits for the user's answer", shadowOf(splash.get()).getNextStartedActivity());
        server.setRelease(220, "5.14.0", "");
    }

    @Test
    public void cancelOnTheUpdatePromptGoesOnToLogin() {
        server.setRelease(222, "5.16.0", "Quieter rooms");
        PreferenceStore.getInstance().clearUserSession(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing() && agreement.findViewById(R.id.TvAgree) != null) {
            agreement.findViewById(R.id.TvAgree).performClick();
        }
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next[0]).setup();
        server.setRelease(220, "5.14.0", "");
    }

    @Test
    public void reportingAUserReachesTheServer() {
        logIn("13900070001");
        String peer = server.userOf(other("13900070002"));
        AlertDialog reasons = openReportDialog(peer);
        assertEquals("Spam", String.valueOf(shadowOf(reasons).getItems()[0]));
        shadowOf(reasons).clickOnItem(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportingAnUnknownUserIsRefused() {
        logIn("13900070003");
        ShadowToast.reset();
        shadowOf(openReportDialog("nobody")).clickOnItem(0);
        idle(3000);
        assertEquals("no such user, room or trend", ShadowToast.getTextOfLatestToast());
    }

    /**
     * What SingleChatActivity's report button does (the chat screen itself needs the gift quantities of /baseinfo, which
     * the stand-in does not serve yet): fetch the reasons, then DialogUtils.createReportDialog on the peer.
     */
    private static AlertDialog openReportDialog(String peer) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiHelper.getInstance(host).getReportInfo(new RequestCallback<ReportInfoArray>() {
            @Override
            public void onSuccess(ReportInfoArray result) {
                String[] names = new String[result.getList().size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = result.getList().get(i).getReport_name();
                }
                DialogUtils.createReportDialog(host, peer, names);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void editedNicknameReachesTheServer() {
        String sid = logIn("13900070004");
        YZBApplication.setCurrentUser(new User());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterUserInfoActivity.class)
                .putExtra("nickname", "Old name").putExtra("city", "Paris");
        ActivityController<CenterUserInfoActivity> screen = Robolectric.buildActivity(CenterUserInfoActivity.class, intent).setup();
        ((EditText) screen.get().findViewById(R.id.user_info_nickname_et)).setText("New name");
        screen.get().findViewById(R.id.tv_user_info_finish).performClick();
        waitFor(() -> screen.get().isFinishing());
        assertTrue(get("userinfo", sid).contains("\"nickname\":\"New name\""));
    }

    /** Me tab -> own profile -> edit: the editor shows the user's sex (female here), so saving keeps it. */
    @Test
    public void profileEditorShowsTheUsersSex() {
        String sid = logIn("13900070005");
        get("stringbymapalt", sid, "nickname=Fern42&gender=female");
        click(homeOnMeTab(sid).findViewById(R.id.cardview));
        UserCenterActivity profile = opened(UserCenterActivity.class);
        waitFor("the own profile", () -> layout(profile) && shows(profile.getWindow().getDecorView(), "Fern42"));
        click(profile.findViewById(R.id.iv_user_data_edit));
        assertEquals(1, ((Spinner) opened(CenterUserInfoActivity.class).findViewById(R.id.ui_sex_spinner)).getSelectedItemPosition());
    }
}
