package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.flavor.activity.SplashActivity;
import com.valvivio.video.activity.CenterUserInfoActivity;
import com.valvivio.video.activity.list.LocationActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.mvp.activity.ChangeAvatarActivity;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AppStartupHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Update prompt, reporting a user, editing one's profile: screens driven against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest extends BackendSteps {
    @Test
    public void newerReleaseShowsTheUpdatePromptAtStartAndCancelGoesOn() {
        server.setRelease(221, "5.15.0", "Faster rooms");
        SplashActivity splash = splashWithUpdatePrompt().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_new_version_name, "5.15.0"),
                String.valueOf(shadowOf(prompt).getTitle()));
        assertEquals("Faster rooms", String.valueOf(shadowOf(prompt).getMessage()));
        assertFalse("\"Skip\" waits for the session check", splash.findViewById(R.id.splash_jump_over_tv).isShown());
        idle(1000);
        assertNull("the splash waits for the user's answer", shadowOf(splash).getNextStartedActivity());
        click(prompt.getButton(AlertDialog.BUTTON_NEGATIVE)); // "Cancel": the start goes on, to the login screen
        opened(LoginActivity.class);
        server.setRelease(220, "5.14.0", "");
    }

    /**
     * "Update": the release is fetched, installing is allowed on the screen that asks (request 101), then the installer
     * opens; back from it without installing, the prompt shows again and its Cancel goes on.
     */
    @Test
    public void updateFetchesTheReleaseAndHandsItToTheInstaller() throws Exception {
        server.setRelease(221, "5.15.0", "Faster rooms");
        try {
            ActivityController<SplashActivity> controller = splashWithUpdatePrompt();
            SplashActivity splash = controller.get();
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            waitFor("the release fetched", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.getAction());
            assertEquals(101, ask.requestCode);
            File apk = new File(AppStartupHelper.cameraPath);
            assertEquals("release 5.15.0 (221)\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            shadowOf(splash).clearNextStartedActivities();
            shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
            Intent install = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
            assertEquals("application/vnd.android.package-archive", install.getType());
            controller.pause().stop().restart().start().resume(); // back from the installer, not installed
            waitFor("the prompt again", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
            opened(LoginActivity.class);
        } finally {
            server.setRelease(220, "5.14.0", "");
        }
    }

    /** "Update" on a release that the server no longer has (its download answers 404): no installer, the start goes on. */
    @Test
    public void failedUpdateDownloadGoesOnToTheLoginScreen() {
        server.setRelease(221, "5.15.0", "Faster rooms");
        try {
            splashWithUpdatePrompt();
            server.setRelease(222, "5.16.0", "Fixes"); // 5.15.0, which the prompt offers, is gone
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            opened(LoginActivity.class);
        } finally {
            server.setRelease(220, "5.14.0", "");
        }
    }

    /** The splash on a device without a session, its terms agreed, once the server's update prompt shows. */
    private static ActivityController<SplashActivity> splashWithUpdatePrompt() {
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
        return splash;
    }

    @Test
    public void reportingAUserFromTheChatScreen() {
        get("stringbymapalt", other("13900070002"), "nickname=Spammer");
        logIn("13900070001");
        SingleChatActivity chat = tap(openProfile("Spammer"), R.id.ll_user_chat, SingleChatActivity.class);
        ShadowToast.reset();
        click(chat.findViewById(R.id.tv_report));
        waitFor("the reasons", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report user", String.valueOf(shadowOf(reasons).getTitle()));
        assertEquals("Spam", String.valueOf(shadowOf(reasons).getItems()[0]));
        shadowOf(reasons).clickOnItem(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(chat.getString(R.string.msg_report_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Me tab -> own profile -> edit: the nickname, sex and picked place saved there reach the server; the editor shows them
     * again, and "Location unknown" picked there is saved too.
     */
    @Test
    public void editedNicknameAndSexReachTheServer() {
        String sid = logIn("13900070004");
        UserCenterActivity me = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        waitFor("my page", () -> layout(me) && shows(me.findViewById(R.id.viewpager_user_pannel), "user" + name(sid))); // its header, loaded (the edit button shows at once)
        CenterUserInfoActivity edit = tap(me, R.id.iv_user_data_edit, CenterUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.user_info_nickname_et)).setText("New name");
        ((Spinner) edit.findViewById(R.id.ui_sex_spinner)).setSelection(1); // female
        assertEquals("the empty place row's word", edit.getString(R.string.location_not_get),
                String.valueOf(((TextView) edit.findViewById(R.id.ui_locate_et)).getHint()));
        String place = pickPlace(edit, false);
        edit.findViewById(R.id.tv_user_info_finish).performClick();
        waitFor(edit::isFinishing);
        assertTrue(get("userinfo", sid).contains("\"nickname\":\"New name\""));
        UserCenterActivity profile = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        waitFor("the own profile", () -> layout(profile) && shows(profile.findViewById(R.id.viewpager_user_pannel), "New name")); // its header, loaded
        click(profile.findViewById(R.id.iv_user_data_edit));
        CenterUserInfoActivity again = opened(CenterUserInfoActivity.class);
        assertEquals(1, ((Spinner) again.findViewById(R.id.ui_sex_spinner)).getSelectedItemPosition());
        assertTrue("the picked place shows again", layout(again) && shows(again.findViewById(R.id.user_info_item_locate), place));
        assertEquals(again.getString(R.string.not_known_planet), pickPlace(again, true));
        again.findViewById(R.id.tv_user_info_finish).performClick();
        waitFor(again::isFinishing);
        assertTrue(get("userinfo", sid).contains("\"acLocation\":\"" + again.getString(R.string.not_known_planet) + "\""));
    }

    /**
     * The editor's picture opens the avatar screen: a photo taken and cropped there, then left without choosing it; the
     * device turned on the editor, whose finish then keeps the avatar.
     */
    @Test
    public void photoLeftOnTheAvatarScreenIsNotUploadedAfterTurning() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sid = logIn("13900070005");
        UserCenterActivity me = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        waitFor("my page", () -> layout(me) && shows(me.findViewById(R.id.viewpager_user_pannel), "user" + name(sid)));
        CenterUserInfoActivity edit = tap(me, R.id.iv_user_data_edit, CenterUserInfoActivity.class);
        ChangeAvatarActivity avatars = tap(edit, R.id.user_info_portrait_iv, ChangeAvatarActivity.class);
        click(avatars.findViewById(R.id.upload));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Take a photo");
        ShadowActivity.IntentForResult camera = shadowOf(avatars).getNextStartedActivityForResult();
        shadowOf(avatars).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(avatars).getNextStartedActivityForResult().intent; // the crop app writes its square
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[] {1, 2, 3});
        shadowOf(avatars).receiveResult(crop, Activity.RESULT_OK, new Intent());
        back(avatars);
        CenterUserInfoActivity turned = turned(edit);
        turned.findViewById(R.id.tv_user_info_finish).performClick();
        waitFor(turned::isFinishing);
        idle(1000);
        assertFalse(get("userinfo", sid).contains("oss/avatar/"));
    }

    /**
     * The editor's place row, then on the place screen it opens "Location unknown" (unknown) or the first province and its
     * first city: the place saved.
     */
    private static String pickPlace(CenterUserInfoActivity edit, boolean unknown) {
        click(edit.findViewById(R.id.ui_locate_et));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, pick.intent).setup().get();
        ListView provinces = places.findViewById(R.id.lv_show_location_province);
        waitFor("the provinces", () -> provinces.getAdapter() != null && layout(places) && provinces.getChildCount() > 0);
        if (unknown) {
            View notKnown = places.findViewById(R.id.layout_location_not_known);
            drawn(notKnown, places.getString(R.string.location_not_get), "the place screen's \"Location unknown\"");
            click(notKnown);
        } else {
            provinces.performItemClick(provinces.getChildAt(0), 0, 0);
            ListView cities = places.findViewById(R.id.lv_show_location_city);
            waitFor("the cities", () -> layout(places) && cities.getChildCount() > 0);
            cities.performItemClick(cities.getChildAt(0), 0, 0);
        }
        click(places.findViewById(R.id.btn_location_save));
        shadowOf(edit).receiveResult(pick.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        return shadowOf(places).getResultIntent().getStringExtra("extra_select_location");
    }
}
