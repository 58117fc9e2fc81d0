package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.live.guess.GuessBetsDailog;
import com.valvivio.video.live.pk.dialog.PkRevengeDialog;
import com.valvivio.video.live.pk.dialog.PkRevengeDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PK battle and PK guessing: the room's PK events reach the anchor's and the viewers' screens. */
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
        View pkView = matchPk(recorder, sidB, "B on air");

        // a fan's gift to A moves the live score on A's screen
        get("sendgift", fan, "goodsid=3&number=1&name=" + name(sidA)); // "Cake", 66 coins
        waitFor("the score", () -> shows(pkView, recorder.getString(R.string.our_gift, "66")));

        // B ends the PK: A's screen names A the winner
        get("pkstop", sidB);
        waitFor("the result", () -> shows(pkView, recorder.getString(R.string.pk_result_win, "user" + name(sidA))));
        // the punishment counts from the stop (180 s), not from the round's planned end
        waitFor("the punishment from the stop", () -> clock(pkView).startsWith(recorder.getString(R.string.punish_time, ""))
                && seconds(pkView) <= 180);

        // B, the loser, offers revenge from his result dialog (it asks for the PK's detail); A is asked and accepts
        get("pkdetail", sidB);
        waitFor("the revenge request", () -> ShadowDialog.getLatestDialog() instanceof PkRevengeDialog2 && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pk_confirm));
        waitFor("the revenge PK", () -> retinfo("pkininfo", sidA + "&vid=" + recorder.getCurrentVid()).has("revenge")
                && clock(pkView).startsWith(recorder.getString(R.string.pk_time, "")));
    }

    @Test
    public void timeEndsARoundWithNoViewersAndTheLoserTakesRevenge() {
        String sidC = other("13900000921");
        String sidD = other("13900000922");
        String fan = other("13900000923");
        fund(fan, 10);
        server.setPkSeconds(15, 60);
        try {
            useAs(sidC);
            RecorderActivity recorder = goLive(openLivePrepareFromHome(), "C on the clock");
            View pkView = matchPk(recorder, sidD, "D on the clock");
            get("sendgift", fan, "goodsid=2&number=1&name=" + name(sidD)); // D leads

            // nobody watches and nobody ends it: the round's time does; C lost, and his result dialog offers revenge
            idle(5000);
            waitFor("the result", () -> ShadowDialog.getLatestDialog() instanceof PkRevengeDialog && ShadowDialog.getLatestDialog().isShowing()
                    && shows(pkView, recorder.getString(R.string.pk_result_win, "user" + name(sidD))));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pk_confirm));

            // the punishment clock starts from what is left of the punishment and counts down once a second
            assertTrue(clock(pkView), clock(pkView).startsWith(recorder.getString(R.string.punish_time, "")) && seconds(pkView) <= 60);
            countsDownOnceASecond(pkView);

            // D accepts on his device: C is told, and the revenge PK's clock runs on his screen
            answered(recorder); // C's ask for revenge (the confirm's request) is in first
            post("pkrevengeaccept", sidD);
            waitFor("the revenge PK", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "user" + name(sidD) + " accepted your revenge")
                    && clock(pkView).startsWith(recorder.getString(R.string.pk_time, "")));
        } finally {
            server.setPkSeconds(300, 180);
        }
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
        // the button may show before the PK's times are in: the clock reads seconds only then
        waitFor("the bet button and the clock", () -> pkView.findViewById(R.id.btn_guess_support_left).isShown() && clock(pkView).matches(".*\\d.*"));
        countsDownOnceASecond(pkView); // the viewer's PK clock
        click(pkView.findViewById(R.id.btn_guess_support_left));
        waitFor("the bet dialog", () -> ShadowDialog.getLatestDialog() instanceof GuessBetsDailog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog bets = ShadowDialog.getLatestDialog();
        assertFalse(bets.findViewById(R.id.btn_submit).isEnabled()); // no amount yet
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

    /** The anchor taps PK and searches; the other anchor, on air on his own device, asks for a match and is paired with him. */
    private static View matchPk(RecorderActivity recorder, String sidOther, String otherTitle) {
        server.startLive(name(sidOther), otherTitle);
        click(recorder.findViewById(R.id.iv_game));
        Dialog search = ShadowDialog.getLatestDialog();
        click(withText(search.getWindow().getDecorView(), recorder.getString(R.string.search)));
        get("pkmatch", sidOther);
        waitFor("the PK view", () -> recorder.findViewById(R.id.plyer_pk_view) != null
                && shows(recorder.findViewById(R.id.plyer_pk_view), "user" + name(sidOther)));
        return recorder.findViewById(R.id.plyer_pk_view);
    }

    /** The PK clock's text (the anchor's view or the viewer's). */
    private static String clock(View pkView) {
        TextView clock = pkView.findViewById(R.id.tv_pk_time_author);
        return (clock != null ? clock : (TextView) pkView.findViewById(R.id.tv_pk_time)).getText().toString();
    }

    private static int seconds(View pkView) {
        return Integer.parseInt(clock(pkView).replaceAll("\\D", ""));
    }

    /** Over about two seconds the clock drops by the seconds that passed, one a second. */
    private static void countsDownOnceASecond(View pkView) {
        long start = System.nanoTime();
        int from = seconds(pkView);
        idle(2000);
        long passed = (System.nanoTime() - start) / 1_000_000_000L;
        int dropped = from - seconds(pkView);
        assertTrue(clock(pkView) + ": " + dropped + " in " + passed + " s", dropped >= 1 && Math.abs(dropped - passed) <= 1);
    }
}
