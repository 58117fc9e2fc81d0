package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.mvp.activity.NewRegisterActivity;
import com.valvivio.video.mvp.activity.ReplenishRegisterActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;

/** Account jobs against the backend stand-in: phone-and-password login, and registering with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // registering first leaves callbacks that overwrite the login session
public class AccountJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void loginWithPhoneAndPasswordOpensHome() {
        String name = server.userOf(server.createUser("13900000011", "secret11"));
        LoginActivity login = loginWith("13900000011", "secret11");
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && (next == null || !name.equals(server.userOf(PreferenceStore.getInstance().getSessionId()))); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = next != null ? next : shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("no screen opened after login", next);
        assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, server.userOf(PreferenceStore.getInstance().getSessionId()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.createUser("13900000012", "secret12");
        LoginActivity login = loginWith("13900000012", "wrong");
        String toast = null;
        for (long end = System.currentTimeMillis() + 20_000; toast == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            toast = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("wrong phone number or password", toast);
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
        String code = null;
        for (long end = System.currentTimeMillis() + 20_000; code == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            code = server.lastSmsCode(phone);
        }
        assertNotNull("no SMS code sent", code);
        idleReal(2000); // the send reply arrives from an OkHttp thread
        ((EditText) register.findViewById(R.id.new_register_pwd)).setText("secret13");
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.new_register_verify_code)).setText(code);
        idleReal(2000);
        String afterCode = ShadowToast.getTextOfLatestToast();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            register.findViewById(R.id.new_register_next).performClick();
            next = shadowOf(register).getNextStartedActivity();
        }
        assertNotNull("code not accepted: " + afterCode, next);
        assertEquals(ReplenishRegisterActivity.class.getName(), next.getComponent().getClassName());
        ReplenishRegisterActivity replenish = Robolectric.buildActivity(ReplenishRegisterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        replenish.findViewById(R.id.replenish_register_skip).performClick();
        String session = null;
        // the app's config load ends the registration (RefreshEvent closes the screen)
        for (long end = System.currentTimeMillis() + 20_000; (session == null || !replenish.isFinishing())
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            session = server.userOf(PreferenceStore.getInstance().getSessionId());
        }
        assertNotNull("no account opened", session);
        assertTrue("registration screen not closed", replenish.isFinishing());
        // createUser returns the existing account for a registered phone
        assertEquals(session, server.userOf(server.createUser(phone, "unused")));
    }

    private static void idleReal(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static LoginActivity loginWith(String phone, String password) {
        PreferenceStore.getInstance().clearUserSession(false);
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        login.findViewById(R.id.tv_loginStyle).performClick(); // one-key login -> password login
        ((EditText) login.findViewById(R.id.et_registerPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
