package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.mvp.activity.NewRegisterActivity;
import com.valvivio.video.mvp.activity.ReplenishRegisterActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Account jobs against the backend stand-in: phone-and-password login, and registering with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // registering first leaves callbacks that overwrite the login session
public class AccountJobsTest extends BackendSteps {
    @Test
    public void loginWithPhoneAndPasswordOpensHome() {
        String name = server.userOf(server.createUser("13900000011", "secret11"));
        LoginActivity login = loginWith("13900000011", "secret11").get();
        Intent[] next = new Intent[1];
        waitFor("a screen after login", () -> (next[0] = next[0] != null ? next[0] : shadowOf(login).getNextStartedActivity()) != null
                && name.equals(server.userOf(PreferenceStore.getInstance().getSessionId())));
        assertEquals(HomeTabActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(name, server.userOf(PreferenceStore.getInstance().getSessionId()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.createUser("13900000012", "secret12");
        LoginActivity login = loginWith("13900000012", "wrong").get();
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeCreatesUserOnServer() {
        PreferenceStore.getInstance().clearUserSession(false);
        String phone = "13900000013";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // as Splash opens it without a session
        idle(500);
        NewRegisterActivity leaving = tap(login, R.id.tv_register, NewRegisterActivity.class);
        drawn(leaving.findViewById(R.id.toolbar_left), "the back arrow");
        click(leaving.findViewById(R.id.toolbar_left));
        assertTrue("the back arrow leaves the screen", leaving.isFinishing());
        NewRegisterActivity register = tap(login, R.id.tv_register, NewRegisterActivity.class);
        ((EditText) register.findViewById(R.id.new_register_phone)).setText(phone);
        register.findViewById(R.id.new_register_get_verify_code).performClick();
        waitFor("an SMS code", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        answered(register); // the send reply arrives from an OkHttp thread
        drawn(register.findViewById(R.id.new_register_pwd_btn), "the password's show button");
        ((EditText) register.findViewById(R.id.new_register_pwd)).setText("secret13");
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.new_register_verify_code)).setText(code);
        answered(register); // the code's check
        register.findViewById(R.id.new_register_next).performClick();
        ReplenishRegisterActivity replenish = opened(ReplenishRegisterActivity.class);
        replenish.findViewById(R.id.replenish_register_skip).performClick();
        // the app's config load ends the registration (RefreshEvent closes the screen)
        waitFor("an account, and the registration screen closed",
                () -> server.userOf(PreferenceStore.getInstance().getSessionId()) != null && replenish.isFinishing());
        String session = server.userOf(PreferenceStore.getInstance().getSessionId());
        // createUser returns the existing account for a registered phone
        assertEquals(session, server.userOf(server.createUser(phone, "unused")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded as on a device
    public void registerWithAPickedAvatarUploadsIt() throws Exception {
        PreferenceStore.getInstance().clearUserSession(false);
        String phone = "13900000014";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        NewRegisterActivity register = opened(NewRegisterActivity.class);
        ((EditText) register.findViewById(R.id.new_register_phone)).setText(phone);
        register.findViewById(R.id.new_register_get_verify_code).performClick();
        waitFor("an SMS code", () -> server.lastSmsCode(phone) != null);
        answered(register);
        ((EditText) register.findViewById(R.id.new_register_pwd)).setText("secret14");
        ((EditText) register.findViewById(R.id.new_register_verify_code)).setText(server.lastSmsCode(phone));
        answered(register);
        register.findViewById(R.id.new_register_next).performClick();
        ReplenishRegisterActivity replenish = opened(ReplenishRegisterActivity.class);
        click(replenish.findViewById(R.id.replenish_register_head_layout));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        ArrayList<View> rows = new ArrayList<>();
        sheet.findViewsWithText(rows, "Choose from gallery", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // the gallery (another app) hands back a photo; then the crop (another app) writes the square it was asked for
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeJpeg(photo, 400);
        answer(replenish, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(replenish).peekNextStartedActivityForResult().intent;
        writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 320);
        answer(replenish, new Intent());
        ImageView head = replenish.findViewById(R.id.replenish_register_head);
        waitFor("the photo on the screen", () -> head.getDrawable() != null);
        click(replenish.findViewById(R.id.replenish_register_done));
        PreferenceStore prefs = PreferenceStore.getInstance();
        waitFor("the account, with the picked avatar", () -> name(prefs.getSessionId()) != null
                && get("userinfo", prefs.getSessionId()).contains("oss/avatar/" + name(prefs.getSessionId())));
    }

    /** The answer of the activity the screen started for a result, as the other app gives it. */
    private static void answer(Activity screen, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle(300);
    }

    private static void writeJpeg(File file, int size) throws java.io.IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
