package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.valvivio.flavor.activity.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        int today = before.get("today").getAsInt();
        assertEquals(before.getAsJsonArray("taskOfSign").get(today - 1).getAsJsonObject().get("score").getAsLong(),
                retinfo("myasset?sessionid=" + sid).get("ecoin").getAsLong());
    }

    /**
     * On a Wednesday the dialog shows the week's seven days side by side and offers Tuesday as a missed day for its price;
     * signing it takes the price, pays the day's reward and marks it signed, after a swipe and when the dialog comes again.
     * Monday, with fewer coins left than the price, is refused.
     */
    @Test
    public void signingAMissedDayFromTheHomeDialog() {
        server.setToday(java.time.LocalDate.now().with(java.time.DayOfWeek.WEDNESDAY));
        try {
            String sid = logIn("13900004402");
            fund(sid, 5); // 50 coins
            JsonObject sign = retinfo("signentity?sessionid=" + sid);
            long price = sign.get("signCost").getAsLong();
            long reward = sign.getAsJsonArray("taskOfSign").get(1).getAsJsonObject().get("score").getAsLong();
            HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
            View tuesday = dayRow(home, "Day 2");
            for (com.google.gson.JsonElement day : sign.getAsJsonArray("taskOfSign")) { // the week's seven days side by side
                View title = withText(tuesday.getRootView(), day.getAsJsonObject().get("title").getAsString());
                assertTrue(day + " shows in the list's width", title != null && ((View) title.getParent()).getRight() <= tuesday.getRootView().findViewById(R.id.sign_recycler_view).getWidth());
            }
            assertTrue(shows(tuesday, tuesday.getContext().getString(R.string.label_item_sign_bu_qian))); // the missed day's label
            assertTrue(shows(tuesday.getRootView(), String.format(home.getString(R.string.home_bu_sign_content), price)));
            click(tuesday);
            waitFor("the day signed", () -> tuesday.findViewById(R.id.item_sign_bu_qian).getVisibility() == View.GONE);
            assertEquals(50 - price + reward, balance(sid));

            View monday = dayRow(home, "Day 1");
            click(monday);
            waitFor("the refusal", () -> "E_ECOIN_NOT_ENOUGH".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, monday.findViewById(R.id.item_sign_bu_qian).getVisibility());
            assertEquals(50 - price + reward, balance(sid));
            for (int d = 3; d <= 7; d++) { // a swipe day by day to the week's end, and back
                dayRow(home, "Day " + d);
            }
            View swiped = dayRow(home, "Day 2");
            assertEquals("the made-up day reads signed after a swipe", View.GONE, swiped.findViewById(R.id.item_sign_bu_qian).getVisibility());
            click(swiped.getRootView().findViewById(R.id.sign_close));

            View again = dayRow(Robolectric.buildActivity(HomeTabActivity.class).setup().get(), "Day 2");
            assertEquals(View.GONE, again.findViewById(R.id.item_sign_bu_qian).getVisibility());
            assertFalse("a signed day takes no tap", again.hasOnClickListeners());
        } finally {
            server.setToday(null);
        }
    }

    /** The row of a day in the sign-in dialog that this Home shows while today is unsigned (an earlier Home's may still show). */
    private static View dayRow(HomeTabActivity home, String day) {
        View[] row = new View[1];
        waitFor("the sign-in dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) { // the dialog on show, of this Home (its context wraps the Home)
                RecyclerView days = d.isShowing() && d.getContext() instanceof android.content.ContextWrapper w && w.getBaseContext() == home ? d.findViewById(R.id.sign_recycler_view) : null;
                if (days != null) {
                    days.scrollToPosition(Integer.parseInt(day.substring(4)) - 1); // the user scrolls the week to that day
                    layout(d.getWindow().getDecorView());
                    View title = withText(d.getWindow().getDecorView(), day);
                    row[0] = title != null ? (View) title.getParent() : row[0];
                }
            }
            return row[0] != null;
        });
        return row[0];
    }
}
