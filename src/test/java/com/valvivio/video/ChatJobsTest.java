package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.google.gson.Gson;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Private chat: a text sent from the chat screen reaches the peer and shows in the conversation list; do-not-disturb refuses chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void textSentInChatReachesThePeerAndTheConversationList() {
        String peerSid = server.createUser("13900004202", "secret");
        SingleChatActivity chat = openChat(logIn("13900004201"), server.userOf(peerSid));
        EditText input = chat.findViewById(R.id.et_chat_message_content);
        waitFor(() -> chat.getString(R.string.chat_txt_input_notice).equals(String.valueOf(input.getHint()))); // the server allows this chat
        input.setText("hello there 42");
        chat.findViewById(R.id.bt_chat_msg_send).performClick();
        waitFor(() -> get("chatsessionlist?sessionid=" + peerSid).contains("hello there 42"));
        long room = chat.getIntent().getLongExtra("key_room_id", -1);
        waitFor(() -> ChatUtil.getPrivateChatMessageCount(room) > 0); // the screen keeps the sent message once the server took it
        chat.finish();

        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> shows(again.getWindow().getDecorView(), "hello there 42"));
    }

    @Test
    public void userInDoNotDisturbModeTakesNoChat() {
        String peerSid = server.createUser("13900004204", "secret");
        get("privacysettings?sessionid=" + peerSid + "&no_disturb_mode=1");
        SingleChatActivity chat = openChat(logIn("13900004203"), server.userOf(peerSid));
        EditText input = chat.findViewById(R.id.et_chat_message_content);
        waitFor(() -> chat.getString(R.string.open_im_chat).equals(String.valueOf(input.getHint())));
        assertEquals(View.GONE, chat.findViewById(R.id.bt_chat_msg_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.open_im).getVisibility());
    }

    /** Opens the chat with a user as the app does from a profile: the peer is fetched, then the chat screen starts. */
    private static SingleChatActivity openChat(String sid, String peer) {
        String me = server.userOf(sid);
        YZBApplication.setCurrentUser(new Gson().fromJson("{\"name\":\"" + me + "\",\"new_imuser\":\"im" + me + "\"}", User.class));
        // the gift-count options the startup base-info sync stores (/baseinfo of the stand-in has no giftSendingOptionList yet)
        PreferenceStore.getInstance().putString("key_param_goods_send_quantity", "[1,10,66,188]");
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ChatUtil.openChatRoomById(list, "im" + peer);
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(SingleChatActivity.class.getName(), open[0].getComponent().getClassName());
        return Robolectric.buildActivity(SingleChatActivity.class, open[0]).setup().get();
    }

    /** Lays the screen out and looks for a shown text view with that text. */
    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String logIn(String phone) {
        String sid = server.createUser(phone, "secret");
        server.useSession(sid);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("name", server.userOf(sid));
        prefs.setSessionId(sid);
        return sid;
    }

    private static String get(String pathAndQuery) {
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done, for up to 20 s of real time (replies come from OkHttp threads). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400; i++, LockSupport.parkNanos(50_000_000L)) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("timed out");
    }
}
