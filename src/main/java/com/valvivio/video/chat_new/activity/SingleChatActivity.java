/*
 * Runs a one-to-one chat screen with one peer, identified by the intent's im user and local room
 * id. It merges messages cached in the local database with history fetched from the server, and
 * appends live letters delivered over EventBus. Outgoing text, red envelope, image, video and gift
 * messages are added to the list first and then posted to the server, whose reply rewrites the
 * message's send state and server id in the database. A permission request decides whether the
 * send button or the open-chat button is shown. A user lookup supplies the peer's name and logo,
 * which then trigger the guard and fan-group option requests for the gift panel. Gift sending goes
 * through the gift panel callbacks, a quantity list and a burst button, and a Handler resets the
 * burst count five seconds after the last send.
 */
package com.valvivio.video.chat_new.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.activity_new.CreateRedEnvelopActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.dialog.GuardFansDialog;
import com.valvivio.video.activity_new.dialog.OpenChatDialog;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.pay.ChatRedPackEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.bean.socket.ChatIMEntity;
import com.valvivio.video.bean.user.ReportInfoArray;
import com.valvivio.video.bean.user.ReportInfoEntity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.ClipboardUtil;
import com.valvivio.video.chat_new.SignatureUtil;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.adapter.SendExtraMessageRvAdapter;
import com.valvivio.video.chat_new.dialog.ChatMessageOptionDialog;
import com.valvivio.video.chat_new.dialog.ChatTransferAccountDialog;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.greendao.DaoSession;
import com.valvivio.video.chat_new.object.ChatSendExtra;
import com.valvivio.video.chat_new.object.SendMsgResult;
import com.valvivio.video.chat_new.object.entity.ChatGiftTypeEntity;
import com.valvivio.video.chat_new.object.entity.ChatMediaBean;
import com.valvivio.video.chat_new.object.entity.ChatMediaEntity;
import com.valvivio.video.chat_new.object.entity.ChatRedDevelopEntity;
import com.valvivio.video.chat_new.object.entity.PrivateLetterResultEntity;
import com.valvivio.video.chat_new.object.entity.SendMsgResultEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.KeyboardObserverActivity;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ActivityUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.bubble.BubbleFigureView;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift2.GiftSendHelper;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleChatActivity extends BaseActivity {

    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_CHAT_ROOM = 3;

    /**
     * Request codes passed to startActivityForResult by the extra-action row; onActivityResult
     * matches them to decide how the returned extra becomes a message (red envelope, content type
     * 1 image or content type 4 video).
     */
    private static final int REQUEST_CODE_CHAT_RED_PACK = 33;
    private static final int REQUEST_CODE_CHAT_IMAGE = 34;
    private static final int REQUEST_CODE_CHAT_VIDEO = 35;

    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_fun)
    ImageView mIvTitleFun;
    @BindView(R.id.open_im)
    TextView mBtnIm;
    @BindView(R.id.rv_msg_list)
    RecyclerView mRvMsgList;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.bt_chat_msg_send)
    ImageView mButtonSend;
    @BindView(R.id.et_chat_message_content)
    EditText mEtChatMsg;
    @BindView(R.id.fl_content)
    FrameLayout mFlContentLayout;
    @BindView(R.id.fl_send_extra_layout)
    FrameLayout mFlExtra;
    @BindView(R.id.rv_msg_extra_list)
    RecyclerView mRvSendExtraList;
    @BindView(R.id.bt_chat_extra_send)
    ImageView mIvExtraSend;
    @BindView(R.id.gift_quantity_list)
    RecyclerView mRcvGiftQuantity;
    @BindView(R.id.gv_user_gift)
    GiftPagerView mGiftPagerView;
    @BindView(R.id.animator_fl_notification)
    ViewGroup mAnimatorFlNotification;
    @BindView(R.id.rl_send_gift_container)
    View mSendGiftContainer;
    @BindView(R.id.ll_gift_tool)
    View mllGiftTool;
    @BindView(R.id.ll_follow_container)
    LinearLayout mLlFollowContainer;
    @BindView(R.id.burst_lucky_gift_ll)
    LinearLayout mBurstSendGiftLayout;
    @BindView(R.id.send_lucky_gift_count)
    TextView mSendGiftCountText;
    @BindView(R.id.tv_burst_send_text)
    TextView mBurstSendGiftText;
    @BindView(R.id.bfv)
    BubbleFigureView bubbleFigureView;
    @BindView(R.id.tv_report)
    TextView tv_report;

    /**
     * Peer nickname from the intent, used as the title and passed to the message adapter and to
     * the guard dialog.
     */
    private String mNickName;
    private KeyboardObserverActivity mKeyboardChangeManager;
    private MessageRvAdapter mMessageAdapter;

    /**
     * Written only by requestChatPermission and false until its reply arrives. While false, text
     * sends and the image and video extras show mChatTip, or a generic permission toast when the
     * tip is empty, instead of sending.
     */
    private boolean mIsChatAvailable;
    private String mChatTip;
    /**
     * Server message id sent as lastMessageId when fetching history. It is seeded from the intent;
     * when that is empty it comes from the newest locally stored message that has a server id. A
     * clear event resets it to an empty string.
     */
    private String mLastMessageId;
    private SendExtraMessageRvAdapter mExtraMessageRvAdapter;
    private GiftShowManager mGiftAnimator;
    private GiftQuantityRcvAdapter mGiftQuantityRcvAdapter;
    private ChatTransferAccountDialog mTransferAccountDialog;
    /**
     * Created in initGiftView. It carries the delayed MSG_HIDE_GIFT_VIEW that resets the burst
     * state 5000 ms after the last gift action.
     */
    private MyHandler mHandler;
    protected Dialog mReportDialog;

    /**
     * Page index passed to ChatUtil.getPrivateChatMessageOffset for the oldest local page already
     * shown. loadMessageData sets it and pull-to-refresh counts it down to 0.
     */
    private int localIndex;
    /**
     * Local room id from the intent, defaulting to -1; getIntentExtra finishes the activity when
     * it is not positive. Incoming letters are displayed only when they resolve to this room.
     */
    private long mRoomId;
    /**
     * imUser is the peer's IM id from the intent. imName is the peer's account number, first taken
     * from the cached user and then overwritten by the user lookup. imLogoUrl is set only by that
     * lookup.
     */
    private String imUser, imName, imLogoUrl;
    /**
     * Created on the first guard-options reply and kept; later replies only replace its list.
     */
    private GuardOptionsEntity mGuardOptions;

    private static final int MSG_SHOW_GIFT_VIEW = 0x1388;
    private static final int MSG_HIDE_GIFT_VIEW = 0x77;
    /**
     * mGiftType and mNumber are the type and count that the burst button click sends.
     * actionGiftButton and giftListener set them, and the hide message and the dismiss callback
     * reset the count to 1.
     */
    private String mGiftType = "normal";
    private int mNumber;

    public static final String EXTRA_LIVE_GIFT_TYPE_NORMAL = "normal";
    public static final String EXTRA_LIVE_GIFT_TYPE_LUCKY = "lucky_gift";
    public static final String EXTRA_LIVE_GIFT_TYPE_LIANSONG = "lianSong";
    public static final String EXTRA_LIVE_GIFT_TYPE_REMOTELIANSONG = "remoteLianSong";
    private OpenChatDialog openChatDialog;
    /**
     * Amount taken from the permission reply and shown by the open-chat dialog when the open
     * button is tapped.
     */
    private long needEcoin;
    private GuardFansDialog guardFansDialog;

    /**
     * Runs on the main thread for every EventBusMessage; only codes 7, 37, 55 and 62 are acted on,
     * and nothing is done once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (isFinishing() || event == null) {
            return;
        }
        if (7 == event.getWhat()) {
            //新消息
            if (event.getObject() != null && event.getObject() instanceof PrivateLetter) {
                PrivateLetter privateLetter = (PrivateLetter) event.getObject();
                Log.e("sssss  onMessageEvent", privateLetter.toString());
                // Accepts letters from this peer and letters carrying the current user's own IM
                // id; acceptNewMessageLocal still drops a letter unless it resolves to the room on
                // screen.
                if (imUser.equals(privateLetter.getImUser()) || YZBApplication.getImUserId().equals(privateLetter.getImUser())) {
                    Log.e("ssss", "onMessageEvent " + privateLetter.toString());
                    acceptNewMessageLocal(privateLetter);
                }
            }
        } else if (37 == event.getWhat()) {
            //清除聊天信息
            if (mMessageAdapter != null && mMessageAdapter.getItemCount() > 0) {
                mLastMessageId = "";
            }
            loadMessageData();
        } else if (55 == event.getWhat()) {
            //点击购买守护
            if (ActivityUtils.isActivityAlive(mActivity)) {
                // The dialog is built on the first purchase event and reused afterwards.
                if (guardFansDialog == null) {
                    guardFansDialog = new GuardFansDialog(this, false, this);
                }
                guardFansDialog.showAtGuardLevel(imLogoUrl, mNickName, "",  imName, 0);
            }
        } else if (62 == event.getWhat()) {
            mGiftPagerView.refreshAssetCounts();
        }
    }

    /**
     * Resolves the letter to a local room and reads that room's newest stored message back. That
     * stored entity, not one built from the letter, is appended to the list, and only when the
     * room is the one on screen.
     */
    private void acceptNewMessageLocal(PrivateLetter letter) {
        long roomId;
        // The user's own letters resolve their room through createOrQueryRoomMyself. For those, a
        // gift body that fails to parse leaves toImUser as it was.
        if (TextUtils.equals(letter.getImUser(), YZBApplication.getImUserId())) {
            //自己发出的礼物消息，接收者从消息内容中取
            if (TextUtils.equals("5", letter.getMessageContentType())) {
                ChatGiftTypeEntity giftTypeEntity = (ChatGiftTypeEntity) JsonUtils.fromJson(letter.getMessageContent(), ChatGiftTypeEntity.class);
                if (giftTypeEntity != null) {
                    letter.setToImUser(giftTypeEntity.getReceiver());
                }
            }
            roomId = ChatRoomUtil.createOrQueryRoomMyself(letter);
        } else {
            roomId = ChatRoomUtil.createOrQueryRoom(letter);
        }
        ChatMessageEntity entity = ChatUtil.getLastMessageFromRoom(roomId);
        if (entity != null && roomId == mRoomId) {
            // A stored state of 19 is rewritten to 16 and persisted before display;
            // loadMessageData applies the same change to cached pages, but only on the in-memory
            // entities.
            if (entity.getSend_state() == 19) {
                entity.setSend_state(16);
                DaoSession session = YZBApplication.getDaoSession();
                if (session != null) {
                    session.getChatMessageEntityDao().update(entity);
                }
            }
            mMessageAdapter.addItem(entity);
            scrollToNewPosition();
            // Only letters that were actually displayed here are passed to readMessage.
            ChatUtil.readMessage(imUser, letter);
        }
    }

    /**
     * Called after every append, when the keyboard opens and after each send finishes. It does
     * nothing while the list is empty or not yet bound.
     */
    private void scrollToNewPosition() {
        //将条目子调整到底部
        if (mMessageAdapter != null && mMessageAdapter.getItemCount() > 0 && mRvMsgList != null) {
            mRvMsgList.scrollToPosition(mMessageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Opens the long-press menu for the message at position. Resend deletes the stored row and the
     * list item, then sends again by content type: 0 text, 2 red envelope, 1 image, 4 video, 5
     * gift. For the JSON types the old message stays in place when its content does not parse.
     */
    private void showOptionDialog(final int position) {
        final ChatMessageEntity entity = (ChatMessageEntity) mMessageAdapter.getList().get(position);
        new ChatMessageOptionDialog(mActivity, entity, new ChatMessageOptionDialog.ChatMsgOptionCallback() {
            @Override
            public void resend() {
                if ("0".equals(entity.getMessage_content_type())) {
                    ChatUtil.deleteChatMessage(entity);
                    mMessageAdapter.remove(position);
                    sendMessageText(entity.getMessage_content());
                } else if ("2".equals(entity.getMessage_content_type())) {
                    ChatRedDevelopEntity redDevelopEntity = (ChatRedDevelopEntity) JsonUtils.fromJson(entity.getMessage_content(), ChatRedDevelopEntity.class);
                    if (redDevelopEntity != null) {
                        ChatUtil.deleteChatMessage(entity);
                        mMessageAdapter.remove(position);
                        sendMessageRedEnvelop(redDevelopEntity);
                    }
                } else if ("1".equals(entity.getMessage_content_type())) {
                    ChatMediaEntity messageEntity = (ChatMediaEntity) JsonUtils.fromJson(entity.getMessage_content(), ChatMediaEntity.class);
                    if (messageEntity != null) {
                        ChatUtil.deleteChatMessage(entity);
                        mMessageAdapter.remove(position);
                        sendMessageMedia(messageEntity, "1");
                    }
                } else if ("4".equals(entity.getMessage_content_type())) {
                    ChatMediaEntity messageEntity = (ChatMediaEntity) JsonUtils.fromJson(entity.getMessage_content(), ChatMediaEntity.class);
                    if (messageEntity != null) {
                        ChatUtil.deleteChatMessage(entity);
                        mMessageAdapter.remove(position);
                        sendMessageMedia(messageEntity, "4");
                    }
                } else if ("5".equals(entity.getMessage_content_type())) {
                    // Unlike the other types, a gift is re-added as the same entity rather than
                    // rebuilt, so it keeps its room, sender, receiver and content fields.
                    ChatUtil.deleteChatMessage(entity);
                    mMessageAdapter.remove(position);
                    //重新发送礼物
                    sendMessageGift(entity);
                }
            }

            @Override
            public void copy() {
                // Only text messages (type 0) reach the clipboard; any other type shows a
                // cannot-copy toast. Exceptions from the copy are caught and printed.
                try {
                    if ("0".equals(entity.getMessage_content_type())) {
                        ClipboardUtil.copyText(mActivity, entity.getMessage_content());
                        ToastUtils.showToast(mActivity, getString(R.string.chat_copy_success));
                    } else {
                        ToastUtils.showToast(mActivity, R.string.txt_msg_type_cannot_copy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void delete() {
                deleteChatMessageAsk(entity, position);
            }
        });
    }

    /**
     * Deletion happens only from the positive button, which removes the list item at postion and
     * then the stored row; cancel leaves both in place.
     */
    private void deleteChatMessageAsk(final ChatMessageEntity entity, final int postion) {
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.chat_str_delete_notice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageAdapter.remove(postion);
                        ChatUtil.deleteChatMessage(entity);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * The layout is set before initViews, which uses the bound views and creates the message
     * adapter that the EventBus handler and the send paths rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCancelRequestAfterDestroy = false;
        setContentView(R.layout.activity_single_chat_layout);
        EventBus.getDefault().register(this);
        initViews();
        // Records the peer id as the current chat room id; onDestroy clears it.
        PreferenceStore.getInstance(mActivity).saveChatRoomId(imUser);
        // Permission is requested only when the peer is already cached, because the request needs
        // the cached number. Otherwise mIsChatAvailable stays false until a successful gift send
        // finds the cached user and asks again.
        ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(imUser);
        if (chatUserinfo != null) {
            requestChatPermission(chatUserinfo.getNumber());
        }
        initGiftView();

        // Keeps the newest message visible when the soft keyboard opens.
        mKeyboardChangeManager = new KeyboardObserverActivity(this);
        mKeyboardChangeManager.setListener(new KeyboardObserverActivity.KeyboardListener() {
            @Override
            public void onShow(int keyboardHeight) {
                scrollToNewPosition();
            }

            @Override
            public void onHide(int keyboardHeight) {

            }
        });
        // Fills imName and imLogoUrl from the server and decides whether the follow bar is shown.
        checkFollowState();
        // The report button is shown only on the report channel.
        if (ChannelConfig.isReportChannel()) {
            tv_report.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the setup from onCreate. It clears the stored room id, releases the adapter's
     * EventBus hook, drops every queued handler message so no pending hide runs after destroy, and
     * releases the gift animator.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceStore.getInstance(mActivity).clearChatRoomId();
        if (mMessageAdapter != null) {
            mMessageAdapter.releaseEventBus();
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_GIFT_VIEW);
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGiftAnimator != null) {
            mGiftAnimator.release();
        }
    }

    /**
     * Reads the peer id, nickname, room id and optional last message id. A missing peer id or a
     * room id of 0 or less finishes the activity, but the rest of this method still runs.
     */
    @Override
    protected void getIntentExtra() {
        super.getIntentExtra();
        imUser = getIntent().getStringExtra("key_im_user");
        mNickName = getIntent().getStringExtra("key_im_nickname");
        mRoomId = getIntent().getLongExtra("key_room_id", -1);
        mLastMessageId = getIntent().getStringExtra("last_message_id");
        if (TextUtils.isEmpty(imUser) || mRoomId <= 0) {
            finish();
        }

        // Seeds imName from the cache so it is set before checkFollowState's reply replaces it.
        ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(imUser);
        if (chatUserinfo != null) {
            imName = chatUserinfo.getNumber();
        }
    }

    /**
     * Asks the server, with the fixed first argument 1, whether chat with this number is open. A
     * non-null reply stores the flag, reason and required amount, and swaps between the send
     * button and the open button with a matching hint. A failure or null reply keeps the previous
     * state.
     */
    private void requestChatPermission(String name) {
        ApiHelper.getInstance(mActivity).getChatIm(1, name, new RequestCallback<ChatIMEntity>() {
            @Override
            public void onSuccess(ChatIMEntity result) {
                if (result != null) {
                    mIsChatAvailable = result.isAvailable();
                    mChatTip = result.getReason();
                    needEcoin = result.getNeedEcoin();
                    if (mIsChatAvailable) {
                        mButtonSend.setVisibility(View.VISIBLE);
                        mBtnIm.setVisibility(View.GONE);
                        mEtChatMsg.setHint(R.string.chat_txt_input_notice);
                    } else {
                        mButtonSend.setVisibility(View.GONE);
                        mBtnIm.setVisibility(View.VISIBLE);
                        mEtChatMsg.setHint(R.string.open_im_chat);
                    }
                }
            }

            @Override
            public void onFailure(String errMessage) {
            }
        });
    }

    /**
     * Sets the status bar and title, installs the tap-to-dismiss keyboard behavior and builds both
     * lists before starting the first load. initMessageList must run before loadMessageData
     * because the load callbacks write into mMessageAdapter.
     */
    protected void initViews() {
        setLightStatusBar();
        setStatusBarColor(R.color.white);
        if (!TextUtils.isEmpty(mNickName)) {
            mTvTitle.setText(mNickName);
        }

        mIvTitleFun.setImageResource(R.drawable.icon_chat_user_data);
        mIvTitleFun.setVisibility(View.VISIBLE);

        // On ACTION_DOWN in the list or content area, hides the keyboard and moves focus to the
        // list. Returning false lets the views still handle the touch, so scrolling and item
        // clicks keep working.
        final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSoftwareKeyboard();
                    if (mRvMsgList != null) {
                        mRvMsgList.requestFocus();
                    }
                }
                return false;
            }
        };
        mRvMsgList.setOnTouchListener(onTouchListener);
        mFlContentLayout.setOnTouchListener(onTouchListener);

        mEtChatMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        initMessageList();
        initExtraMessageList();
        loadMessageData();
    }

    /**
     * Fetches the peer by im user. The reply shows the follow bar only when the peer is not
     * followed, overwrites imName and imLogoUrl, and starts the guard and fan-group requests when
     * a name is present. It also gives the gift panel the anchor nickname and number, and caches
     * the user when both name and nickname are non-empty. requestFollowUser, the title button and
     * later permission retries read that cache.
     */
    private void checkFollowState() {
        //检查关注状态
        ApiHelper.getUserSimpleByNameOrImUser(this, "", imUser, new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity entity = response.body();
                if (entity != null) {
                    if (entity.isFollowed()) {
                        mLlFollowContainer.setVisibility(View.GONE);
                    } else {
                        mLlFollowContainer.setVisibility(View.VISIBLE);
                    }
                    imName = entity.getName();
                    imLogoUrl = entity.getLogoUrl();
                    if (!TextUtils.isEmpty(imName)) {
                        getGuardInfo();
                        getFansGroupOptions();
                    }
                    mGiftPagerView.setAnchorNick(entity.getNickname());
                    mGiftPagerView.setAnchorNumber(imName);
                    if (!TextUtils.isEmpty(entity.getName()) && !TextUtils.isEmpty(entity.getNickname())) {
                        ChatUserEntity userEntity = new ChatUserEntity();
                        userEntity.setImUser(imUser);
                        userEntity.setNickname(entity.getNickname());
                        userEntity.setNumber(entity.getName());
                        userEntity.setLogourl(entity.getLogoUrl());
                        ChatUserUtil.saveUserinfoToCache(userEntity);
                    }
                }
            }
        });
    }

    //关注用户
    private void requestFollowUser(final String name) {
        // Follows the given number, with a non-cancelable loading dialog from onStart until
        // onFinish. Only a reply whose data is true hides the follow bar; a network error shows
        // the bad-network toast and a server error shows the server message.
        ApiHelper.getDataByName(mActivity, name, "", new LotusCallback<DataEntity>() {
            @Override
            public void onStart(Request<DataEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("", false, false);
            }

            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity entity = response.body();
                if (entity != null && !isFinishing()) {
                    if (entity.getData()) {
                        ToastUtils.showToast(mActivity, getString(R.string.contact_friend_followed));
                        mLlFollowContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<DataEntity> response) {
                super.onError(response);
                ToastUtils.showToast(mActivity, getString(R.string.msg_network_bad));
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(mActivity, msg);
                dismissLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * stackFromEnd anchors a short conversation to the bottom of the list, as a chat is expected
     * to look.
     */
    private void initMessageList() {
        mMessageAdapter = new MessageRvAdapter(mActivity, imName, mNickName, imLogoUrl);
        mMessageAdapter.setOnChatItemClickListener(mOnChatItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setStackFromEnd(true);
        mRvMsgList.setLayoutManager(layoutManager);
        mRvMsgList.setAdapter(mMessageAdapter);
        // Spacing of 10 dp converted to pixels; for example, 30 px at density 3 gives halves of
        // 15. The last item gets a half gap on top and the full gap below, the first item the
        // reverse, and middle items half on each side, so neighbours are a full gap apart. With a
        // single item the last-item branch is checked first and wins.
        mRvMsgList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = ScreenUtils.dpToPx(mActivity, 10);
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.top = space / 2;
                    outRect.bottom = space;
                } else if (itemPosition == 0) {
                    outRect.top = space;
                    outRect.bottom = space / 2;
                } else {
                    outRect.top = outRect.bottom = space / 2;
                }
            }
        });

        // Each pull prepends the next older page. With localIndex 2 the first pull loads page 1
        // and the second loads page 0, after which pulls only end the refresh. finishRefresh runs
        // on every pull, so the indicator never stays open when nothing is left.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (localIndex > 0) {
                    localIndex--;
                    List<ChatMessageEntity> offset = ChatUtil.getPrivateChatMessageOffset(mRoomId, localIndex);
                    for (ChatMessageEntity entity : offset) {
                        Log.e("ssss", entity.getId() + "  " + entity.getMessage_send_time() + "   " + entity.getMessage_content());
                    }
                    Collections.sort(offset);//load more collection add top far from bottom
                    mMessageAdapter.insertToHeaderList(offset);
                }
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the horizontal row of extra actions. Image (2) and gift (5) are always listed; red
     * envelope (1) and transfer (4) appear only when the KEY_CHAT_HB or KEY_CHAT_ZZ preference
     * holds a non-empty value.
     */
    private void initExtraMessageList() {
        mRvSendExtraList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Horizontal counterpart of the message spacing, using 15 dp. The first item gets the full
        // gap on the left and half on the right, the last item the reverse, and middle items half
        // on each side; with one item the first-item branch wins.
        mRvSendExtraList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = ScreenUtils.dpToPx(mActivity, 15);
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.left = space;
                    outRect.right = space / 2;
                } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = space / 2;
                    outRect.right = space;
                } else {
                    outRect.right = outRect.left = space / 2;
                }
            }
        });
        mExtraMessageRvAdapter = new SendExtraMessageRvAdapter(mActivity);
        mRvSendExtraList.setAdapter(mExtraMessageRvAdapter);
        // The red envelope, gift and transfer branches come before the permission check, so those
        // three work even while chat is closed. Only image (2) and video (3) are blocked by
        // mIsChatAvailable.
        mExtraMessageRvAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<ChatSendExtra>() {
            @Override
            public void onItemClick(CommonBaseRVHolder baseRVHolder, ChatSendExtra sendExtra, int position) {
                if (sendExtra != null) {
                    if (1 == sendExtra.getType()) {
                        Intent intent = new Intent(mActivity, CreateRedEnvelopActivity.class);
                        intent.putExtra("chatType", 1);
                        startActivityForResult(intent, REQUEST_CODE_CHAT_RED_PACK);
                    } else if (5 == sendExtra.getType()) {
                        // Opens the gift panel together with its quantity overlay.
                        mGiftPagerView.showGiftView();
                        mllGiftTool.setVisibility(View.VISIBLE);
                    } else if (4 == sendExtra.getType()) {
                        if (mTransferAccountDialog == null) {
                            // The transfer dialog is created for this peer on first use and reused
                            // afterwards.
                            mTransferAccountDialog = new ChatTransferAccountDialog(mActivity, imUser);
                        }
                        mTransferAccountDialog.show();
                    } else if (!mIsChatAvailable) {
                        if (!TextUtils.isEmpty(mChatTip)) {
                            ToastUtils.showToast(mActivity, mChatTip);
                        } else {
                            ToastUtils.showToast(mActivity, R.string.cant_send_mg_not_permission);
                        }
                    } else if (2 == sendExtra.getType()) {
                        Intent intent = new Intent(mActivity, ChatSelectImageActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CHAT_IMAGE);
                    } else if (3 == sendExtra.getType()) {
                        Intent intent = new Intent(mActivity, ChatSelectVideoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CHAT_VIDEO);
                    }
                }
            }
        });

        List<ChatSendExtra> sendExtras = new ArrayList<>();
        sendExtras.add(new ChatSendExtra(getString(R.string.txt_image), 2));
        String hbValue = PreferenceStore.getInstance(this).getString("KEY_CHAT_HB", null);
        String zzValue = PreferenceStore.getInstance(this).getString("KEY_CHAT_ZZ", null);
        if (!TextUtils.isEmpty(hbValue)) {
            sendExtras.add(new ChatSendExtra(getString(R.string.red_pack), 1));
        }
        if (!TextUtils.isEmpty(zzValue)) {
            sendExtras.add(new ChatSendExtra(getString(R.string.transfer_account), 4));
        }
        sendExtras.add(new ChatSendExtra(getString(R.string.gift), 5));
        mExtraMessageRvAdapter.setList(sendExtras);
    }

    /**
     * Working list for one load. It is filled from the local page, extended with the server batch
     * and then handed to the adapter. loadMessageData clears it before each use, and its async
     * callbacks read it later.
     */
    final List<ChatMessageEntity> localChatMessageList = new ArrayList<>();

    private List<ChatMessageEntity> clearRepeatData2(List<ChatMessageEntity> list) {
        return new ArrayList<>(new HashSet<>(list));
    }

    /**
     * Removes in place every server message that is already cached for this room, so the batch is
     * neither saved nor shown twice. A null or empty list is left alone.
     */
    private void clearRepeatData(List<ChatMessageEntity> list) {
        if (list != null && list.size() > 0) {
            Iterator<ChatMessageEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChatMessageEntity next = iterator.next();
                if (ChatUtil.isMessageCacheExists(next, mRoomId)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Builds the initial conversation. It loads the newest local page, derives the history cursor
     * from it, fetches server history after that cursor, and shows the merged list sorted. If the
     * request fails, only the local page is shown.
     */
    private void loadMessageData() {
        //初始化会话消息数据
        int localCount = ChatUtil.getPrivateChatMessageCount(mRoomId);
        Logger2.error("cai=localCount", localCount + "");
        // Stays empty when nothing is stored locally, and is then passed along as the comparison
        // value for duplicate filtering.
        String localLastServerId = "";
        localChatMessageList.clear();
        if (localCount > 0) {
            // The starting page index is the stored count minus one, divided by 20. With 45 stored messages
            // it starts at 2, so pull-to-refresh can step back twice, to 1 and then 0. With fewer
            // than 20 stored messages it starts at 0 and refresh loads nothing older.
            localIndex = (localCount - 1) / 20;
            localChatMessageList.addAll(ChatUtil.getPrivateChatMessageOffset(mRoomId, localIndex));
            for (ChatMessageEntity entity : localChatMessageList) {
                Log.e("ssss", entity.toString());
            }
            // Cached messages in state 19 are shown as 16; the change is made on the loaded
            // entities only and is not saved here.
            if (localChatMessageList.size() > 0) {
                for (ChatMessageEntity chatMessageEntity : localChatMessageList) {
                    if (chatMessageEntity.getSend_state() == 19) {
                        chatMessageEntity.setSend_state(16);
                    }
                }
                // A cursor given by the intent takes priority; the local value is used only when
                // the intent gave none.
                localLastServerId = getHistoryMessageId(localChatMessageList);
                Logger2.error("cai==MessId=", mLastMessageId + "==" + localLastServerId);
                if (TextUtils.isEmpty(mLastMessageId)) {
                    mLastMessageId = localLastServerId;
                }
            } else {
                mLastMessageId = "0";//本地全被删光，从服务器拉取，指定初始id为0
            }
        }

        // Final copy so the async callback can compare against the local cursor captured at
        // request time.
        final String finalLocalLastServerId = localLastServerId;
        OkGo.<PrivateLetterResultEntity>get(ApiUrls.PRIVATE_LETTER_HISTORY)
                .tag(this)
                .params("lastMessageId", mLastMessageId)
                .params("sender", imUser)
                .execute(new WholeAnswerCallback<PrivateLetterResultEntity>() {
                    @Override
                    public void onSuccess(Response<PrivateLetterResultEntity> response) {
                        PrivateLetterResultEntity privateLetterResultEntity = response.body();
                        if (!isFinishing() && privateLetterResultEntity != null && privateLetterResultEntity.getRetinfo() != null) {
                            List<PrivateLetter> privateLetterList = privateLetterResultEntity.getRetinfo().getMessages();
                            if (!privateLetterList.isEmpty()) {
                                for (PrivateLetter letter : privateLetterList) {
                                    Log.e("ssss", " IM_SYNC_HISTORY_MSG " + letter.toString());
                                }
                                // Server letters are converted to entities tied to this room and
                                // sorted by the entity's natural order.
                                List<ChatMessageEntity> chatMessageEntityList = ChatUtil.getChatMessageEntityFromPrivateLetter(privateLetterList, mRoomId);
                                Collections.sort(chatMessageEntityList);
                                // Duplicates are filtered only when the cursor that was sent is
                                // older than the newest local server id; for example, a cursor of
                                // 100 against local 120 filters. When the cursor came from local
                                // storage the two values are equal and the check is skipped.
                                long localLastServerIdNumber = NumberUtils.toLong(finalLocalLastServerId);
                                if (NumberUtils.toLong(mLastMessageId) < localLastServerIdNumber) {
                                    clearRepeatData(chatMessageEntityList);
                                }
                                localChatMessageList.addAll(chatMessageEntityList);
                                Log.e("ssss", "服务器下发数据   " + chatMessageEntityList.size());
                                // Saves only the filtered batch, so rows already stored for the
                                // room are not inserted again.
                                ChatUtil.saveChatMessageList(chatMessageEntityList);
                            }
                            // The local page and the server batch are sorted together so the
                            // combined order follows the entity's natural order.
                            Collections.sort(localChatMessageList);//load more collection add top far from bottom
                            mMessageAdapter.addList(localChatMessageList);
                            scrollToNewPosition();
                        }
                    }

                    @Override
                    public void onLotusError(int errCode, String errMsg) {
                        super.onLotusError(errCode, errMsg);
                        // On a server error, the local page alone is shown, and the list is
                        // cleared after it has been handed to the adapter.
                        if (localChatMessageList.size() != 0) {
                            Collections.sort(localChatMessageList);//load more collection add top far from bottom
                            mMessageAdapter.addList(localChatMessageList);
                            scrollToNewPosition();
                            localChatMessageList.clear();
                        }
                    }

                    @Override
                    public void onError(Response<PrivateLetterResultEntity> response) {
                        super.onError(response);
                        // A network failure takes the same local-only path as a server error.
                        if (localChatMessageList.size() != 0) {
                            Collections.sort(localChatMessageList);//load more collection add top far from bottom
                            mMessageAdapter.addList(localChatMessageList);
                            scrollToNewPosition();
                            localChatMessageList.clear();
                        }
                    }
                });
    }

    /**
     * Walks from the end of the list back to the first entity with a nonzero server id and returns
     * that id as text; locally created messages without a server id are skipped. Returns "0" for a
     * null or empty list, or when no entity has a server id.
     */
    private String getHistoryMessageId(List<ChatMessageEntity> localChatMessageList) {
        if (localChatMessageList != null && localChatMessageList.size() > 0) {
            for (int i = localChatMessageList.size() - 1; i >= 0; i--) {
                ChatMessageEntity entity = localChatMessageList.get(i);
                if (entity.getServer_id() != 0) {
                    return String.valueOf(entity.getServer_id());
                }
            }
        }
        return "0";
    }

    /**
     * Separate if blocks rather than else-if; since every id differs, each click matches exactly
     * one block.
     */
    @Override
    @OnClick({R.id.iv_common_back, R.id.iv_title_fun, R.id.chat_follow_btn, R.id.bt_chat_msg_send, R.id.bt_chat_extra_send,
            R.id.burst_lucky_gift_ll, R.id.open_im, R.id.tv_report, R.id.ll_gift_tool})
    public void onViewClick(View view) {
        if (R.id.iv_common_back == view.getId()) {
            finish();
        }
        if (R.id.iv_title_fun == view.getId()) {
            // The user center opens only for a cached peer, because the number it passes comes
            // from the cache.
            ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(imUser);
            if (chatUserinfo != null) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UserCenterActivity.class);
                intent.putExtra("extra_user_id", chatUserinfo.getNumber());
                startActivity(intent);
            }
        }
        // Empty input shows a toast. Otherwise the permission flag decides between sending and
        // showing the server's reason, falling back to a generic toast when no reason was given.
        if (R.id.bt_chat_msg_send == view.getId()) {
            String content = mEtChatMsg.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.live_chat_message_null));
            } else if (mIsChatAvailable) {
                sendMessageText(content);
            } else if (!TextUtils.isEmpty(mChatTip)) {
                ToastUtils.showToast(mActivity, mChatTip);
            } else {
                ToastUtils.showToast(mActivity, R.string.cant_send_mg_not_permission);
            }
        }
        // Closes the keyboard first, then toggles the extra-action row.
        if (R.id.bt_chat_extra_send == view.getId()) {
            closeSoftwareKeyboard();
            if (mFlExtra.getVisibility() == View.VISIBLE) {
                mFlExtra.setVisibility(View.GONE);
            } else {
                mFlExtra.setVisibility(View.VISIBLE);
            }
        }
        if (R.id.chat_follow_btn == view.getId()) {
            ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(imUser);
            if (chatUserinfo != null) {
                requestFollowUser(chatUserinfo.getNumber());
            }
        }
        // INVISIBLE hides the overlay but keeps its layout space.
        if (R.id.ll_gift_tool == view.getId()) {
            mllGiftTool.setVisibility(View.INVISIBLE);
        }
        // Sends mNumber gifts of mGiftType with a 2000 ms bubble effect, then restarts the 5000 ms
        // hide timer so the burst state lasts while the user keeps tapping. sendGift(int) reaches
        // this same block through performClick.
        if (R.id.burst_lucky_gift_ll == view.getId()) {
            bubbleFigureView.showBubbles(mNumber, 2000);
            mGiftPagerView.sendGift2(mNumber, mGiftType);
            mHandler.removeMessages(MSG_HIDE_GIFT_VIEW);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_GIFT_VIEW, 5000);
        }
        // The open-chat dialog is created once and shows the required amount; confirming opens the
        // gift panel and its quantity overlay.
        if (R.id.open_im == view.getId()) {
            if (openChatDialog == null) {
                openChatDialog = new OpenChatDialog(mActivity, new OpenChatDialog.OpenChatConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mGiftPagerView.showGiftView();
                        mllGiftTool.setVisibility(View.VISIBLE);
                    }
                });
            }
            openChatDialog.showNeedMoney(needEcoin);
        }
        if (R.id.tv_report == view.getId()) {
            // Reporting needs the peer's number, so nothing happens until imName is known and
            // non-empty.
            if (imName != null && !TextUtils.isEmpty(imName)) {
                getReportReason(imName);
            }
        }
    }

    /**
     * Fetches the report reasons and builds the report dialog with their names in reply order. A
     * null or empty reply still creates the dialog, with an empty list; network failures show the
     * shared error toast.
     */
    private void getReportReason(final String name) {
        ApiHelper.getInstance(this).getReportInfo(new RequestCallback<ReportInfoArray>() {

            @Override
            public void onSuccess(ReportInfoArray result) {
                List<ReportInfoEntity> infos;
                String[] names;
                if (result != null && (null != (infos = result.getList()) && infos.size() > 0)) {
                    names = new String[infos.size()];
                    for (int i = 0; i < infos.size(); i++) {
                        names[i] = infos.get(i).getReport_name();
                    }
                } else {
                    names = new String[0];
                }
                mReportDialog = DialogUtils.createReportDialog(SingleChatActivity.this, name, names);
            }

            @Override
            public void onFailure(String errMsg) {
                RequestUtil.showNetworkErrorToast(errMsg);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A red envelope result maps code, value and name to
     * content, price and title, with type 1. Image and video results send their ChatMediaEntity as
     * content type 1 or 4, and the instanceof check ignores an extra of any other type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHAT_RED_PACK) {
                ChatRedPackEntity chatRedPackEntity = (ChatRedPackEntity) data.getSerializableExtra("redBean");
                if (chatRedPackEntity != null) {
                    ChatRedDevelopEntity chatRedDevelopEntity = new ChatRedDevelopEntity();
                    chatRedDevelopEntity.setContent(chatRedPackEntity.getCode());
                    chatRedDevelopEntity.setPrice(chatRedPackEntity.getValue());
                    chatRedDevelopEntity.setType(1);
                    chatRedDevelopEntity.setTitle(chatRedPackEntity.getName());
                    sendMessageRedEnvelop(chatRedDevelopEntity);
                }
            }
            if (requestCode == REQUEST_CODE_CHAT_IMAGE) {
                Serializable serializableExtra = data.getSerializableExtra("ChatMediaEntity");
                if (serializableExtra instanceof ChatMediaEntity) {
                    sendMessageMedia((ChatMediaEntity) serializableExtra, "1");
                }
            }
            if (requestCode == REQUEST_CODE_CHAT_VIDEO) {
                Serializable serializableExtra = data.getSerializableExtra("ChatMediaEntity");
                if (serializableExtra instanceof ChatMediaEntity) {
                    sendMessageMedia((ChatMediaEntity) serializableExtra, "4");
                }
            }
        }
    }

    /**
     * Public entry point that shows a prebuilt invite message and then posts it through the same
     * send path.
     */
    public void sendLiveRoomInviteMessage() {
        ChatMessageEntity defaultLiveMessageEntity = ChatMessageEntity.buildSendLiveRoomInviteMessageEntity(mRoomId, imUser);
        mMessageAdapter.addItem(defaultLiveMessageEntity);
        scrollToNewPosition();
        sendMessage(defaultLiveMessageEntity);
    }

    /**
     * Every sender follows the same order: build from getDefaultMessage, set message type 2 and
     * state 18, stamp the time, add to the list and scroll, clear the input, then post. Adding
     * first lets sendMessage's callback update the same entity in place and redraw it.
     */
    private void sendMessageText(String messageContent) {
        ChatMessageEntity defaultMessage = getDefaultMessage();
        defaultMessage.setMessage_type("2");
        defaultMessage.setMessage_content_type("0");
        defaultMessage.setMessage_content(messageContent);
        defaultMessage.setSend_state(18);
        // The time is stored as whole seconds in text, so 12345678 ms becomes "12345".
        defaultMessage.setMessage_send_time("" + System.currentTimeMillis() / 1000);
        mMessageAdapter.addItem(defaultMessage);
        scrollToNewPosition();
        mEtChatMsg.setText("");
        sendMessage(defaultMessage);
    }

    /**
     * Used for resending a gift; the entity is shown and posted as it is, without new type, state
     * or time.
     */
    private void sendMessageGift(ChatMessageEntity defaultMessage) {
        mMessageAdapter.addItem(defaultMessage);
        scrollToNewPosition();
        mEtChatMsg.setText("");
        sendMessage(defaultMessage);
    }

    /**
     * The red envelope is stored and sent as the JSON of its entity, under content type 2.
     */
    private void sendMessageRedEnvelop(ChatRedDevelopEntity chatRedDevelopEntity) {
        ChatMessageEntity redEnvelopMessage = getDefaultMessage();
        redEnvelopMessage.setMessage_type("2");
        redEnvelopMessage.setMessage_content_type("2");
        redEnvelopMessage.setMessage_content(JsonUtils.toJson(chatRedDevelopEntity));
        redEnvelopMessage.setSend_state(18);
        redEnvelopMessage.setMessage_send_time("" + System.currentTimeMillis() / 1000);

        mMessageAdapter.addItem(redEnvelopMessage);
        scrollToNewPosition();
        mEtChatMsg.setText("");
        sendMessage(redEnvelopMessage);
    }

    /**
     * The media entity is wrapped in a ChatMediaBean before conversion to JSON; mediaType is "1"
     * for images and "4" for videos.
     */
    private void sendMessageMedia(ChatMediaEntity messageEntity, String mediaType) {
        ChatMessageEntity chatMessageEntity = getDefaultMessage();
        chatMessageEntity.setMessage_type("2");
        chatMessageEntity.setMessage_content_type(mediaType);
        chatMessageEntity.setMessage_content(JsonUtils.toJson(new ChatMediaBean(messageEntity)));
        chatMessageEntity.setSend_state(18);
        chatMessageEntity.setMessage_send_time("" + System.currentTimeMillis() / 1000);

        mMessageAdapter.addItem(chatMessageEntity);
        scrollToNewPosition();
        mEtChatMsg.setText("");
        sendMessage(chatMessageEntity);
    }

    /**
     * Posts one message. The TreeMap yields its keys in sorted order when iterated. The signature
     * is computed over the base parameters and then added to the map, and the full map is turned
     * into the req header and also sent as form parameters.
     */
    private void sendMessage(final ChatMessageEntity messageEntity) {
        final DaoSession session = YZBApplication.getDaoSession();
        Map<String, String> params = new TreeMap<>();
        params.put("sessionid", YZBApplication.getChannelCode());
        params.put("sender", getIMUser());
        params.put("receiver", imUser);
        params.put("messageType", messageEntity.getMessage_type());
        params.put("messageContent", messageEntity.getMessage_content());
        params.put("messageContentType", messageEntity.getMessage_content_type());
        String signature = SignatureUtil.getAppSignature(params);
        params.put("signature", signature);
        String jsonString = SignatureUtil.getAesSignature(params);
        OkGo.<SendMsgResultEntity>post(ApiUrls.SEND_PRIVATE_LETTER)
                .headers("req", jsonString)
                .tag(this)
                .params(params)
                .execute(new WholeAnswerCallback<SendMsgResultEntity>() {
                    // A retval of ok with a retinfo sets state 16, stores the server message id,
                    // saves and redraws. E_SENSITIVE_WORDS shows a toast and then fails the
                    // message, and any other retval just fails it. An ok reply without retinfo
                    // leaves the message in state 18, and nothing runs once the activity is
                    // finishing.
                    @Override
                    public void onSuccess(Response<SendMsgResultEntity> response) {
                        SendMsgResultEntity sendMsgResultEntity = response.body();
                        if (!isFinishing() && sendMsgResultEntity != null) {
                            if ("ok".equals(sendMsgResultEntity.getRetval())) {
                                SendMsgResult msgResult = sendMsgResultEntity.getRetinfo();
                                if (msgResult != null) {
                                    messageEntity.setSend_state(16);
                                    messageEntity.setServer_id(msgResult.getMessageId());
                                    session.getChatMessageEntityDao().save(messageEntity);
                                    mMessageAdapter.notifyDataSetChanged();
                                }
                            } else if ("E_SENSITIVE_WORDS".equals(sendMsgResultEntity.getRetval())) {
                                ToastUtils.showToast(mActivity, getString(R.string.chat_str_msg_sensitive));
                                sendMessageFaild(session, messageEntity);
                            } else {
                                sendMessageFaild(session, messageEntity);
                            }
                        }
                    }

                    // Transport errors mark the message as failed in the same way a rejected reply
                    // does.
                    @Override
                    public void onError(Response<SendMsgResultEntity> response) {
                        super.onError(response);
                        sendMessageFaild(session, messageEntity);
                    }

                    // Scrolls to the bottom after every outcome, success or failure.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        scrollToNewPosition();
                    }
                });
    }

    /**
     * Marks the message with state 17, saves it and redraws, so the failed state is kept in the
     * database as well as on screen.
     */
    private void sendMessageFaild(DaoSession session, ChatMessageEntity messageEntity) {
        messageEntity.setSend_state(17);
        session.getChatMessageEntityDao().save(messageEntity);
        mMessageAdapter.notifyDataSetChanged();
    }

    private ChatMessageEntity getLastTimeSection() {
        for (int i = mMessageAdapter.getItemCount() - 1; i >= 0; i--) {
            ChatMessageEntity item = (ChatMessageEntity) mMessageAdapter.getList().get(i);
            if (!TextUtils.isEmpty(item.getTime_section())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Base entity for every new outgoing message: sent by self, in this room, from the current
     * user to the peer. Callers fill in type, content, state and time.
     */
    private ChatMessageEntity getDefaultMessage() {
        ChatMessageEntity messageEntity = new ChatMessageEntity();
        messageEntity.setBy_self(true);
        messageEntity.setChat_room_id(mRoomId);
        messageEntity.setSender_imuser(YZBApplication.getImUserId());
        messageEntity.setReceiver_imuser(imUser);
        return messageEntity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts EventBusMessage code 10 every time the screen pauses.
        EventBus.getDefault().post(new EventBusMessage(10));
    }

    /**
     * Hides the keyboard using the focused view's window token; nothing happens without focus or
     * an active input method, and any exception is swallowed.
     */
    public void closeSoftwareKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static handler, so it holds no implicit reference to the activity; it reaches the activity
     * only through a SoftReference and ignores messages once that is cleared or the activity is
     * finishing.
     */
    protected static class MyHandler extends Handler {
        private SoftReference<SingleChatActivity> softReference;

        public MyHandler(SingleChatActivity activity) {
            softReference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SingleChatActivity activity = softReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The hide message resets the burst text to click_me, hides the burst container, shows
            // the panel's send button again and sets the count back to 1.
            if (msg.what == MSG_HIDE_GIFT_VIEW) {
                if (activity.mSendGiftCountText != null) {
                    activity.mSendGiftCountText.setText(activity.getString(R.string.click_me));
                }
                if (activity.mSendGiftContainer != null) {
                    activity.mSendGiftContainer.setVisibility(View.GONE);
                }
                if (activity.mGiftPagerView != null) {
                    activity.mGiftPagerView.setSendButtonVisible(true);
                }
                activity.mNumber = 1;
            }
        }
    }

    /**
     * Must run before any gift interaction, because it creates mHandler, which the burst click,
     * quantity selection and input dialog use directly. It also creates the animator for gift
     * notifications and hides the quantity overlay.
     */
    private void initGiftView() {
        if (mllGiftTool != null) {
            mllGiftTool.setVisibility(View.INVISIBLE);
        }

        mGiftPagerView.setLoadType(4);
        mGiftAnimator = new GiftShowManager(mAnimatorFlNotification, null);
        mHandler = new MyHandler(this);
        mGiftPagerView.setOnViewClickListener(mOnGiftSendCallBack);

        initGiftQuantity();
    }

    /**
     * Gift panel callbacks. Both hide callbacks start the 5000 ms timer only outside the report
     * channel and only when no hide is already queued, so repeated calls do not push the deadline
     * back.
     */
    private GiftPagerView.OnGiftViewClickListener mOnGiftSendCallBack = new GiftPagerView.OnGiftViewClickListener() {

        @Override
        public void hideRedPackBurst() {
            if (!ChannelConfig.isReportChannel()) {
                if (mHandler != null && !mHandler.hasMessages(MSG_HIDE_GIFT_VIEW)) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_GIFT_VIEW, 5000);
                }
            }
        }

        @Override
        public void hideGiftBurst() {
            if (!ChannelConfig.isReportChannel()) {
                if (mHandler != null && !mHandler.hasMessages(MSG_HIDE_GIFT_VIEW)) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_GIFT_VIEW, 5000);
                }
            }
        }

        // Posts the gift purchase with the gift's id and its getGcnt count, from the current user
        // to this peer. On success it stores the returned barley and ecoin balances, refreshes the
        // panel, plays the animation, reloads the fan-group options and asks for chat permission
        // again while chat is closed. Error toasts are turned off.
        @Override
        public void sendGift(ChatGiftEntity sendGift, String giftType, int number) {
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", "" + sendGift.gdid);// 商品id
            params.put("vid", imName);
            params.put("name", imName);
            params.put("number", "" + sendGift.getGcnt());
            params.put("type", "2");
            params.put("sender", YZBApplication.getImUserId());
            params.put("receiver", imUser);
            OkGo.<MyAssetEntity>post(ApiUrls.SEND_CHAT_GIFT)
                    .tag(this)
                    .params(params)
                    .execute(new JsonCallback<MyAssetEntity>() {
                        @Override
                        public void onSuccess(Response<MyAssetEntity> response) {
                            MyAssetEntity body = response.body();
                            if (!isFinishing() && body != null) {
                                PreferenceStore.getInstance(mActivity).putLong("key_param_asset_barley_account", body.getBarley());
                                PreferenceStore.getInstance(mActivity).putLong("key_param_asset_e_coin_account", body.getEcoin());
                                mGiftPagerView.refreshAssetCounts();
                                mGiftPagerView.resetSendCount();
                                // A count above 1 animates as remoteLianSong (for example 3
                                // gifts), while a count of 1 animates as normal.
                                String giftType = sendGift.getGcnt() > 1 ? EXTRA_LIVE_GIFT_TYPE_REMOTELIANSONG : EXTRA_LIVE_GIFT_TYPE_NORMAL;
                                mGiftAnimator.showGift(sendGift, giftType, sendGift.getGcnt());

                                getFansGroupOptions();
                                if (!mIsChatAvailable) {
                                    ChatUserEntity userInfo = ChatUserUtil.getChatUserinfo(imUser);
                                    if (userInfo != null) {
                                        requestChatPermission(userInfo.getNumber());
                                    }
                                }
                            }
                        }

                        @Override
                        protected boolean enableErrorToast() {
                            return false;
                        }
                    });
        }

        public void sendBurstGift(ChatGiftEntity sendGift, String giftType, int number) {

        }

        @Override
        public void sendBurstNotification(ChatGiftEntity sendGift, String giftType, int number) {

        }

        @Override
        public void onBurstCountChanged(int burstCount, ChatGiftEntity sendGift, String giftType, int number) {
        }

        // When the panel selects a gift, hides the quantity overlay, resets the type and count,
        // and shows the send helper on the bottom container, wired to giftListener.
        @Override
        public void onUpdateView(GiftAllBean.GiftsBean entity) {
            mllGiftTool.setVisibility(View.INVISIBLE);
            mGiftType = "normal";
            mNumber = 1;
            GiftSendHelper.show(findViewById(R.id.bottomLayoutContainer), new GiftSendHelper.Padding(0, 0, 0, 4), 2, 1, 0, 0, giftListener);
        }

        @Override
        public void onNameChanged(String nickName) {

        }

        @Override
        public void onLuckSingleShuaEnd(ChatGiftEntity sendGift, String giftType, int number) {
        }
    };
    /**
     * Burst sends from the send helper. A burstCount of 5 sends 5 as lianSong, while 1 sends as
     * normal. Dismissing restores the send button and resets the count to 1.
     */
    private final GiftSendHelper.GiftSendListener giftListener = new GiftSendHelper.GiftSendListener() {
        @Override
        public void sendGift(String nickName, int burstCount) {
            mNumber = burstCount;
            mGiftType = burstCount > 1 ? EXTRA_LIVE_GIFT_TYPE_LIANSONG : EXTRA_LIVE_GIFT_TYPE_NORMAL;
            mGiftPagerView.sendGift2(mNumber, mGiftType);
        }

        @Override
        public void giftSendDismiss() {
            if (mGiftPagerView != null) {
                mGiftPagerView.setSendButtonVisible(true);
            }
            mNumber = 1;
        }
    };

    /**
     * Builds the quantity choices from a JSON string array stored in preferences, plus a trailing
     * self-input entry. reverseLayout places item 0 at the bottom, so self-input appears at the
     * top. Touching the overlay consumes the touch and hides it.
     */
    private void initGiftQuantity() {
        mllGiftTool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mllGiftTool.setVisibility(View.INVISIBLE);
                return true;
            }
        });
        String js = PreferenceStore.getInstance().getString("key_param_goods_send_quantity");
        List<String> list = new ArrayList<>();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        list.addAll((List<String>) JsonUtils.fromJson(js, type));
        list.add(getString(R.string.self_input));
        mGiftQuantityRcvAdapter = new GiftQuantityRcvAdapter(this, list);
        mRcvGiftQuantity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mRcvGiftQuantity.setAdapter(mGiftQuantityRcvAdapter);
        mGiftQuantityRcvAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View child, int position) {
                // Guards against a position that is no longer in the adapter.
                if (position < mGiftQuantityRcvAdapter.getItemCount()) {
                    String num = (String) mGiftQuantityRcvAdapter.getDataList().get(position);
                    if (getString(R.string.self_input).equals(num)) {
                        showInputDialog();
                    } else {
                        // A non-numeric entry falls back to a quantity of 1.
                        int quantity = TextFormatUtils.parseIntOrDefault(num, 1);
                        sendGift(quantity);
                    }
                }
            }
        });
    }

    /**
     * Stops the hide timer while the dialog is open. Submit sends the parsed count, falling back
     * to 1 when the text does not parse. Dismiss restarts the timer only if none is already
     * queued.
     */
    private void showInputDialog() {
        mHandler.removeMessages(MSG_HIDE_GIFT_VIEW);
        DialogUtils.showInputGiftQuantityDialog(this, new DialogUtils.InputDialogCallback() {
            @Override
            public void submit(String quantity) {
                int number = TextFormatUtils.parseIntOrDefault(quantity, 1);
                sendGift(number);
            }

            @Override
            public void dismiss() {
                if (!mHandler.hasMessages(MSG_HIDE_GIFT_VIEW)) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_GIFT_VIEW, 5000);
                }
            }
        });
    }

    /**
     * Counts below 1, such as 0 or -2, are dropped. A count of 1 is sent as normal and larger
     * counts as lianSong. actionGiftButton stores them and restarts the timer, then performClick
     * runs the burst block in onViewClick, which sends mNumber gifts.
     */
    private void sendGift(int number) {
        if (number < 1) {
            return;
        }
        String giftType = number == 1 ? EXTRA_LIVE_GIFT_TYPE_NORMAL : EXTRA_LIVE_GIFT_TYPE_LIANSONG;
        actionGiftButton(false, number, giftType);
        mBurstSendGiftLayout.performClick();
    }

    /**
     * Stores the count and type that the burst block reads, and restarts the 5000 ms hide timer
     * from now.
     */
    private void actionGiftButton(boolean openDialog, int giftNum, String giftType) {
        mNumber = giftNum;
        mGiftType = giftType;
        mHandler.removeMessages(MSG_HIDE_GIFT_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_GIFT_VIEW, 5000);
    }

    private void hideGiftButton() {
        mRcvGiftQuantity.setVisibility(View.INVISIBLE);
    }

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    /**
     * Both callbacks check that position is within the adapter before reading the item.
     */
    private MessageRvAdapter.OnChatItemClickListener mOnChatItemClickListener = new MessageRvAdapter.OnChatItemClickListener() {
        @Override
        public void onMessageLongClick(int position) {
            if (position >= 0 && position < mMessageAdapter.getItemCount()) {
                showOptionDialog(position);
            }
        }

        @Override
        public void onFriendHeadClick(int position) {
            // Opens the sender's user center only when the sender id is non-empty and that user is
            // cached, because the number passed comes from the cache.
            if (position >= 0 && position < mMessageAdapter.getItemCount()) {
                ChatMessageEntity item = (ChatMessageEntity) mMessageAdapter.getList().get(position);
                if (!TextUtils.isEmpty(item.getSender_imuser())) {
                    ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(item.getSender_imuser());
                    if (chatUserinfo != null) {
                        Intent intent = new Intent(mActivity, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", chatUserinfo.getNumber());
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Fetches guard options for imName and passes them to the gift panel; runs after the user
     * lookup has supplied a non-empty name.
     */
    public void getGuardInfo() {
        ApiHelper.getGuardOptions(this, imName, new LotusCallback<GuardOptionsEntity>() {
            @Override
            public void onSuccess(Response<GuardOptionsEntity> response) {
                GuardOptionsEntity guardOptionsEntity = response.body();
                if (guardOptionsEntity != null) {
                    if (mGuardOptions == null) {
                        mGuardOptions = new GuardOptionsEntity();
                    }
                    mGuardOptions.setList(guardOptionsEntity.getList());
                    mGiftPagerView.setmGuardOptions(mGuardOptions);
                }
            }
        });
    }

    /**
     * Sends anchorName for the fan-group lookup. Only a non-empty cost list is passed to the gift
     * panel, together with the fan-group id. It runs after the user lookup and after each
     * successful gift.
     */
    private void getFansGroupOptions() {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", imName);
        ApiHelper.getFansOptions(this, params, new LotusCallback<FansOptionsEntity>() {
            @Override
            public void onSuccess(Response<FansOptionsEntity> response) {
                FansOptionsEntity entity = response.body();
                if (entity != null && entity.getCostList() != null && entity.getCostList().size() > 0) {
                    mGiftPagerView.setFansOptions(entity.getCostList(), entity.getFid());
                }
            }
        });
    }
}
