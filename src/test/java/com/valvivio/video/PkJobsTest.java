package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.f;
import com.lzy.okgo.b.g;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.pk.PkResultEntity;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.live.guess.GuessBetsDailog;
import com.valvivio.video.live.pk.PkManager;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** J9 PK battle and J10 PK guessing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PkJobsTest extends BackendSteps {
    @Test
    public void randomMatchPairsTwoAnchorsAndGiftsDecideTheWinner() {
        String sidA = other("13900000901");
        String sidB = other("13900000902");
        String a = server.userOf(sidA);
        String b = server.userOf(sidB);
        String vidA = server.startLive(a, "A on air");
        String vidB = server.startLive(b, "B on air");
        RecorderActivity screen = Robolectric.buildActivity(RecorderActivity.class).get();

        // the first anchor asks for a match and waits; the second one is paired with him
        useAs(sidA);
        PkManager pkA = new PkManager(screen);
        pkA.startPk();
        pkA.requestPkMatch();
        waitFor(() -> retinfo("pkstate", sidA).get("pkStatus").getAsInt() == 1);
        useAs(sidB);
        new PkManager(screen).requestPkMatch();
        waitFor(() -> retinfo("pkininfo", sidA + "&vid=" + vidA).get("pk") instanceof JsonObject);
        JsonObject pk = retinfo("pkininfo", sidA + "&vid=" + vidA).getAsJsonObject("pk");
        assertEquals(b, pk.get("otherSideName").getAsString());
        String pkId = pk.get("pkId").getAsString();

        // a viewer's gifts to either anchor raise that side's score
        String viewer = logIn("13900000903");
        fund(viewer, 10);
        String[] sent = new String[2];
        ApiHelper.sendGift(3, b, answer(sent, 0)); // "Cake", 66 coins
        ApiHelper.sendGift(2, a, answer(sent, 1)); // "Heart", 10 coins
        waitFor(() -> "ok".equals(sent[0]) && "ok".equals(sent[1]));
        AtomicReference<PkScoreEntity> score = new AtomicReference<>();
        OkGo.<PkScoreEntity>get(ApiUrls.PK_SCORE).params("pkId", pkId, new boolean[0]).params("name", b, new boolean[0])
                .execute(new g<PkScoreEntity>() {
                    @Override
                    public void onSuccess(Response<PkScoreEntity> response) {
                        score.set(response.body());
                    }
                });
        waitFor(() -> score.get() != null);
        assertEquals(66, score.get().getFromScore());
        assertEquals(10, score.get().getToScore());

        // the first anchor leaves the PK; the result names the second one the winner
        useAs(sidA);
        pkA.resetPk();
        waitFor(() -> retinfo("pkstate", sidA).get("pkStatus").getAsInt() == 5);
        AtomicReference<PkResultEntity> result = new AtomicReference<>();
        OkGo.<PkResultEntity>get(ApiUrls.PK_RESULT).params("pkId", pkId, new boolean[0]).params("vid", vidB, new boolean[0])
                .execute(new g<PkResultEntity>() {
                    @Override
                    public void onSuccess(Response<PkResultEntity> response) {
                        result.set(response.body());
                    }
                });
        waitFor(() -> result.get() != null);
        assertEquals(b, result.get().getYourName());
        assertEquals(2, (int) result.get().getPkResult());
        assertEquals(66, result.get().getYourScore());
        assertEquals(10, result.get().getOtherSideScore());
    }

    @Test
    public void viewerBetSpendsCoinsAndABetOverTheBalanceIsRefused() {
        String sidC = other("13900000911");
        String sidD = other("13900000912");
        String c = server.userOf(sidC);
        String vidC = server.startLive(c, "C on air");
        server.startLive(server.userOf(sidD), "D on air");
        get("pkmatch", sidC);
        get("pkmatch", sidD);
        String pkId = retinfo("pkininfo", sidC + "&vid=" + vidC).getAsJsonObject("pk").get("pkId").getAsString();

        String viewer = logIn("13900000913");
        fund(viewer, 10); // 100 coins
        User me = new User();
        me.setName(server.userOf(viewer));
        YZBApplication.setCurrentUser(me);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        GuessBetsDailog bets = openBets(room, pkId, c);
        assertEquals("100", ((TextView) bets.findViewById(R.id.tv_my_peas_count)).getText().toString());
        ((EditText) bets.findViewById(R.id.et_peas_count)).setText("30");
        bets.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !bets.isShowing());
        assertEquals(70, balance(viewer));

        GuessBetsDailog tooMuch = openBets(room, pkId, c);
        ((EditText) tooMuch.findViewById(R.id.et_peas_count)).setText("500");
        tooMuch.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tooMuch.isShowing());
        assertEquals(70, balance(viewer));
    }

    private static GuessBetsDailog openBets(Activity room, String pkId, String anchor) {
        GuessBetsDailog dialog = new GuessBetsDailog(room);
        dialog.setGuessInfo(pkId, anchor, "anchor", "");
        dialog.show();
        waitFor(dialog::isShowing);
        return dialog;
    }

    private static f<String> answer(String[] into, int i) {
        return new f<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                into[i] = "ok";
            }

            @Override
            public void onErrorInfo(String retval, String reterr) {
                into[i] = retval;
            }
        };
    }
}
