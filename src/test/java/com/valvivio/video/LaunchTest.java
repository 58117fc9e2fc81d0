package com.valvivio.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.flavor.activity.SplashActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the manifest's Application, then its launcher, driven through the main
 * looper against the backend stand-in. Each shown screen is printed and saved as a PNG under target/screens.
 * Run alone it is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends BackendSteps {
    @Test
    public void withoutSessionSplashLeadsToLogin() {
        // The store is a static of the app's process, which the tests share: start from no session.
        PreferenceStore.getInstance().clearUserSession(false);
        launch(LoginActivity.class);
    }

    @Test
    public void withSessionSplashLeadsToHome() {
        server.startLive(name(other("13800000002")), "Evening show");
        String session = logIn("13800000001"); // the device logged in before
        HomeTabActivity home = launch(HomeTabActivity.class);
        // The Live page lists the room the server has on air; the Me tab shows the user's nickname from the server.
        waitFor("the live room", () -> layout(home) && shows(home.getWindow().getDecorView(), "Evening show"));
        save(home);
        click(home.findViewById(R.id.tab_message));
        waitFor("my nickname", () -> layout(home) && shows(home.getWindow().getDecorView(), "user" + name(session)));
    }

    /** Shows the splash screen, agrees to the terms, and shows the screen that it opens next, which must be of that class. */
    private static <T extends Activity> T launch(Class<T> next) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        save(splash);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            click(agreement.findViewById(R.id.TvAgree));
        }
        T shown = opened(next);
        save(shown);
        return shown;
    }

    /** Prints the screen's name and saves it, laid out at phone size, as a PNG. */
    private static void save(Activity activity) {
        System.out.println("shown: " + activity.getClass().getName());
        layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
