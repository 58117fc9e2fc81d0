package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.MyFansGroupActivity;
import com.valvivio.video.activity_new.RenameFansActivity;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.activity.PayRecordActivity;
import com.valvivio.video.activity_new.activity.message.UserGuardActivity;
import com.valvivio.video.activity_new.dialog.GuardFansDialog;
import com.valvivio.video.mvp.view.dialog.GiftDialog;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fans group, guard, records: spending coins on an anchor in their room, and the records it leaves. */
@RunWith(RobolectricTestRunner.class)
public class FansGuardJobsTest extends BackendSteps {
    @Test
    public void joiningAnAnchorsFansGroupSpendsTheFirstTier() {
        String anchor = other("13900083001");
        String fan = logIn("13900083002");
        fund(fan, 20); // 200 coins: the first tier's price twice
        String other = other("13900083010");
        get("buyfan", fan, "type=1&anchorName=" + name(other)); // another anchor's group, joined in that anchor's room
        GuardFansDialog dialog = openGuardFansDialog(anchor, "Fans badge", R.id.open_fans);
        click(dialog.findViewById(R.id.rb_fans));
        waitFor("the fans tiers", () -> ((TextView) dialog.findViewById(R.id.tv_coin_silent_fan)).getText().toString().contains("100"));
        click(dialog.findViewById(R.id.btn_openFan));
        waitFor("the membership", () -> retinfo("fansoptions", fan + "&anchorName=" + name(anchor))
                .get("totalMembers").getAsInt() == 1);
        assertEquals(0, asset(fan).get("ecoin").getAsLong());
        assertEquals(100, asset(anchor).get("barley").getAsLong());

        // Me tab -> my fans group: the joined groups' tab lists the anchor's group, with no error
        String group = retinfo("fansoptions", fan + "&anchorName=" + name(anchor)).get("name").getAsString();
        click(room.findViewById(R.id.player_close_iv));
        room = null;
        HomeTabActivity home = meTab();
        ShadowToast.reset();
        click(home.findViewById(R.id.mine_fans_group));
        MyFansGroupActivity groups = opened(MyFansGroupActivity.class);
        RecyclerView joined = groups.findViewById(R.id.JoinRecycler_view);
        waitFor("the joined group", () -> layout(groups) && shows(joined, group));
        assertNull(ShadowToast.getTextOfLatestToast());
        // both groups one under another on the list's screen, once the anchors' pictures from their addresses are in
        waitFor("the first group's picture", () -> layout(groups) && joined.getChildCount() > 0
                && pictureLoaded(joined.getChildAt(0).findViewById(R.id.user_logo)));
        layout(groups);
        assertEquals(joined.getChildAt(0).getHeight() + " px rows in a list of " + joined.getHeight(), 2, joined.getChildCount());
        waitFor("the second group's picture", () -> layout(groups) && pictureLoaded(joined.getChildAt(1).findViewById(R.id.user_logo)));
        layout(groups);
        assertTrue("rows " + joined.getChildAt(0).getTop() + "-" + joined.getChildAt(0).getBottom() + " and " + joined.getChildAt(1).getTop()
                + "-" + joined.getChildAt(1).getBottom() + " in a list of " + joined.getHeight(),
                joined.getChildAt(0).getBottom() <= joined.getChildAt(1).getTop() && joined.getChildAt(1).getBottom() <= joined.getHeight());
        assertEquals("the joined groups start under the tabs", underTheTabs(groups), top(joined));
    }

    @Test
    public void buyingAGuardOpensItForAMonth() {
        String anchor = other("13900083003");
        String guard = logIn("13900083004");
        fund(guard, 31); // 310 coins: a silver guard for a month, then a guard crown
        GuardFansDialog dialog = openGuardFansDialog(anchor, "Guard crown", R.id.open_guard);
        waitFor("the guard tiers", () -> "Silver guard".equals(((TextView) dialog.findViewById(R.id.tv_silentGuard)).getText().toString()));
        click(dialog.findViewById(R.id.btn_openGuard));
        waitFor("the guard", () -> get("guardlist", guard, "anchorName=" + name(anchor)).contains(name(guard)));
        assertEquals(10, asset(guard).get("ecoin").getAsLong());
        waitFor("the dialog closed by the reply", () -> !dialog.isShowing());
        answered(room); // the room's guard options again

        // the gift panel, still open, now sends the guard crown
        Dialog panel = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog).findFirst().get();
        int shown = ShadowDialog.getShownDialogs().size();
        tapText(panel.getWindow().getDecorView(), "Guard crown");
        assertEquals("no guard prompt", shown, ShadowDialog.getShownDialogs().size());
        panel.findViewById(R.id.send_gift_btn).performClick();
        inDialog(R.id.btn_continuous_send_gift).performClick();
        waitFor("the crown sent", () -> asset(guard).get("ecoin").getAsLong() == 0);

