package com.valvivio.video.activity_new.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.brivatix.feedback.FeedbackHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.activity_new.activity.NotificationTrendActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.activity_new.dialog.IgnoreUnreadDialog;
import com.valvivio.video.activity_new.item.MessageRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.greendao.DaoSession;
import com.valvivio.video.chat_new.object.entity.ChatSessionArray;
import com.valvivio.video.chat_new.object.entity.ChatSessionEntity;
import com.valvivio.video.chat_new.object.entity.PrivateLetterResultEntity;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.FileTextUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.CrashHandler;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseInjectActivity {

    @BindView(R.id.iv_common_back)
    AppCompatImageView commonBackBtn;
    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;
    @BindView(R.id.fl_common_title)
    View commonTitleLayout;
    @BindView(R.id.iv_title_friends)
    AppCompatImageView mFriends;
    @BindView(R.id.iv_title_fun)
    View mInviteFriends;
    @BindView(com.magic.channel.R.id.recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.iv_title_msg)
    AppCompatImageView icMsgFlag;
    @BindView(R.id.iv_title_clear)
    AppCompatImageView commonCleanBtn;

    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.double_click_tips)
    AppCompatTextView clickTips;
    private MessageRvAdapter adapter;
    private List messageList;

    private boolean hasUnread;

    private LinearLayoutManager layoutManager;
    private FeedbackHelper feedbackHelper;

    private PreferenceStore prefs;
    private List<String> latestMessageIds;

    private IgnoreUnreadDialog ignoreUnreadDialog;
    private List<Integer> unreadPositions;
    private int unreadIndex = 0;
    private BaseActivity.WeakHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 3) {
            clickTips.setVisibility(View.GONE);
            prefs.putBoolean("key_first_message", true);
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        prefs = PreferenceStore.getInstance(getApplicationContext());
        messageList = new ArrayList();
        unreadPositions = new ArrayList<>();
        latestMessageIds = new ArrayList<>();
        feedbackHelper = FeedbackHelper.getInstance(getApplicationContext());
        feedbackHelper.initSdk(getApplication(), "YOUR_FEEDBACK_APP_KEY");
        adapter = new MessageRvAdapter(this, mRecyclerView);

        tvCommonTitle.setText(R.string.tab_title_message);
        emptyLayout.setEmptyData(R.drawable.ic_no_firends,
                getString(R.string.empty_no_data_title));
        if (!prefs.getBoolean("key_first_message", false)) {
            clickTips.setVisibility(View.VISIBLE);
            handler = new BaseActivity.WeakHandler<>(mActivity);
            Message message = Message.obtain();
            message.what = 3;
            handler.sendMessageDelayed(message, 2000);
        } else {
            clickTips.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        updateFeedbackInfo();
        EventBus.getDefault().register(this);
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                if (adapterPosition >= messageList.size()) {
                    return;
                }
                Object o = messageList.get(adapterPosition);
                if (o instanceof NewMessageGroupEntityArray.MessageEntity) {
                    NewMessageGroupEntityArray.MessageEntity entity = (NewMessageGroupEntityArray.MessageEntity) o;
                    entity.setUnread(0);

                    if (entity.getType() == 3) {
                        openMeiqia();
                    } else if (entity.getType() == 4) {
                        ShareUtils.share(mActivity);
                    } else {
                        if (entity.getType() == 1) {
                            Intent intent = new Intent(mActivity, NewFriendsActivity.class);
                            intent.putExtra("extra_message_group_id", entity.getId());
                            intent.putExtra("extra_message_group_name", entity.getTitle());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        } else if (entity.getType() == 5) {
                            Intent intent = new Intent(mActivity, NotificationTrendActivity.class);
                            intent.putExtra("extra_message_group_id", entity.getId());
                            intent.putExtra("extra_message_group_name", entity.getTitle());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, SecretaryActivity.class);
                            intent.putExtra("extra_message_group_id", entity.getId());
                            intent.putExtra("extra_message_group_name", entity.getTitle());
                            intent.putExtra("extra_message_group_icon", entity.getIcon());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        }
                    }

                    EventBus.getDefault().post(new EventBusMessage(10));
                } else if (o instanceof PrivateLetter) {
                    PrivateLetter privateLetter = (PrivateLetter) o;
                    if ("2".equals(privateLetter.getMessageType())) {
                        long roomId = ChatRoomUtil.createOrQueryRoom(privateLetter);
                        final ChatMessageEntity message = ChatUtil.getLastMessageFromRoom(roomId);
                        if (message != null && message.getSend_state() == 19) {
                            message.setSend_state(16);
                            final DaoSession daoSession = YZBApplication.getDaoSession();
                            if (daoSession != null) {
                                daoSession.getChatMessageEntityDao().update(message);
                            }
                        }
                        ChatUtil.openChatRoomById(mActivity, privateLetter.getImUser(), privateLetter.getLastMessageId());
                    } else {
                        ToastUtils.showToast(mActivity, getString(R.string.chat_no_support));
                    }
                }
            }
        });
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                if (viewType >= messageList.size()) {
                    return;
                }
                Object o = messageList.get(viewType);
                if (o instanceof PrivateLetter) {
                    PrivateLetter message = (PrivateLetter) o;
                    if ("2".equals(message.getMessageType())) {
                        if (message.getUnReadMessageCount() > 0) {
                            SwipeMenuItem markItem = new SwipeMenuItem(mActivity);
                            int width = ScreenUtils.dpToPx(mActivity, 63);
                            markItem.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.message_un_read_color));
                            markItem.setTextColor(Color.WHITE);
                            markItem.setText(R.string.mask_read);
                            markItem.setTextSize(12);
                            markItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            markItem.setWidth(width);
                            swipeRightMenu.addMenuItem(markItem);
                            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                            int height = ScreenUtils.dpToPx(mActivity, 48);
                            deleteItem.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.left_delete_color));
                            deleteItem.setTextColor(Color.WHITE);
                            deleteItem.setText(R.string.delete);
                            deleteItem.setTextSize(12);
                            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            deleteItem.setWidth(height);
                            swipeRightMenu.addMenuItem(deleteItem);
                        } else {
                            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                            int height = ScreenUtils.dpToPx(mActivity, 63);
                            deleteItem.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.left_delete_color));
                            deleteItem.setTextColor(Color.WHITE);
                            deleteItem.setText(R.string.delete);
                            deleteItem.setTextSize(12);
                            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            deleteItem.setWidth(height);
                            swipeRightMenu.addMenuItem(deleteItem);
                        }

                    }
                }
            }
        });
        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();// 先关闭菜单
                int pos = adapterPosition;
                if (pos >= adapter.getItemCount()) {
                    return;
                }
                int direction = menuBridge.getPosition();
                switch (direction) {
                    case 0: {
                        Object o = messageList.get(pos);
                        if (o instanceof PrivateLetter) {
                            PrivateLetter item = (PrivateLetter) o;
                            if (item.getUnReadMessageCount() > 0) {
                                markConversationRead(pos);
                            } else {
                                deleteConversation(pos);
                            }
                        }
                        break;
                    }
                    case 1:
                        deleteConversation(pos);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void openMeiqia() {
        String cid = prefs.getString("key_mei_qia");
        startMeiqia(cid);
        MQManager.setDebugMode(true);
    }

    private void loadMessageGroups(final int unreadMeiqia) {

        com.valvivio.video.mvp.net.MainApi2.INSTANCE.getNewMessageGroups().subscribe(new SimpleObserver<NewMessageGroupEntityArray>() {
            @Override
            public void onNext(NewMessageGroupEntityArray object) {
                handleGroups(object);
            }

            public void handleGroups(NewMessageGroupEntityArray result) {
                messageList.clear();
                if (result == null || isFinishing()) {
                    return;
                }
                for (NewMessageGroupEntityArray.MessageEntity messageEntity : result.getList()) {
                    if (3 == messageEntity.getType()) {
                        messageEntity.setUnread(unreadMeiqia);
                    }
                    messageList.add(messageEntity);
                }
                Collections.reverse(messageList);
                loadSessions();
                adapter.setList(messageList);
                for (NewMessageGroupEntityArray.MessageEntity messageEntity : result.getList()) {
                    if (messageEntity.getUnread() > 0 && !(messageEntity.getTitle().equals(getString(R.string.new_friend)))) {
                        break;
                    }
                }
                for (NewMessageGroupEntityArray.MessageEntity messageEntity : result.getList()) {
                    if (messageEntity.getUnread() > 0 && messageEntity.getTitle().equals(getString(R.string.new_friend))) {
                        EventBus.getDefault().post(new EventBusMessage(33));
                        break;
                    }
                }
            }

            @Override
            protected void onError(ApiException error) {
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(mActivity, error.getMessage());
                boolean empty = adapter.getItemCount() <= 0;
                emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isFinishing()) {
                    return;
                }
                if (adapter.getItemCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        initMeiqiaListener();
    }

    @OnClick({R.id.iv_common_back, R.id.iv_title_msg, R.id.tv_common_title, R.id.iv_title_friends, R.id.iv_title_fun, R.id.iv_title_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                prefs.putInt("unread_message_count", countUnread());
                finish();
                break;
            case R.id.iv_title_msg:
                if (hasUnread) {
                    jumpToNextUnread();
                } else {
                    ToastUtils.showGrayToast(mActivity, R.string.no_unread_msg);
                }
                break;
            case R.id.iv_title_friends:
                AnalyticsUtils.logEvent("mine_find_friend_contact");
                Intent intent = new Intent(this, MyFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_title_fun:
                AnalyticsUtils.logEvent("message_friends_search_btn");
                Intent intent1 = new Intent(this, InviteFriendsActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_title_clear:
                if (hasUnread) {
                    if (ignoreUnreadDialog == null) {
                        ignoreUnreadDialog = new IgnoreUnreadDialog(mActivity, new IgnoreUnreadDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                clearAllUnread();
                            }
                        });
                    }
                    ignoreUnreadDialog.show();
                } else {
                    ToastUtils.showGrayToast(mActivity, R.string.no_unread_msg);
                }
                break;
            case R.id.tv_common_title:
                if (isDoubleClick()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void scrollToItem(int unreadPosition) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (unreadPosition <= firstPosition) {
            mRecyclerView.scrollToPosition(unreadPosition);
        } else if (unreadPosition <= lastPosition) {
            int top = mRecyclerView.getChildAt(unreadPosition - firstPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(unreadPosition);
        }
    }

    // 两次点击的最小间隔
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        long delayTime = currentClickTime - lastClickTime;
        if (0 < delayTime && delayTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    /**
     * 初始化美洽未读消息
     */
    private void initMeiqiaListener() {
        MQManager.getInstance(this).getUnreadMessages(new com.meiqia.core.callback.OnGetMessageListCallback() {
            @Override
            public void onFailure(int i, String s) {
                loadMessageGroups(0);
            }

            @Override
            public void onSuccess(List<MQMessage> list) {
                int unreadMessageCount = list.size();
                loadMessageGroups(unreadMessageCount);
            }
        });
    }

    private void startMeiqia(String entranceId) {

        MQManager.setDebugMode(false);
        MQConfig.init(this, entranceId, new com.meiqia.core.callback.OnInitCallback() {

            @Override
            public void onSuccess(String clientId) {
                User user = YZBApplication.getCurrentUser();
                if (!TextUtils.isEmpty(prefs.getString("user_feed_back_token"))) {
                    MQConfig.isShowClientAvatar = true;
                    com.meiqia.meiqiasdk.imageloader.MQImage.setImageLoader(new GlideImageLoader());
                    HashMap<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("name", user.getNickname());
                    clientInfo.put("avatar", user.getLogourl());
                    if ("female".equals(user.getGender())) {
                        clientInfo.put("gender", "女");
                    } else {
                        clientInfo.put("gender", "男");
                    }
                    clientInfo.put("tel", prefs.getString("login_phone_number"));
                    clientInfo.put("comment", prefs.getString("user_feed_back_token"));

                    /**
                     绑定客户信息
                     */
                    Intent intent = new com.meiqia.meiqiasdk.util.MQIntentBuilder(MessageActivity.this)
                            .setClientInfo(clientInfo)
                            .setCustomizedId(prefs.getString("user_feed_back_token"))
                            .build();
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(MessageActivity.this, "int failure message = " + message, Toast.LENGTH_SHORT).show();
            }
        });
        configMeiqiaUi();
    }

    private void configMeiqiaUi() {
        MQConfig.ui.titleGravity = MQConfig.ui.MQTitleGravity.LEFT;
        MQConfig.ui.backArrowIconResId = R.drawable.ic_back_black;
    }

    private void loadSessions() {
        final List<PrivateLetter> sessionLetters = new ArrayList<>();

        List<PrivateLetter> messages = new ArrayList<>();
        for (Object o : messageList) {
            if (o instanceof PrivateLetter) {
                messages.add((PrivateLetter) o);
            }
        }
        messageList.removeAll(messages);

        OkGo.<ChatSessionArray>get(ApiUrls.CHAT_SESSION_LIST)
                .tag(this)
                .retryCount(1)
                .execute(new com.lzy.okgo.callback.JsonCallback<ChatSessionArray>() {
                    @Override
                    public void onSuccess(Response<ChatSessionArray> info) {
                        ChatSessionArray result = info.body();
                        if (isFinishing() || result == null || result.getMessages() == null
                                || result.getMessages().size() == 0) {
                            return;
                        }

                        for (ChatSessionEntity session : result.getMessages()) {
                            String imSession = session.getImSession();
                            latestMessageIds.add(session.getLatestMessageId());
                            if (TextUtils.isEmpty(imSession)) {
                                continue;
                            }
                            ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(imSession);
                            PrivateLetter privateLetter = session.getLastMessage();
                            privateLetter.setImUser(imSession);
                            privateLetter.setUnReadMessageCount(session.getUnreadCount());
                            privateLetter.setLastMessageId(session.getLatestMessageId());
                            if (chatUserEntity != null) {
                                privateLetter.setAvatar(chatUserEntity.getLogourl());
                                privateLetter.setNickname(chatUserEntity.getNickname());
                            }
                            long roomId = ChatRoomUtil.createOrQueryRoom(privateLetter.getMessageType(), imSession, YZBApplication.getImUserId());
                            ChatUtil.getLastMessageFromRoom(roomId);
                            long offlineMessageCount = ChatUtil.getPrivateChatMessageCount(roomId);
                            if (offlineMessageCount > 0 || privateLetter.getUnReadMessageCount() > 0) {
                                sessionLetters.add(privateLetter);
                            }
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorType, String errorMsg) {
                        super.onErrorInfo(errorType, errorMsg);
                        ToastUtils.showToast(MessageActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (countUnread() > 0) {
                            hasUnread = true;
                            icMsgFlag.setImageResource(R.drawable.icon_unread_msg);
                        } else {
                            hasUnread = false;
                            icMsgFlag.setImageResource(R.drawable.icon_no_msg);
                        }
                        mergeLetters(sessionLetters);
                        AppDataSync.updateNewMessageIcon(MessageActivity.this, messageList);
                    }
                });
    }

    private void mergeLetters(List<PrivateLetter> sessionLetters) {
        final List<PrivateLetter> privateChatMessages = new ArrayList<PrivateLetter>();
        final DaoSession daoSession = YZBApplication.getDaoSession();
        try {
            List<ChatMessageEntity> list = daoSession.getChatMessageEntityDao().getSession().loadAll(ChatMessageEntity.class);
            if (list.size() > 0) {
                for (int n = 0; n < list.size(); ++n) {
                    final ChatMessageEntity chatMessageEntity = list.get(n);
                    if (!chatMessageEntity.getReceiver_imuser().equals(YZBApplication.getCurrentUser().getNew_imuser())
                            && !chatMessageEntity.getSender_imuser().equals(YZBApplication.getCurrentUser().getNew_imuser())) {
                        continue;
                    }
                    final PrivateLetter privateChatMessage = new PrivateLetter();
                    ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(chatMessageEntity.getSender_imuser());
                    if (chatMessageEntity.getSender_imuser().equals(YZBApplication.getCurrentUser().getNew_imuser())) {
                        chatUserEntity = ChatUserUtil.getChatUserinfo(chatMessageEntity.getReceiver_imuser());
                    }
                    if (chatUserEntity != null) {
                        if (chatUserEntity.getImUser().equals(YZBApplication.getCurrentUser().getNew_imuser())) {
                            continue;
                        }
                        privateChatMessage.setAvatar(chatUserEntity.getLogourl());
                        privateChatMessage.setNickname(chatUserEntity.getNickname());
                    }
                    privateChatMessage.setMessageContent(chatMessageEntity.getMessage_content());
                    privateChatMessage.setMessageTime(chatMessageEntity.getMessage_send_time());
                    privateChatMessage.setMessageContentType(chatMessageEntity.getMessage_content_type());
                    if (chatMessageEntity.getSender_imuser().equals(YZBApplication.getCurrentUser().getNew_imuser())) {
                        privateChatMessage.setImUser(chatMessageEntity.getReceiver_imuser());
                    } else {
                        privateChatMessage.setImUser(chatMessageEntity.getSender_imuser());
                    }
                    privateChatMessage.setLastMessageId("" + chatMessageEntity.getServer_id());
                    privateChatMessage.setMessageType(chatMessageEntity.getMessage_type());
                    if (chatMessageEntity.getSend_state() == 19
                            && chatMessageEntity.getMessage_content_type().equals("6")) {
                        privateChatMessage.setUnReadMessageCount(1);
                    } else {
                        privateChatMessage.setUnReadMessageCount(0);
                    }

                    if (!TextUtils.isEmpty(privateChatMessage.getNickname()) && !TextUtils.isEmpty(privateChatMessage.getAvatar())) {
                        privateChatMessages.add(privateChatMessage);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(e.toString());
        }

        if (privateChatMessages.size() > 0) {
            int unreadLocalCount = 0;
            for (final PrivateLetter t : privateChatMessages) {
                if (t.getUnReadMessageCount() > 0) {
                    ++unreadLocalCount;
                }
            }

            for (final PrivateLetter pm2 : sessionLetters) {
                for (final PrivateLetter pm3 : privateChatMessages) {
                    if (!TextUtils.isEmpty(pm2.getImUser()) && !TextUtils.isEmpty(pm3.getImUser())
                            && pm3.getImUser().equals(pm2.getImUser()) && pm2.getUnReadMessageCount() > 0) {
                        pm3.setUnReadMessageCount(pm2.getUnReadMessageCount() + pm3.getUnReadMessageCount());
                    }
                }
            }
        }

        sessionLetters.addAll(privateChatMessages);

        Collections.sort(sessionLetters, new Comparator<PrivateLetter>() {
            @Override
            public int compare(PrivateLetter o1, PrivateLetter o2) {
                return compareByTime(o1, o2);
            }

            private int compareByTime(PrivateLetter a, PrivateLetter b) {
                return Integer.parseInt(b.getMessageTime()) - Integer.parseInt(a.getMessageTime());
            }
        });
        removeDuplicateData(sessionLetters);
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (messageList.get(i) instanceof PrivateLetter) {
                messageList.remove(i);
            }
        }
        messageList.addAll(sessionLetters);
        adapter.setList(messageList);
        if (countUnread() > 0) {
            hasUnread = true;
            icMsgFlag.setImageResource(R.drawable.icon_unread_msg);
        } else {
            hasUnread = false;
            icMsgFlag.setImageResource(R.drawable.icon_no_msg);
        }
    }

    @Override
    protected void removeDuplicateData(List list) {
        for (int m = 0; m < list.size() - 1; ++m) {
            for (int n = list.size() - 1; n > m; --n) {
                final PrivateLetter t1 = (PrivateLetter) list.get(n);
                final PrivateLetter t2 = (PrivateLetter) list.get(m);
                if (t1.getImUser() != null && t2.getImUser() != null) {
                    if (t1.getImUser().equals(t2.getImUser())) {
                        list.remove(n);
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        synchronized (this) {
            if (isFinishing() || messageList == null || messageList.size() == 0 || event == null) {
                return;
            }

            if (event.getWhat() == 9) {
                for (int i = 0; i < messageList.size(); i++) {
                    Object o = messageList.get(i);
                    if (o instanceof PrivateLetter) {
                        ChatUserEntity chatUserEntity = (ChatUserEntity) event.getObject();
                        if (chatUserEntity.getImUser().equals(((PrivateLetter) o).getImUser())) {
                            ((PrivateLetter) messageList.get(i)).setNickname(chatUserEntity.getNickname());
                            ((PrivateLetter) messageList.get(i)).setAvatar(chatUserEntity.getLogourl());
                        }
                    }
                }
                adapter.setList(messageList);
            } else if (event.getWhat() == 7) {
                hasUnread = true;
                icMsgFlag.setImageResource(R.drawable.icon_unread_msg);
                if (!(event.getObject() instanceof PrivateLetter)) {
                    return;
                }
                PrivateLetter data = (PrivateLetter) event.getObject();
                for (int i = 0; i < messageList.size(); i++) {
                    Object o = messageList.get(i);
                    if (o instanceof PrivateLetter) {
                        PrivateLetter pm = (PrivateLetter) o;
                        if (pm.getImUser().equals(data.getImUser())) {
                            pm.setMessageContent(data.getMessageContent());
                            pm.setMessageId(data.getMessageId());
                            pm.setMessageTime(data.getMessageTime());
                            pm.setMessageContentType(data.getMessageContentType());
                            Activity currentActivity = CrashHandler.getInstance().getCurrentActivity();
                            if (currentActivity instanceof SingleChatActivity) {
                                String imUser = ((SingleChatActivity) currentActivity).getIMUser();
                                if (!pm.getImUser().equals(imUser)) {
                                    pm.setUnReadMessageCount(pm.getUnReadMessageCount() + 1);
                                    EventBus.getDefault().post(new EventBusMessage(33));
                                }
                            } else {
                                pm.setUnReadMessageCount(pm.getUnReadMessageCount() + 1);
                                EventBus.getDefault().post(new EventBusMessage(33));
                            }
                            adapter.setList(messageList);
                            return;
                        }
                    }
                }

                boolean f = false;
                for (int n = 0; n < messageList.size(); ++n) {
                    final Object o = messageList.get(n);
                    if (o instanceof PrivateLetter) {
                        data.setUnReadMessageCount(data.getUnReadMessageCount() + 1);
                        EventBus.getDefault().post(new EventBusMessage(33));
                        messageList.add(n, data);
                        f = true;
                        break;
                    }
                }

                if (!f) {
                    data.setUnReadMessageCount(data.getUnReadMessageCount() + 1);
                    EventBus.getDefault().post(new EventBusMessage(33));
                    messageList.add(messageList.size(), data);
                }

                if (!TextUtils.isEmpty(data.getImUser())) {
                    ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(data.getImUser());
                    if (chatUserEntity != null) {
                        data.setAvatar(chatUserEntity.getLogourl());
                        data.setNickname(chatUserEntity.getNickname());
                    }
                }
                adapter.setList(messageList);
            } else if (event.getWhat() == 10) {
                loadSessions();
            } else if (37 == event.getWhat()) {
                loadSessions();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteConversation(final int position) {
        final PrivateLetter letter = (PrivateLetter) messageList.get(position);

        OkGo.<String>get(ApiUrls.CHAT_SESSION_DELETE)
                .tag(this)
                .params("sender", letter.getImUser())
                .retryCount(1)
                .execute(new com.lzy.okgo.callback.JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> info) {
                        messageList.remove(letter);
                        long roomId = ChatRoomUtil.createOrQueryRoom(letter);
                        ChatUtil.deleteMessageFromRoomId(roomId);
                        ChatRoomUtil.deleteRoom(roomId);
                        adapter.setList(messageList);
                    }

                    @Override
                    public void onErrorInfo(String errorType, String errorMsg) {
                        super.onErrorInfo(errorType, errorMsg);
                        ToastUtils.showToast(MessageActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    private void clearAllUnread() {
        for (Object o : messageList) {
            if (o instanceof PrivateLetter) {
                PrivateLetter letter = (PrivateLetter) o;
                long roomId = ChatRoomUtil.createOrQueryRoom(letter);
                ChatMessageEntity message = ChatUtil.getLastMessageFromRoom(roomId);
                if (message != null && message.getSend_state() == 19) {
                    message.setSend_state(16);
                    final DaoSession daoSession = YZBApplication.getDaoSession();
                    if (daoSession != null) {
                        daoSession.getChatMessageEntityDao().update(message);
                    }
                }
            }
        }

        if (latestMessageIds.size() <= 0) {
            return;
        }
        OkGo.<String>post(ApiUrls.CHAT_SESSION_ALL_READ)
                .tag(this)
                .params("lastMsgId", latestMessageIds.get(latestMessageIds.size() - 1))
                .execute(new com.lzy.okgo.callback.JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> info) {
                        String result = info.body();
                        if (result == null || isFinishing()) {
                            return;
                        }
                        String retVal = FileTextUtil.getString(result, "retval");
                        if ("ok".equals(retVal)) {
                            initData();
                        }
                    }

                    @Override
                    public void onLotusError(int lotusErrno, String errMsg) {
                        super.onLotusError(lotusErrno, errMsg);
                        ToastUtils.showToast(mActivity, errMsg);
                    }
                });
    }

    private void updateFeedbackInfo() {
        String phoneNum = PreferenceStore.getInstance(this).getString("login_phone_number", "");
        String[] codeNums = TextFormatUtils.splitByUnderscore(phoneNum);
        String number = codeNums.length == 2 ? codeNums[1] : "";
        if (YZBApplication.getCurrentUser() != null) {
            feedbackHelper.openFeedback("", number, PreferenceStore.getInstance(this).getName2(), YZBApplication.getCurrentUser().getLogourl(), "");
        }
    }

    private void markConversationRead(final int position) {
        final PrivateLetter letter = (PrivateLetter) messageList.get(position);
        final long roomId = ChatRoomUtil.createOrQueryRoom("2", letter.getImUser(), YZBApplication.getImUserId());
        List<ChatMessageEntity> messages = ChatUtil.getPrivateChatMessageOffset(roomId, 20);
        final String imUser = letter.getImUser();
        final String letterLastId = letter.getLastMessageId();
        letter.setUnReadMessageCount(0);
        messageList.set(position, letter);
        adapter.setList(messageList);
        final String lastLocalId = this.lastServerId(messages);
        final String localLastId = TextUtils.isEmpty(letterLastId) ? lastLocalId : letterLastId;
        OkGo.<String>post(ApiUrls.CHAT_SESSION_READ)
                .tag(this)
                .params("toImuser", letter.getImUser())
                .params("lastMsgId", letter.getLastMessageId())
                .execute(new com.lzy.okgo.callback.JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> info) {
                        String result = info.body();
                        if (result == null || isFinishing()) {
                            return;
                        }
                        String retVal = FileTextUtil.getString(result, "retval");
                        if ("ok".equals(retVal)) {
                            fetchPrivateLetters(localLastId, imUser, roomId);
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorType, String errorMsg) {
                        super.onErrorInfo(errorType, errorMsg);
                        ToastUtils.showToast(mActivity, errorMsg);
                    }
                });
    }

    private void fetchPrivateLetters(String lastId, String imUser, final long roomId) {
        OkGo.<PrivateLetterResultEntity>get(ApiUrls.CHAT_MESSAGE_LIST)
                .tag(this)
                .retryCount(1)
                .params("lastMessageId", lastId)
                .params("sender", imUser)
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<PrivateLetterResultEntity>() {
                    @Override
                    public void onSuccess(Response<PrivateLetterResultEntity> info) {
                        PrivateLetterResultEntity result = info.body();
                        if (isFinishing() || result == null || result.getRetinfo() == null) {
                            return;
                        }
                        List<ChatMessageEntity> list = ChatUtil.getChatMessageEntityFromPrivateLetter(result.getRetinfo().getMessages(), roomId);
                        ChatUtil.saveChatMessageList(list);
                    }
                });
    }

    private String lastServerId(List<ChatMessageEntity> messageList) {
        if (messageList == null || messageList.size() <= 0) {
            return "0";
        }
        for (int i = messageList.size() - 1; i >= 0; i--) {
            ChatMessageEntity chatMessage = messageList.get(i);
            if (chatMessage.getServer_id() != 0) {
                return String.valueOf(chatMessage.getServer_id());
            }
        }
        return "0";
    }

    private int countUnread() {
        int unreadMessageCount = 0;
        if (messageList != null) {
            for (int i = 0; i < messageList.size(); i++) {
                Object o = messageList.get(i);
                if (o instanceof NewMessageGroupEntityArray.MessageEntity) {
                    NewMessageGroupEntityArray.MessageEntity messageEntity = (NewMessageGroupEntityArray.MessageEntity) o;
                    unreadMessageCount += messageEntity.getUnread();
                } else if (o instanceof PrivateLetter) {
                    PrivateLetter privateLetter = (PrivateLetter) o;
                    unreadMessageCount += privateLetter.getUnReadMessageCount();
                }
            }
        }
        Logger2.error("getUnreadMessageCount", unreadMessageCount + "");
        return unreadMessageCount;
    }

    private void jumpToNextUnread() {
        unreadPositions.clear();
        for (Object o : messageList) {
            if (o instanceof NewMessageGroupEntityArray.MessageEntity) {
                NewMessageGroupEntityArray.MessageEntity entity = (NewMessageGroupEntityArray.MessageEntity) o;
                if (entity.getUnread() > 0) {
                    unreadPositions.add(messageList.indexOf(entity));
                }
            } else if (o instanceof PrivateLetter) {
                PrivateLetter entity = (PrivateLetter) o;
                if (entity.getUnReadMessageCount() > 0) {
                    unreadPositions.add(messageList.indexOf(entity));
                }
            }
        }

        if (unreadPositions.size() > 0) {
            // 依次跳到每一条未读，到末尾后从头开始
            if (unreadIndex >= unreadPositions.size()) {
                unreadIndex = 0;
            }
            scrollToItem(unreadPositions.get(unreadIndex));
            unreadIndex++;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        prefs.putInt("unread_message_count", countUnread());
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
