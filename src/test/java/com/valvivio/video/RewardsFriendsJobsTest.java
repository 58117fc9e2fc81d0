package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.ExchangeCoinsActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.activity.message.InterestActivity;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.mvp.view.dialog.YZBFirstRechargeSendLotteryDialog;
import com.valvivio.video.utils.GiftSelectionHelper;
import com.valvivio.video.view.FirstRechargeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** First-recharge award, exchanging earnings for coins, finding friends by interest, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardsFriendsJobsTest extends BackendSteps {
    @Before
    public void debugBuild() {
        // a debug build, as the app is installed for testing: the first-recharge entry is on only there
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * Home loads the award tiers; a gift sent in a room (none paid for yet) brings the first-recharge offer; once
     * closed, the sign-in dialog's entry offers it again; recharging its chosen tier opens the award, which is taken once,
     * and a gift in a new room offers it no more.
     */
    @Test
    public void firstRechargeAwardIsTakenOnce() {
        server.startLive(name(other("13900061302")), "award night");
        String sid = logIn("13900061301");
        openHomeConnected(sid);
        waitFor("the award tiers", FirstRechargeHelper::hasAwards);
        sendFromPanel(openRoomFromHome("award night"), "Heart", 1); // no coins: the recharge prompt, then the offer
        idle(25_000); // the offer follows the send by 30 s
        waitFor("the first-recharge offer", () -> ShadowDialog.getLatestDialog() instanceof YZBFirstRechargeSendLotteryDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog closed = ShadowDialog.getLatestDialog();
        click(closed.findViewById(R.id.iv_reward_dialog_close));
        HomeTabActivity home = openHome().get();
        View[] entry = new View[1];
        waitFor("the sign-in dialog's first-recharge entry", () -> { // the dialog on show, of this Home (its context wraps the Home)
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                entry[0] = d.isShowing() && d.getContext() instanceof ContextWrapper w && w.getBaseContext() == home ? d.findViewById(R.id.sign_gift_receive) : entry[0];
            }
            return entry[0] != null && entry[0].isShown();
        });
        click(entry[0]);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof YZBFirstRechargeSendLotteryDialog && offer.isShowing() && offer != closed && !closed.isShowing());
        waitFor("the best tier chosen", () -> layout(offer.getWindow().getDecorView())
                && GiftSelectionHelper.getInstance().getSelectedGiftId() == 3); // 98 yuan
        String worth = ((TextView) offer.findViewById(R.id.tv_gift_hint)).getText().toString(); // "+worth 1234 coins"
        server.setAccountPaid(name(sid), true);
        PayTask.setTestAnswer("9000", "", "");
        try {
            click(offer.findViewById(com.magic.channel.R.id.commit));
            View alipay = inDialog(R.id.btn_alipay);
            drawn(alipay, "Alipay", "the quick recharge's Alipay");
            drawn(alipay.getRootView().findViewById(R.id.btn_wechat), "WeChat Pay", "the quick recharge's WeChat Pay");
            click(alipay);
            waitFor("the award dialog", () -> !offer.isShowing() && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.setAccountPaid(name(sid), false);
            PayTask.setTestAnswer("6001", "", "");
        }
        assertEquals(980, balance(sid));

        Dialog award = ShadowDialog.getLatestDialog();
        click(award.findViewById(com.magic.channel.R.id.commit));
        waitFor("the award", () -> balance(sid) > 980);
        assertFalse(award.isShowing());
        assertEquals(980 + Long.parseLong(worth.replaceAll("[^0-9]", "")), balance(sid));
        assertEquals("[]", post("hibi/recharge/award/list", sid)); // no longer offered
        assertFalse(FirstRechargeHelper.hasAwards());

        View[] row = new View[1]; // the room again from that Home (loaded before the recharge), as a user goes back to it
        waitFor("the room's row", () -> layout(home) && (row[0] = rowShowing(home.getWindow().getDecorView(), "award night")) != null);
        click(row[0]);
        PlayerActivity room = opened(PlayerActivity.class);
        answered(room);
        sendFromPanel(room, "Heart", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_000)); // the room's clock past the offer's time
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof YZBFirstRechargeSendLotteryDialog && d.isShowing()));
    }

    /** Me tab, My earnings: an anchor exchanges 6 yuan of the earnings that another user's gifts gave him for 60 coins. */
    @Test
    public void exchangingEarningsForCoins() {
        String sid = logIn("13900061501");
        String fan = other("13900061502");
        fund(fan, 104);
        get("sendgift", fan, "goodsid=4&number=2&name=" + name(sid)); // two "Car" gifts: 1040 barley
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        tapText(home.getWindow().getDecorView(), "Earnings");
        MyProfitNewActivity earnings = opened(MyProfitNewActivity.class);
        TextView earned = earnings.findViewById(R.id.crash_tv);
        waitFor("the earnings", () -> !"0.00".equals(earned.getText().toString()));
        assertTrue(earnings.findViewById(R.id.money_exchange_btn).isShown() && earnings.findViewById(R.id.money_exchange_btn).isEnabled());
        click(earnings.findViewById(R.id.money_exchange_btn));

        ExchangeCoinsActivity screen = opened(ExchangeCoinsActivity.class);
        RecyclerView options = screen.findViewById(R.id.cash_in_amount_rv);
        waitFor("the options", () -> layout(screen) && options.getChildCount() > 0);
        click(options.getChildAt(1).findViewById(R.id.ll_cash_option_item));
        click(options.getChildAt(0).findViewById(R.id.ll_cash_option_item)); // 6 yuan
        waitFor("6 yuan shown chosen, the other not", () -> layout(screen) && options.getChildAt(0).findViewById(R.id.ll_cash_option_item).isSelected()
                && !options.getChildAt(1).findViewById(R.id.ll_cash_option_item).isSelected());
        click(screen.findViewById(R.id.exchange_money_submit_btn));
        waitFor("the exchange", screen::isFinishing);
        assertEquals(60, balance(sid));
        assertEquals(440, asset(sid).get("barley").getAsLong());
    }

    /** Me tab, Invite friends, interested friends: the "Dance" tab lists the users who chose that interest. */
    @Test
    public void interestedFriendsListUsersOfThatInterest() {
        logIn("13900064201");
        get("stringbymapalt", other("13900064202"), "nickname=Dancer42&tags=2"); // "Dance"
        get("stringbymapalt", other("13900064203"), "nickname=Gamer42&tags=3"); // "Games"
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        tapText(home.getWindow().getDecorView(), "Invite");
        click(opened(InviteFriendsActivity.class).findViewById(R.id.ll_find_interest));
        InterestActivity screen = opened(InterestActivity.class);
        ViewPager pager = screen.findViewById(R.id.person_pager);
        tap(screen, "Dance");
        CommonFragmentPagerAdapter tabs = (CommonFragmentPagerAdapter) pager.getAdapter();
        waitFor("the dancers", () -> layout(screen) && "Dance".equals(tabs.getPageTitle(pager.getCurrentItem()))
                && shows(tabs.getItem(pager.getCurrentItem()).getView(), "Dancer42"));
        assertFalse(shows(tabs.getItem(pager.getCurrentItem()).getView(), "Gamer42"));
    }

    /** A new user's Friends tab, with no one followed: the users to follow, titled for no follows, with nothing to close back to and no loading circle left under them. */
    @Test
    public void newUsersFriendsTabOffersUsersToFollow() {
        other("13900064302"); // someone to follow
        logIn("13900064301");
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_friends));
        waitFor("the users to follow", () -> layout(home) && home.findViewById(R.id.pull_attention) != null
                && home.findViewById(R.id.pull_attention).isShown());
        assertEquals(home.getString(R.string.not_attention), ((TextView) home.findViewById(R.id.attention_tv_title)).getText().toString());
        assertFalse(home.findViewById(R.id.attention_iv_close).isShown());
        waitFor("them listed", () -> ((GridView) home.findViewById(R.id.attention_list)).getCount() > 0);
        assertFalse("the loading circle", ((ViewGroup) home.findViewById(R.id.state_layout)).getChildAt(0).isShown());
    }
}
