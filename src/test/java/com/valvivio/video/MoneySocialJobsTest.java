package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.AttentionActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Money and social jobs: recharge (unpaid), sending a gift, follow and unfollow, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneySocialJobsTest extends BackendSteps {
    @Test
    public void alipayRechargeAnswersUnpaidAndBalanceStays() {
        String sid = logIn("13900000301");
        long before = balance(sid);
        CashInActivityEx activity = Robolectric.buildActivity(CashInActivityEx.class).setup().get();
        RecyclerView options = activity.findViewById(R.id.rv_cash_in_options_list);
        waitFor(() -> layout(activity) && options.getChildCount() > 0);
        click(activity.findViewById(R.id.ctv_ali_pay));
        waitFor(() -> layout(activity) && options.getChildCount() > 0);
        options.getChildAt(0).performClick();
        click(activity.findViewById(R.id.ctv_recharge_pro));
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(activity.findViewById(R.id.btn_cash_submit));
        // the order request shows a loading dialog; the Alipay stand-in answers cancelled (6001), which the screen
        // takes silently: no toast (a refused order, a network error, a missing option or a success would show one)
        idle(3000);
        assertTrue("no order was placed", ShadowDialog.getShownDialogs().size() > dialogs);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(before, balance(sid));
    }

    @Test
    public void rechargeFromTheMeTabLaysOutItsOptions() {
        HomeTabActivity home = homeOnMeTab(logIn("13900000308"));
        ListView menu = home.findViewById(R.id.my_center_listview);
        waitFor("the Me tab's menu", () -> layout(home) && menu.getChildCount() > 0);
        ArrayList<View> found = new ArrayList<>();
        menu.findViewsWithText(found, "Recharge", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != menu) {
            row = (View) row.getParent();
        }
        menu.performItemClick(row, menu.getPositionForView(row), 0);
        CashInActivityEx screen = opened(CashInActivityEx.class);
        RecyclerView options = screen.findViewById(R.id.rv_cash_in_options_list);
        waitFor("the recharge options", () -> layout(screen) && options.getChildCount() > 0);
    }

    @Test
    public void sendingAGiftSpendsItsPrice() throws Exception {
        String sid = logIn("13900000302");
        String anchor = server.userOf(other("13900000303"));
        fund(sid, 10); // 100 coins
        long before = balance(sid);
        String[] answer = new String[1];
        ApiHelper.sendGift(2, anchor, callback(answer)); // "Heart", 10 coins
        waitFor(() -> answer[0] != null);
        assertEquals(before - 10, balance(sid));
    }

    @Test
    public void giftAboveTheBalanceIsRefused() {
        String sid = logIn("13900000304");
        String anchor = server.userOf(other("13900000305"));
        String[] answer = new String[1];
        ApiHelper.sendGift(5, anchor, callback(answer)); // "Rocket", 1314 coins, none owned
        waitFor(() -> answer[0] != null);
        assertEquals("error E_ECOIN_NOT_ENOUGH not enough coins", answer[0]);
        assertEquals(0, balance(sid));
    }

    @Test
    public void followThenUnfollowChangesTheFollowList() {
        String sid = logIn("13900000306");
        String other = server.userOf(other("13900000307"));
        YZBApplication.setCurrentUser(new User());
        View button = new View(RuntimeEnvironment.getApplication());
        AppDataSync.toggleFollow(RuntimeEnvironment.getApplication(), other, true, button);
        waitFor(() -> get("userfollowlist", sid).contains(other) && button.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_follow_success),
                ShadowToast.getTextOfLatestToast());
        AppDataSync.toggleFollow(RuntimeEnvironment.getApplication(), other, false, button);
        waitFor(() -> !get("userfollowlist", sid).contains(other));
        assertTrue(!get("userfollowlist", sid).contains(other));
    }

    /** Someone's follows list, opened from their profile's link: following oneself there shows the refusal. */
    @Test
    public void followingOneselfShowsTheRefusal() {
        String fan = other("13900000308");
        String sid = logIn("13900000309");
        get("databyname", fan, "name=" + name(sid)); // the fan follows this user
        tapNotification("oupai://user/mainpage?userNumber=" + name(fan));
        UserCenterActivity profile = opened(UserCenterActivity.class);
        waitFor("the profile", () -> !((TextView) profile.findViewById(R.id.tv_title_nickname)).getText().toString().isEmpty());
        click(profile.findViewById(R.id.ll_follows_layout));
        AttentionActivity follows = opened(AttentionActivity.class);
        ArrayList<View> found = new ArrayList<>();
        waitFor("oneself in the list", () -> layout(follows)
                && shows(follows.getWindow().getDecorView(), "user" + name(sid)));
        follows.getWindow().getDecorView().findViewsWithText(found, "user" + name(sid), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(R.id.iv_user_attention) == null) {
            row = (View) row.getParent();
        }
        ShadowToast.reset();
        click(row.findViewById(R.id.iv_user_attention));
        waitFor("the refusal", () -> follows.getString(R.string.msg_is_yourself).equals(ShadowToast.getTextOfLatestToast()));
    }
}
