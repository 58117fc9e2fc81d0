package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.NobleCenterActivity;
import com.valvivio.video.activity_new.dialog.AnchorTaskDialog;
import com.valvivio.video.activity_new.dialog.GrabBenchAnchorSettingDialog;
import com.valvivio.video.bean.GrabBenchGrabResponse;
import com.valvivio.video.bean.GrabBenchPermission;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.wish.WishBoostBean;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** In-room extras against the backend stand-in: nobles (J37), anchor tasks (J39), grab bench (J40), gift wishes (J41). */
@RunWith(RobolectricTestRunner.class)
public class RoomExtrasJobsTest extends BackendSteps {
    @Test
    public void openingTheFirstNobleLevelSpendsItsPrice() throws Exception {
        String sid = logIn("13900007001");
        fund(sid, 60); // 600 coins, the first tier's price
        AppDataSync.loadMyAsset(RuntimeEnvironment.getApplication());
        waitFor(() -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 600);
        NobleCenterActivity screen = openNobleCenter();
        waitFor(() -> nobleLevel(sid) == 1);
        assertEquals(0, balance(sid));
        TextView open = screen.findViewById(R.id.tv_noble_open);
        waitFor(() -> open.getText().toString().startsWith(screen.getString(R.string.xufei))); // reloaded: the user's tier now renews
    }

