package com.valvivio.video.fragment.version_new;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.activity_new.activity.message.GlideImageLoader;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.message.MyFriendsActivity;
import com.valvivio.video.activity_new.activity.message.NewFriendsActivity;
import com.valvivio.video.activity_new.activity.message.SecretaryActivity;
import com.valvivio.video.activity_new.item.MessageRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseBindFragment;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.object.entity.ChatSessionArray;
import com.valvivio.video.chat_new.object.entity.ChatSessionEntity;
import com.valvivio.video.chat_new.object.entity.PrivateLetterResultEntity;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.CrashHandler;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseBindFragment {
    private PreferenceStore preferences;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private MessageRvAdapter messageAdapter;
    @BindView(com.magic.channel.R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    /**
     * Mixed rows: MessageEntity groups first, then PrivateLetter sessions. Positions in this list
     * must match the adapter rows.
     */
    private List messages;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.fl_common_title)
    FrameLayout fl_common_title;

    @BindView(R.id.view_space)
    View view_space;


    @BindView(R.id.iv_common_back)
    AppCompatImageView ivCommonBack;

    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    @BindView(R.id.iv_title_fun)
    AppCompatImageView iv_title_fun;
    @BindView(R.id.tv_message)
    TextView tvMessage;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        ivCommonBack.setVisibility(View.GONE);
        iv_title_fun.setVisibility(View.GONE);

        preferences = PreferenceStore.getInstance(activity);
        // 聊天列表
        messages = new ArrayList();
        messageAdapter = new MessageRvAdapter(activity, recyclerView);
        tvCommonTitle.setText(R.string.tab_title_message);

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MessageFragment.this.initData();
            }
        });

        // Registered here and unregistered in onDestroyView, so events reach only a fragment whose
        // views exist.
        EventBus.getDefault().register(this);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int adapterPosition) {
                // Position can outrun the list while a reload is clearing and refilling it.
                if (adapterPosition >= messages.size())
                    return;
                Object o = messages.get(adapterPosition);

                if (o instanceof NewMessageGroupEntityArray.MessageEntity) {
                    NewMessageGroupEntityArray.MessageEntity messageEntity = (NewMessageGroupEntityArray.MessageEntity) o;
                    // The unread badge is cleared locally before navigating. Type 3 opens support
                    // chat, 4 the share dialog, 1 new friends, and any other type the secretary
                    // screen.
                    messageEntity.setUnread(0);

                    if (messageEntity.getType() == 3) {
                        openMeiqiaChat();
                    } else if (messageEntity.getType() == 4) {
                        ShareUtils.share(activity);
                    } else if (messageEntity.getType() == 1) { // 新的朋友 分组
                        Intent intent = new Intent(activity, NewFriendsActivity.class);
                        intent.putExtra("extra_message_group_id", messageEntity.getId());
                        intent.putExtra("extra_message_group_name", messageEntity.getTitle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, SecretaryActivity.class);
                        intent.putExtra("extra_message_group_id", messageEntity.getId());
                        intent.putExtra("extra_message_group_name", messageEntity.getTitle());
                        intent.putExtra("extra_message_group_icon", messageEntity.getIcon());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }

                } else if (o instanceof PrivateLetter) {
                    PrivateLetter privateO = (PrivateLetter) o;
                    // Only single-chat letters ("2") open a chat room; the unread count is cleared
                    // before it opens.
                    if ("2".equals(privateO.getMessageType())) {//目前只处理单聊
                        privateO.setUnReadMessageCount(0);
                        ChatUtil.openChatRoomById(activity, privateO.getImUser(), privateO.getLastMessageId());
                    } else {
                        ToastUtils.showToast(activity, getString(R.string.chat_no_support));
                    }
                }
            }
        });

        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // viewType is used as an index into messages, so a menu is built only for rows
                // inside the list, and only for single-chat ("2") private letters. Group rows and
                // other letter types get no swipe menu.
                if (viewType >= messages.size()) return;
                Object o = messages.get(viewType);
                if (o instanceof PrivateLetter) {
                    String messageType = ((PrivateLetter) o).getMessageType();
                    if ("2".equals(messageType)) {//目前只处理单聊
                        int unReadMessageCount = ((PrivateLetter) o).getUnReadMessageCount();
                        // With unread messages the right menu holds two buttons, mark-read (63dp)
                        // then delete (48dp). Without them it holds only delete, widened to 63dp,
                        // so the one button keeps the same overall width.
                        if (unReadMessageCount > 0) {
                            SwipeMenuItem markItem = new SwipeMenuItem(activity);
                            markItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.message_un_read_color));
                            markItem.setTextColor(Color.WHITE);
                            markItem.setText(R.string.mask_read);
                            markItem.setTextSize(12);
                            markItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            markItem.setWidth(ScreenUtils.dpToPx(activity, 63));
                            swipeRightMenu.addMenuItem(markItem);// 添加一个按钮到右侧菜单。

                            SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                            deleteItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.left_delete_color));
                            deleteItem.setTextColor(Color.WHITE);
                            deleteItem.setText(R.string.delete);
                            deleteItem.setTextSize(12);
                            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            deleteItem.setWidth(ScreenUtils.dpToPx(activity, 48));
                            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
                        } else {
                            SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                            deleteItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.left_delete_color));
                            deleteItem.setTextColor(Color.WHITE);
                            deleteItem.setText(R.string.delete);
                            deleteItem.setTextSize(12);
                            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            deleteItem.setWidth(ScreenUtils.dpToPx(activity, 63));
                            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
                        }
                    }
                }
            }
        });

        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu(); // 关闭被点击的菜单。
                // Guards against a stale position after the list shrank while the menu was open.
                if (adapterPosition >= messageAdapter.getItemCount()) return;

                // Menu indexes follow the order the buttons were added. Index 0 is mark-read only
                // while the row has unread messages; when just the delete button exists, index 0
                // is that button, so it deletes.
                switch (menuBridge.getPosition()) {
                    case 0:// 标为已读。
                        Object o = messages.get(adapterPosition);
                        if (o instanceof PrivateLetter) {
                            int unReadMessageCount = ((PrivateLetter) o).getUnReadMessageCount();
                            if (unReadMessageCount > 0) {
                                markConversationRead(adapterPosition);
                            } else {
                                deleteConversation(adapterPosition);
                            }
                        }
                        break;
                    case 1:// 删除
                        deleteConversation(adapterPosition);
                        break;
                }
            }
        });

        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        // Every load starts with the support unread count; the group list is fetched only after
        // that call reports back.
        fetchMeiqiaUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so unread counts changed on other screens show when returning.
        initData();
    }

    @OnClick({R.id.iv_title_friends, R.id.iv_title_add, R.id.iv_title_fun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_fun:
                AnalyticsUtils.logEvent("message_friends_search_btn");
                startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                break;
            case R.id.iv_title_friends:
                Intent intent = new Intent(activity, MyFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取美洽聊天的未读数量
     */
    private void fetchMeiqiaUnreadCount() {
        MQManager.getInstance(activity).getUnreadMessages(new com.meiqia.core.callback.OnGetMessageListCallback() {
            @Override
            public void onFailure(int code, String message) {
                // On failure the groups still load, with a support unread count of 0.
                loadMessages(0);
            }

            @Override
            public void onSuccess(List<MQMessage> messageList) {
                // The support unread count is the number of entries returned.
                loadMessages(messageList.size());
            }
        });
    }

    /**
     * 拉取消息列表
     */
    private void loadMessages(final int servicesUnread) {
        // The message groups are fetched first; private sessions are loaded from
        // handleMessageGroups.
        MainApi2.INSTANCE.getNewMessageGroups().subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object objectEntity) {
                NewMessageGroupEntityArray entity = (NewMessageGroupEntityArray) objectEntity;

                handleMessageGroups(entity);
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtils.showToast(activity, e.getMessage());
            }

            // Runs for every group response. The refresh spinner is stopped and the list emptied
            // before the null and finishing checks, so a failed load still ends the refresh and
            // leaves an empty list.
            public void handleMessageGroups(NewMessageGroupEntityArray messages) {
                try {
                    if (!activity.isFinishing()) {
                        smartRefreshLayout.finishRefresh();
                    }
                    MessageFragment.this.messages.clear();
                    if (messages == null || activity.isFinishing()) {
                        return;
                    }

                    List<NewMessageGroupEntityArray.MessageEntity> list = messages.getList();

                    // The support group (type 3) shows the unread count fetched by
                    // fetchMeiqiaUnreadCount, not the count sent by the server.
                    for (NewMessageGroupEntityArray.MessageEntity messageEntity : list) {
                        if (3 == messageEntity.getType()) {//智能客服
                            messageEntity.setUnread(servicesUnread);
                        }
                    }

                    // The server order is reversed before the groups are shown at the head of the
                    // list.
                    Collections.reverse(list);

                    MessageFragment.this.messages.addAll(list);

                    // Private sessions load asynchronously and are appended after the groups. The
                    // adapter first shows the groups alone, then the full list once
                    // loadChatSessions finishes.
                    loadChatSessions();//加载我的聊天会话

                    messageAdapter.setList(MessageFragment.this.messages);

                    // Posts event 33 at most once, and only when the group titled with the
                    // new_friend string has unread items.
                    for (NewMessageGroupEntityArray.MessageEntity messageEntity : messages.getList()) {
                        if (messageEntity.getUnread() > 0 && messageEntity.getTitle().equals(getString(R.string.new_friend))) {
                            EventBus.getDefault().post(new EventBusMessage(33));
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开聊美洽
     */
    private void openMeiqiaChat() {
        String str = preferences.getString("key_mei_qia");
        startMeiqiaChat(str);
        MQManager.setDebugMode(true);
    }

    /**
     * 美洽客服
     */
    private void startMeiqiaChat(String url) {
        MQManager.setDebugMode(false);
        MQConfig.init(activity, url, new com.meiqia.core.callback.OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                User currentUser = YZBApplication.getCurrentUser();

                // Without a feedback token the support chat is not opened.
                if (TextUtils.isEmpty(preferences.getString("user_feed_back_token"))) {
                    return;
                }

                MQConfig.isShowClientAvatar = true;
                com.meiqia.meiqiasdk.imageloader.MQImage.setImageLoader(new GlideImageLoader());
                HashMap<String, String> customizedId = new HashMap<>();
                customizedId.put("name", currentUser.getNickname());
                customizedId.put("avatar", currentUser.getLogourl());
                // Any gender other than "female", including null, maps to 男.
                if ("female".equals(currentUser.getGender())) {
                    customizedId.put("gender", "女");
                } else {
                    customizedId.put("gender", "男");
                }
                customizedId.put("tel", preferences.getString("login_phone_number"));
                // The feedback token is sent both as the comment field and as the argument to the
                // intent builder.
                customizedId.put("comment", preferences.getString("user_feed_back_token"));

                Intent intent = new com.meiqia.meiqiasdk.util.MQIntentBuilder(activity).setClientInfo(customizedId)
                        .setCustomizedId(preferences.getString("user_feed_back_token"))
                        .build();
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(activity, "int failure message = " + message, Toast.LENGTH_SHORT).show();
            }
        });
        configMeiqiaUi();
    }

    /**
     * 美洽UI配置
     */
    private void configMeiqiaUi() {
        MQConfig.ui.titleGravity = MQConfig.ui.MQTitleGravity.LEFT;
        MQConfig.ui.backArrowIconResId = R.drawable.ic_back_black;
    }

    /**
     * Replaces every private-letter row with the server's sessions and keeps the group rows at the
     * head. An empty or missing session list returns early and leaves the existing letters in
     * place.
     */
    private void loadChatSessions() {
        OkGo.<ChatSessionArray>get(ApiUrls.CHAT_SESSION_LIST)
                .tag(this)
                .retryCount(1)
                .execute(new com.lzy.okgo.callback.JsonCallback<ChatSessionArray>() {
                    @Override
                    public void onSuccess(Response<ChatSessionArray> response) {
                        ChatSessionArray chatSessionArray = response.body();

                        if (!isAdded() || chatSessionArray == null || chatSessionArray.getMessages() == null
                                || chatSessionArray.getMessages().size() == 0) {
                            return;
                        }

                        List<PrivateLetter> totalList = new ArrayList<>();// 已有的私信会话
                        for (Object object : messages) {
                            if (object instanceof PrivateLetter) {
                                totalList.add((PrivateLetter) object);
                            }

                        }
                        messages.removeAll(totalList);

                        List<PrivateLetter> list = new ArrayList<>();
                        for (ChatSessionEntity messageEntity : chatSessionArray.getMessages()) {

                            String imSession = messageEntity.getImSession();
                            // Sessions with no IM session id are skipped, since the id is needed
                            // for the user lookup and the room.
                            if (TextUtils.isEmpty(imSession)) {
                                continue;
                            }
                            ChatUserEntity userinfo = ChatUserUtil.getChatUserinfo(imSession);

                            PrivateLetter privateLetter = messageEntity.getLastMessage();
                            privateLetter.setImUser(imSession);

                            privateLetter.setUnReadMessageCount(messageEntity.getUnreadCount());
                            privateLetter.setLastMessageId(messageEntity.getLatestMessageId());//聊对方的最后一条消息id
                            if (userinfo != null) {
                                privateLetter.setAvatar(userinfo.getLogourl());
                                privateLetter.setNickname(userinfo.getNickname());
                            }

                            long roomId = ChatRoomUtil.createOrQueryRoom(privateLetter.getMessageType(), imSession, YZBApplication.getImUserId());
                            ChatMessageEntity lastMessage = ChatUtil.getLastMessageFromRoom(roomId);

                            //把最后一条为空的过滤掉，但如果有未读消息还是展示
                            if (lastMessage != null || privateLetter.getUnReadMessageCount() > 0) {
                                list.add(privateLetter);
                            }
                        }
                        messages.addAll(list);
                        AppDataSync.updateNewMessageIcon(activity, messages);

                        messageAdapter.setList(messages);
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        ToastUtils.showToast(activity, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage eventBusMessage) {
        synchronized (this) {
            if (!isAdded() || messages == null || messages.size() == 0 || eventBusMessage == null) {
                return;
            }
            if (eventBusMessage.getWhat() == 9) {// 用户昵称、头像更新
                for (int i = 0; i < messages.size(); i++) {
                    Object object = messages.get(i);
                    if (object instanceof PrivateLetter) {
                        // For event 9 the payload is read as a ChatUserEntity, and every letter
                        // from that IM user takes its new nickname and avatar.
                        ChatUserEntity chatUserEntity = (ChatUserEntity) eventBusMessage.getObject();
                        if (chatUserEntity.getImUser().equals(((PrivateLetter) object).getImUser())) {
                            ((PrivateLetter) messages.get(i)).setNickname(chatUserEntity.getNickname());
                            ((PrivateLetter) messages.get(i)).setAvatar(chatUserEntity.getLogourl());
                        }
                    }
                }

                messageAdapter.setList(messages);

            } else if (eventBusMessage.getWhat() == 7) {// 收到新私信
                if (!(eventBusMessage.getObject() instanceof PrivateLetter)) {
                    return;
                }
                // 把会话移动到置顶
                PrivateLetter uploadPrivateLetter = (PrivateLetter) eventBusMessage.getObject();
                // 第一次置顶机制
                boolean isExist = false;
                // First case: a row already exists for this IM user, so its content, id, time and
                // content type are updated in place, and the row keeps its position.
                for (int i = 0; i < messages.size(); i++) {
                    Object object = messages.get(i);
                    if (object instanceof PrivateLetter) {
                        PrivateLetter privateLetter = (PrivateLetter) object;
                        if (privateLetter.getImUser().equals(uploadPrivateLetter.getImUser())) {
                            isExist = true;

                            privateLetter.setMessageContent(uploadPrivateLetter.getMessageContent());
                            privateLetter.setMessageId(uploadPrivateLetter.getMessageId());
                            privateLetter.setMessageTime(uploadPrivateLetter.getMessageTime());
                            privateLetter.setMessageContentType(uploadPrivateLetter.getMessageContentType());

                            // 正在和该用户单聊时不增加未读数
                            Activity currentActivity = CrashHandler.getInstance().getCurrentActivity();
                            // The unread count rises, and event 33 is posted, unless the current
                            // screen is a single chat with this same user.
                            if (currentActivity instanceof SingleChatActivity) {
                                String iMUser = ((SingleChatActivity) currentActivity).getIMUser();
                                if (!privateLetter.getImUser().equals(iMUser)) {
                                    privateLetter.setUnReadMessageCount(privateLetter.getUnReadMessageCount() + 1);
                                    EventBus.getDefault().post(new EventBusMessage(33));
                                }
                            } else {
                                privateLetter.setUnReadMessageCount(privateLetter.getUnReadMessageCount() + 1);
                                EventBus.getDefault().post(new EventBusMessage(33));
                            }
                            break;
                        }
                    }
                }

                // An existing row is not re-looked-up in the local user table; it keeps its
                // nickname and avatar.
                if (isExist) {
                    messageAdapter.setList(messages);
                    return;
                }
                // 第二次置顶机制
                boolean getPrivateFromTop = false;
                // Second case: the new letter is inserted before the first private letter, so it
                // heads the private section and stays below the groups.
                for (int i = 0; i < messages.size(); i++) {
                    Object o = messages.get(i);
                    if (o instanceof PrivateLetter) {
                        uploadPrivateLetter.setUnReadMessageCount(uploadPrivateLetter.getUnReadMessageCount() + 1);
                        EventBus.getDefault().post(new EventBusMessage(33));
                        messages.add(i, uploadPrivateLetter);
                        getPrivateFromTop = true;
                        break;
                    }
                }

                // 第三次置顶机制
                if (!getPrivateFromTop) {
                    uploadPrivateLetter.setUnReadMessageCount(uploadPrivateLetter.getUnReadMessageCount() + 1);
                    EventBus.getDefault().post(new EventBusMessage(33));
                    messages.add(messages.size(), uploadPrivateLetter);
                }

                // The nickname and avatar come from the local user table when the letter has an IM
                // user and a stored entry.
                if (!TextUtils.isEmpty(uploadPrivateLetter.getImUser())) {
                    ChatUserEntity userinfo = ChatUserUtil.getChatUserinfo(uploadPrivateLetter.getImUser());
                    if (userinfo != null) {
                        uploadPrivateLetter.setAvatar(userinfo.getLogourl());
                        uploadPrivateLetter.setNickname(userinfo.getNickname());
                    }
                }

                messageAdapter.setList(messages);

            } else if (eventBusMessage.getWhat() == 10) {
                // Events 10 and 37 reload the sessions from the server. Event 47 refreshes the
                // support unread count, which also reloads the groups.
                loadChatSessions();
            } else if (37 == eventBusMessage.getWhat()) {
                loadChatSessions();
            } else if (47 == eventBusMessage.getWhat()) {
                fetchMeiqiaUnreadCount();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unregistering is wrapped so a failure here does not stop the view teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only private-letter rows get a delete button, so the cast holds for any position a swipe
     * menu can report. The row is removed by the index held when the request was sent, and the
     * local room and its messages are dropped only after the server confirms.
     */
    private void deleteConversation(final int position) {
        final PrivateLetter letter = (PrivateLetter) messages.get(position);

        OkGo.<String>get(ApiUrls.CHAT_SESSION_DELETE)
                .tag(this)
                .params("sender", letter.getImUser(), new boolean[0])
                .retryCount(1)
                .execute(new com.lzy.okgo.callback.JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            messages.remove(position);

                            long roomId = ChatRoomUtil.createOrQueryRoom(letter);

                            ChatUtil.deleteMessageFromRoomId(roomId);

                            ChatRoomUtil.deleteRoom(roomId);

                            messageAdapter.setList(messages);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMessage) {
                        super.onErrorInfo(errorCode, errorMessage);
                        ToastUtils.showToast(activity, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * The unread count is cleared in the UI before the request is sent, so the row updates at once
     * whatever the server replies. On success the messages returned for the room are stored
     * locally.
     */
    private void markConversationRead(int position) {
        PrivateLetter letter = (PrivateLetter) messages.get(position);
        final long roomId = ChatRoomUtil.createOrQueryRoom("2", letter.getImUser(), YZBApplication.getImUserId());

        List<ChatMessageEntity> chatMessageEntities = ChatUtil.getPrivateChatMessage(roomId);
        final String sender = letter.getImUser();
        final String latestMessageId = letter.getLastMessageId();

        letter.setUnReadMessageCount(0);//假象未读消息数目变为0，方便用户感受
        messages.set(position, letter);
        messageAdapter.setList(messages);
        String lastServerMessageId = getLastServerMessageId(chatMessageEntities);
        // Example: if the letter carries no latest id, the id comes from the last local message
        // whose send state is 16.
        String lastMessageId = (TextUtils.isEmpty(latestMessageId)) ? lastServerMessageId : latestMessageId;//如果聊对方的最后一条消息id为空，那么用自己本地最后一条含有消息id的消息id作为全部已读的请求参数

        OkGo.<PrivateLetterResultEntity>get(ApiUrls.CHAT_MESSAGE_READ)
                .tag(this)
                .params("lastMessageId", lastMessageId, new boolean[0])
                .params("sender", sender, new boolean[0])
                .retryCount(1)
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<PrivateLetterResultEntity>() {
                    @Override
                    public void onSuccess(Response<PrivateLetterResultEntity> response) {
                        PrivateLetterResultEntity privateLetterResultEntity = response.body();

                        try {
                            if (isAdded() && privateLetterResultEntity != null && privateLetterResultEntity.getRetinfo() != null) {

                                List<ChatMessageEntity> chatMessageFromPrivateLetter = ChatUtil.getChatMessageEntityFromPrivateLetter(
                                        privateLetterResultEntity.getRetinfo().getMessages(), roomId);

                                ChatUtil.saveChatMessageList(chatMessageFromPrivateLetter);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Scans from the end of the list and returns the server id of the first entry whose send state
     * is 16. Returns an empty string when the list is null, empty or has no such entry.
     */
    private String getLastServerMessageId(List<ChatMessageEntity> messageEntities) {
        if (messageEntities != null && messageEntities.size() > 0) {
            for (int i = messageEntities.size() - 1; i >= 0; i--) {
                ChatMessageEntity chatMessageEntity = messageEntities.get(i);
                if (chatMessageEntity.getSend_state() == 16) {
                    return String.valueOf(chatMessageEntity.getServer_id());
                }
            }
        }

        return "";
    }

}
