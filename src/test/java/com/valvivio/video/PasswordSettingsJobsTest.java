package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.flavor.activity.SetPasswordActivity;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity.list.BlackListActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.password.ForgetPasswordActivity;
import com.valvivio.video.activity_new.activity.password.ManagePasswordActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Store;

/** Password jobs (set, change, reset) and settings jobs (logout, a privacy switch) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingsJobsTest extends BackendSteps {
    /**
     * Settings opens this screen only for an account without a password (its password item, or Home's prompt); every
     * account that can log in here has one (third-party and one-key sign-in are unavailable), so the screen is shown as
     * Settings would open it.
     */
    @Test
    public void setPasswordFromSettingsLetsThatPasswordLogIn() {
        useAs(other("13900004101"));
        Intent go = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("IS_FROM_SETTING", true);
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class, go).setup().get();
        drawn(screen.findViewById(R.id.iv_common_back), "the back button");
        submit(screen, R.id.et_input, "fresh41", R.id.et_input_agagin, "fresh41");
        waitFor(screen::isFinishing);
        assertTrue(logsIn("13900004101", "fresh41"));
    }

    @Test
    public void changePasswordReplacesTheOldOne() {
        useAs(other("13900004102"));
        ManagePasswordActivity screen = passwordManager();
        submit(screen, R.id.et_input_old, "secret", R.id.et_input_new, "newer42", R.id.et_input_agagin, "newer42");
        waitFor(screen::isFinishing);
        assertTrue(logsIn("13900004102", "newer42"));
        assertFalse(logsIn("13900004102", "secret"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        useAs(other("13900004103"));
        ManagePasswordActivity screen = passwordManager();
        submit(screen, R.id.et_input_old, "wrong99", R.id.et_input_new, "newer43", R.id.et_input_agagin, "newer43");
        String refused = screen.getString(R.string.msg_password_old_wrong);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(logsIn("13900004103", "secret"));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        useAs(other("13900004104"));
        ForgetPasswordActivity screen = tap(passwordManager(), R.id.tv_forgetPassword, ForgetPasswordActivity.class);
        ShadowToast.reset();
        screen.findViewById(R.id.new_time_btn).performClick();
        String sent = screen.getString(R.string.verify_code_send);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(sent));
        submit(screen, R.id.verification_et, server.lastSmsCode("13900004104"), R.id.et_input_new, "reset44",
                R.id.et_input_agagin, "reset44");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(logsIn("13900004104", "reset44"));
    }

    @Test
    public void logoutOpensLoginAndEndsTheSession() {
        String sid = useAs(other("13900004105"));
        SettingActivity screen = settings();
        View root = screen.getWindow().getDecorView(); // a phone's 640 dp of height
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.logout_btn).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertTrue("every row shown has room", !row.isShown() || !row.hasOnClickListeners() || row.getHeight() > 0);
        }
        screen.findViewById(R.id.logout_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300); // the dialog hands the click on through its handler
        opened(LoginActivity.class);
        assertFalse(PreferenceStore.getInstance().isLoggedIn());
        waitFor("the session to end on the server", () -> get("stringnoparams", sid).contains("E_SESSION"));
    }

    @Test
    public void doNotDisturbSwitchIsSavedOnTheServer() {
        String sid = useAs(other("13900004106"));
        assertTrue(get("usersettings?sessionid=" + sid).contains("\"no_disturb_mode\":0"));
        SettingActivity screen = settings();
        // the screen shows the server's settings first (and keeps do-not-disturb off in its preferences)
        waitFor(() -> PreferenceStore.getInstance().getInt("do_not_disturb_mode_switch", -1) == 0);
        screen.findViewById(R.id.do_not_disturb_mode_cb).performClick();
        back(screen); // the screen sends its switches when it closes
        waitFor(() -> get("usersettings?sessionid=" + sid).contains("\"no_disturb_mode\":1"));
    }

    /** Settings, from the Me tab of Home. */
    private static SettingActivity settings() {
        return tap(meTab(), R.id.mine_settings, SettingActivity.class);
    }

    /** Settings' password item: the password manager, for an account that has a password. */
    private static ManagePasswordActivity passwordManager() {
        return tap(settings(), R.id.password_manager_setting_rl, ManagePasswordActivity.class);
    }

    private static void submit(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        ShadowToast.reset();
        screen.findViewById(R.id.confirm_btn).performClick();
    }

    /** The server's own login check, as the login screen asks it. */
    private static boolean logsIn(String phone, String password) {
        return get("login?auth.phone=86_" + phone + "&auth.password=" + Store.md5(password)).contains("\"retval\":\"ok\"");
    }

    /**
     * Users blocked from their pages: Me tab -> settings -> black list lists them, and unblocking a checked one lifts its
     * block; the other's page, opened again, says blocked and unblocks there.
     */
    @Test
    public void blackListListsTheBlockedUsersAndUnblocks() {
        String first = other("13900004107");
        String second = other("13900004108");
        get("stringbymapalt", first, "nickname=Blocked1");
        get("stringbymapalt", second, "nickname=Blocked2");
        String sid = logIn("13900004109");
        back(tapBlock(openProfile("Blocked1"), R.string.pull_black));
        back(tapBlock(openProfile("Blocked2"), R.string.pull_black));
        BlackListActivity list = tap(settings(), R.id.item_blacklist_rl, BlackListActivity.class);
        View screen = list.getWindow().getDecorView();
        waitFor("the blocked users", () -> layout(list) && shows(screen, "Blocked1") && shows(screen, "Blocked2"));
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, "Blocked1", View.FIND_VIEWS_WITH_TEXT);
        click(((View) found.get(0).getParent()).findViewById(R.id.cbCheckBox));
        found.clear();
        screen.findViewsWithText(found, list.getString(R.string.remove_black), View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
        waitFor("the block lifted", () -> !get("blockedusers", sid).contains(name(first)));
        assertTrue(get("blockedusers", sid).contains(name(second)));
        assertFalse(layout(list) && shows(screen, "Blocked1"));

        tapBlock(openProfile("Blocked2"), R.string.remove_black);
        waitFor("the page's block lifted", () -> !get("blockedusers", sid).contains(name(second)));
    }

    /** A user's page, once it reads the block button's state: the button tapped, and its state turned. */
    private static UserCenterActivity tapBlock(UserCenterActivity page, int reads) {
        TextView state = page.findViewById(R.id.pull_black_text);
        String turned = page.getString(reads == R.string.pull_black ? R.string.remove_black : R.string.pull_black);
        waitFor("the page's block state", () -> page.getString(reads).equals(state.getText().toString())
                && !((TextView) page.findViewById(R.id.tv_title_nickname)).getText().toString().isEmpty());
        click(page.findViewById(R.id.pull_black_layout));
        waitFor("the block turned", () -> turned.equals(state.getText().toString()));
        return page;
    }
}