    @Test
    public void openingANobleLevelWithoutTheCoinsIsRefused() {
        String sid = logIn("13900007002");
        PreferenceStore.getInstance().putLong("key_param_asset_e_coin_account", 600L); // a stale cached balance lets the request go
        ShadowToast.reset();
        openNobleCenter();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_des);
        assertEquals("not enough coins", text.getText().toString());
        assertEquals(0, nobleLevel(sid));
    }

    @Test
    public void anchorTaskAwardIsTakenOnce() throws Exception {
        String anchorSid = logIn("13900007003");
        String anchor = server.userOf(anchorSid);
        String vid = server.startLive(anchor, "tasks");
        String viewerSid = logIn("13900007004");
        fund(viewerSid, 1);
        String[] sent = new String[1];
        ApiHelper.sendGift(1, anchor, callback(sent)); // a Rose: the "receive a gift today" task is done
        waitFor(() -> sent[0] != null);
        useAs(anchorSid);
        AnchorTaskDialog dialog = new AnchorTaskDialog(activity(), vid);
        dialog.show();
        RecyclerView list = dialog.findViewById(com.magic.channel.R.id.recycler_view);
        waitFor(() -> layout(dialog.getWindow().getDecorView()) && list.getChildCount() == 4);
        TextView giftTask = list.getChildAt(1).findViewById(R.id.tv_task_btn);
        assertTrue("the done task can be claimed", giftTask.isEnabled());
        assertFalse("the live-time task is not done", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_btn)).isEnabled());
        giftTask.performClick();
        TextView assets = dialog.findViewById(R.id.tv_yuanbao_assets);
        waitFor(() -> "10".equals(assets.getText().toString()));
        waitFor(() -> layout(dialog.getWindow().getDecorView()) && !((TextView) list.getChildAt(1).findViewById(R.id.tv_task_btn)).isEnabled());
        assertEquals(dialog.getContext().getString(R.string.already_finish),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_task_btn)).getText().toString());
        assertTrue(get("anchortaskaward", anchorSid + "&type=2").contains("E_AWARD_TAKEN"));
    }

    @Test
    public void benchGoesToTheViewerWhoseGrabMatchesTheAnchorsNumber() {
        String anchorSid = logIn("13900007005");
        String anchor = server.userOf(anchorSid);
        String vid = server.startLive(anchor, "bench");
        String first = logIn("13900007006");
        String second = logIn("13900007007");
        get("videoinfo", first + "&vid=" + vid); // both watch the room
        get("videoinfo", second + "&vid=" + vid);
        useAs(anchorSid);
        GrabBenchPermission.BenchBean[] set = new GrabBenchPermission.BenchBean[1];
        GrabBenchAnchorSettingDialog setting = new GrabBenchAnchorSettingDialog(activity(), vid);
        setting.setListener(bench -> set[0] = bench);
        setting.show();
        ((EditText) setting.findViewById(R.id.edit1)).setText("2");
        setting.findViewById(com.magic.channel.R.id.commit).performClick();
        waitFor(() -> set[0] != null);
        assertEquals(2, set[0].getBenchNoList().get(0).no);
        assertFalse(setting.isShowing());
        while (System.currentTimeMillis() < set[0].getStartTime()) {
            idle(200);
        }
        assertEquals("2/0", grab(first));   // first to grab: no bench numbered 1
        assertEquals("1/2", grab(second));  // second to grab takes bench 2
        assertEquals("3/2", grab(second));  // and keeps it
        useAs(anchorSid);
        GrabBenchPermission[] state = new GrabBenchPermission[1];
        ApiHelper.getGrabBench(this, anchor, vid, new f<GrabBenchPermission>() {
            @Override
            public void onSuccess(Response<GrabBenchPermission> response) {
                state[0] = response.body();
            }
        });
        waitFor(() -> state[0] != null);
        assertEquals(2, state[0].getStatus());
        assertTrue(state[0].getBench().getBenchNoList().get(0).hasUser);
        assertEquals(server.userOf(second), state[0].getBench().getBenchNoList().get(0).name);
    }

    @Test
    public void giftOfTheWishedKindBoostsTheWish() throws Exception {
        String anchorSid = logIn("13900007008");
        String anchor = server.userOf(anchorSid);
        server.startLive(anchor, "wish");
        Map<String, String> publish = new HashMap<>();
        publish.put("giftId", "3"); // Cake, 66 coins
        Object[] wish = new Object[1];
        MainApi2.INSTANCE.submitWishBoost(publish).subscribe(o -> wish[0] = o, e -> wish[0] = e);
        waitFor(() -> wish[0] != null);
        assertTrue("publish failed: " + wish[0], wish[0] instanceof Map);
        String wishId = String.valueOf(((Number) ((Map<?, ?>) wish[0]).get("wishId")).intValue());
        String viewerSid = logIn("13900007009");
        fund(viewerSid, 10);
        String[] sent = new String[1];
        ApiHelper.sendGift(3, anchor, callback(sent));
        waitFor(() -> sent[0] != null);
        Map<String, String> rank = new HashMap<>();
        rank.put("wishId", wishId);
        rank.put("start", "0");
        rank.put("count", "10");
        Object[] page = new Object[1];
        MainApi2.INSTANCE.getWishBoost(rank).subscribe(o -> page[0] = o, e -> page[0] = e);
        waitFor(() -> page[0] != null);
        assertTrue("rank failed: " + page[0], page[0] instanceof PageBean);
        WishBoostBean booster = ((PageBean<WishBoostBean>) page[0]).getList().get(0);
        assertEquals(server.userOf(viewerSid), booster.getName());
        assertEquals(66, booster.getCost());
    }

    // ---- helpers ----

    private static NobleCenterActivity openNobleCenter() {
        NobleCenterActivity screen = Robolectric.buildActivity(NobleCenterActivity.class).setup().get();
        TextView price = screen.findViewById(R.id.tv_noble_price);
        waitFor(() -> price.getText().length() > 0);
        screen.findViewById(R.id.tv_noble_open).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    private static String grab(String sid) {
        useAs(sid);
        String[] got = new String[1];
        ApiHelper.grabBench(RuntimeEnvironment.getApplication(), server.userOf(sid), "0", new f<GrabBenchGrabResponse>() {
            @Override
            public void onSuccess(Response<GrabBenchGrabResponse> response) {
                got[0] = response.body().getStatus() + "/" + response.body().getBenchNo();
            }

            @Override
            public void onErrorInfo(String retval, String reterr) {
                got[0] = retval;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private static FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static int nobleLevel(String sid) {
        return retinfo("nobleinfo", sid).get("noble_level").getAsInt();
    }
}
