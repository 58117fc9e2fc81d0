package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.NotificationTrendActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.activity_new.activity.message.SecretaryActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.chat_new.greendao.ChatMessageEntityDao;
import com.valvivio.video.prefs.PreferenceStore;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * Private chat: a text sent from the chat screen reaches the peer and shows in the conversation list, a gift sent there
 * shows in both chats; do-not-disturb refuses chats.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends BackendSteps {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device: the gift panel leaves the messages above it
    public void textSentInChatReachesThePeerAndTheConversationList() {
        String peerSid = other("13900004202");
        String sid = logIn("13900004201");
        fund(sid, 60); // 600 coins
        get("sendprivateletter", peerSid, "receiver=" + name(sid) + "&messageType=2&messageContentType=0&messageContent=hi42peer");
        SingleChatActivity chat = openChat(peerSid, "Chatpeer");
        EditText input = chat.findViewById(R.id.et_chat_message_content);
        waitFor(() -> chat.getString(R.string.chat_txt_input_notice).equals(String.valueOf(input.getHint()))); // the server allows this chat
        input.setText("hello there 42");
        chat.findViewById(R.id.bt_chat_msg_send).performClick();
        waitFor(() -> get("chatsessionlist?sessionid=" + peerSid).contains("hello there 42"));
        long room = chat.getIntent().getLongExtra("key_room_id", -1);
        waitFor(() -> ChatUtil.getPrivateChatMessageCount(room) > 0); // the screen keeps the sent message once the server took it
        RecyclerView rows = chat.findViewById(R.id.rv_msg_list);
        waitFor("the letter's row", () -> layout(chat) && rows.getChildCount() > 0);
        View row = rows.getChildAt(rows.getChildCount() - 1); // the sender's side of it only
        assertTrue(shows(row, "hello there 42"));
        assertFalse(row.findViewById(R.id.iv_friend_content).isShown());
        // both people's rows, once their pictures from their addresses are in: lower than the list, the pictures 40dp squares
        rowFitsWithPicture(chat, rows, "hi42peer", R.id.iv_friend_head, 40);
        rowFitsWithPicture(chat, rows, "hello there 42", R.id.iv_sender_head, 40);
        chat.finish();

        MessageActivity list = tap(meTab(), R.id.mine_message, MessageActivity.class);
        waitFor(() -> layout(list) && shows(list.getWindow().getDecorView(), "hello there 42"));

        // a Car from the chat's gift panel (the extras' last item): a gift row in the sender's chat, then in the peer's
        tap(list, "hello there 42");
        SingleChatActivity giving = opened(SingleChatActivity.class);
        waitFor("the balance", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 600);
        click(giving.findViewById(R.id.bt_chat_extra_send));
        RecyclerView extras = giving.findViewById(R.id.rv_msg_extra_list);
        int gift = extras.getAdapter().getItemCount() - 1;
        extras.scrollToPosition(gift);
        waitFor("the gift's button", () -> layout(giving) && extras.findViewHolderForAdapterPosition(gift) != null);
        click(extras.findViewHolderForAdapterPosition(gift).itemView);
        layout(giving);
        touch(giving.getWindow().getDecorView(), 360, 200); // on the messages above the panel
        assertFalse("a touch above the panel closes it", giving.findViewById(R.id.ll_gift_tool).isShown());
        click(extras.findViewHolderForAdapterPosition(gift).itemView); // opens it again, on the gifts
        tapText(giving.findViewById(R.id.ll_gift_tool), "Car");
        giving.findViewById(R.id.send_gift_btn).performClick();
        inDialog(R.id.btn_continuous_send_gift).performClick(); // one Car
        String sent = giving.getString(R.string.chat_type_gift, "1", "Car");
        rowFitsWithPicture(giving, giving.findViewById(R.id.rv_msg_list), sent, R.id.iv_send_gift, 40);
        assertEquals(80, balance(sid));
        useAs(peerSid);
        SingleChatActivity peerChat = openChat(sid, "Chatgiver");
        rowFitsWithPicture(peerChat, peerChat.findViewById(R.id.rv_msg_list), sent, R.id.iv_friend_gift, 40);
    }

    @Test
    public void userInDoNotDisturbModeTakesNoChat() {
        String peerSid = other("13900004204");
        get("privacysettings?sessionid=" + peerSid + "&no_disturb_mode=1");
        logIn("13900004203");
        SingleChatActivity chat = openChat(peerSid, "Quietpeer");
        EditText input = chat.findViewById(R.id.et_chat_message_content);
        waitFor(() -> chat.getString(R.string.open_im_chat).equals(String.valueOf(input.getHint())));
        assertEquals(View.GONE, chat.findViewById(R.id.bt_chat_msg_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.open_im).getVisibility());
    }

    /** A gift the user sends another peer from elsewhere (the server echoes it to them) stays out of the open chat. */
    @Test
    public void ownGiftToAnotherPeerStaysOutOfTheOpenChat() {
        String peerSid = other("13900004211");
        String thirdSid = other("13900004212");
        String sid = logIn("13900004213");
        openHomeConnected(sid);
        SingleChatActivity chat = openChat(peerSid, "Chatopen");
        EditText input = chat.findViewById(R.id.et_chat_message_content);
        waitFor(() -> chat.getString(R.string.chat_txt_input_notice).equals(String.valueOf(input.getHint())));
        RecyclerView rows = chat.findViewById(R.id.rv_msg_list);
        int shown = rows.getAdapter().getItemCount();
        String gift = "{\"name\":\"Rose\",\"number\":\"1\",\"icon\":\"\",\"receiver\":\"im" + name(thirdSid) + "\"}";
        get("sendprivateletter", sid, "receiver=" + name(thirdSid) + "&messageType=2&messageContentType=5&messageContent="
                + java.net.URLEncoder.encode(gift));
        waitFor("the echo stored", () -> YZBApplication.getDaoSession().getChatMessageEntityDao().queryBuilder()
                .where(ChatMessageEntityDao.Properties.Message_content.eq(gift)).count() > 0);
        idle(500);
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    /** Coins bought since login show in the chat's gift panel once the chat has loaded them. */
    @Test
    public void chatGiftPanelShowsCoinsBoughtSinceLogin() {
        String peerSid = other("13900004214");
        String sid = logIn("13900004215");
        get("stringbymapalt", peerSid, "nickname=Chatcoins");
        UserCenterActivity page = openProfile("Chatcoins");
        fund(sid, 30); // 300 coins, bought on another device
        SingleChatActivity chat = tap(page, R.id.ll_user_chat, SingleChatActivity.class);
        waitFor("the coins loaded", () -> PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L) == 300);
        idle(300);
        assertEquals(chat.getString(R.string.e_coin_count, 300L), ((TextView) chat.findViewById(R.id.e_coin_account_tv)).getText().toString());
    }

    /** The chat with a user, opened as the app offers it: their page (found from Home), then its message button. */
    private static SingleChatActivity openChat(String peerSid, String nickname) {
        get("stringbymapalt", peerSid, "nickname=" + nickname);
        return tap(openProfile(nickname), R.id.ll_user_chat, SingleChatActivity.class);
    }

    /** A chat notification's link (im/single), tapped at Home: the chat with that user opens. */
    @Test
    public void chatNotificationLinkOpensTheChat() {
        String peerSid = other("13900004205");
        openHomeConnected(logIn("13900004206")); // the user with their IM id, as after login
        tapNotification("oupai://im/single?conversation_id=im" + name(peerSid));
        assertEquals("im" + name(peerSid), opened(SingleChatActivity.class).getIntent().getStringExtra("key_im_user"));
    }

    /** Me tab -> messages: a conversation's swipe menu marks its unread letter read, then deletes it. */
    @Test
    public void swipeMenuMarksAConversationReadThenDeletesIt() {
        String peerSid = other("13900004207");
        String sid = logIn("13900004208");
        get("sendprivateletter", peerSid, "receiver=" + name(sid) + "&messageType=2&messageContentType=0&messageContent=unread42");
        MessageActivity list = tap(meTab(), R.id.mine_message, MessageActivity.class);
        waitFor("the conversation", () -> layout(list) && shows(list.getWindow().getDecorView(), "unread42"));
        waitFor("the sender's name", () -> layout(list) && shows(list.getWindow().getDecorView(), "user" + name(peerSid)));
        clickMenu(list, R.string.mask_read);
        waitFor("read on the server", () -> get("chatsessionlist", sid).contains("\"unreadCount\":0"));
        clickMenu(list, R.string.delete);
        waitFor("the conversation gone", () -> layout(list) && !shows(list.getWindow().getDecorView(), "unread42"));
        assertFalse(get("chatsessionlist", sid).contains("unread42"));
    }

    /** Me tab -> messages -> Secretary: the group opens on the system message that another user's act left. */
    @Test
    public void secretaryGroupOpensOnItsMessage() {
        String anchor = other("13900004209");
        String sid = logIn("13900004210");
        get("managernotice", anchor, "name=" + name(anchor) + "&target=" + name(sid) + "&type=add"); // made a room manager
        MessageActivity list = tap(meTab(), R.id.mine_message, MessageActivity.class);
        tap(list, "Secretary");
        SecretaryActivity secretary = opened(SecretaryActivity.class);
        ArrayList<View> found = new ArrayList<>();
        waitFor("the message", () -> {
            layout(secretary);
            secretary.getWindow().getDecorView().findViewsWithText(found, "made you a room manager", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertFalse(secretary.isFinishing());
    }

    /**
     * Me tab -> messages -> Notifications (a comment and two likes on the user's trend): a row's swipe menu deletes the
     * comment, clear deletes the likes; neither comes back when the list opens again.
     */
    @Test
    public void notificationsDeletedOneThenAllStayDeleted() {
        String fan = other("13900004211");
        String sid = logIn("13900004212");
        String tid = get("postfind", sid, "content=my+walk").replaceAll("[^0-9]", "");
        get("likefind", fan, "tid=" + tid);
        get("likefind", other("13900004213"), "tid=" + tid);
        MessageActivity list = tap(meTab(), R.id.mine_message, MessageActivity.class);
        get("postfindreply", fan, "tid=" + tid + "&cid=0&content=nice+walk"); // newer than the likes (the trend's time)
        tap(list, "Notifications");
        NotificationTrendActivity notes = opened(NotificationTrendActivity.class);
        RecyclerView rows = notes.findViewById(com.magic.channel.R.id.recycler_view);
        waitFor("the comment on top of the likes", () -> layout(notes) && rows.getChildCount() == 3 && shows(rows.getChildAt(0), "nice walk"));
        clickMenu(notes, R.string.delete);
        waitFor("the comment's row gone", () -> layout(notes) && rows.getChildCount() == 2 && !shows(rows, "nice walk"));
        back(notes);
        tap(list, "Notifications");
        NotificationTrendActivity again = opened(NotificationTrendActivity.class);
        RecyclerView left = again.findViewById(com.magic.channel.R.id.recycler_view);
        waitFor("the two likes only", () -> layout(again) && left.getChildCount() == 2 && !shows(left, "nice walk"));
        click(again.findViewById(R.id.tv_clear_up));
        click(inDialog(R.id.tv_confirm));
        waitFor("the list emptied", () -> left.getVisibility() == View.GONE);
        back(again);
        tap(list, "Notifications");
        View none = opened(NotificationTrendActivity.class).findViewById(com.magic.channel.R.id.recycler_view);
        waitFor("the list empty again", () -> none.getVisibility() == View.GONE);
    }

    /** A tap on the swipe menu's button that reads that text. */
    private static void clickMenu(Activity list, int text) {
        ArrayList<View> found = new ArrayList<>();
        layout(list);
        list.getWindow().getDecorView().findViewsWithText(found, list.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((View) v.getParent()).getTag() instanceof SwipeMenuBridge) {
                click((View) v.getParent());
                return;
            }
        }
        throw new AssertionError("no menu button " + list.getString(text));
    }
}
