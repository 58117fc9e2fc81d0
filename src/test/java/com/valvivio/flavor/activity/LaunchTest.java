package com.valvivio.flavor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * Starts the app as a device would: the manifest's Application, then its launcher, driven through the main
 * looper against the backend stand-in. Each shown screen is printed and saved as a PNG under target/screens.
 * Run alone it is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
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
    public void withoutSessionSplashLeadsToLogin() {
        // The store is a static of the app's process, which the tests share: start from no session.
        PreferenceStore.getInstance().clearUserSession(false);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSessionSplashLeadsToHome() {
        String session = server.createUser("13800000001", "secret1");
        server.startLive(server.userOf(server.createUser("13800000002", "secret2")), "Evening show");
        server.useSession(session);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", server.userOf(session));
        prefs.setSessionId(session);
        Intent next = launch();
        assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, next).setup();
        // The Live page lists the room the server has on air; the Me tab shows the user's nickname from the server.
        assertTrue(waitForText(home.get(), "Evening show"));
        show(home);
        home.get().findViewById(com.ccvideo.R.id.tab_message).performClick();
        assertTrue(waitForText(home.get(), "user" + server.userOf(session)));
    }

    /** Idles the main looper until a shown view holds the text, for at most 20 s. */
    private static boolean waitForText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; found.clear()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (found.stream().anyMatch(View::isShown)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the splash screen, agrees to the terms, and returns the intent of the screen it opens next. */
    private static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        show(splash);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(com.ccvideo.R.id.TvAgree).performClick();
        }
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        if (next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            show(Robolectric.buildActivity(LoginActivity.class, next).setup());
        }
        return next;
    }

    private static void show(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("shown: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
