package com.valvivio.video;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.ccvideo.R;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Private chat: a text sent from the chat screen reaches the peer and shows in the conversation list; do-not-disturb refuses chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends BackendSteps {
    @Test
    public void textSentInChatReachesThePeerAndTheConversationList() {
        String peerSid = other("13900004202");
        logIn("13900004201");
        SingleChatActivity chat = openChat(peerSid, "Chatpeer");
        EditText input = chat.findViewById(R.id.et_chat_message_content);
        waitFor(() -> chat.getString(R.string.chat_txt_input_notice).equals(String.valueOf(input.getHint()))); // the server allows this chat
        input.setText("hello there 42");
        chat.findViewById(R.id.bt_chat_msg_send).performClick();
        waitFor(() -> get("chatsessionlist?sessionid=" + peerSid).contains("hello there 42"));
        long room = chat.getIntent().getLongExtra("key_room_id", -1);
        waitFor(() -> ChatUtil.getPrivateChatMessageCount(room) > 0); // the screen keeps the sent message once the server took it
        chat.finish();

        MessageActivity list = tap(meTab(), R.id.mine_message, MessageActivity.class);
        waitFor(() -> layout(list) && shows(list.getWindow().getDecorView(), "hello there 42"));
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

    /** The chat with a user, opened as the app offers it: their page (found from Home), then its message button. */
    private static SingleChatActivity openChat(String peerSid, String nickname) {
        get("stringbymapalt", peerSid, "nickname=" + nickname);
        return tap(openProfile(nickname), R.id.ll_user_chat, SingleChatActivity.class);
    }
}
