package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity_new.CooperationDetailListActivity;
import com.valvivio.video.activity_new.CreateRedEnvelopActivity;
import com.valvivio.video.activity_new.activity.PublishActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.bean.pay.ChatRedPackEntity;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Content jobs: live notices, chat red envelopes, swipe to match, channels, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends BackendSteps {
    /** Home's Notice page: a notice published from its header is listed to another user, who subscribes on its row. */
    @Test
    public void publishedNoticeIsListedAndCanBeSubscribed() {
        logIn("13900029001");
        HomeTabActivity home = openHome().get();
        tap(home, home.getString(R.string.timeline_item_title_notice));
        View[] submit = new View[1]; // the page's header row, which comes with the notice list's reply
        waitFor("the notice page's header", () -> layout(home) && (submit[0] = shownView(home.getWindow().getDecorView(), R.id.discover_notice_submit_btn)) != null);
        click(submit[0]);
        PublishActivity publish = opened(PublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("Friday night songs");
        WheelView hour = publish.findViewById(R.id.hour);
        WheelView wheel = hour.getCurrentItem() < 23 ? hour : publish.findViewById(R.id.day); // an hour later, or a day
        int before = wheel.getCurrentItem();
        turn(publish, wheel);
        assertEquals(before + 1, wheel.getCurrentItem());
        publish.findViewById(R.id.tv_title_fun).performClick();
        waitFor(publish::isFinishing);

        String fan = logIn("13900029002");
        HomeTabActivity again = openHome().get();
        tap(again, again.getString(R.string.timeline_item_title_notice));
        View[] title = new View[1];
        waitFor("the notice", () -> layout(again) && (title[0] = withText(again.getWindow().getDecorView(), "Friday night songs")) != null);
        View row = title[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView subscribe = row.findViewById(R.id.live_notice_delete_btn);
        assertEquals(again.getString(R.string.subscribe), subscribe.getText().toString());
        click(subscribe);
        waitFor("the subscription", () -> again.getString(R.string.subscribed).equals(subscribe.getText().toString()));
        assertTrue(shows(row, "1" + again.getString(R.string.video_schedule_subscribed_count)));
        assertTrue(get("noticelist", fan).contains("Friday night songs"));
    }

    /**
     * Home, a user's page, its chat, the chat's red-envelope item (it shows once the server's parameters turn chat red
     * packs on): the envelope spends the coins once and reaches the chat; one above the balance left is refused.
     */
    @Test
    public void chatRedEnvelopeIsSentAndRefusedAboveTheBalance() {
        String peer = other("13900029012");
        get("stringbymapalt", peer, "nickname=Envelopepeer");
        String sender = logIn("13900029011");
        fund(sender, 10); // 100 coins
        SingleChatActivity chat = tap(openProfile("Envelopepeer"), R.id.ll_user_chat, SingleChatActivity.class);
        PreferenceStore prefs = PreferenceStore.getInstance();
        waitFor("the balance", () -> prefs.getLong("key_param_asset_e_coin_account", 0L) == 100); // the chat's gift panel loads it
        click(chat.findViewById(R.id.bt_chat_extra_send));
        CreateRedEnvelopActivity create = envelopeFrom(chat);
        ((EditText) create.findViewById(R.id.et_ecoin_amount_edit)).setText("30");
        click(create.findViewById(R.id.btn_submit));
        waitFor(create::isFinishing);
        shadowOf(chat).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        RecyclerView rows = chat.findViewById(R.id.rv_msg_list);
        waitFor("the envelope's row", () -> layout(chat) && rows.getChildCount() > 0
                && shownView(rows.getChildAt(rows.getChildCount() - 1), R.id.chat_red_pack_by_self) != null);
        String code = ((ChatRedPackEntity) shadowOf(create).getResultIntent().getSerializableExtra("redBean")).getCode();
        waitFor("the letter", () -> get("chatsessionlist", peer).contains(code)); // the chat sent it to the peer
        assertEquals(70, balance(sender));

        // more than the 70 left (the screen reloaded the balance): the app refuses and nothing is spent
        waitFor(() -> prefs.getLong("key_param_asset_e_coin_account", 0L) == 70);
        CreateRedEnvelopActivity again = envelopeFrom(chat);
        ((EditText) again.findViewById(R.id.et_ecoin_amount_edit)).setText("80");
        click(again.findViewById(R.id.btn_submit));
        idle(1000);
        assertFalse(again.isFinishing());
        assertTrue(inDialog(R.id.tv_notice).isShown());
        assertEquals(chat.getString(R.string.your_account_money_enough), ((TextView) inDialog(R.id.tv_notice)).getText().toString());
        assertEquals(70, balance(sender));
    }

    /** A double tap on the envelope's send button, the second before the reply: one envelope, its coins spent once. */
    @Test
    public void chatRedEnvelopeDoubleTapIsSentOnce() {
        String peer = other("13900029015");
        get("stringbymapalt", peer, "nickname=Envelopetwice");
        String sender = logIn("13900029016");
        fund(sender, 10); // 100 coins
        SingleChatActivity chat = tap(openProfile("Envelopetwice"), R.id.ll_user_chat, SingleChatActivity.class);
        waitFor("the balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 100);
        click(chat.findViewById(R.id.bt_chat_extra_send));
        CreateRedEnvelopActivity create = envelopeFrom(chat);
        ((EditText) create.findViewById(R.id.et_ecoin_amount_edit)).setText("30");
        View send = create.findViewById(R.id.btn_submit);
        layout(create);
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            send.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the tap runs; its reply is not in yet
        }
        waitFor(create::isFinishing);
        idle(1000);
        assertEquals(70, balance(sender));
    }

    /** A red envelope that another user sent in a letter: Home, Me tab, messages, the chat, the envelope; it opens once. */
    @Test
    public void chatRedEnvelopeIsOpenedOnce() throws Exception {
        String sender = other("13900029013");
        fund(sender, 10);
        String code = retinfo("sendchatredpack", sender + "&ecoin=30&count=1&title=Lucky").get("code").getAsString();
        String receiver = logIn("13900029014");
        get("databyname", sender, "name=" + name(receiver)); // the sender follows the receiver: a new friend, today
        String envelope = "{\"content\":\"" + code + "\",\"price\":30,\"title\":\"Lucky\",\"type\":1}";
        get("sendprivateletter", sender, "receiver=" + name(receiver) + "&messageType=2&messageContentType=2&messageContent="
                + java.net.URLEncoder.encode(envelope, "UTF-8")); // as the sender's chat sends it
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        click(home.findViewById(R.id.mine_message));
        MessageActivity messages = opened(MessageActivity.class);
        View[] friends = new View[1];
        waitFor("the new friend group", () -> layout(messages) && (friends[0] = rowShowing(messages.getWindow().getDecorView(), "New friend")) != null);
        assertEquals(new java.text.SimpleDateFormat("yy-MM-dd").format(new java.util.Date()),
                ((TextView) friends[0].findViewById(R.id.tv_message_time)).getText().toString()); // dated by that follow
        tap(messages, messages.getString(R.string.red_pack_new)); // the conversation's last letter
        SingleChatActivity chat = opened(SingleChatActivity.class);
        View[] red = new View[1];
        waitFor("the envelope", () -> layout(chat) && (red[0] = shownView(chat.getWindow().getDecorView(), R.id.chat_red_pack_by_friend)) != null);
        click(red[0]);
        click(inDialog(R.id.red_envelop_open));
        waitFor(() -> chat.getString(R.string.txt_red_envelop_opened).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, balance(receiver));
        click(inDialog(R.id.red_envelop_open));
        waitFor(() -> chat.getString(R.string.open_red_error_reopen).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, balance(receiver));
    }

    /** The Swipe page (Discovery shows it once the server's parameters name it), built as Discovery builds it. */
    @Test
    public void swipingRightOnSomeoneWhoLikedYouMakesAMatch() {
        String liker = other("13900029021");
        String me = logIn("13900029022");
        String likerName = server.userOf(liker);
        get("stringbymapalt", liker, "nickname=Liker"); // the cards show nicknames
        post("app/slide/user/like", liker + "&name=" + server.userOf(me));
        HomeTabActivity host = openHome().get();
        click(host.findViewById(R.id.tab_discovery));
        tap(host, host.getString(R.string.tab_swipe));
        ViewGroup root = host.findViewById(R.id.root_view);
        click(root.getChildAt(root.getChildCount() - 1)); // the first-join guide on top of the cards: a tap hides it
        ViewGroup cards = host.findViewById(R.id.cardSlidePanel);
        waitFor(() -> layout(host) && !topCard(cards).isEmpty());
        idle(1000); // the top card of a one-page stack asks for the next page at once
        for (int i = 0; i < 10 && !"Liker".equals(topCard(cards)); i++) {
            swipe(cards, false);
        }
        assertEquals("Liker", topCard(cards));
        assertEquals(host.getString(R.string.label_say_hi), ((TextView) cards.findViewById(R.id.tvConnect)).getText().toString());
        swipe(cards, true);
        waitFor(() -> get("messageitems", liker + "&groupid=0").contains("like each other"));
        assertFalse(post("app/slide/list", me + "&type=-1").contains("\"" + likerName + "\""));
    }

    /**
     * A channel's link (channel/detail) lists its rooms on air; a room without a topic is in the first channel. (This
     * build's channel leaves the Channel page out of Discovery: ChannelConfig.isYzbOnly.)
     */
    @Test
    public void channelLinkListsTheChannelsRoomsOnAir() {
        String anchor = server.userOf(other("13900029031"));
        server.startLive(anchor, "Channel evening");
        logIn("13900029032");
        openHome();
        tapNotification("oupai://channel/detail?coid=1&thumb=&description=Rooms+without+a+topic");
        CooperationDetailListActivity detail = opened(CooperationDetailListActivity.class);
        waitFor(() -> layout(detail) && shows(detail.getWindow().getDecorView(), "Channel evening"));
    }

    /** Discovery's Swipe page from Home: once every card is passed, an anchor who goes live is broadcast as a new card. */
    @Test
    public void swipePageFromHomeShowsAnAnchorGoingLive() {
        String me = logIn("13900029041");
        other("13900029042");
        other("13900029044"); // two cards: the last, on screen, is still there when the app asks for more
        HomeTabActivity home = openHomeConnected(me).get();
        click(home.findViewById(R.id.tab_discovery));
        tap(home, home.getString(R.string.tab_swipe));
        ViewGroup cards = home.findViewById(R.id.cardSlidePanel);
        waitFor("the cards", () -> layout(home) && !topCard(cards).isEmpty());
        String passed = "";
        java.util.List<?> stack = ReflectionHelpers.getField(cards, "items"); // the stack's cards (its top card's place is index)
        for (int i = 0; i < 40 && !topCard(cards).isEmpty(); i++) { // passing each card, until none is left
            // the stack's last card on top asked for more: the user waits for them (passed sooner, the answer brought it back)
            waitFor("the next cards", () -> (int) ReflectionHelpers.getField(cards, "index") == 0 || (int) ReflectionHelpers.getField(cards, "index") < stack.size() - 1);
            assertNotEquals("the card passed shows again", passed, topCard(cards));
            passed = topCard(cards);
            float y = cards.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cards.getWidth() * 0.8f, y, 0));
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cards.getWidth() * 0.5f, y, 0));
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, cards.getWidth() * 0.1f, y, 0));
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, cards.getWidth() * 0.1f, y, 0));
            idle(600);
        }
        assertEquals("", topCard(cards));
        String anchor = other("13900029043");
        get("startlive", anchor, "title=Late+show");
        waitFor("the anchor's card", () -> ("user" + name(anchor)).equals(topCard(cards)));
    }

    /** A finger drags a wheel up by half its height (its next item), slowly, and lets go: it turns one item on. */
    private static void turn(FragmentActivity screen, WheelView wheel) {
        layout(screen);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float by = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) { // over three seconds: too slow to fling
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - by * i / 30, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, x, y - by, 0));
        idle(300);
    }

    /** The chat's extras row scrolled to its red envelope (image, red envelope, transfer, gift), tapped. */
    private static CreateRedEnvelopActivity envelopeFrom(SingleChatActivity chat) {
        RecyclerView extras = chat.findViewById(R.id.rv_msg_extra_list);
        extras.scrollToPosition(1);
        waitFor("the red envelope's button", () -> layout(chat) && extras.findViewHolderForAdapterPosition(1) != null);
        click(extras.findViewHolderForAdapterPosition(1).itemView);
        return opened(CreateRedEnvelopActivity.class);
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
}
