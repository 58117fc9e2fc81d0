/*
 * Runs a bottom-sheet chat dialog over an activity. The dialog holds a conversation list, a
 * one-to-one chat panel and a secretary panel, and shows one of them at a time by switching
 * visibility. showChatDialog builds the views lazily, then either opens a chat with a given user
 * or shows the list. List taps and EventBus events lead into openChat, which resolves the local
 * room, loads cached and server history, and asks the server whether sending is allowed. Fields
 * such as chatPartner, chatRoomId, panelState and entryType carry the current mode between
 * handlers. The constructor registers with EventBus, so release must be called afterwards.
 */
package com.valvivio.video.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.MessageAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.ChatPersonGroupAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.NewMessageItemEntityArray;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.socket.ChatIMEntity;
import com.valvivio.video.bean.user.ReportInfoArray;
import com.valvivio.video.bean.user.ReportInfoEntity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.SignatureUtil;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatMessageEntityDao;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.greendao.DaoSession;
import com.valvivio.video.chat_new.object.SendMsgResult;
import com.valvivio.video.chat_new.object.entity.ChatSessionArray;
import com.valvivio.video.chat_new.object.entity.ChatSessionEntity;
import com.valvivio.video.chat_new.object.entity.PrivateLetterResultEntity;
import com.valvivio.video.chat_new.object.entity.SendMsgResultEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveChatManager {
    private Activity activity;
    private EditText messageInput;
    private RecyclerView messageList;
    private MessageRvAdapter messageAdapter;
    private View chatView;
    private View personGroupView;
    private View secretaryView;
    /**
     * Index of the selected pager tab: 0 for persons, 1 for groups. PageChangeListener writes it
     * and reset sets it back to 0.
     */
    private int tabIndex = 0;
    /**
     * Only the value 1 is ever assigned. The back buttons refresh the person list when it is 1.
     */
    private int listMode = 1;
    private PullToRefreshListView secretaryListView;
    private MessageAdapter secretaryAdapter;
    private NestedScrollView contentScroll;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private ArrayList<String> seenIds = new ArrayList<>();
    private TextView titleView;
    private View attentionView;
    private LinkedList<Integer> pendingPositions = new LinkedList<>();
    private String initialUser = "";
    /**
     * 1 when the dialog was opened straight onto one user, 2 when it was opened on the list. Back
     * buttons read it: 2 returns to the list and 1 closes the whole dialog.
     */
    private int panelState = 2;
    private List<NewMessageItemEntityArray.ItemsEntity> secretaryItems;
    private boolean loadOnStart = true;
    private boolean showNewIcon = true;
    TextView personTab;
    TextView groupTab;
    private TextView personIndicator;
    private TextView groupIndicator;
    private Dialog reportDialog;
    private TextView reportButton;
    /**
     * Local room id resolved by openChat. Outgoing messages, cached history paging and duplicate
     * filtering all use it.
     */
    private long chatRoomId;
    /**
     * Server id after which history is fetched. showChatDialog clears it, a list tap sets it from
     * the tapped row, and loadChatHistory fills it from the cache only while it is empty.
     */
    private String lastMessageId;
    /**
     * IM user id of the current chat partner. It is the receiver on send, the sender filter when
     * fetching history, and the key for the user cache.
     */
    private String chatPartner;
    /**
     * Set to 1 while a chat is open and 3 while the list is shown. Event 37 reads it to decide
     * between reloading sessions and reloading chat history.
     */
    private int entryType;
    /**
     * Index of the oldest cached page of 20 messages now shown. Scrolling to the top lowers it one
     * page at a time.
     */
    private int messagePage;
    private Dialog deleteDialog;
    private LayoutInflater inflater;
    protected ChatPersonGroupAdapter personAdapter;
    protected PullToLoadView personLoadView;
    /**
     * The same list object is handed to personAdapter. It holds one SecretaryItem at index 0
     * followed by PrivateLetter rows, so every change must be followed by an adapter notify.
     */
    private List personList;
    private String chatName;
    /**
     * When true, the constructor resolves the initial user's number at once, and loadSessionList
     * does not pin that user to the top.
     */
    private boolean standalone;
    /**
     * Fallback nickname and avatar for the pinned initial-user row, set through setSecretaryInfo.
     */
    private String nickname = "";
    private String avatarUrl = "";
    private ViewPager chatPager;

    private StateListener stateListener;
    private ChatDialog chatDialog;

    /**
     * Gate for the send button. Each openChat resets it to false, and checkImAvailable sets it
     * from the server.
     */
    private boolean canSend;
    /**
     * Server text shown when sending is refused. When it is empty, a string resource is shown
     * instead.
     */
    private String sendBlockReason;
    private String chatNumber; // 聊天对象ID（number）

    /**
     * Registers with EventBus right away, so release must be called to unregister. In standalone
     * mode, the initial user's number and send permission are resolved before any dialog is shown.
     */
    public LiveChatManager(Activity activity, String initialUser, boolean standalone) {
        this.activity = activity;
        this.initialUser = initialUser;
        this.standalone = standalone;
        this.inflater = LayoutInflater.from(this.activity);
        EventBus.getDefault().register(this);
        if (this.standalone) {
            loadUserNumber(initialUser);
        }
    }

    /**
     * Puts the panels back to their first state after the dialog closes. It touches secretaryView
     * and chatPager directly, so it needs the views that showChatDialog builds.
     */
    public void reset() {
        hideReplyBox();
        secretaryView.setVisibility(View.GONE);
        panelState = 2;
        tabIndex = 0;
        chatPager.setCurrentItem(0);
    }

    /**
     * Hides the chat panel and clears the draft. The text is only cleared when the panel was
     * visible.
     */
    private void hideReplyBox() {
        if (chatView != null && chatView.getVisibility() != View.GONE) {
            chatView.setVisibility(View.GONE);
            messageInput.setText("");
        }
    }

    /**
     * A non-null user id opens that chat at once with panelState 1; null shows the conversation
     * list with panelState 2. chatName becomes the title of a chat opened this way, and
     * hideButtons hides the two send buttons.
     */
    public void showChatDialog(String showChatViewWithUser, String chatName, boolean hideButtons) {
        // Cleared so that loadChatHistory takes its starting id from the local cache, not from an
        // earlier list tap.
        lastMessageId = "";
        this.chatName = chatName;
        AppCompatTextView sendLiveButton = null;
        AppCompatTextView sendSecretButton = null;
        // The dialog and its views are built only when there is no dialog. The dismiss listener
        // sets chatDialog back to null, so each show after a dismiss builds everything again.
        if (chatDialog == null) {
            chatDialog = new ChatDialog(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.live_chat_dialog, null, false);

            chatView = contentView.findViewById(R.id.live_chat);
            personGroupView = contentView.findViewById(R.id.live_chat_person_group);
            secretaryView = contentView.findViewById(R.id.live_chat_secretary); // 群消息
            sendLiveButton = (AppCompatTextView) contentView.findViewById(R.id.send_living_message); // 赠送飞机票按钮
            sendSecretButton = (AppCompatTextView) contentView.findViewById(R.id.send_solo_message); // 赠送密聊按钮

            sendLiveButton.setOnClickListener(this::onLivingSendClick);
            sendSecretButton.setOnClickListener(this::onSecretSendClick);

            personGroupView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.GONE);
            secretaryView.setVisibility(View.GONE);

            // bindPersonTabs creates personList through createPersonView, which refreshPersonList
            // below needs.
            bindPersonTabs(personGroupView);
            // bindChatView creates the first messageAdapter; loadChatHistory replaces it on every
            // openChat.
            bindChatView(chatView);

            contentView.setMinimumWidth(10000);
            //设置内容
            chatDialog.setContentView(contentView);

        }

        // The button references are non-null only on the build path, so hideButtons and the
        // channel rule take effect only when the dialog is freshly built.
        if(sendLiveButton != null) {
            sendLiveButton.setVisibility(hideButtons? View.GONE : View.VISIBLE);
            sendSecretButton.setVisibility(hideButtons? View.GONE : View.VISIBLE);
        }
        // On a restricted channel both buttons are hidden whatever hideButtons says.
        if(ChannelConfig.isRestrictedChannel() && sendLiveButton != null) {
            sendLiveButton.setVisibility(View.GONE);
            sendSecretButton.setVisibility(View.GONE);
        }

        //获取Dialog的窗口对象
        Window window = chatDialog.getWindow();
        if (window != null) {
            //获取对话框当前的参数值
            WindowManager.LayoutParams wl = window.getAttributes();
            int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
            // Portrait: the window takes the full screen width and sits at the bottom.
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                wl.width = activity.getResources().getDisplayMetrics().widthPixels;
                window.setGravity(Gravity.BOTTOM);
            } else {
                // In landscape, heightPixels is the short side, so the window and each panel take
                // that width at the bottom-right corner. On a 2340 by 1080 landscape screen the
                // sheet is 1080 pixels wide.
                wl.width = activity.getResources().getDisplayMetrics().heightPixels;
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                if (chatView != null) {
                    ViewGroup.LayoutParams vgl = chatView.getLayoutParams();
                    vgl.width = activity.getResources().getDisplayMetrics().heightPixels;
                    vgl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    chatView.setBackgroundResource(R.drawable.shape_left_corner);
                    chatView.setLayoutParams(vgl);
                }
                if (personGroupView != null) {
                    ViewGroup.LayoutParams vgl = personGroupView.getLayoutParams();
                    vgl.width = activity.getResources().getDisplayMetrics().heightPixels;
                    vgl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    personGroupView.setBackgroundResource(R.drawable.shape_left_corner);
                    personGroupView.setLayoutParams(vgl);
                }
                if (secretaryView != null) {
                    ViewGroup.LayoutParams vgl = secretaryView.getLayoutParams();
                    vgl.width = activity.getResources().getDisplayMetrics().heightPixels;
                    vgl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    secretaryView.setBackgroundResource(R.drawable.shape_left_corner);
                    secretaryView.setLayoutParams(vgl);
                }
            }
            //设置窗口高度和宽度
            window.setAttributes(wl);
            //设置进场和出场动画效果
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
        }

        //对话框关闭监听，用于重置图像显示区域，和释放资源
        chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // This listener is set again on every show. It checks for new messages, closes the
            // keyboard, resets the panels and tells the listener. It then drops the dialog so the
            // next show rebuilds it.
            public void onDismiss(DialogInterface dialog) {
                AppDataSync.checkNewMessages(activity);
                hideAllKeyboards();
                reset();
                if (stateListener != null) {
                    stateListener.onDismiss2();
                }
                chatDialog = null;
            }
        });

        chatDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (stateListener != null) {
                    stateListener.onShow2();
                }
            }
        });

        // Rebuilds the list with a disabled secretary row and asks for sessions before the dialog
        // appears.
        refreshPersonList(false);

        chatDialog.show();

        // openChat runs after show, so the chat panel replaces the list inside the visible dialog.
        // panelState and entryType are set first because refreshTitle, which openChat calls, reads
        // them to pick chatName as the title.
        if (showChatViewWithUser != null) {
            panelState = 1;
            entryType = 1;
            chatPartner = showChatViewWithUser;
            openChat(this.chatPartner);
        } else {
            panelState = 2;
            entryType = 3;
        }

    }

    /**
     * Both buttons send to chatNumber, which is null until loadUserNumber has resolved it.
     */
    private void onLivingSendClick(View view) {
        sendQuickMessage(1, chatNumber);
    }

    private void onSecretSendClick(View view) {
        sendQuickMessage(2, chatNumber);
    }

    /**
     * Type 1 comes from the living-message button and type 2 from the solo one. The id is
     * chatNumber, which is set whenever a chat is opened. Only success shows a
     * toast, with a text chosen by type.
     */
    private void sendQuickMessage(int type, String targetId){

        ApiHelper.sendGift(type, targetId, new com.lzy.okgo.callback.LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showToast(activity, type == 1 ? "\u53d1\u9001\u98de\u673a\u7968\u6210\u529f" : "\u53d1\u9001\u79d8\u804a\u6210\u529f");
            }
        });
    }

    /**
     * Hides the keyboard before the window goes away. Dismissing also runs the dismiss listener,
     * which resets the panels.
     */
    public void dismiss() {
        hideAllKeyboards();
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.dismiss();
            chatDialog = null;
        }
    }

    /**
     * Keeps tabIndex, the indicator under each tab and the tab colours in step with the pager
     * page. Any position other than 0 is treated as the group tab.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                tabIndex = 0;
                personIndicator.setVisibility(View.VISIBLE);
                groupIndicator.setVisibility(View.GONE);
                personTab.setTextColor(activity.getResources().getColor(R.color.text_color_main_red));
                groupTab.setTextColor(activity.getResources().getColor(R.color.text_color_main_black));
            } else {
                tabIndex = 1;
                personIndicator.setVisibility(View.GONE);
                groupIndicator.setVisibility(View.VISIBLE);
                personTab.setTextColor(activity.getResources().getColor(R.color.text_color_main_black));
                groupTab.setTextColor(activity.getResources().getColor(R.color.text_color_main_red));
            }
        }

    }

    /**
     * Wires the person and group tabs and the pager. listViews holds one page, the person list
     * built by createPersonView.
     */
    private void bindPersonTabs(View v) {
        personTab = (TextView) v.findViewById(R.id.live_chat_person);
        groupTab = (TextView) v.findViewById(R.id.live_chat_group);
        TextView ignoreUnread = (TextView) v.findViewById(R.id.live_chat_ignore_unread);
        personIndicator = (TextView) v.findViewById(R.id.live_chat_person_indicator);
        groupIndicator = (TextView) v.findViewById(R.id.live_chat_group_indicator);

        // The person tab starts selected, matching pager item 0.
        personTab.setTextColor(activity.getResources().getColor(R.color.text_color_main_red));
        personIndicator.setVisibility(View.VISIBLE);
        groupIndicator.setVisibility(View.GONE);

        personTab.setOnClickListener(tabClickListener);
        groupTab.setOnClickListener(tabClickListener);
        ignoreUnread.setOnClickListener(tabClickListener);

        ArrayList<View> listViews = new ArrayList<View>();
        listViews.add(createPersonView());

        ChatPagerAdapter pagerAdapter = new ChatPagerAdapter();
        pagerAdapter.setPages(listViews);
        chatPager = (ViewPager) v.findViewById(R.id.person_pager_chat);
        chatPager.setAdapter(pagerAdapter);
        chatPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        chatPager.addOnPageChangeListener(new PageChangeListener());

        // Returning true ends, at the panel root, any touch that no child view handled.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Binds the report, follow, back and send buttons, the message list, and the scroll view that
     * pages in older messages. It ends by loading the partner's profile.
     */
    private void bindChatView(View v) {
        reportButton = (TextView) v.findViewById(R.id.tv_report);
        // The report button is only made visible on a restricted channel.
        if (ChannelConfig.isRestrictedChannel()) {
            reportButton.setVisibility(View.VISIBLE);
        }
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a current partner; with none, the tap does nothing.
                if (chatPartner != null && !TextUtils.isEmpty(chatPartner)) {
                    showReportDialog(chatPartner);
                }
            }
        });
        View titleReturnView = v.findViewById(R.id.tv_title_back);
        // This local has the same name as the attentionView field. The click is set on this image,
        // while the field assigned below is the surrounding frame, which is what gets hidden once
        // the user is followed.
        ImageView attentionView = (ImageView) v.findViewById(R.id.iv_attention);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        ImageView sendButton = (ImageView) v.findViewById(R.id.bt_chat_msg_send);
        messageList = (RecyclerView) v.findViewById(R.id.rv_msg_list);
        contentScroll = (NestedScrollView) v.findViewById(R.id.fl_content);
        messageInput = (EditText) v.findViewById(R.id.et_chat_message_content);
        this.attentionView = v.findViewById(R.id.fl_attention);

        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow uses the partner's cached number. When the user is not cached, the tap is
                // ignored.
                ChatUserEntity user = ChatUserUtil.getChatUserinfo(chatPartner);
                if (user != null) {
                    followUser(user.getNumber());
                }
            }
        });
        titleReturnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplyBox();
                hideInputKeyboard();
                // Opened from the list (2): show the list again, refreshing it first when listMode
                // is 1. Opened straight onto a user (1): close the whole dialog.
                if (panelState == 2) {
                    entryType = 3;
                    if (listMode == 1) {
                        refreshPersonList(false);
                    }
                    chatView.setVisibility(View.GONE);
                    personGroupView.setVisibility(View.VISIBLE);
                    secretaryView.setVisibility(View.GONE);
                } else if (panelState == 1) {
                    dismiss();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = messageInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(activity, activity.getString(R.string.live_chat_message_null), Toast.LENGTH_SHORT).show();
                } else {
                    // canSend comes from checkImAvailable and stays false until the server answers
                    // for this partner.
                    if (canSend) {
                        sendTextMessage(content);
                    } else if (!TextUtils.isEmpty(sendBlockReason)) {
                        ToastUtils.showToast(activity, sendBlockReason);
                    } else {
                        ToastUtils.showToast(activity, R.string.cant_send_mg_not_permission);
                    }
                }
            }
        });

        // Returning false lets the list still handle the touch after the keyboard closes.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputKeyboard();
                messageList.requestFocus();
                return false;
            }
        });

        // Each time the scroll view reaches its top while an older cached page remains, that page
        // of 20 is inserted above the messages already shown.
        contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0 && messagePage > 0) {
                    messagePage--;
                    List<ChatMessageEntity> messages = ChatUtil.getPrivateChatMessageOffset(chatRoomId, messagePage);
                    messageAdapter.insertToHeaderList(messages);
                }
            }
        });

        messageAdapter = new MessageRvAdapter(activity, true);
        // Nested scrolling is off, so scrolling is left to the enclosing NestedScrollView, whose
        // top edge drives the paging above.
        messageList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Stacking from the end keeps a short conversation against the bottom, next to the input
        // box.
        layoutManager.setStackFromEnd(true);
        layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);
        messageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The 10 dp is split so that neighbouring items are 10 dp apart. The first item
                // gets 10 above and 5 below, the last gets 5 above and 10 below, and middle items
                // get 5 and 5. A single item counts as last: 5 above, 10 below.
                int verticalDividerHeight = ScreenUtils.dpToPx(activity, 10);
                int itemIndex = parent.getChildAdapterPosition(view);
                outRect.left = 0;
                outRect.right = 0;
                if (itemIndex == parent.getAdapter().getItemCount() - 1) {
                    outRect.top = verticalDividerHeight / 2;
                    outRect.bottom = verticalDividerHeight;
                } else if (itemIndex == 0) {
                    outRect.top = verticalDividerHeight;
                    outRect.bottom = verticalDividerHeight / 2;
                } else {
                    outRect.bottom = outRect.top = verticalDividerHeight / 2;
                }
            }
        });

        loadChatUser();

    }

    /**
     * Fetches the partner's profile to show or hide the follow button and to refresh the local
     * user cache.
     */
    private void loadChatUser() {
        ApiHelper.getUserSimpleByNameOrImUser(this, "", this.chatPartner, new com.lzy.okgo.callback.LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity user = response.body();
                if (user != null) {
                    if (user.isFollowed()) {
                        if (attentionView != null) {
                            attentionView.setVisibility(View.GONE);
                        }
                    } else {
                        if (attentionView != null) {
                            attentionView.setVisibility(View.VISIBLE);
                        }
                    }

                    // A profile is cached only when it has both a name and a nickname. The
                    // server's name is stored as the cached number, which the follow, send-button
                    // and permission calls later read.
                    if (!TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getNickname())) {
                        ChatUserEntity chatUser = new ChatUserEntity();
                        chatUser.setImUser(chatPartner);
                        chatUser.setNickname(user.getNickname());
                        chatUser.setNumber(user.getName());
                        chatUser.setLogourl(user.getLogoUrl());
                        ChatUserUtil.saveUserinfoToCache(chatUser);
                    }
                }
            }
        });
    }

    /**
     * Loads the report reasons and passes their names, in server order, to DialogUtils together
     * with the reported user. A missing or empty list still builds the dialog, with no reasons.
     */
    private void showReportDialog(final String name) {
        ApiHelper.getInstance(YZBApplication.getInstance()).getReportInfo(new RequestCallback() {

            @Override
            public void onSuccess(Object data) {
                ReportInfoArray reportInfoArray = (ReportInfoArray) data;
                String[] reportString;
                if (reportInfoArray != null) {
                    List<ReportInfoEntity> list = reportInfoArray.getList();
                    if (list != null && list.size() > 0) {
                        reportString = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            reportString[i] = list.get(i).getReport_name();
                        }
                    } else {
                        reportString = new String[]{};
                    }
                } else {
                    reportString = new String[]{};
                }
                reportDialog = DialogUtils.createReportDialog(activity, name, reportString);
            }

            @Override
            public void onFailure(String error) {
                RequestUtil.showNetworkErrorToast(error);
            }
        });

    }


    /**
     * Cancels OkGo requests already tagged with this user name, then sends the follow request. A
     * network error shows a generic toast; a server error shows the server's message.
     */
    private void followUser(String userName) {
        OkGo.getInstance().cancelTag(userName);
        ApiHelper.getDataByName(activity, userName, "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {

            @Override
            public void onError(Response<DataEntity> response) {
                super.onError(response);
                ToastUtils.showToast(activity, activity.getString(R.string.msg_network_bad));
            }

            @Override
            public void onLotusError(int res, String msg) {
                super.onLotusError(res, msg);
                ToastUtils.showToast(activity, msg);
            }

            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity entity = response.body();
                if (entity != null) {
                    // Only a true result counts as followed; the follow button is then hidden.
                    if (entity.getData()) {
                        ToastUtils.showToast(activity, activity.getString(R.string.contact_friend_followed));
                        if (attentionView != null) {
                            attentionView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posted so it runs after the list has been measured. The offset is the list height minus the
     * visible scroll height, never below 0. An 1800-pixel list in a 1200-pixel view scrolls to
     * 600; an 800-pixel list stays at 0.
     */
    private void scrollToBottom() {
        if (contentScroll != null) {
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    if (contentScroll != null && messageList != null) {
                        int off = messageList.getMeasuredHeight() - contentScroll.getHeight();
                        if (off < 0) {
                            off = 0;
                        }
                        contentScroll.scrollTo(0, off);
                    }
                }
            });
        }
    }

    /**
     * Shows the message at once with state 18 and clears the input, then posts it. The reply
     * either moves it to 16 and saves it, or marks it 17 through markSendFailed.
     */
    private void sendTextMessage(String content) {
        final DaoSession daoSession = YZBApplication.getDaoSession();
        final ChatMessageEntity msg = buildOutgoingMessage();
        msg.setMessage_content(content);
        msg.setSend_state(18);
        // The send time is stored as whole seconds in a string: 1234567 ms becomes "1234".
        long sendTimeSeconds = System.currentTimeMillis() / 1000;
        msg.setMessage_send_time(sendTimeSeconds + "");
        messageAdapter.addItem(msg);
        scrollToBottom();
        messageInput.setText("");

        // A TreeMap iterates its keys in sorted order, so the signatures below are built from the
        // parameters in a fixed key order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("sessionid", YZBApplication.getChannelCode());
        params.put("sender", YZBApplication.getCurrentUser().getNew_imuser());
        params.put("receiver", this.chatPartner);
        params.put("messageType", "2");
        params.put("messageContent", content);
        params.put("messageContentType", "0");
        // The header value is computed from the map after signature has been added to it.
        params.put("signature", SignatureUtil.getAppSignature(params));
        String aesSignature = SignatureUtil.getAesSignature(params);

        // Tagged with this manager, so OkGo can cancel this instance's requests by that tag.
        OkGo.<SendMsgResultEntity>post(ApiUrls.SEND_PRIVATE_MESSAGE).tag(this).headers("req", aesSignature).params(params).execute(new com.lzy.okgo.callback.WholeAnswerCallback<SendMsgResultEntity>() {
            @Override
            public void onSuccess(Response<SendMsgResultEntity> response) {
                SendMsgResultEntity entity = response.body();
                // Once the activity is finishing the reply is dropped, and the message stays at
                // state 18, unsaved.
                if (activity.isFinishing()) {
                    return;
                }

                if (entity != null) {
                    // Only "ok" with a result object saves the message with its server id. An "ok"
                    // without one leaves the message at state 18, unsaved.
                    if ("ok".equals(entity.getRetval())) {
                        SendMsgResult retObj = entity.getRetinfo();
                        if (retObj != null) {
                            msg.setSend_state(16);
                            msg.setServer_id(retObj.getMessageId());
                            ChatMessageEntityDao msgDao = daoSession.getChatMessageEntityDao();
                            msgDao.save(msg);
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else if ("E_SENSITIVE_WORDS".equals(entity.getRetval())) {
                        ToastUtils.showToast(activity, activity.getString(R.string.chat_str_msg_sensitive));
                        markSendFailed(daoSession, msg);
                    } else {
                        markSendFailed(daoSession, msg);
                    }
                }
            }

            @Override
            public void onError(Response<SendMsgResultEntity> response) {
                super.onError(response);
                markSendFailed(daoSession, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                scrollToBottom();
            }
        });

    }

    /**
     * Saves the message in state 17, so the failed message stays in the local store, then redraws
     * the list.
     */
    private void markSendFailed(DaoSession daoSession, ChatMessageEntity msg) {
        msg.setSend_state(17);
        ChatMessageEntityDao msgDao = daoSession.getChatMessageEntityDao();
        msgDao.save(msg);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the fields every outgoing text shares: sent by self, the current room and partner,
     * type "2" (the same type openChat uses to look up the room) and content type "0". The caller
     * sets content, state and time.
     */
    private ChatMessageEntity buildOutgoingMessage() {
        String type = "2"; //2 for single chat
        ChatMessageEntity msg = new ChatMessageEntity();
        msg.setBy_self(true);
        msg.setChat_room_id(chatRoomId);
        msg.setMessage_type(type);
        msg.setMessage_content_type("0");
        msg.setSender_imuser(YZBApplication.getImUserId());
        msg.setReceiver_imuser(chatPartner);
        return msg;
    }

    /**
     * Sets a title only while a chat is open (entryType 1). A chat opened by showChatDialog uses
     * chatName. One opened from the list uses the cached nickname; the list click has already
     * checked that this user is cached.
     */
    private void refreshTitle() {
        if (entryType == 1) {
            String title;
            if (panelState == 1) {
                title = chatName;
                titleView.setText(title);
            } else {
                ChatUserEntity user = ChatUserUtil.getChatUserinfo(chatPartner);
                title = user.getNickname();
                titleView.setText(title);
            }
        }
    }

    /**
     * Order matters: the title is set, the room id is resolved before history is read, and sending
     * is blocked until the permission check started by loadUserNumber answers. The chat panel is
     * shown before history loads into it.
     */
    private void openChat(String chatPartner) {
        refreshTitle();
        chatRoomId = ChatRoomUtil.createOrQueryRoom("2", chatPartner, YZBApplication.getImUserId());
        canSend = false;
        sendBlockReason = "";
        loadUserNumber(chatPartner);
        personGroupView.setVisibility(View.GONE);
        chatView.setVisibility(View.VISIBLE);
        loadChatHistory();
        loadChatUser();
    }

    /**
     * Removes, in place, every message the room already has cached. Null or empty input is left
     * alone.
     */
    private void removeCachedMessages(List<ChatMessageEntity> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        Iterator<ChatMessageEntity> it = messages.iterator();
        while (it.hasNext()) {
            ChatMessageEntity msg = it.next();
            if (ChatUtil.isMessageCacheExists(msg, this.chatRoomId)) {
                it.remove();
            }
        }
    }

    /**
     * Shows the cached page that holds the newest messages, then asks the server for anything
     * after lastMessageId. With 45 cached messages, messagePage is (45 - 1) / 20 = 2. Scrolling up then
     * loads pages 1 and 0.
     */
    private void loadChatHistory() {
        // The old adapter is released from EventBus before a new one replaces it for this room.
        if (messageAdapter != null) {
            messageAdapter.releaseEventBus();
        }
        messageAdapter = new MessageRvAdapter(activity, true);
        messageList.setAdapter(messageAdapter);
        int cachedMessageCount = ChatUtil.getPrivateChatMessageCount(chatRoomId);
        String lastServerId = "";
        if (cachedMessageCount > 0) {
            messagePage = (cachedMessageCount - 1) / 20;
            List<ChatMessageEntity> cachedMessages = ChatUtil.getPrivateChatMessageOffset(chatRoomId, messagePage);
            if (cachedMessages.size() > 0) {
                messageAdapter.addList(cachedMessages);
                scrollToBottom();
                // Messages in state 19 are shown as 16. The change is made on the loaded objects
                // only and is not saved here.
                for (ChatMessageEntity message : cachedMessages) {
                    if (message.getSend_state() == 19) {
                        message.setSend_state(16);
                    }
                }
                // The newest cached message that has a server id marks where the cache ends. It
                // becomes the fetch start only when no id came from a list tap.
                lastServerId = findLastServerId(cachedMessages);
                if (TextUtils.isEmpty(lastMessageId)) {
                    lastMessageId = lastServerId;
                }
            } else {
                // A count above zero with an empty page sends "0" as the start id.
                lastMessageId = "0";
            }
        }

        // Final copy for the callback; it stays "" when nothing is cached.
        final String lastMessageServerId = lastServerId;

        OkGo.<PrivateLetterResultEntity>get(ApiUrls.GET_PRIVATE_MESSAGES).tag(this).params("lastMessageId", this.lastMessageId).params("sender", chatPartner).execute(new com.lzy.okgo.callback.WholeAnswerCallback<PrivateLetterResultEntity>() {

            @Override
            public void onSuccess(Response<PrivateLetterResultEntity> response) {
                PrivateLetterResultEntity data = response.body();
                if (activity.isFinishing()) {
                    return;
                }

                if (data != null && data.getRetinfo() != null) {
                    List<PrivateLetter> apiMessageList = data.getRetinfo().getMessages();
                    List<ChatMessageEntity> messageEntities = ChatUtil.getChatMessageEntityFromPrivateLetter(apiMessageList, chatRoomId);
                    long cachedLastServerId = NumberUtils.toLong(lastMessageServerId);
                    long apiLastMessageId = NumberUtils.toLong(lastMessageId);
                    // When the fetch started before the newest cached id, the reply overlaps the
                    // cache and the overlap is dropped. Starting at 120 with 150 cached keeps only
                    // messages not yet stored. When the two ids are equal, nothing is filtered.
                    if (apiLastMessageId < cachedLastServerId) {
                        removeCachedMessages(messageEntities);
                    }
                    // New messages are saved before they are appended, so later opens find them in
                    // the cache.
                    ChatUtil.saveChatMessageList(messageEntities);
                    messageAdapter.addList(messageEntities);
                    scrollToBottom();
                }
            }
        });

    }

    /**
     * Walks from the newest message back and returns the first non-zero server id as a string; for
     * ids 5, 9, 0 it returns "9". Null or empty input, or no server ids at all, gives "0".
     */
    private String findLastServerId(List<ChatMessageEntity> messageList) {
        if (messageList != null && messageList.size() > 0) {
            for (int i = messageList.size() - 1; i >= 0; i--) {
                ChatMessageEntity msg = messageList.get(i);
                if (msg.getServer_id() != 0) {
                    return String.valueOf(msg.getServer_id());
                }
            }
        }
        return "0";
    }

    /**
     * Handles a letter pushed while its chat is open. It takes the room's last stored message
     * instead of building one from the letter. It moves that message from state 19 to 16 and saves
     * it, appends it, and marks the letter read.
     */
    private void appendLetterMessage(PrivateLetter letter) {
        long roomId = ChatRoomUtil.createOrQueryRoom(letter);
        ChatMessageEntity msg = ChatUtil.getLastMessageFromRoom(roomId);
        if (msg != null && msg.getSend_state() == 19) {
            msg.setSend_state(16);
            DaoSession daoSession = YZBApplication.getDaoSession();
            if (daoSession != null) {
                daoSession.getChatMessageEntityDao().update(msg);
            }
        }

        messageAdapter.addItem(msg);
        scrollToBottom();
        ChatUtil.readMessage(chatPartner, letter);
    }

    /**
     * Maps the tab views to pager pages; a view with any other id falls through and nothing
     * happens.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int mode = view.getId();
            switch (mode) {
                case R.id.live_chat_person:
                    chatPager.setCurrentItem(0);
                    break;
                case R.id.live_chat_group:
                    chatPager.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * Builds the person page: a one-column grid over personList, and a pull callback that ends any
     * refresh at once and never loads more. It also sets the click and long-click handlers for the
     * rows.
     */
    private View createPersonView() {
        personList = new ArrayList();
        View v = inflater.inflate(R.layout.live_chat_person_item, null, false);
        personLoadView = (PullToLoadView) v.findViewById(R.id.pull_load_view_chat_person);

        GridLayoutManager gm = new GridLayoutManager(activity, 1);
        gm.setOrientation(RecyclerView.VERTICAL);
        personLoadView.getRecyclerView().setLayoutManager(gm);
        personLoadView.initLoad();
        // The adapter gets personList itself, so rows change by changing that list and then
        // notifying.
        personAdapter = new ChatPersonGroupAdapter(activity, personList, initialUser);
        personLoadView.getRecyclerView().setAdapter(personAdapter);
        personLoadView.initLoad();
        personLoadView.setPullCallback(null);
        personLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                personLoadView.setComplete();
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });

        personAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row type decides the action: the secretary row opens the secretary panel,
                // and a letter row opens that chat.
                Object o = personList.get(position);
                if (o instanceof SecretaryItem) {
                    showSecretaryView();
                    secretaryView.setVisibility(View.VISIBLE);
                } else if (o instanceof PrivateLetter) {
                    PrivateLetter letter = (PrivateLetter) o;
                    ChatUserEntity chatUser = ChatUserUtil.getChatUserinfo(letter.getImUser());
                    // A chat opens only when the partner is in the user cache, since its number is
                    // needed; otherwise a toast is shown.
                    if (chatUser == null) {
                        ToastUtils.showToast(activity, R.string.other_chat_error);
                        return;
                    }else{
                        chatNumber = chatUser.getNumber();
                    }

                    entryType = 1;
                    chatPartner = letter.getImUser();
                    // The row's last message id becomes the fetch start, so loadChatHistory keeps
                    // it instead of the cached one.
                    lastMessageId = letter.getLastMessageId();
                    listMode = 1;
                    openChat(chatPartner);
                }
            }
        });

        personAdapter.setOnItemLongClickListener(new CommonRcvAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(View view, int position) {
                Object object = personList.get(position);
                if (object instanceof PrivateLetter) {
                    PrivateLetter letter = (PrivateLetter) object;
                    // Only rows with a positive message id can be deleted; the long press is
                    // consumed either way.
                    if (letter.getMessageId() > 0) {
                        showDeleteDialog(position);
                    }
                }
                return true;
            }
        });

        // personAdapter is assigned above, so refreshPersonList can notify it.
        refreshPersonList(false);
        return v;
    }

    /**
     * Rebinds the secretary panel each time it opens: the back and close buttons, the title, and a
     * fresh item list. Its adapter is given personAdapter's header text as its keyword.
     */
    private void showSecretaryView() {//群消息
        View secretaryReturnButton = secretaryView.findViewById(R.id.live_chat_back);
        TextView secretaryName = (TextView) secretaryView.findViewById(R.id.live_chat_name);
        TextView closeText = (TextView) secretaryView.findViewById(R.id.live_chat_close);
        Logger2.error("initChatSecretaryView", secretaryReturnButton + "  " + secretaryView);

        secretaryReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same back rule as the chat panel: opened from the list, it returns to the list;
                // opened directly, it closes the dialog.
                if (panelState == 2) {
                    if (listMode == 1) {
                        refreshPersonList(false);
                    }
                    personGroupView.setVisibility(View.VISIBLE);
                    secretaryView.setVisibility(View.GONE);
                } else if (panelState == 1) {
                    dismiss();
                }
            }
        });

        secretaryName.setText(activity.getString(R.string.live_chat_secretary));

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplyBox();
                dismiss();
            }
        });

        secretaryListView = (PullToRefreshListView) secretaryView.findViewById(R.id.refresh_lv);
        secretaryItems = new ArrayList<>();
        secretaryAdapter = new MessageAdapter(activity, true);
        secretaryAdapter.setItems(secretaryItems);
        if (personAdapter != null) {
            String keyword = personAdapter.getHeaderText();
            secretaryAdapter.setKeyword(keyword);
        }
        secretaryListView.setAdapter(secretaryAdapter);

        if (secretaryItems != null && secretaryItems.size() > 0) {
            if (secretaryAdapter != null && secretaryAdapter.getCount() >= 1) {
                ListView lv = (ListView) secretaryListView.getRefreshableView();
                lv.setSelection(secretaryAdapter.getCount() - 1);
                secretaryAdapter.notifyDataSetChanged();
            }
            scrollSecretaryToEnd();
        } else {// 获取群消息
            // Fetches the first 20 group messages and reverses the order they came in before
            // showing them. The list then scrolls to its end.
            ApiHelper.getInstance(activity).getGroupMessages(0, 20, ChannelConfig.getChannelCode(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    NewMessageItemEntityArray array = (NewMessageItemEntityArray) data;
                    if (array != null) {
                        List<NewMessageItemEntityArray.ItemsEntity> items = array.getItems();
                        Collections.reverse(items);
                        secretaryItems.clear();
                        secretaryItems.addAll(items);
                        secretaryAdapter.notifyDataSetChanged();
                        scrollSecretaryToEnd();
                    }
                }

                @Override
                public void onFailure(String error) {
                    RequestUtil.showNetworkErrorToast(error);
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                }
            });
        }

    }

    /**
     * Posted so the selection happens after the list has taken the new data; selecting at the
     * count moves to the end of the list.
     */
    private void scrollSecretaryToEnd() {
        secretaryListView.post(new Runnable() {
            @Override
            public void run() {
                ListView lv = (ListView) secretaryListView.getRefreshableView();
                lv.setSelection(secretaryAdapter.getCount());
            }
        });
    }

    /**
     * A cached number is used at once. Otherwise chatNumber is null until syncUserBaseInfo returns
     * a number. Either way, the number then goes to checkImAvailable, which sets canSend.
     */
    private void loadUserNumber(String imUser) {  // 获取聊天对象的number
        ChatUserEntity userEntity = ChatUserUtil.getChatUserinfo(imUser);
        if (userEntity == null || TextUtils.isEmpty(userEntity.getNumber())) {
            chatNumber = null;
            ChatUtil.syncUserBaseInfo(activity, imUser, new ValueCallback2<String>() {
                @Override
                public void onValue(String number) {
                    chatNumber = number;
                    checkImAvailable(number);
                }
            });
        } else {
            chatNumber = userEntity.getNumber();
            checkImAvailable(userEntity.getNumber());
        }
    }

    /**
     * A null body or a failure leaves canSend and sendBlockReason as they were, so after openChat
     * sending stays blocked.
     */
    private void checkImAvailable(String number) {
        // 判断是否可以发消息
        ApiHelper.getInstance(activity).getChatIm(1, number, new RequestCallback() {

            @Override
            public void onSuccess(Object data) {
                ChatIMEntity obj = (ChatIMEntity) data;
                if (obj != null) {
                    canSend = obj.isAvailable();
                    sendBlockReason = obj.getReason();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Only tab 0 triggers a list refresh. It needs personList, which exists once the dialog views
     * are built.
     */
    public void onTabSelected(int pos) {
        if (pos == 0) {
            refreshPersonList(false);
        }
    }

    /**
     * Clears the list and puts a new SecretaryItem at index 0, enabled only when loadSecretaryData
     * is true. The adapter is notified at once, so until loadSessionList replies, the list shows
     * that single row.
     */
    public void refreshPersonList(boolean loadSecretaryData) {
        personList.clear();
        SecretaryItem item = new SecretaryItem();
        if (loadSecretaryData) {
            item.setEnabled(true);
            ApiHelper.getInstance(activity).getGroupMessages(0, 20, ChannelConfig.getChannelCode(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    NewMessageItemEntityArray array = (NewMessageItemEntityArray) data;
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                }

                @Override
                public void onFailure(String error) {

                }

            });

        } else {
            item.setEnabled(false);
        }
        personList.add(item);
        loadSessionList();
        personAdapter.notifyDataSetChanged();
    }

    /**
     * Row type for the secretary entry at the top of personList. Row clicks and the event handler
     * tell it apart from PrivateLetter rows by its type.
     */
    public class SecretaryItem {
        private boolean enabled;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }

    /**
     * Runs on the main thread and handles three event codes. 9 updates nickname and avatar on
     * matching letter rows, 7 delivers a new letter to the open chat or the list, and 37 reloads
     * whatever is on screen. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage msg) {
        if (msg == null) {
            return;
        }
        synchronized (LiveChatManager.class) {
            if (msg.getWhat() == 9) {
                if (personList == null || personList.size() == 0) {
                    return;
                }
                for (int i = 0; i < personList.size(); i++) {
                    Object item = personList.get(i);
                    if (item instanceof PrivateLetter) {
                        // Event 9 carries a ChatUserEntity as its object.
                        ChatUserEntity entity = (ChatUserEntity) msg.getObject();
                        if (entity.getImUser().equals(((PrivateLetter) item).getImUser())) {
                            PrivateLetter letter = (PrivateLetter) personList.get(i);
                            letter.setNickname(entity.getNickname());
                            letter.setAvatar(entity.getLogourl());
                        }
                        // Every letter row is redrawn, not only the matching one.
                        personAdapter.notifyItemChanged(i);
                    }
                }
            } else if (msg.getWhat() == 7) {// 通知消息 查看消息
                // With a chat open, only letters from the current partner are shown; others are
                // dropped here.
                if (chatView != null && chatView.getVisibility() == View.VISIBLE) {//正在聊天
                    if (msg.getObject() != null && msg.getObject() instanceof PrivateLetter) {
                        PrivateLetter letter = (PrivateLetter) msg.getObject();
                        if (chatPartner.equals(letter.getImUser())) {
                            appendLetterMessage(letter);
                        }
                    }
                } else if (personGroupView != null && personGroupView.getVisibility() == View.VISIBLE) {
                    if (personList == null || personList.size() == 0) {
                        return;
                    }
                    if (!(msg.getObject() instanceof PrivateLetter)) {
                        return;
                    }
                    PrivateLetter letter = (PrivateLetter) msg.getObject();
                    int letterCount = 0;
                    // An existing row for the sender takes the letter's content, id, time and type
                    // and gains one unread. The new-message flag and broadcast are then raised,
                    // and the handler ends.
                    for (int i = 0; i < personList.size(); i++) {
                        Object item = personList.get(i);
                        if (item instanceof PrivateLetter) {
                            PrivateLetter pvl = (PrivateLetter) item;
                            if (pvl.getImUser().equals(letter.getImUser())) {
                                pvl.setMessageContent(letter.getMessageContent());
                                pvl.setMessageId(letter.getMessageId());
                                pvl.setMessageTime(letter.getMessageTime());
                                pvl.setMessageContentType(letter.getMessageContentType());
                                pvl.setUnReadMessageCount(pvl.getUnReadMessageCount() + 1);
                                letterCount++;
                                PreferenceStore.getInstance(activity).putBoolean("is_ignore_update", true);
                                activity.sendBroadcast(new Intent("action_show_new_message_icon"));
                                personAdapter.notifyItemChanged(i);
                                return;

                            }
                        }
                    }

                    // Reaching here means no row matched. The letter goes before the first letter
                    // row, just after the secretary row: with rows [secretary, A, B], a letter
                    // from C gives [secretary, C, A, B].
                    if (letterCount == 0) {
                        for (int i = 0; i < personList.size(); i++) {
                            Object item = personList.get(i);
                            if (item instanceof PrivateLetter) {
                                letter.setUnReadMessageCount(letter.getUnReadMessageCount() + 1);
                                PreferenceStore.getInstance(activity).putBoolean("is_ignore_update", true);
                                activity.sendBroadcast(new Intent("action_show_new_message_icon"));
                                personList.add(i, letter);
                                letterCount++;
                                break;
                            }
                        }
                        // With no letter rows at all, the letter is appended after the secretary
                        // row.
                        if (letterCount == 0) {
                            letter.setUnReadMessageCount(letter.getUnReadMessageCount() + 1);
                            PreferenceStore.getInstance(activity).putBoolean("is_ignore_update", true);
                            activity.sendBroadcast(new Intent("action_show_new_message_icon"));
                            personList.add(personList.size(), letter);
                        }
                    }
                    // Name and avatar come from the user cache. On a miss, a background sync is
                    // requested and the row shows without them for now.
                    if (!TextUtils.isEmpty(letter.getImUser())) {
                        ChatUserEntity userEntity = ChatUserUtil.getChatUserinfo(letter.getImUser());
                        if (userEntity != null) {
                            letter.setAvatar(userEntity.getLogourl());
                            letter.setNickname(userEntity.getNickname());
                        } else {
                            ChatUtil.syncUserBaseInfo(activity, letter.getImUser(), 9);
                        }
                    }
                    personAdapter.notifyDataSetChanged();
                }
            } else if (37 == msg.getWhat()) {
                // On the list, sessions are reloaded; in a chat, history is reloaded. If the chat
                // already shows messages, the start id is cleared, so loadChatHistory starts from
                // the newest cached server id.
                if (entryType == 3) {
                    loadSessionList();
                } else if (entryType == 1) {
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        lastMessageId = "";
                    }
                    loadChatHistory();
                }
            }
        }
    }

    /**
     * Replaces the letter rows of personList with the server's sessions and keeps the secretary
     * row at index 0. A null reply changes nothing.
     */
    private void loadSessionList() {
        ApiHelper.getInstance(activity).getChatSessions(new RequestCallback() {

            @Override
            public void onSuccess(Object data) {
                ChatSessionArray obj = (ChatSessionArray) data;
                if (obj == null) {
                    return;
                }
                // A missing session list counts as empty, which clears every letter row.
                if (obj.getMessages() == null) {
                    obj.setMessages(new ArrayList<>());
                }
                List<PrivateLetter> items = new ArrayList<>();
                for (Object item : personList) {
                    if (item instanceof PrivateLetter) {
                        items.add((PrivateLetter) item);
                    }
                }
                personList.removeAll(items);
                items.clear();

                // Sessions without an IM id are skipped. Each kept session shows its last message
                // as the row, with the session's unread count.
                for (ChatSessionEntity session : obj.getMessages()) {
                    String imUser = session.getImSession();
                    if (TextUtils.isEmpty(imUser)) {
                        continue;
                    }
                    ChatUserEntity userEntity = ChatUserUtil.getChatUserinfo(imUser);
                    PrivateLetter letter = session.getLastMessage();
                    letter.setImUser(imUser);
                    letter.setUnReadMessageCount(session.getUnreadCount());
                    if (userEntity != null) {
                        letter.setAvatar(userEntity.getLogourl());
                        letter.setNickname(userEntity.getNickname());
                    } else {
                        ChatUtil.syncUserBaseInfo(activity, imUser, 9);
                    }

                    long roomId = ChatRoomUtil.createOrQueryRoom(letter.getMessageType(), imUser, YZBApplication.getImUserId());
                    ChatUtil.getLastMessageFromRoom(roomId);
                    int msgCount = ChatUtil.getPrivateChatMessageCount(roomId);
                    // Only sessions whose local room holds at least one cached message are listed.
                    if (msgCount > 0) {
                        items.add(letter);
                    }
                }

                // 将初始指定用户的会话放在列表首位
                if (!standalone && !TextUtils.isEmpty(initialUser)) {
                    boolean exist = false;
                    int existingIndex = 0;
                    PrivateLetter existingLetter = new PrivateLetter();
                    for (int i = 0; i < items.size(); i++) {
                        PrivateLetter letter = items.get(i);
                        if (initialUser.equals(letter.getImUser())) {
                            exist = true;
                            existingIndex = i;
                            existingLetter = letter;
                            break;
                        }
                    }
                    if (exist) {
                        items.remove(existingIndex);
                    } else {
                        ChatUserEntity userEntity = ChatUserUtil.getChatUserinfo(initialUser);
                        if (userEntity == null) {
                            ChatUtil.syncUserBaseInfo(activity, initialUser, -1);
                        }
                        existingLetter.setImUser(initialUser);
                        existingLetter.setNickname(nickname);
                        existingLetter.setAvatar(avatarUrl);
                        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(nickname)) {
                            EventBus.getDefault().post(9);
                        }
                    }
                    items.add(0, existingLetter);
                }

                personList.addAll(items);
                personAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * Returns unless position points at a letter row. That row's user is read again when confirm
     * is pressed.
     */
    private void showDeleteDialog(final int position) {
        if (position < personList.size()) {
            Object object = personList.get(position);
            if (!(object instanceof PrivateLetter)) {
                return;
            }
        } else {
            return;
        }
        // A dialog that is already showing is shown again instead of being rebuilt.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.show();
        } else {
            deleteDialog = new AlertDialog.Builder(activity).setTitle(R.string.delete_conversation_confirm)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChatUtil.deleteConversation(activity, ((PrivateLetter) personList.get(position)).getImUser());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // setCancelable(false) stops back from closing the dialog, so back is
                            // handled here and closes it when the key is released.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                // 退出
                                dialog.dismiss();
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }).setCancelable(false).create();
            deleteDialog.show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {


    }

    /**
     * The input sits in the dialog's window, not the activity's. So the keyboard is hidden in turn
     * for the input, the chat panel, the focused view and the decor view. Nothing happens before
     * the chat views exist.
     */
    protected void hideAllKeyboards() {
        if (messageInput != null) {
            InputMethodManager imm = (InputMethodManager) messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
            messageInput.clearFocus();
            InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(chatView.getWindowToken(), 0);
            if (activity != null && activity.getCurrentFocus() != null) {
                imm2.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                imm2.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the keyboard for the input's window only and leaves focus alone.
     */
    protected void hideInputKeyboard() {
        if (messageInput != null) {
            InputMethodManager imm = (InputMethodManager) messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        }
    }

    /**
     * Stores the nickname and avatar that loadSessionList puts on the pinned initial-user row when
     * that user has no session. Call it before sessions load.
     */
    public void setSecretaryInfo(String nickname, String avatarUrl) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Serves a fixed list of prebuilt views. Each view is its own page key, which isViewFromObject
     * compares by identity.
     */
    public class ChatPagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        @Override
        public int getCount() {
            return pages.size();
        }

        public void setPages(ArrayList<View> pages) {
            this.pages = pages;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the stored view to the pager and returns that view as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages = null;
            container.removeView((View) object);
        }
    }

    /**
     * Undoes the constructor's EventBus registration and releases the current message adapter's
     * own registration.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (messageAdapter != null) {
            messageAdapter.releaseEventBus();
        }
    }


    /**
     * Bottom sheet with no title, full width and wrap-content height, closed by a touch outside
     * it. showChatDialog later sets the width again according to orientation.
     */
    public class ChatDialog extends Dialog {

        public ChatDialog(Context context) {
            super(context, R.style.BottomSheet_Dialog);
            setupWindow();
        }

        /**
         * The no-title feature is requested here, from the constructor, because Android requires
         * it before any content is set.
         */
        private void setupWindow() {
            //设置特征
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;//设置对话框位置
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(params);
            //设置点击外围解散
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * onShow2 is called from the dialog's show listener. onDismiss2 is called from its dismiss
     * listener, after the panels have been reset.
     */
    public interface StateListener {
        void onShow2();

        void onDismiss2();
    }
}
