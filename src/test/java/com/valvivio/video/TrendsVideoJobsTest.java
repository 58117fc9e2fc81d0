package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.TrendsDetailActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.userInfo.UserActivity;
import com.valvivio.video.mvp.valvivio.activity.YZBTikTokActivity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Trends (post, like, comment) and short videos (like, comment, paid unlock) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrendsVideoJobsTest extends BackendSteps {
    /**
     * Home's live button, "Trend" (shown once the server's parameters name trends), posts a trend; the Trends page
     * (built as Home builds it, for the same reason) opens it, where it is liked and commented.
     */
    @Test
    public void postLikeAndCommentATrend() {
        String sid = logIn("13900004301");
        HomeTabActivity home = postTrend("sunny day 24");

        tap(home, home.getString(R.string.trends));
        tap(home, "sunny day 24");
        TrendsDetailActivity detail = opened(TrendsDetailActivity.class);
        int tid = detail.getIntent().getIntExtra("trends_tid", 0);
        String fan = other("13900004315");
        for (int i = 1; i <= 23; i++) { // another user's comments, from his own device
            get("postfindreply", fan, "tid=" + tid + "&cid=0&content=comment+" + i);
        }
        TextView likes = detail.findViewById(R.id.tv_likes);
        waitFor(() -> "0".equals(likes.getText().toString()));
        likes.performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        detail.findViewById(R.id.tv_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_reply_comment)).setText("nice one");
        drawn(input.findViewById(R.id.commit_reply), "the reply's send");
        input.findViewById(R.id.commit_reply).performClick();
        waitFor(() -> !input.isShowing());
        assertTrue(get("findreplies?sessionid=" + sid + "&tid=" + tid + "&start=23").contains("nice one"));
        assertEquals(1, retinfo("trendinfo?tid=" + tid).get("likes").getAsInt());
        // the reply reloads the first page of comments; the user scrolls to their end and pulls up for the rest
        RecyclerView comments = detail.findViewById(com.magic.channel.R.id.recycler_view);
        waitFor("the first 20 comments", () -> layout(detail) && comments.getAdapter().getItemCount() == 20);
        comments.scrollToPosition(19);
        layout(detail);
        int[] at = new int[2];
        comments.getLocationInWindow(at);
        int x = at[0] + comments.getWidth() / 2;
        int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < drag.length; i++) {
            int y = at[1] + comments.getHeight() * (9 - 3 * Math.min(i, 2)) / 10; // from near its bottom to near its top
            detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, drag[i], x, y, 0));
        }
        waitFor("all 24 comments", () -> comments.getAdapter().getItemCount() == 24);
        comments.scrollToPosition(23);
        waitFor("my comment, the last", () -> layout(detail) && rowShowing(comments, "nice one") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text sized as on a device, so the panel leaves the video above it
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
        row.findViewById(com.magic.channel.R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share sheet
        ShadowDialog.getLatestDialog().dismiss();

        row.findViewById(R.id.buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.magic.channel.R.id.commit).performClick();
        waitFor(() -> row.findViewById(R.id.buy).getVisibility() == View.GONE);
        assertEquals(80, retinfo("myasset?sessionid=" + sid).get("ecoin").getAsInt());
        JsonObject details = retinfo("shortvideodetails?sessionid=" + sid + "&clipsId=" + clip);
        assertEquals(1, details.get("likeCount").getAsInt());
        assertEquals(false, details.get("needPay").getAsBoolean());

        View page = row; // the player's page, which holds the gift panel
        while (page.findViewById(R.id.gv_user_gift) == null) {
            page = (View) page.getParent();
        }
        View gifts = page.findViewById(R.id.gv_user_gift);
        assertFalse(gifts.isShown());
        click(row.findViewById(com.magic.channel.R.id.gift));
        assertTrue(gifts.isShown());
        Dialog shown = ShadowDialog.getLatestDialog();
        layout(row.getRootView());
        int[] share = new int[2];
        row.findViewById(com.magic.channel.R.id.share).getLocationInWindow(share);
        touch(row, 360, share[1] + 10); // on the video above the panel, where the row's share button sits
        assertFalse("a touch above the panel closes it", gifts.isShown());
        assertEquals("and opens no share sheet", shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unlockWithoutEnoughCoinsOpensRecharge() {
        String clip = pushClip("13900004304", 20);
        String sid = logIn("13900004305");
        View row = openClips();
        row.findViewById(R.id.buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.magic.channel.R.id.commit).performClick();
        opened(CashInActivityEx.class);
        assertEquals(true, retinfo("shortvideodetails?sessionid=" + sid + "&clipsId=" + clip).get("needPay").getAsBoolean());
    }

    /** Me tab -> my page: its trends tab lists my trend, which opens; the row's more button deletes it. */
    @Test
    public void ownTrendOpensAndIsDeletedFromOnesPage() {
        String sid = logIn("13900004312");
        postTrend("old news 13");
        UserCenterActivity page = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        click(page.findViewById(R.id.ll_tab_trends));
        RecyclerView list = page.findViewById(R.id.rv_data_list);
        View[] row = new View[1];
        waitFor("my trend", () -> layout(page) && (row[0] = rowShowing(list, "old news 13")) != null);
        click(row[0]);
        opened(TrendsDetailActivity.class);
        click(row[0].findViewById(R.id.iv_more));
        assertEquals(page.getString(R.string.delete), ((TextView) inDialog(R.id.tv_delete)).getText().toString());
        click(inDialog(R.id.tv_delete));
        waitFor("the trend gone", () -> layout(page) && rowShowing(list, "old news 13") == null);
        assertFalse(get("findbyname", sid, "name=" + name(sid)).contains("old news 13"));
    }

    /** Me tab -> my page, trends tab: a trend liked in its row still shows the like once the tab is tapped again. */
    @Test
    public void likedTrendKeepsItsLikeOnOnesPage() {
        logIn("13900004317");
        postTrend("liked news 19");
        UserCenterActivity page = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        click(page.findViewById(R.id.ll_tab_trends));
        RecyclerView list = page.findViewById(R.id.rv_data_list);
        View[] row = new View[1];
        waitFor("my trend", () -> layout(page) && (row[0] = rowShowing(list, "liked news 19")) != null);
        click(row[0].findViewById(R.id.tv_likes));
        waitFor("the like", () -> "1".equals(((TextView) row[0].findViewById(R.id.tv_likes)).getText().toString()));
        click(page.findViewById(R.id.ll_tab_trends));
        waitFor("my trend again", () -> layout(page) && (row[0] = rowShowing(list, "liked news 19")) != null);
        assertEquals("1", ((TextView) row[0].findViewById(R.id.tv_likes)).getText().toString());
    }

    /** Me tab -> Image manager: the own panel's trends tab lists my trend. */
    @Test
    public void imageManagerPanelListsMyTrends() {
        logIn("13900004313");
        postTrend("panel news 17");
        UserActivity panel = tap(meTab(), R.id.mine_image_manager, UserActivity.class);
        click(panel.findViewById(R.id.ll_user_activity_tab));
        waitFor("my trend", () -> layout(panel) && rowShowing(panel.findViewById(R.id.rv_data_list), "panel news 17") != null);
        click(rowShowing(panel.findViewById(R.id.rv_data_list), "panel news 17").findViewById(R.id.iv_more)); // deletes it
        click(inDialog(R.id.tv_delete));
        waitFor("the trend gone", () -> layout(panel) && rowShowing(panel.findViewById(R.id.rv_data_list), "panel news 17") == null);
    }

    /** Me tab -> Image manager, trends tab: with more trends than a page, pulling up at the list's end brings the older ones. */
    @Test
    public void imageManagerPanelPagesMyTrends() {
        String sid = logIn("13900004316");
        for (int i = 1; i <= 21; i++) {
            get("postfind", sid, "content=paged+news+" + i);
        }
        UserActivity panel = tap(meTab(), R.id.mine_image_manager, UserActivity.class);
        click(panel.findViewById(R.id.ll_user_activity_tab));
        RecyclerView rows = panel.findViewById(R.id.rv_data_list);
        waitFor("the first page", () -> layout(panel) && rows.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(19);
        layout(panel);
        View pull = (View) rows.getParent();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10;
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 400, 0));
        waitFor("the older trend", () -> layout(panel) && rows.getAdapter().getItemCount() == 21);
    }

    /** Home's "Trend" before the real-name check: the dialog's Confirm opens the server's certification page (the Me tab's menu names it). */
    @Test
    public void uncertifiedTrendConfirmOpensTheCertificationPage() {
        logIn("13900004314");
        HomeTabActivity home = meTab();
        waitFor("the Me tab's menu", () -> layout(home) && shows(home.getWindow().getDecorView(), home.getString(R.string.attestation_name)));
        click(home.findViewById(R.id.tab_live));
        click(inDialog(R.id.tv_trend));
        waitFor("the certification dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(server.url() + "h5/certification", opened(WebViewActivity.class).getIntent().getStringExtra("extra_key_url"));
    }

    /**
     * Home's Trends page lists another user's video trend, timed today, and plays it in the player of its row, the first
     * fully shown; the author's page lists it, dated; Discovery's Short video page lists a paid clip with its price.
     */
    @Test
    public void trendsAndShortVideoPagesOpenFromHome() {
        String author = other("13900004309");
        get("stringbymapalt", author, "nickname=Parkwalker");
        String picture = server.url() + "avatar/" + author + ".png"; // a picture that the stand-in serves
        get("postfind", author, "content=two+pictures&image=" + picture + "," + picture + "&video=");
        get("postfind", author, "content=walk+in+the+park&image=&video=" + server.url() + "clip.mp4"); // as PulishDynamicActivity posts a video
        String clipOwner = other("13900004310");
        get("pushshortvideo", clipOwner, "description=clip&price=20&playUrl=" + server.url() + "clip.mp4");
        logIn("13900004311");
        HomeTabActivity home = openHome().get();
        tap(home, home.getString(R.string.trends));
        waitFor("the trend", () -> layout(home) && withText(home.getWindow().getDecorView(), "walk in the park") != null);
        long now = System.currentTimeMillis(); // its time reads as a time of today
        assertTrue(shows(home.getWindow().getDecorView(), DateUtil.formatTimeOfDay(home, now))
                || shows(home.getWindow().getDecorView(), DateUtil.formatTimeOfDay(home, now - 60_000)));
        View row = rowShowing(home.getWindow().getDecorView(), "walk in the park");
        Fragment page = pageOf(home.getSupportFragmentManager(), row);
        waitFor("the trend's player", () -> ReflectionHelpers.getField(page, "videoView") == row.findViewById(R.id.ijk_player));
        bothTrendsOnOneScreen(home);
        click(home.findViewById(R.id.tab_friends)); // Friends' Trends lists them too
        tap(home, home.getString(R.string.trends));
        bothTrendsOnOneScreen(home);

        click(home.findViewById(R.id.tab_discovery));
        tap(home, home.getString(R.string.short_video));
        waitFor("the clip", () -> layout(home) && withText(home.getWindow().getDecorView(), "user" + name(clipOwner)) != null);
        assertTrue(shows(home.getWindow().getDecorView(), "20" + home.getString(R.string.unit_e_coin)));

        UserCenterActivity profile = openProfile("Parkwalker");
        click(profile.findViewById(R.id.ll_tab_trends));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        View trends = profile.findViewById(R.id.rv_data_list);
        waitFor("the trend's date", () -> layout(trends) && shownView(trends, com.magic.channel.R.id.tv_time) != null
                && ((TextView) shownView(trends, com.magic.channel.R.id.tv_time)).getText().toString().startsWith(today));
    }

    /**
     * The shown Trends list holds the video trend and, below it, the picture trend, both on one screen once the pictures
     * from their addresses are in (a row sized by a picture drawn at screen size is not); the picture trend's grid shows
     * its two pictures as pictures, not as strips.
     */
    private static void bothTrendsOnOneScreen(HomeTabActivity home) {
        View[] rows = new View[2];
        waitFor("the video trend's author picture", () -> layout(home) && (rows[0] = shownRow(home, "walk in the park")) != null
                && pictureLoaded(rows[0].findViewById(R.id.iv_user_logo)));
        layout(home);
        View list = (View) rows[0].getParent();
        assertTrue("a row of " + rows[0].getHeight() + " px in a list of " + list.getHeight(), rows[0].getHeight() < list.getHeight());
        waitFor("the picture trend and its pictures", () -> layout(home) && (rows[1] = shownRow(home, "two pictures")) != null
                && pictureLoaded(rows[1].findViewById(R.id.iv_user_logo)) && ((RecyclerView) rows[1].findViewById(R.id.rv_image)).getChildCount() == 2
                && pictureLoaded(((ViewGroup) rows[1].findViewById(R.id.rv_image)).getChildAt(0).findViewById(R.id.iv_image))
                && pictureLoaded(((ViewGroup) rows[1].findViewById(R.id.rv_image)).getChildAt(1).findViewById(R.id.iv_image)));
        layout(home);
        assertTrue("rows of " + rows[0].getHeight() + " and " + rows[1].getHeight() + " px on one screen of " + list.getHeight(),
                rows[0].getHeight() + rows[1].getHeight() <= list.getHeight());
        ViewGroup grid = rows[1].findViewById(R.id.rv_image);
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            assertTrue("a picture of " + cell.getWidth() + "x" + cell.getHeight(), cell.getHeight() >= cell.getWidth() / 3);
        }
    }

    /** The row of a shown list that shows text. */
    private static View shownRow(HomeTabActivity home, String text) {
        View v = withText(home.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The innermost page (fragment) of the screen whose view holds view. */
    private static Fragment pageOf(FragmentManager pages, View view) {
        for (Fragment f : pages.getFragments()) {
            Fragment inner = pageOf(f.getChildFragmentManager(), view);
            for (View v = view; inner == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                inner = v == f.getView() ? f : null;
            }
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The anchor publishes a clip at a price (coins), as the publish screen's pushShortVideo call does. */
    private static String clipOwner;

    private static String pushClip(String phone, int price) {
        String anchor = clipOwner = other(phone);
        String query = "pushshortvideo?sessionid=" + anchor + "&description=clip&playUrl=" + server.url() + "clip.mp4&price=" + price;
        return JsonParser.parseString(get(query)).getAsJsonObject().get("retinfo").getAsString();
    }

    /**
     * The player of the recommended short videos, opened as a row of Discovery's Short video page opens it (that page
     * shows once the server's parameters name short videos, and its rows need the views that its adapter binds); returns
     * the player's row once the player bound its action views to it (the clip's details came).
     */
    private static View openClips() {
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_discovery));
        tap(home, home.getString(R.string.short_video));
        View[] clip = new View[1]; // its row, named by its price: Discovery's swipe cards show its maker's name too
        waitFor("the clip", () -> layout(home) && (clip[0] = rowShowing(home.getWindow().getDecorView(), "20" + home.getString(R.string.unit_e_coin))) != null);
        click(clip[0]);
        FragmentActivity screen = opened(YZBTikTokActivity.class);
        // the balance that the player loads for its pay dialog
        waitFor(() -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == retinfo("myasset").get("ecoin").getAsLong());
        View[] row = new View[1];
        waitFor(() -> {
            layout(screen);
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