        // Me tab -> Guards: the guarded anchor's row, with the anchor's picture a 40dp square
        String nickname = retinfo("usersimple", anchor + "&name=" + name(anchor)).get("nickname").getAsString();
        click(room.findViewById(R.id.player_close_iv));
        room = null;
        tapText(meTab().findViewById(R.id.my_center_listview), "Guards");
        UserGuardActivity guards = opened(UserGuardActivity.class);
        rowFitsWithPicture(guards, guards.findViewById(com.magic.channel.R.id.recycler_view), nickname, R.id.tv_guard_list_headimg, 40);
    }

    @Test
    public void guardAboveTheBalanceIsRefused() {
        String anchor = other("13900083005");
        String guard = logIn("13900083006");
        fund(guard, 10); // 100 coins, a guard costs 300
        GuardFansDialog dialog = openGuardFansDialog(anchor, "Guard crown", R.id.open_guard);
        waitFor("the guard tiers", () -> "Silver guard".equals(((TextView) dialog.findViewById(R.id.tv_silentGuard)).getText().toString()));
        click(dialog.findViewById(R.id.btn_openGuard));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing() && !(refusal instanceof GuardFansDialog));
        assertTrue(shows(refusal.getWindow().getDecorView(), refusal.getContext().getString(R.string.your_account_money_enough)));
        assertFalse(get("guardlist", guard, "anchorName=" + name(anchor)).contains(name(guard)));
        assertEquals(100, asset(guard).get("ecoin").getAsLong());
    }

    @Test
    public void rechargeRecordsListTheRechargeAndItsTotal() {
        String anchor = other("13900083007");
        String me = logIn("13900083008");
        fund(me, 10); // 100 coins
        get("sendgift", me, "goodsid=2&name=" + name(anchor));
        HomeTabActivity home = meTab();
        tapText(home.findViewById(R.id.my_center_listview), "Recharge");
        PayRecordActivity records = tap(opened(CashInActivityEx.class), R.id.tv_cash_in_record, PayRecordActivity.class);
        TextView total = records.findViewById(R.id.total_amount_tv);
        String expected = "100" + records.getString(R.string.unit_e_coin);
        waitFor("the recharge total", () -> expected.equals(total.getText().toString()));
        assertEquals(View.GONE, records.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * Home, the anchor's live row, the room's gift panel, then its guard or fans gift: to one who is no guard or fan yet,
     * the gift shows a prompt whose button opens the room's guard and fans dialog.
     */
    private static GuardFansDialog openGuardFansDialog(String anchor, String gift, int prompt) {
        server.startLive(name(anchor), "Guard night " + name(anchor));
        room = openRoomFromHome("Guard night " + name(anchor));
        waitFor("the anchor's guard and fans options", () -> room.guardOptions != null && room.fansOptions != null);
        long coins = balance(PreferenceStore.getInstance().getSessionId());
        click(room.findViewById(R.id.player_gift_iv));
        waitFor("the balance the purchase checks", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == coins);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gift);
        View button = inDialog(prompt);
        drawn(button, "the prompt's button");
        click(button);
        idle(500);
        return (GuardFansDialog) ShadowDialog.getLatestDialog();
    }

    /** The room a test opened, which the user leaves by its close button when the test is done. */
    private static PlayerActivity room;

    @After
    public void leaveTheRoom() {
        if (room != null) {
            click(room.findViewById(R.id.player_close_iv));
            room = null;
        }
    }

    /** Me tab -> my fans group: renaming the group from its header shows the new name there once it is saved. */
    @Test
    public void renamedFansGroupShowsInMyFansGroup() {
        String sid = logIn("13900083009");
        HomeTabActivity home = meTab();
        waitFor("my ID on the Me tab", () -> layout(home) && shows(home.getWindow().getDecorView(), "ID:" + name(sid)));
        click(home.findViewById(R.id.mine_fans_group));
        MyFansGroupActivity groups = opened(MyFansGroupActivity.class);
        answered(groups); // the joined groups' reply picks what the page shows: the user taps the tab after it
        click(groups.findViewById(R.id.tv_mine_group));
        waitFor("my group", () -> layout(groups) && groups.findViewById(R.id.change_name_layout) != null);
        assertEquals("my group starts under the tabs", underTheTabs(groups), top(groups.findViewById(R.id.MineRecycler_view)));
        click(groups.findViewById(R.id.change_name_layout));
        RenameFansActivity rename = opened(RenameFansActivity.class);
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("Night owls");
        click(rename.findViewById(R.id.save_btn));
        waitFor("the new name", () -> layout(groups) && shows(groups.getWindow().getDecorView(), "Night owls"));
    }

    /** Where a list of my fans group page starts when it starts at the top: under the tabs ("My group" under "Joined"). */
    private static int underTheTabs(MyFansGroupActivity groups) {
        View tab = groups.findViewById(R.id.tv_mine_group);
        return top(tab) + tab.getHeight();
    }
}
