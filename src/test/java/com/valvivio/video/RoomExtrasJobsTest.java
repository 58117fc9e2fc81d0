package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.NobleCenterActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.dialog.GrabBenchDialog;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** In-room extras: nobles, anchor tasks, grab bench, gift wishes, each from the app's own entry. */
@RunWith(RobolectricTestRunner.class)
public class RoomExtrasJobsTest extends BackendSteps {
    @Test
    public void nobleOpensFromTheMeTabAndARenewalWithoutCoinsShowsTheRechargePrompt() {
        String sid = other("13900007001");
        fund(sid, 60); // 600 coins, the first tier's price
        HomeTabActivity home = openHomeConnected(sid).get();
        click(home.findViewById(R.id.tab_message)); // the Me tab
        click(home.findViewById(R.id.mine_noble));
        NobleCenterActivity screen = Robolectric.buildActivity(NobleCenterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView open = screen.findViewById(R.id.tv_noble_open);
        openNoble(screen);
        waitFor("the noble level", () -> nobleLevel(sid) == 1);
        assertEquals(0, balance(sid));
        waitFor("the renewal offer", () -> open.getText().toString().startsWith(screen.getString(R.string.xufei)));

        openNoble(screen); // renewing with no coins left: the app's own check refuses it
        waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(CashInActivityEx.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, nobleLevel(sid));
    }

    /** A user's page (Home's search) holds the gift panel too: its noble tab buys a tier outside any room. */
    @Test
    public void nobleTierBoughtFromAUsersPage() {
        get("stringbymapalt", other("13900007011"), "nickname=Nobleowner");
        String sid = logIn("13900007012");
        fund(sid, 60); // 600 coins, the first tier's price
        UserCenterActivity page = openProfile("Nobleowner");
        click(page.findViewById(R.id.iv_send_gift));
        click(page.findViewById(R.id.ll_open_vip));
        TextView price = page.findViewById(R.id.vip_money);
        waitFor("the noble tiers and the balance", () -> price.getText().length() > 0
                && PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 600);
        click(page.findViewById(R.id.vip_open));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("the noble level", () -> nobleLevel(sid) == 1);
        assertEquals(0, balance(sid));
        assertFalse(page.isFinishing());
        layout(page);
        touch(page.getWindow().getDecorView(), 360, 200); // above the offer
        assertFalse("a touch above the panel closes it", page.findViewById(R.id.ll_gift_tool).isShown());
        click(page.findViewById(R.id.iv_send_gift));
        assertTrue("the panel opens again on the gifts", page.findViewById(R.id.ll_show_gift).isShown()
                && !page.findViewById(R.id.ll_show_vip).isShown());
    }

    @Test
    public void anchorTaskAwardIsTakenOnce() {
        String anchorSid = logIn("13900007003");
        RecorderActivity room = goLive(openLivePrepareFromHome(), "tasks");
        String viewerSid = other("13900007004");
        fund(viewerSid, 1);
        get("sendgift", viewerSid, "goodsid=1&name=" + name(anchorSid)); // a Rose from a viewer's device
        drawn(room.findViewById(R.id.anchor_task_iv), "the task button");
        click(room.findViewById(R.id.anchor_task_iv));
        Dialog tasks = ShadowDialog.getLatestDialog();
        RecyclerView list = tasks.findViewById(com.magic.channel.R.id.recycler_view);
        waitFor("the task list", () -> layout(tasks.getWindow().getDecorView()) && list.getChildCount() == 4);
        TextView giftTask = list.getChildAt(1).findViewById(R.id.tv_task_btn); // "receive a gift today"
        assertTrue("the done task can be claimed", giftTask.isEnabled());
        assertFalse("the live-time task is not done", list.getChildAt(0).findViewById(R.id.tv_task_btn).isEnabled());
        click(giftTask);
        TextView assets = tasks.findViewById(R.id.tv_yuanbao_assets);
        waitFor("the award", () -> "10".equals(assets.getText().toString()));
        waitFor("the task taken", () -> layout(tasks.getWindow().getDecorView())
                && !list.getChildAt(1).findViewById(R.id.tv_task_btn).isEnabled());
        assertEquals(room.getString(R.string.already_finish),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_task_btn)).getText().toString());
    }

    @Test
    public void anchorSetsTheBenchesFromHisRoom() {
        String anchorSid = logIn("13900007005");
        RecorderActivity room = goLive(openLivePrepareFromHome(), "bench");
        drawn(room.findViewById(R.id.live_game_iv), "the seat game button");
        click(room.findViewById(R.id.live_game_iv));
        waitFor("the bench setting", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edit1) != null);
        Dialog setting = ShadowDialog.getLatestDialog();
        ((EditText) setting.findViewById(R.id.edit1)).setText("2");
        drawn(setting.findViewById(com.magic.channel.R.id.cancel), "the bench setting's Cancel");
        drawn(setting.findViewById(com.magic.channel.R.id.commit), "the bench setting's Confirm");
        click(setting.findViewById(com.magic.channel.R.id.commit));
        waitFor("the bench round", () -> !setting.isShowing() && ShadowDialog.getLatestDialog() != setting
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GrabBenchDialog);
        JsonObject round = retinfo("grabbench", anchorSid + "&vid=" + room.getCurrentVid());
        assertEquals(1, round.get("status").getAsInt()); // waiting to start
        assertEquals(2, round.getAsJsonObject("bench").getAsJsonArray("benchNoList").get(0).getAsJsonObject().get("no").getAsInt());
    }

    @Test
    public void viewerWhoGrabsFirstGetsNoBenchAndSeesWhoTookIt() {
        String anchorSid = other("13900007006");
        String vid = server.startLive(name(anchorSid), "bench night");
        String viewer = logIn("13900007007");
        PlayerActivity room = openRoomFromHome("bench night");
        String second = other("13900007008");
        get("videoinfo", second, "vid=" + vid); // another viewer in the room
        get("grabbenchpermission", anchorSid, "vid=" + vid + "&benchNo=2"); // the anchor names bench 2 from his room
        waitFor("the bench dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.grab_bench) != null);
        Dialog bench = ShadowDialog.getLatestDialog();
        View grab = bench.findViewById(R.id.grab_bench);
        waitFor("the grab to start", () -> grab.getVisibility() == View.VISIBLE
                && retinfo("grabbench", anchorSid + "&vid=" + vid).get("status").getAsInt() == 2);
        click(grab); // the first to grab: there is no bench 1
        TextView status = bench.findViewById(R.id.status);
        waitFor("the answer", () -> status.getVisibility() == View.VISIBLE);
        assertEquals(room.getString(R.string.grab_bench_no_bench), status.getText().toString());
        get("grabbenchgrab", second, "benchId=0"); // the second takes bench 2
        waitFor("the round's result", () -> layout(bench.getWindow().getDecorView())
                && shows(bench.getWindow().getDecorView(), name(second)));
        back(room); // the bench goes with the room
        assertFalse(bench.isShowing());
    }

    @Test
    public void viewerHelpsTheAnchorsWish() {
        // a debug build, as the app is installed for testing: wishes are on only there
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        String anchorSid = other("13900007009");
        server.startLive(name(anchorSid), "wish night");
        post("biz/wish/publish", anchorSid + "&giftId=3"); // the anchor wishes for a Cake (66 coins)
        String viewer = logIn("13900007010");
        fund(viewer, 10); // 100 coins
        PlayerActivity room = openRoomFromHome("wish night");
        ViewPager[] pages = new ViewPager[1];
        waitFor("the wish in the room", () -> {
            pages[0] = room.findViewById(R.id.player_live_pager_fl).findViewById(R.id.view_pager);
            if (pages[0] == null) {
                return false;
            }
            pages[0].setCurrentItem(pages[0].getAdapter().getCount() - 1); // swiped to the room's last page
            TextView wish = pages[0].findViewById(R.id.tvWishGiftName);
            return wish != null && "0/66".equals(wish.getText().toString());
        });
        click(pages[0].findViewById(R.id.llWishTypeContainer));
        click(inDialog(R.id.container)); // the custom count
        ((EditText) inDialog(R.id.etNumInput)).setText("20");
        click(inDialog(R.id.btnConfirm));
        ShadowToast.reset();
        click(inDialog(R.id.btnHelpWish));
        waitFor("the help", () -> room.getString(R.string.help_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, balance(viewer));
    }

    // ---- helpers ----

    /** The open (or renew) button of the page shown, then the confirm dialog's button. */
    private static void openNoble(NobleCenterActivity screen) {
        TextView price = screen.findViewById(R.id.tv_noble_price);
        waitFor("the noble tiers", () -> price.getText().length() > 0);
        click(screen.findViewById(R.id.tv_noble_open));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    private static int nobleLevel(String sid) {
        return retinfo("nobleinfo", sid).get("noble_level").getAsInt();
    }
}
