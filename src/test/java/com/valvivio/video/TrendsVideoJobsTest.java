package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity_new.TrendsDetailActivity;
import com.valvivio.video.activity_new.activity.userInfo.PulishDynamicActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.mvp.valvivio.activity.YZBTikTokActivity;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Trends (post, like, comment) and short videos (like, comment, paid unlock) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrendsVideoJobsTest extends BackendSteps {
    private static FragmentActivity shown;

    @Test
    public void postLikeAndCommentATrend() {
        String sid = logIn("13900004301");
        YZBApplication.setCurrentUser(new Gson().fromJson("{\"name\":\"" + server.userOf(sid) + "\"}", User.class));
        PulishDynamicActivity post = Robolectric.buildActivity(PulishDynamicActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.et_content)).setText("sunny day 24");
        post.findViewById(R.id.btn_publish).performClick();
        waitFor(post::isFinishing);
        assertEquals(post.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        JsonObject trend = retinfo("findlist?sessionid=" + sid).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("sunny day 24", trend.get("content").getAsString());
        int tid = trend.get("tid").getAsInt();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrendsDetailActivity.class).putExtra("trends_tid", tid);
        TrendsDetailActivity detail = Robolectric.buildActivity(TrendsDetailActivity.class, open).setup().get();
        TextView likes = detail.findViewById(R.id.tv_likes);
        waitFor(() -> "0".equals(likes.getText().toString()));
        likes.performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        detail.findViewById(R.id.tv_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_reply_comment)).setText("nice one");
        input.findViewById(R.id.commit_reply).performClick();
        waitFor(() -> !input.isShowing());
        assertTrue(get("findreplies?sessionid=" + sid + "&tid=" + tid).contains("nice one"));
        assertEquals(1, retinfo("trendinfo?tid=" + tid).get("likes").getAsInt());
    }

    @Test
    public void likeCommentAndUnlockAPaidShortVideo() {
        String clip = pushClip("13900004302", 20);
        String sid = logIn("13900004303");
        fund(sid, 10); // 100 coins
        View row = openClips();
        row.findViewById(com.magic.channel.R.id.praise).performClick();
        waitFor(() -> "1".equals(((TextView) row.findViewById(com.magic.channel.R.id.praise)).getText().toString()));
        row.findViewById(com.magic.channel.R.id.comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.comment_edit)).setText("great clip");
        comments.findViewById(R.id.send_content).performClick();
        waitFor(() -> get("videocomments?clipsId=" + clip).contains("great clip"));
        comments.dismiss();

        row.findViewById(R.id.buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.magic.channel.R.id.commit).performClick();
        waitFor(() -> row.findViewById(R.id.buy).getVisibility() == View.GONE);
        assertEquals(80, retinfo("myasset?sessionid=" + sid).get("ecoin").getAsInt());
        JsonObject details = retinfo("shortvideodetails?sessionid=" + sid + "&clipsId=" + clip);
        assertEquals(1, details.get("likeCount").getAsInt());
        assertEquals(false, details.get("needPay").getAsBoolean());
    }

    @Test
    public void unlockWithoutEnoughCoinsOpensRecharge() {
        String clip = pushClip("13900004304", 20);
        String sid = logIn("13900004305");
        View row = openClips();
        row.findViewById(R.id.buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.magic.channel.R.id.commit).performClick();
        assertEquals(CashInActivityEx.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, retinfo("shortvideodetails?sessionid=" + sid + "&clipsId=" + clip).get("needPay").getAsBoolean());
    }

    /** The anchor publishes a clip at a price (coins), as the publish screen's pushShortVideo call does. */
    private static String pushClip(String phone, int price) {
        String anchor = other(phone);
        String query = "pushshortvideo?sessionid=" + anchor + "&description=clip&playUrl=" + server.url() + "clip.mp4&price=" + price;
        return JsonParser.parseString(get(query)).getAsJsonObject().get("retinfo").getAsString();
    }

    /** Opens the recommended short videos; returns the shown row once the screen bound its action views to it (details came). */
    private static View openClips() {
        AppDataSync.loadMyAsset(RuntimeEnvironment.getApplication()); // the cached balance the pay dialog checks
        // the gift-count options the startup base-info sync stores (/baseinfo of the stand-in has no giftSendingOptionList yet)
        PreferenceStore.getInstance().putString("key_param_goods_send_quantity", "[1,10,66,188]");
        Intent go = new Intent(RuntimeEnvironment.getApplication(), YZBTikTokActivity.class).putExtra("type", "2");
        FragmentActivity screen = shown = Robolectric.buildActivity(YZBTikTokActivity.class, go).setup().get();
        waitFor(() -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == retinfo("myasset").get("ecoin").getAsLong());
        View[] row = new View[1];
        waitFor(() -> {
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getUserVisibleHint() && f.getView() != null
                        ? f.getView().findViewById(com.magic.channel.R.id.recycler_view) : null;
                View item = list != null && list.getChildCount() > 0 ? list.getChildAt(0) : null;
                boolean bound = item != null && item.findViewById(com.magic.channel.R.id.praise) == ReflectionHelpers.getField(f, "praiseText");
                row[0] = bound && item.findViewById(R.id.buy).getVisibility() == View.VISIBLE ? item : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }
}
