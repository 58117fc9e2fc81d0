package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.CooperationDetailListActivity;
import com.valvivio.video.activity_new.CreateRedEnvelopActivity;
import com.valvivio.video.activity_new.activity.PublishActivity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.pay.ChatRedPackEntity;
import com.valvivio.video.bean.video.LiveInfoEntityArray;
import com.valvivio.video.chat_new.object.entity.ChatRedDevelopEntity;
import com.valvivio.video.dialog.RedEnvelopInfoDialog;
import com.valvivio.video.fragment.SwipeToViewPlayerFragment;
import com.valvivio.video.fragment.TabChannelFragment;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Content jobs: live notices, chat red envelopes, swipe to match, channels, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends BackendSteps {
    @Test
    public void publishedNoticeIsListedAndCanBeSubscribed() throws Exception {
        logIn("13900029001");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("Friday night songs");
        WheelView hour = publish.findViewById(R.id.hour);
        if (hour.getCurrentItem() < 23) {
            turn(hour, hour.getCurrentItem() + 1);
        } else {
            WheelView day = publish.findViewById(R.id.day);
            turn(day, day.getCurrentItem() + 1);
        }
        publish.findViewById(R.id.tv_title_fun).performClick();
        waitFor(publish::isFinishing);

        logIn("13900029002");
        LiveNoticeEntity notice = findNotice("Friday night songs");
        assertNotNull(notice);
        assertEquals(0, notice.getSubscribe());
        String[] answer = new String[1];
        ApiHelper.getInstance(publish).subscribeNoticeStatus(publish, notice.getNid(), true, callback(answer));
        waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        notice = findNotice("Friday night songs");
        assertEquals(1, notice.getSubscribe());
        assertEquals(1, notice.getSubscribe_count());
    }

    @Test
    public void chatRedEnvelopeIsSentOpenedOnceAndRefusedAboveTheBalance() throws Exception {
        String sender = logIn("13900029011");
        fund(sender, 10); // 100 coins
        AppDataSync.loadMyAsset(RuntimeEnvironment.getApplication());
        waitFor(() -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 100);
        CreateRedEnvelopActivity create = envelopeScreen().get();
        ((EditText) create.findViewById(R.id.et_ecoin_amount_edit)).setText("30");
        create.findViewById(R.id.btn_submit).performClick();
        waitFor(create::isFinishing);
        ChatRedPackEntity pack = (ChatRedPackEntity) shadowOf(create).getResultIntent().getSerializableExtra("redBean");
        assertEquals(30, pack.getValue());
        assertEquals(70, balance(sender));

        // more than the 70 left: the screen refuses and nothing is spent
        waitFor(() -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 70);
        CreateRedEnvelopActivity again = envelopeScreen().get();
        ((EditText) again.findViewById(R.id.et_ecoin_amount_edit)).setText("80");
        again.findViewById(R.id.btn_submit).performClick();
        idle(1000);
        assertFalse(again.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(70, balance(sender));

        String receiver = logIn("13900029012");
        ChatRedDevelopEntity message = new ChatRedDevelopEntity();
        message.setContent(pack.getCode());
        message.setPrice(pack.getValue());
        message.setTitle(pack.getName());
        message.setType(1);
        RedEnvelopInfoDialog dialog = new RedEnvelopInfoDialog(again, message);
        dialog.showDialog();
        idle(500);
        dialog.findViewById(R.id.red_envelop_open).performClick();
        waitFor(() -> again.getString(R.string.txt_red_envelop_opened).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, balance(receiver));
        dialog.findViewById(R.id.red_envelop_open).performClick();
        waitFor(() -> again.getString(R.string.open_red_error_reopen).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, balance(receiver));
        assertTrue(get("chatredenvelopdetail", receiver + "&code=" + pack.getCode() + "&open=0").contains(server.userOf(receiver)));
    }

    @Test
    public void swipingRightOnSomeoneWhoLikedYouMakesAMatch() {
        String liker = other("13900029021");
        String me = logIn("13900029022");
        String likerName = server.userOf(liker);
        post("app/slide/user/like", liker + "&name=" + server.userOf(me));
        PreferenceStore.getInstance().putBoolean("is_first_join_slide", false);
        SwipeToViewPlayerFragment fragment = new SwipeToViewPlayerFragment();
        FragmentActivity host = host(fragment);
        ViewGroup cards = fragment.getView().findViewById(R.id.cardSlidePanel);
        waitFor(() -> layout(host) && !topCard(cards).isEmpty());
        idle(1000); // the top card of a one-page stack asks for the next page at once
        for (int i = 0; i < 10 && !likerName.equals(topCard(cards)); i++) {
            swipe(cards, false);
        }
        assertEquals(likerName, topCard(cards));
        swipe(cards, true);
        waitFor(() -> get("messageitems", liker + "&groupid=0").contains("like each other"));
        assertFalse(post("app/slide/list", me + "&type=-1").contains("\"" + likerName + "\""));
    }

    @Test
    public void channelListsTheAnchorsOnAirAndOpensWithTheirRooms() {
        String anchor = server.userOf(other("13900029031"));
        server.startLive(anchor, "Channel evening");
        logIn("13900029032");
        TabChannelFragment fragment = new TabChannelFragment();
        FragmentActivity host = host(fragment);
        RecyclerView list = recycler(fragment.getView());
        waitFor(() -> layout(host) && list.getChildCount() > 0 && hasText(list, "user" + anchor));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CooperationDetailListActivity.class.getName(), opened.getComponent().getClassName());
        CooperationDetailListActivity detail = Robolectric.buildActivity(CooperationDetailListActivity.class, opened).setup().get();
        waitFor(() -> layout(detail) && hasText(detail.getWindow().getDecorView(), "Channel evening"));
    }

    /** Turns a wheel to item as a finger would: it moves, then comes to rest. */
    private static void turn(WheelView wheel, int item) throws Exception {
        Method state = NumberPicker.class.getDeclaredMethod("onScrollStateChange", int.class);
        state.setAccessible(true);
        state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        wheel.setCurrentItem(item);
        state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static LiveNoticeEntity findNotice(String title) {
        LiveInfoEntityArray[] page = new LiveInfoEntityArray[1];
        ApiHelper.getInstance(RuntimeEnvironment.getApplication()).getLiveList(null, 0, 20, new f<LiveInfoEntityArray>() {
            @Override
            public void onSuccess(Response<LiveInfoEntityArray> response) {
                page[0] = response.body();
            }
        });
        waitFor(() -> page[0] != null);
        for (LiveNoticeEntity n : page[0].getList()) {
            if (title.equals(n.getTitle())) {
                return n;
            }
        }
        return null;
    }

    private static ActivityController<CreateRedEnvelopActivity> envelopeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRedEnvelopActivity.class).putExtra("chatType", 1);
        return Robolectric.buildActivity(CreateRedEnvelopActivity.class, intent).setup();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static String topCard(ViewGroup cards) {
        if (cards.getChildCount() == 0 || cards.getChildAt(0).getVisibility() != View.VISIBLE) {
            return "";
        }
        return ((TextView) ((ViewGroup) cards.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** A finger drags the top card two thirds of the way out, to the right (like) or the left. */
    private static void swipe(ViewGroup cards, boolean right) {
        String before = topCard(cards);
        float y = cards.getHeight() / 2f;
        float from = cards.getWidth() / 2f;
        float to = from + (right ? 1 : -1) * cards.getWidth() * 2 / 3f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
        waitFor(() -> !before.equals(topCard(cards)));
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
