package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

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
        assertEquals("wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeCreatesUserOnServer() {
        PreferenceStore.getInstance().clearUserSession(false);
        String phone = "13900000013";
        Intent go = new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity.class).setAction("action_go_register");
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class, go).setup().get();
        ((EditText) register.findViewById(R.id.new_register_phone)).setText(phone);
        register.findViewById(R.id.new_register_get_verify_code).performClick();
        waitFor("an SMS code", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        idle(2000); // the send reply arrives from an OkHttp thread
        ((EditText) register.findViewById(R.id.new_register_pwd)).setText("secret13");
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.new_register_verify_code)).setText(code);
        idle(2000);
        String afterCode = ShadowToast.getTextOfLatestToast();
        Intent[] next = new Intent[1];
        waitFor("the code accepted (" + afterCode + ")", () -> {
            idle(400);
            register.findViewById(R.id.new_register_next).performClick();
            return (next[0] = shadowOf(register).getNextStartedActivity()) != null;
        });
        assertEquals(ReplenishRegisterActivity.class.getName(), next[0].getComponent().getClassName());
        ReplenishRegisterActivity replenish = Robolectric.buildActivity(ReplenishRegisterActivity.class, next[0]).setup().get();
        idle(400);
        replenish.findViewById(R.id.replenish_register_skip).performClick();
        // the app's config load ends the registration (RefreshEvent closes the screen)
        waitFor("an account, and the registration screen closed",
                () -> server.userOf(PreferenceStore.getInstance().getSessionId()) != null && replenish.isFinishing());
        String session = server.userOf(PreferenceStore.getInstance().getSessionId());
        // createUser returns the existing account for a registered phone
        assertEquals(session, server.userOf(server.createUser(phone, "unused")));
    }
}
