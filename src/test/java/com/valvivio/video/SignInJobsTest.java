package com.valvivio.video;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.valvivio.flavor.activity.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in: Home shows the sign-in dialog while today is unsigned; signing marks the day and pays its reward. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest extends BackendSteps {
    @Test
    public void signInFromTheHomeDialog() {
        String sid = logIn("13900004401");
        JsonObject before = retinfo("signentity?sessionid=" + sid);
        assertEquals(false, before.get("signed").getAsBoolean());

        HomeTabActivity home = openHome().get();
        Dialog[] sign = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                sign[0] = d.isShowing() && d.findViewById(R.id.sign_button) != null ? d : sign[0];
            }
            return sign[0] != null;
        });
        TextView button = sign[0].findViewById(R.id.sign_button);
        button.performClick();
        waitFor(() -> home.getString(R.string.home_have_signed).equals(button.getText().toString()));
        assertEquals(true, retinfo("signentity?sessionid=" + sid).get("signed").getAsBoolean());
        assertEquals(before.get("signCost").getAsLong(), retinfo("myasset?sessionid=" + sid).get("ecoin").getAsLong());
    }
}
