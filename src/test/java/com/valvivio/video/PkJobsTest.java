package com.valvivio.video;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.live.guess.GuessBetsDailog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9 PK battle and J10 PK guessing: the room's PK events reach the anchor's and the viewers' screens. */
@RunWith(RobolectricTestRunner.class)
public class PkJobsTest extends BackendSteps {
    @Test
    public void twoAnchorsRunAPkFromMatchToResult() {
        String sidA = other("13900000901");
        String sidB = other("13900000902");
        String fan = other("13900000903");
        fund(fan, 10);
        useAs(sidA);
        RecorderActivity recorder = goLive(openLivePrepareFromHome(), "A on air");
        server.startLive(name(sidB), "B on air");

        // A taps PK and searches; B, on his own device, asks for a match and is paired with him
        click(recorder.findViewById(R.id.iv_game));
        Dialog search = ShadowDialog.getLatestDialog();
        click(withText(search.getWindow().getDecorView(), recorder.getString(R.string.search)));
        get("pkmatch", sidB);
        waitFor("the PK view", () -> recorder.findViewById(R.id.plyer_pk_view) != null
                && shows(recorder.findViewById(R.id.plyer_pk_view), "user" + name(sidB)));
        View pkView = recorder.findViewById(R.id.plyer_pk_view);

        // a fan's gift to A moves the live score on A's screen
        get("sendgift", fan, "goodsid=3&number=1&name=" + name(sidA)); // "Cake", 66 coins
        waitFor("the score", () -> shows(pkView, recorder.getString(R.string.our_gift, "66")));

        // B ends the PK: A's screen names A the winner
        get("pkstop", sidB);
        waitFor("the result", () -> shows(pkView, recorder.getString(R.string.pk_result_win, "user" + name(sidA))));
    }

    @Test
    public void viewerBetsOnThePkAndIsPaidOut() {
        String sidC = other("13900000911");
        String sidD = other("13900000912");
        String rival = other("13900000913");
        String viewer = other("13900000914");
        fund(viewer, 10); // 100 coins
        fund(rival, 10);
        server.startLive(name(sidC), "C on air");
        server.startLive(name(sidD), "D on air");
        useAs(viewer);
        PlayerActivity room = openRoomFromHome("C on air");
        get("pkmatch", sidC);
        get("pkmatch", sidD);

        // the viewer backs his room's anchor with 30 coins through the PK view's bet button
        View pkView = room.findViewById(R.id.player_pk_view);
        waitFor("the bet button", () -> pkView.findViewById(R.id.btn_guess_support_left).isShown());
        click(pkView.findViewById(R.id.btn_guess_support_left));
        waitFor("the bet dialog", () -> ShadowDialog.getLatestDialog() instanceof GuessBetsDailog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog bets = ShadowDialog.getLatestDialog();
        ((EditText) bets.findViewById(R.id.et_peas_count)).setText("30");
        click(bets.findViewById(R.id.btn_submit));
        waitFor("the bet", () -> !bets.isShowing());

        // a rival backs the other anchor with 50, a gift makes C win, and D ends the PK
        String pkId = retinfo("pkstate", sidC).get("pkId").getAsString();
        get("guessbets", rival, "pkId=" + pkId + "&name=" + name(sidD) + "&amount=50");
        get("sendgift", rival, "goodsid=2&number=1&name=" + name(sidC)); // "Heart", 10 coins
        get("pkstop", sidD);

        // the payout reaches the viewer: his room tells the guess's end, and he has his 30 back with the rival's 50
        waitFor("the guess's end", () -> shows(pkView, "Backers of user" + name(sidC) + " share 50 coins"));
        assertEquals(150, balance(viewer));
    }
}
