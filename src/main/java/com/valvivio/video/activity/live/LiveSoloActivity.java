/*
 * Runs a one-to-one paid video call screen ("solo") for either the anchor or the viewer, chosen by
 * `soloInfo.isAnchor()` when the activity is created. `onCreate` reads the session entity from the
 * intent and builds the panels, and `onLayoutReady` starts the engine through `getController()`.
 * For the anchor it also starts a `KSYStreamer` camera preview, and then it joins the channel
 * either directly with a token or after fetching a key. `onJoinChannelSuccess` re-keys the local
 * surface, connects the chat socket and starts the viewer heartbeat. `onUserJoined` adds the peer
 * surface, sets the composite layout, starts charging on the anchor side and restarts the call
 * timer driven by `SoloHandler`. Every exit path (money error, peer leaving, lost connection, join
 * timeout, kick) shares the `exitHandled` flag, so one exit dialog appears per session. Gifts,
 * comments, barrages and the watcher list are fed by `ChatManager` listener callbacks.
 */
package com.valvivio.video.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.brivatix.network.bean.RecommendUserLiveEntity;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.request.PostRequest;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.dialog.AnchorTaskDialog;
import com.valvivio.video.activity_new.dialog.AnchorTaskDialog2;
import com.valvivio.video.activity_new.dialog.OpenVipDialog;
import com.valvivio.video.adapter.WatchingUserAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.CommentItem;
import com.valvivio.video.adapter.recycler.CommentRcvAdapter;
import com.valvivio.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.NobleOpenMessageEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.rtc.TTTKeyEntity;
import com.valvivio.video.bean.serverparam.HtmlStyleEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.socket.ExplosionlotteryEntity;
import com.valvivio.video.bean.socket.InfoUpdate;
import com.valvivio.video.bean.socket.JoinOk;
import com.valvivio.video.bean.socket.NewComment;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.callback.TwoStateCallback;
import com.valvivio.video.dialog.LiveRecommendDialog;
import com.valvivio.video.dialog.RiceRollContributorListDialog;
import com.valvivio.video.dialog.SoloQuestionConfirmDialog;
import com.valvivio.video.dialog.TrueWordAndAdventureDialog;
import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.live.engine.agora.VideoFrameCallback;
import com.valvivio.video.live.solo.SoloManager;
import com.valvivio.video.live.solo.ui.GridVideoViewContainer;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.mvp.view.dialog.GiftDialog;
import com.valvivio.video.mvp.view.dialog.RechargePayDialog;
import com.valvivio.video.mvp.view.graffiti.GraffitiDisplayView;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.ChatManager;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.BarrageAnimationView;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.LotteryDrawView;
import com.valvivio.video.view.MyRecyclerView;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.bubble.BubbleFigureView;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift2.GiftSendHelper;
import com.valvivio.video.view.level.LevelNoticeAnimationView;
import com.valvivio.video.view.luckyreward.RewardReceiveView;
import com.valvivio.video.view_new.ProgressRelativeLayout;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class LiveSoloActivity extends BaseLiveSoloActivity implements VideoFrameCallback, EngineCallback {

    /**
     * Set true in `onCreate` and false in `onDestroy`, and also cleared when the exit option of
     * the recommend dialog is chosen. Being static and public, it lets other classes see whether a
     * call screen is alive.
     */
    public static boolean sSoloActive;

    /**
     * Callbacks from a gift pager view. Only `sendGift`, `onLuckSingleShuaEnd` and `onUpdateView`
     * do any work; the remaining overrides are empty.
     */
    private GiftPagerView.OnGiftViewClickListener giftPagerListener = new GiftPagerView.OnGiftViewClickListener() {
        @Override
        public void sendGift(ChatGiftEntity giftEntity, String giftType, int count) {
            // For gifts of any type other than 5 the quantity panel is reset at once. Type 5 keeps
            // it open and re-arms message 2201, which calls `resetGiftPanel` after 5 s. Each
            // further type-5 tap therefore pushes that deadline out by another 5 s.
            if (giftEntity.getType() != 5) {
                resetGiftPanel();
            } else {
                handler2.removeMessages(2201);
                handler2.sendEmptyMessageDelayed(2201, 5000);
            }

            try {
                // The local animation is skipped only for a type-5 gift sent singly. For example,
                // type 5 with count 3 animates, while type 5 with count 1 does not.
                if (giftEntity.getType() != 5 || count != 1) {
                    giftManager.showGiftStub(giftEntity, giftType, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Read by `canSendGift`, which treats a user who has never sent a gift differently
            // when deciding whether to echo a gift animation as a comment.
            hasSentGift = true;
            // The server call carries the gift id, its count, the video id and the peer name. A
            // successful reply returns the user's asset balances, which `onAssetLoaded` stores.
            ApiHelper.getInstance(getApplicationContext()).sendGift(giftEntity.gdid, giftEntity.getGcnt(), soloInfo.getVid(), soloInfo.getName(), new RequestCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onAssetLoaded((MyAssetEntity) obj);
                }

                @Override
                public void onFailure(String msg) {
                }

                @Override
                public boolean showSystemErrorToast() {
                    return true;
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                // Saves the barley and e-coin balances under the same keys that `canSendGift`
                // reads, then reloads the fan options so the gift dialog shows fresh costs. A null
                // entity leaves both balances unchanged.
                public void onAssetLoaded(MyAssetEntity entity) {
                    if (entity != null) {
                        prefs.putLong("key_param_asset_barley_account", entity.getBarley());
                        prefs.putLong("key_param_asset_e_coin_account", entity.getEcoin());
                        loadGiftCount();
                    }
                }
            });
        }

        @Override
        public void sendBurstNotification(ChatGiftEntity gift, String giftType, int count) {
        }

        // Shows the stub animation for the given gift and count without the type-5, count-1 filter
        // that `sendGift` applies.
        @Override
        public void onLuckSingleShuaEnd(ChatGiftEntity gift, String giftType, int count) {
            try {
                giftManager.showGiftStub(gift, giftType, count);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void hideGiftBurst() {

        }

        @Override
        public void hideRedPackBurst() {

        }

        @Override
        public void onBurstCountChanged(int count, ChatGiftEntity gift, String giftType, int position) {

        }

        // Resets the selection to a single "normal" gift and opens the quantity popup anchored to
        // the gift button. The user's choice comes back through `giftPopupListener`, which
        // overwrites `giftCount` and `giftType`.
        @Override
        public void onUpdateView(GiftAllBean.GiftsBean giftsBean) {
            showBottomPanel();
            giftType = "normal";
            giftCount = 1;
            Log.i("Chosen","密聊UI显示弹窗");
            GiftSendHelper.show(findViewById(R.id.live_room_gift_iv), new GiftSendHelper.Padding(0, 0, 0, 4), 1, 4, 0, 0, giftPopupListener);
        }

        @Override
        public void onNameChanged(String name) {

        }
    };

    /**
     * Main-thread handler for every timed UI step, keyed by `what`. 101 is the call-timer tick,
     * 119 closes the burst/quantity UI, 563 is the hint animation, 2200 turns a finished gift
     * animation into a comment, 2201 resets the gift panel, 521 hides the reward view and 522
     * hides the first-join guide. All pending messages are removed in `onDestroy`.
     */
    protected SoloHandler handler2;

    /**
     * Parcelable from the "data" intent extra; `onCreate` finishes the activity when it is null.
     * After that, nearly every method dereferences it without checking.
     */
    private AnchorAcceptSoloEntity2 soloInfo;

    private GridVideoViewContainer videoContainer;

    /**
     * Maps engine uid to its `SurfaceView`. The local preview is first stored under key 0 and
     * moved to the real uid after joining. The map's size drives the join timeout (fewer than 2
     * means the peer never showed up) and the grid in `setupRemoteViews`.
     */
    private final HashMap<Long, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * Fixed in `onCreate`. Anchor-only work includes the streamer, charging, the push URL and the
     * join timeout. Viewer-only work includes panel swiping, the heartbeat and the close button
     * being shown from the start.
     */
    private boolean isAnchor = false;
    private String soloType;

    private PreferenceStore prefs;

    /**
     * Advanced by 1000 on each 101 tick and zeroed by `resetHeartbeat`. `maxDuration` is 600000
     * ms, which is ten minutes of ticks; once reached, the close button becomes visible.
     */
    protected long elapsedMillis;
    private int maxDuration = 600000;

    private TextView watchCountView;
    private TextView durationView;
    private TextView anchorNameView;
    private ImageView closeView;

    /**
     * Either "normal" for a single gift or "lianSong" for multiples. It is set together with
     * `giftCount` by the quantity list, the popup and `setGiftState`, and reset to "normal" by
     * `resetGiftPanel`.
     */
    private String giftType = "normal";
    private int giftCount;
    private boolean hasSentGift;
    /**
     * Last contribution total from `onInfoUpdate2`. The contributor dialog opens only while it is
     * above 0.
     */
    private long riceRollCount;

    private GestureDetector gestureDetector;
    private ViewFlipper viewFlipper;
    /**
     * 0 is the operation panel and 1 is the clear panel, matching the order in which
     * `initSoloViews` adds them to the flipper. `onFling` keeps it within 0..1.
     */
    protected int swipeIndex = 0;
    private ViewGroup operationPanel;
    private View clearPanel;

    /**
     * Holds the uid the local preview surface was re-keyed to in `onJoinChannelSuccess`.
     * `setLayoutForUser` skips this uid when adding the extra transcoding users.
     */
    private long remoteUid = 0;
    protected WatchingUserAdapter watchingAdapter;
    private MyUserPhoto userLogoView;
    private ProgressRelativeLayout anchorLogoLayout;
    protected List<WatchingUserEntity> watchingUsers;
    protected MyRecyclerView watchingRecycler;
    private CommentRcvAdapter commentAdapter;
    private ArrayList<NewComment> comments;
    private ChatManager chatConnection;
    private ImageView giftButton;
    private TextView followView;
    private TextView riceRollCountTv;
    private List<NewComment> commentItems;
    private LinearLayout bottomLayout;

    /**
     * The window keeps the screen on for the whole call. `nobleMessages` and `handler2` are
     * created before the null check on `soloInfo`, so an early finish still leaves them set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Chosen","开始密聊界面");
        sSoloActive = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_activity_solo);

        nobleMessages = new ArrayList<>();

        handler2 = new SoloHandler(this);
        // Without this entity nothing else can be built, so a missing extra shows a network-error
        // toast and ends the screen before any view or request is set up.
        soloInfo = getIntent().getParcelableExtra("data");
        if (soloInfo == null) {
            ToastUtils.showToast(mActivity, R.string.network_error_cant_chat);
            finish();
            return;
        }
        isAnchor = soloInfo.isAnchor();
        soloType = soloInfo.getType();

        prefs = PreferenceStore.getInstance(this);
        // On the anchor side the solo id comes from preferences and the name is replaced with the
        // user's own name. From here on, `soloInfo.getName()` is the anchor's own name on the
        // anchor device and the anchor's name on the viewer device.
        if (isAnchor) {
            soloInfo.setSoloId(prefs.getString("key_solo_id"));
            soloInfo.setName(prefs.getName2());
        }

        // A fling only counts when its horizontal travel exceeds 120 px, and anchors never switch
        // panels. For example, a drag from x=500 to x=300 gives a difference of 200, which moves
        // from index 0 to the clear panel. A drag from x=300 to x=500 gives -200, which moves
        // back.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if ((e1 == null) || (e2 == null)) {
                    return false;
                }
                if (isAnchor) {
                    return false;
                }
                if (e1.getX() - e2.getX() > 120) {
                    if (swipeIndex < 1) {
                        swipeIndex++;
                        viewFlipper.setInAnimation(AnimationUtils
                                .loadAnimation(getApplicationContext(),
                                        R.anim.pannel_right_in));
                        viewFlipper.setOutAnimation(AnimationUtils
                                .loadAnimation(getApplicationContext(),
                                        R.anim.pannel_left_out));
                        viewFlipper.showNext();
                        if (watermarkLayout != null) {
                            watermarkLayout.setVisibility(View.VISIBLE);
                        }
                        // Starts the watermark hint one second after the clear panel appears.
                        // Message 563 then reschedules itself every minute until the user swipes
                        // back.
                        handler2.sendEmptyMessageDelayed(563, 1000);
                    }
                    return true;
                } else if (e1.getX() - e2.getX() < -120) {
                    if (swipeIndex > 0) {
                        swipeIndex--;
                        viewFlipper.setInAnimation(AnimationUtils
                                .loadAnimation(getApplicationContext(),
                                        R.anim.pannel_left_in));
                        viewFlipper.setOutAnimation(AnimationUtils
                                .loadAnimation(getApplicationContext(),
                                        R.anim.pannel_right_out));
                        viewFlipper.showPrevious();
                        if (watermarkLayout != null) {
                            watermarkLayout.setVisibility(View.INVISIBLE);
                        }
                        // Going back to the operation panel stops both the pending hint loop and
                        // any hint animation that is still running.
                        handler2.removeMessages(563);
                        if (hintAnimation != null) {
                            hintAnimation.cancel();
                            hintAnimation = null;
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        // Registration is needed for the `LoginEvent` and `EventBusMessage` subscribers below and
        // is undone in `onDestroy`.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // `initSoloViews` creates `giftPanelDialog` through `bindViews`. The two requests that
        // follow are asynchronous, so their replies find the dialog already built and push guard
        // options and fan costs into it.
        initSoloViews();
        loadGuardOptions();
        loadGiftCount();
    }

    /**
     * `streamer` exists only on the anchor side, so viewers skip the camera calls here and in
     * `onPause`.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (streamer != null) {
            streamer.startCameraPreview();
            streamer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streamer != null) {
            streamer.onPause();
            streamer.stopCameraPreview();
        }
    }

    /**
     * The anchor's push URL is unpublished before the rest of the teardown. Releases then run in
     * sequence for the streamer, graffiti view, mixer, gift animations, chat socket, timeout
     * handler, heartbeat and `handler2` messages, each guarded by a null check.
     */
    @Override
    protected void onDestroy() {
        if (isAnchor) {
            getController().removePublishUrl(soloInfo.getPushUrl());
        }
        super.onDestroy();
        sSoloActive = false;
        if (streamer != null) {
            streamer.release();
        }
        if (graffitiView != null) {
            graffitiView.release();
        }
        textureSource = null;
        // The mixer's consumer and frame callback are cleared so it no longer hands frames to the
        // engine or calls back into this activity.
        if (videoMixer != null) {
            videoMixer.release();
            videoMixer.setVideoConsumer((IVideoFrameConsumer) null);
            videoMixer.setFrameCallback((VideoFrameCallback) null);
        }
        if (giftManager != null) {
            giftManager.release();
        }
        if (chatConnection != null) {
            chatConnection.disconnect();
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
        }
        // `joinedFlag` becomes true only after the charge request succeeded. Only then is the
        // saved solo id cleared, event 57 posted and the shared `SoloManager` reset.
        if (joinedFlag) {
            prefs.putString("key_solo_id", "");
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(57));
            SoloManager.getInstance().reset();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        stopHeartbeat();
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        if (nobleDialog != null) {
            nobleDialog.cancelDismiss();
        }
    }

    /**
     * Static, and it holds the activity through a `WeakReference`, so delayed messages such as the
     * one-second timer do not keep a destroyed activity alive. Messages that arrive after the
     * activity is gone or finishing are dropped.
     */
    protected static class SoloHandler extends Handler {
        private WeakReference<LiveSoloActivity> activityRef;


        public SoloHandler(LiveSoloActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveSoloActivity theActivity = activityRef.get();
            if (theActivity == null || theActivity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 101:
                    // 通话计时
                    theActivity.durationView.setText(DateUtil.formatDuration(theActivity, theActivity.elapsedMillis));

                    // The label is drawn before the increment, so the first tick after
                    // `resetHeartbeat` shows 0. After 600 ticks `elapsedMillis` reaches 600000 and
                    // the close button appears. The tick then reschedules itself every second for
                    // as long as the handler runs.
                    theActivity.elapsedMillis += 1000;
                    if (theActivity.elapsedMillis >= theActivity.maxDuration) {
                        theActivity.closeView.setVisibility(View.VISIBLE);
                    }
                    theActivity.handler2.sendEmptyMessageDelayed(101, 1000);
                    break;
                // Fired 5 s after the last burst tap or quantity choice. It closes the quantity
                // list, restores the "click me" label, hides the burst container, shows the bottom
                // bar and drops the count back to 1.
                case 119:
                    theActivity.hideGiftList();
                    theActivity.burstGiftCountView.setText(R.string.click_me);
                    theActivity.giftContainer.setVisibility(View.GONE);
                    theActivity.bottomLayout.setVisibility(View.VISIBLE);
                    theActivity.giftCount = 1;
                    break;
                case 563:
                    // Removing pending copies first ensures that only one 563 chain is running,
                    // even if a swipe queued another one.
                    removeMessages(563);
                    theActivity.playHintAnimation();
                    sendEmptyMessageDelayed(563, 60 * 1000);
                    break;
                case 2200:
                    // Turns an animated gift into a chat line. Notifications and gift type 6
                    // become comment type 2, and emoji animations become type 3. The count shown
                    // is `getCount() + 1`, so an action with count 4 reads "name x 5".
                    // Non-animated actions produce nothing.
                    NotificationAction action = (NotificationAction) msg.obj;
                    if (action.isAnimated()) {
                        NewComment comment = new NewComment();
                        if (action.getAnimType() == AnimType.NOTIFICATION) {
                            comment.setType(2);
                        } else if (action.getAnimType() == AnimType.EMOJI) {
                            comment.setType(3);
                        }
                        if (action.getGiftType() == 6) {
                            comment.setType(2);
                        }
                        comment.setNickname(action.getSenderName());
                        comment.setContent(action.getGiftName() + " x " + (action.getCount() + 1));
                        theActivity.chatEventListener.onNewComment2(comment);
                    }
                    break;
                case 2201:
                    theActivity.resetGiftPanel();
                    break;
                case 521:
                    theActivity.rewardReceiveView.hide();
                    break;
                case 522:
                    theActivity.guideLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passed to `GiftShowManager` only through a `WeakReference`. This field is the strong
     * reference that keeps the listener alive for as long as the activity.
     */
    private rx.functions.Action1<NotificationAction> giftAnimListener = new rx.functions.Action1<NotificationAction>() {
        @Override
        public void call(NotificationAction notificationAction) {
            handleGiftAction(notificationAction);
        }
    };

    /**
     * Anchors echo every gift animation into the comment list, while viewers echo it only when
     * `canSendGift` matches the gift name. The work is posted to `handler2` so the comment is
     * added on the main thread.
     */
    private void handleGiftAction(NotificationAction notificationAction) {
        if (isAnchor || canSendGift(notificationAction.getGiftName())) {
            Message msg = handler2.obtainMessage(2200, notificationAction);
            handler2.sendMessage(msg);
        }
    }

    /**
     * Walks the stored gift list and returns true at the first entry whose name matches. A match
     * also needs at least one of these: a stored e-coin balance of 0 or more, a cost type of 0, or
     * no gift sent yet from this screen. When no stored gift has that name, the method returns
     * false.
     */
    private boolean canSendGift(String giftName) {
        List<GiftAllBean.GiftsBean> gifts = ShareUtils.getGiftList(this);
        for (GiftAllBean.GiftsBean gift : gifts) {
            if (giftName.equals(gift.getName())
                    && (prefs.getLong("key_param_asset_e_coin_account", 0) >= 0
                    || gift.getCostType() == 0
                    || !hasSentGift)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A `ViewStub` removes itself once inflated, so a second call would find no stub and return
     * without duplicating panels. The two panels are added at flipper indexes 0 and 1, then
     * `swipeIndex` selects the one to show.
     */
    private void initSoloViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        ViewStub videoViewStub = (ViewStub) findViewById(R.id.video_view_stub);
        if (videoViewStub == null) {
            return;
        }
        View videoView = videoViewStub.inflate();

        anchorNameView = (TextView) videoView.findViewById(R.id.player_anchor_name);
        watermarkLayout = (LinearLayout) videoView.findViewById(R.id.ll_watermark);

        anchorNameView.setText("ID:" + soloInfo.getName());

        // The operation panel is inflated without a parent, so it is returned detached and can be
        // added to the flipper. The clear panel takes its layout params from the content view but
        // is not attached to it.
        operationPanel = (ViewGroup) inflater.inflate(R.layout.activity_solo_operation_pannel, null,
                true);
        clearPanel = inflater.inflate(R.layout.activity_player_clear_pannel, decorView, false);
        operationPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        viewFlipper.addView(operationPanel, 0);
        viewFlipper.addView(clearPanel, 1);
        viewFlipper.setDisplayedChild(swipeIndex);

        bindViews(operationPanel);
    }

    private ImageView switchCameraView;
    private RecyclerView giftQuantityList;
    private GiftQuantityRcvAdapter giftQuantityAdapter;

    GraffitiDisplayView graffitiView;
    private View giftContainer;
    private BubbleFigureView bubbleFigureView;
    private LinearLayout burstGiftLayout;
    private TextView burstSendText;
    private TextView burstGiftCountView;
    private BarrageAnimationView barrageView;
    private GiftShowManager giftManager;
    private ImageView anchorTaskIv;

    private FrameLayout soloAwardLayout;
    private LotteryDrawView lotteryDrawView;
    private ImageView lotteryButton;
    private TextView anchorTaskText;
    private ImageView questionButton;
    private Handler noticeHandler;

    /**
     * Finds and wires every control on the operation panel and applies the anchor/viewer
     * visibility rules. It also builds the gift dialog, comment list, gift animator, quantity list
     * and watcher list. It must run before `connectChat`, because the chat callbacks write into
     * these views.
     */
    private void bindViews(ViewGroup topContainer) {
        setStatusHeight(topContainer.findViewById(R.id.view_status));

        closeView = (ImageView) topContainer.findViewById(R.id.live_close_iv);
        watchingRecycler = (MyRecyclerView) topContainer.findViewById(R.id.watching_user_rv);
        userLogoView = (MyUserPhoto) topContainer.findViewById(R.id.player_user_logo_iv);
        anchorLogoLayout = (ProgressRelativeLayout) topContainer.findViewById(R.id.player_anchor_logo_rl);

        watchCountView = (TextView) topContainer.findViewById(R.id.player_watch_info_count_tv);
        watchCountView.setText(getString(R.string.unit_person, "0"));
        durationView = (TextView) topContainer.findViewById(R.id.player_duration_tv);
        followView = (TextView) topContainer.findViewById(R.id.player_anchor_follow_tv);
        riceRollCountTv = (TextView) topContainer.findViewById(R.id.rice_roll_count_tv);
        giftButton = (ImageView) topContainer.findViewById(R.id.live_room_gift_iv);
        bottomLayout = (LinearLayout) topContainer.findViewById(R.id.rl_bottom);
        switchCameraView = (ImageView) topContainer.findViewById(R.id.live_switch_camera_iv);
        questionButton = (ImageView) topContainer.findViewById(R.id.iv_live_solo_question);

        soloAwardLayout = (FrameLayout) topContainer.findViewById(R.id.fl_solo_award);
        lotteryDrawView = (LotteryDrawView) topContainer.findViewById(R.id.lv_lottery_draw_view);
        lotteryButton = (ImageView) topContainer.findViewById(R.id.iv_lottery_btn);
        lotteryButton.setOnClickListener(clickListener);
        anchorTaskIv = (ImageView) topContainer.findViewById(R.id.anchor_task_iv);
        anchorTaskIv.setOnClickListener(clickListener);
        anchorTaskText = (TextView) topContainer.findViewById(R.id.ic_user_anchor_task);
        anchorTaskText.setOnClickListener(clickListener);
        highAwardView = topContainer.findViewById(R.id.iv_high_award);

        // The lottery button shows only for viewers, and only when the stored flag says a lucky
        // draw is available.
        if (prefs.hasLuckDraw()) {
            if (isAnchor) {
                lotteryButton.setVisibility(View.GONE);
            } else {
                lotteryButton.setVisibility(View.VISIBLE);
            }
        } else {
            lotteryButton.setVisibility(View.GONE);
        }

        closeView.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);
        userLogoView.setOnClickListener(clickListener);
        switchCameraView.setOnClickListener(clickListener);
        riceRollCountTv.setOnClickListener(clickListener);
        followView.setOnClickListener(clickListener);
        questionButton.setOnClickListener(clickListener);

        rewardReceiveView = (RewardReceiveView) topContainer.findViewById(R.id.receive_lucky_view);
        levelNoticeView = (LevelNoticeAnimationView) topContainer.findViewById(R.id.level_anim_view);
        guideLayout = (FrameLayout) topContainer.findViewById(R.id.guide_fr);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler2.removeMessages(522);
                guideLayout.setVisibility(View.GONE);
            }
        });
        // The follow button is offered only to a viewer who is not already following the anchor. A
        // successful follow hides it again in the click listener.
        if (!isAnchor) {
            if (!soloInfo.isFollowed()) {
                followView.setVisibility(View.VISIBLE);
            }
        }

        // The anchor's close button starts invisible and is only made visible by the timer once
        // `maxDuration` is reached. Until then, back press is the anchor's way into `confirmExit`.
        if (isAnchor) {
            closeView.setVisibility(View.INVISIBLE);
            anchorTaskIv.setVisibility(View.VISIBLE);
            anchorTaskText.setVisibility(View.GONE);
            questionButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.GONE);
            riceRollCountTv.setVisibility(View.VISIBLE);
        } else {
            riceRollCountTv.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
            anchorTaskIv.setVisibility(View.GONE);
            anchorTaskText.setVisibility(View.GONE);
            questionButton.setVisibility(View.VISIBLE);
            switchCameraView.setVisibility(View.GONE);
        }
        riceRollCountTv.setText(getString(R.string.contribute_value, 0));

        graffitiView = (GraffitiDisplayView) topContainer.findViewById(R.id.graffiti_display_view);
        // The dialog has to exist before the graffiti view can take its graffiti gift list and
        // start its display loop.
        initGiftDialog();
        graffitiView.setList(giftPanelDialog.getGraffitiGifts());
        graffitiView.startLoop();

        commentList = (RecyclerView) topContainer.findViewById(R.id.video_comment_lv);
        initCommentList();

        giftContainer = topContainer.findViewById(R.id.rl_send_gift_container);
        bubbleFigureView = (BubbleFigureView) topContainer.findViewById(R.id.bfv);
        burstGiftLayout = (LinearLayout) topContainer.findViewById(R.id.burst_lucky_gift_ll);
        burstGiftLayout.setOnClickListener(clickListener);
        burstSendText = (TextView) topContainer.findViewById(R.id.tv_burst_send_text);
        burstGiftCountView = (TextView) topContainer.findViewById(R.id.send_lucky_gift_count);

        // The quantity choices come from a JSON string list saved in preferences, with the
        // localized "self input" entry always appended last.
        String json = PreferenceStore.getInstance().getString("key_param_goods_send_quantity");
        List<String> quantities = new ArrayList<>();
        quantities.addAll((Collection<? extends String>) JsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType()));
        quantities.add(getString(R.string.self_input));
        ViewGroup viewGroup = (ViewGroup) topContainer.findViewById(R.id.animator_fl);
        ViewGroup viewGroupNotification = (ViewGroup) topContainer.findViewById(R.id.animator_fl_notification);
        // Gift animations go into `animator_fl`, and notification-style ones into
        // `animator_fl_notification`. Finished actions reach `giftAnimListener` through the weak
        // reference.
        giftManager = new GiftShowManager(viewGroup, viewGroupNotification, new WeakReference<rx.functions.Action1<NotificationAction>>(giftAnimListener));
        barrageView = (BarrageAnimationView) topContainer.findViewById(R.id.show_barrage_animation_GAV);

        giftQuantityAdapter = new GiftQuantityRcvAdapter(this, quantities);
        giftQuantityList = (RecyclerView) topContainer.findViewById(R.id.gift_quantity_list);
        // A reversed vertical layout puts the first quantity at the bottom, next to the gift
        // button, with the "self input" entry at the top.
        giftQuantityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        giftQuantityList.setAdapter(giftQuantityAdapter);
        giftQuantityAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Choosing "self input" opens a number dialog. Any other entry is parsed with 1 as
                // the default and sent. For example, "10" sends a burst of 10.
                if (pos < giftQuantityAdapter.getItemCount()) {
                    String s = (String) giftQuantityAdapter.getDataList().get(pos);
                    if (getString(R.string.self_input).equals(s)) {
                        showCustomGiftInput();
                    } else {
                        int count = TextFormatUtils.parseIntOrDefault(s, 1);
                        sendGiftCount(count);
                    }
                }
            }
        });
        initWatchingList();
        loadAnchorAvatar();
    }

    /**
     * Counts below 1 are ignored. A count of 1 is recorded as "normal" and higher counts as
     * "lianSong". Calling `performClick` then runs the burst branch of `clickListener`, which
     * shows `giftCount` bubbles and re-arms the 5 s close timer.
     */
    private void sendGiftCount(int count) {
        if (count < 1) {
            return;
        }
        setGiftState(false, count, count == 1 ? "normal" : "lianSong");
        burstGiftLayout.performClick();
    }

    /**
     * A horizontal, non-reversed row of watchers. Only on the anchor side does the adapter receive
     * the user's own name; viewers pass an empty string.
     */
    private void initWatchingList() {
        LinearLayoutManager linearLayM = new LinearLayoutManager(this);
        linearLayM.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayM.setReverseLayout(false);
        linearLayM.setStackFromEnd(false);
        watchingRecycler.setLayoutManager(linearLayM);

        watchingUsers = new ArrayList<WatchingUserEntity>();
        String nickname = isAnchor ? soloInfo.getName() : "";
        watchingAdapter = new WatchingUserAdapter(this, watchingUsers, nickname);
        watchingAdapter.setOnItemClickListener(new WatchingUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                watchingUsers.size();
            }
        });
        watchingRecycler.setAdapter(watchingAdapter);
    }

    private RecyclerView commentList;
    private Animation hintAnimation;
    private LinearLayout watermarkLayout;

    /**
     * Tracks the last visible comment position while scrolling. When scrolling stops at the end of
     * a list with at least 10 items, it records the id of the last item. A repeat stop on the same
     * last item returns early.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisiblePosition;
        private long lastItemId = -1;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && commentAdapter.getItemCount() >= 10
                    && lastVisiblePosition + 1 == commentAdapter.getItemCount()) {
                if (commentAdapter.getItemId(commentAdapter.getItemCount() - 1) == lastItemId) {
                    return;
                }
                lastItemId = commentAdapter.getItemId(commentAdapter.getItemCount() - 1);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() != null) {
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        }
    };

    /**
     * Reversed layout with `stackFromEnd` means index 0 is drawn at the bottom. New comments are
     * therefore inserted at index 0 and the list scrolls to 0 to show them. History is appended at
     * the end, above the live comments.
     */
    private void initCommentList() {
        comments = new ArrayList<>();
        commentItems = new ArrayList<>();
        LinearLayoutManager linearLayM = new LinearLayoutManager(this);
        linearLayM.setReverseLayout(true);
        linearLayM.setStackFromEnd(true);
        linearLayM.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayM);
        commentList.setItemAnimator(new DefaultItemAnimator());
        commentList.setHasFixedSize(true);

        // `comments` is the adapter's backing list, so every insert and removal below must be
        // followed by a notify call.
        commentAdapter = new CommentRcvAdapter(this, comments);
        commentList.setAdapter(commentAdapter);
        commentList.addOnScrollListener(scrollListener);
        commentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        commentAdapter.setCommentListener(new CommentItem.CommentActionListener() {
            @Override
            public void onItemLongClick(View v, NewComment entity) {
            }

            @Override
            public void onAvatarClick(View v, NewComment entity) {
            }

            @Override
            public void onNameClick(View v, NewComment entity) {
            }

            @Override
            public void onItemClick(View v, NewComment entity) {
            }
        });
    }

    private GiftDialog giftPanelDialog;
    private FrameLayout guideLayout;
    private RewardReceiveView rewardReceiveView;
    private LevelNoticeAnimationView levelNoticeView;
    private View highAwardView;

    /**
     * The anchor loads their own profile and the viewer loads the anchor's. The reply sets the
     * round avatar and the nickname used in the gift dialog's fan tip, and is ignored once
     * finishing or when the body is null.
     */
    private void loadAnchorAvatar() {
        ApiHelper.getUserSimple(this, isAnchor ? prefs.getName2() : soloInfo.getName(), new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UserSimpleEntity> response) {
                UserSimpleEntity result = response.body();
                if (isFinishing() || (result == null)) {
                    return;
                }
                UserDisplayUtils.loadAvatar(mActivity, result.getLogoUrl(), userLogoView);
                if (giftPanelDialog != null) {
                    giftPanelDialog.setFansTip(result.getNickname());
                }
            }
        });
    }

    /**
     * Called when the layout is ready. The engine is started and this activity registered for its
     * callbacks before anything joins. `videoContainer` must be found before `initStreamer`,
     * because that method immediately places the local preview into it.
     */
    @Override
    protected void onLayoutReady() {
        getController().startEngine(0);
        getController().addListener(this);

        videoContainer = (GridVideoViewContainer) findViewById(R.id.grid_video_view_container);
        if (isAnchor) {
            initStreamer();
            setupTextureSource();
        }

        // With an external source, the anchor first configures the publisher with the push URL and
        // the streamer's preview size and frame rate at bitrate 800. Both roles then fetch a key
        // before joining. Otherwise the channel is joined straight away with the token and channel
        // id from `soloInfo`.
        if (getController().isExternalSource()) {
            if (isAnchor) {
                PublisherConfiguration publisherConfiguration = new PublisherConfiguration();
                publisherConfiguration.setPushUrl(soloInfo.getPushUrl());

                PublisherConfiguration.VideoMixerParams params = new PublisherConfiguration.VideoMixerParams();
                params.mVideoMixerWidth = streamer.getPreviewWidth();
                params.mVideoMixerHeight = streamer.getPreviewHeight();
                params.mVideoMixerFps = (int) streamer.getPreviewFps();
                params.mVideoMixerBitrate = 800;
                publisherConfiguration.setVideoMixerParams(params);
                getController().configPublisher(publisherConfiguration);
            }
            requestPushKey();
        } else {
            getController().joinChannel(soloInfo.getToken(), soloInfo.getChannelId(), getController().getUid());
        }
    }

    /**
     * Posts the user's own name and retries up to 3 times. The returned key joins a channel named
     * after that same name, with the numeric form of the name as uid. An empty key or a failed
     * request goes to `onConnectionLost`, which shows the network-error exit dialog one second
     * later.
     */
    private void requestPushKey() {
        final String name = prefs.getName2();
        ((PostRequest) ((PostRequest) ((PostRequest) com.lzy.okgo.OkGo.post(ApiUrls.TTT_KEY).tag(this))
                .params("name", name, new boolean[0])).retryCount(3)).executeLotus(new LotusCallback<TTTKeyEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TTTKeyEntity> response) {
                TTTKeyEntity result = response.body();
                if (isFinishing() || (result == null)) {
                    return;
                }
                String key = result.getKey();
                // Only whether a key arrived is logged; the key itself is replaced with asterisks.
                Log.i("LiveSoloActivity", "result.getKey() = " + (TextUtils.isEmpty(key) ? "" : "***"));
                if (!TextUtils.isEmpty(key)) {
                    getController().joinChannel(key, name, NumberUtils.toInt(name));
                } else {
                    Log.i("LiveSoloActivity", "111 response = " + response);
                    onConnectionLost();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<TTTKeyEntity> response) {
                super.onError(response);
                Log.i("LiveSoloActivity", "222 response = " + response);
                onConnectionLost();
            }
        });
    }

    private GLSurfaceView previewSurface;
    private com.bytedance.utils.BeautyManager videoMixer;
    private KSYStreamer streamer;
    private LiveTextureSource textureSource;

    /**
     * Anchor-only camera pipeline. The streamer renders its preview into a new `GLSurfaceView`,
     * `videoMixer` is built around that streamer and view, and the encode method depends on
     * `checkNetwork`. The preview is then stored under uid 0 and shown in the grid until the real
     * uid is known after joining.
     */
    private void initStreamer() {
        streamer = new KSYStreamer(this);
        previewSurface = new GLSurfaceView(this);
        streamer.setTargetResolution(2);
        streamer.setPreviewResolution(2);
        streamer.setDisplayPreview(previewSurface);
        // Any image filter error drops the streamer back to filter 0 on its GL render, so the
        // preview keeps running without the failing filter.
        streamer.getImgTexFilterMgt().setOnErrorListener((filter, errno) -> onFilterError(filter, errno));

        videoMixer = new com.bytedance.utils.BeautyManager(this, streamer, previewSurface);

        if (checkNetwork()) {
            streamer.setEncodeMethod(2);
        } else {
            streamer.setEncodeMethod(3);
        }
        // The three values are kilobits per second and bound the streamer's video bitrate.
        streamer.setVideoKBitrate(700, 1000, 500);
        streamer.startCameraPreview();

        surfaceViews.put(0L, previewSurface);
        videoContainer.updateUsers(getApplicationContext(), 0L, surfaceViews);
    }

    private void onFilterError(ImgTexFilterBase filter, int errno) {
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
    }

    /**
     * Despite its name, this only reads the device info table. It returns true when `encode_h264`
     * is 1, and false when the value differs or no device info is available.
     */
    protected boolean checkNetwork() {
        DeviceInfo deviceInfo = DeviceInfoTools.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.encode_h264 == 1;
        }
        return false;
    }

    /**
     * Only the non-external path uses an engine texture source. It is created once at 640x480 with
     * a 2D texture pixel format and handed to the controller on every call.
     */
    private void setupTextureSource() {
        if (!getController().isExternalSource()) {
            if (textureSource == null) {
                textureSource = new LiveTextureSource(null, 640, 480);
                textureSource.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
            }
            getController().setTextureSource(textureSource);
        }
    }

    private ChatManager.ChatListenerAdapter chatEventListener;

    /**
     * The listener is created once and reused, so a reconnect keeps the same callbacks. The socket
     * is either reconnected or, on the first call, created only when `soloInfo` has a chat IP.
     * Viewers see the first-join guide once; the preference is cleared and message 522 hides the
     * guide after 10 s.
     */
    protected void connectChat(boolean isReConnect) {
        if (chatEventListener == null) {
            chatEventListener = new ChatManager.ChatListenerAdapter() {
                @Override
                public void onNewComment2(NewComment newComment) {
                    showComment(newComment, true);
                }

                @Override
                public void showError(String error) {
                    super.showError(error);
                }

                // On a successful join, the lucky-gift prefix and suffix from the socket go to the
                // gift animator. The watcher list is then replaced wholesale with the server's
                // list.
                @Override
                public void onJoinOk(JoinOk joinInfo) {
                    if (isFinishing()) {
                        return;
                    }
                    giftManager.setPrefix(chatConnection.getLgPrex());
                    giftManager.setSuffix(chatConnection.getLgSufx());

                    watchingUsers.clear();
                    watchingUsers.addAll(joinInfo.getWatching_list());
                    watchingAdapter.notifyDataSetChanged();
                }

                // The user's own entry is dropped when it comes first. For example, [me] alone
                // changes nothing and [me, A] adds only A. Once more than 9 watchers are shown,
                // the row scrolls to the newest one.
                @Override
                public void onUsersJoined(List<WatchingUserEntity> users) {
                    if ((users.size() == 1) && prefs.getName2().equals(users.get(0).getName())) {
                        return;
                    } else if (prefs.getName2().equals(users.get(0).getName())) {
                        users.remove(0);
                    }

                    watchingAdapter.addUsers(users);
                    if (watchingAdapter.getItemCount() > 9) {
                        watchingRecycler.scrollToPosition(watchingAdapter.getItemCount() - 1);
                    }
                }

                // Departures are matched by name against the current list and collected first,
                // then removed in one `removeAll`, which avoids changing the list while it is
                // being iterated.
                @Override
                public void onUsersLeft(List<WatchingUserEntity> users) {
                    List<WatchingUserEntity> toRemove = new ArrayList<>();
                    int len = watchingUsers.size();
                    for (int i = 0; i < len; i++) {
                        for (WatchingUserEntity user : users) {
                            if (user.getName().equals(watchingUsers.get(i).getName())) {
                                toRemove.add(watchingUsers.get(i));
                            }
                        }
                    }
                    watchingUsers.removeAll(toRemove);
                    watchingAdapter.notifyDataSetChanged();
                }

                // Gifts carrying either of the two graffiti fields are queued on the graffiti
                // view. The batch type becomes "remoteLianSong" if any gift has a count above 1,
                // so counts of [1, 3, 1] play the whole batch that way. Gifts marked `isLs` have
                // their sender name replaced with the localized "mystery man" text.
                @Override
                public void onGifts(List<ChatGiftEntity> giftList) {
                    String type = "normal";
                    for (int i = 0; i < giftList.size(); i++) {
                        int gcnt = giftList.get(i).getGcnt();

                        if (!TextUtils.isEmpty(giftList.get(i).getGm())
                                || !TextUtils.isEmpty(giftList.get(i).getGcm())) {
                            graffitiView.enqueueGift(giftList.get(i));
                        }
                        ChatGiftEntity chatGiftEntity = giftList.get(i);
                        type = gcnt > 1 ? "remoteLianSong" : type;
                        if (giftList.get(i).isLs()) {
                            giftList.get(i).setLs(true);
                            giftList.get(i).setNk(getResources().getString(R.string.mystery_man));
                        }
                    }
                    try {
                        giftManager.showGifts(giftList, type);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Each socket message can carry several payloads, and each is handled
                // independently. Barrages are collected and handed to the barrage view once after
                // the loop. Runway payloads are only collected into a local list.
                @Override
                public void onMessages(List<ChatMessageEntity> messages) {
                    List<Object> runwayMsg = new ArrayList<>();
                    List<ChatMessageEntity.BarrageEntity> barrageList = new ArrayList<>();

                    for (ChatMessageEntity messageEntity : messages) {
                        if (messageEntity.getRunway() != null) {
                            runwayMsg.add(messageEntity.getRunway());
                        }

                        if (messageEntity.getBarrage() != null) {
                            barrageList.add(messageEntity.getBarrage());
                        }

                        // Author messages are shown only to the anchor, as a system comment at the
                        // bottom of the list.
                        if ((messageEntity.getAuthormsg() != null) && isAnchor) {
                            String msg = messageEntity.getAuthormsg().getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                NewComment comment = new NewComment();
                                comment.setNickname(getString(R.string.system_message));
                                comment.setContent(msg);
                                comments.add(0, comment);
                                removeEmptyComments();
                                commentAdapter.notifyDataSetChanged();
                                commentList.smoothScrollToPosition(0);
                            }
                        }

                        NobleOpenMessageEntity nobleMsg = messageEntity.getBuy_noble_msg();
                        // Noble purchase notices from other users are queued and shown one at a
                        // time by `showNobleNotice`; the user's own purchase is skipped.
                        if (nobleMsg != null) {
                            if (!nobleMsg.getName().equals(prefs.getName2())) {
                                nobleMessages.add(nobleMsg);
                                showNobleNotice();
                            }
                        }

                        // Solo questions reach only the anchor, who gets a confirm dialog for each
                        // one.
                        if ((messageEntity.getSoloquestion() != null) && isAnchor) {
                            ChatMessageEntity.SoloQuestionEntity question = messageEntity.getSoloquestion();
                            if (question != null) {
                                new SoloQuestionConfirmDialog(mActivity, question).show();
                            }
                        }

                        ChatMessageEntity.GiftAwardEntity eGiftAward = messageEntity.getGiftAward();
                        if (eGiftAward != null) {
                            // A gift award counts only when it names this user and its e-coin
                            // value converts to more than 0. For example, "50" adds 50 to the
                            // reward view. Each award re-arms message 521, which hides the view 5
                            // s after the last award.
                            if (prefs.getName2().equals(eGiftAward.getName())) {
                                int multi = NumberUtils.toInt(eGiftAward.getEcoin());
                                if (multi > 0) {
                                    handler2.removeMessages(521);
                                    handler2.sendEmptyMessageDelayed(521, 5000);
                                    if (rewardReceiveView.isShowing()) {
                                        rewardReceiveView.addReward(multi);
                                    } else {
                                        rewardReceiveView.show();
                                        rewardReceiveView.addReward(multi);
                                    }
                                }
                            }
                        }
                        if (messageEntity.getLevel_msg() != null) {
                            ChatMessageEntity.LevelMessageEntity levelMsg = messageEntity.getLevel_msg();
                            // A level notice shows when it is room-wide or addressed to the
                            // current user. The animation plays only if requested, and the HTML
                            // pieces are joined into one system comment.
                            boolean canShow = levelMsg.isWhole_room() || YZBApplication.getCurrentUser().getName().equals(levelMsg.getName());
                            if (canShow) {
                                if (levelMsg.isAnimation()) {
                                    levelNoticeView.addNotice(levelMsg);
                                }
                                List<HtmlStyleEntity> htmlMsgList = levelMsg.getMsg_html();
                                if (htmlMsgList != null) {
                                    StringBuilder sb = new StringBuilder();
                                    for (HtmlStyleEntity style : htmlMsgList) {
                                        sb.append(style.getString());
                                    }
                                    NewComment comment = new NewComment();
                                    comment.setContent(sb.toString());
                                    comment.setNickname(getString(R.string.system_message));
                                    comments.add(0, comment);
                                    removeEmptyComments();
                                    commentAdapter.notifyDataSetChanged();
                                    commentList.smoothScrollToPosition(0);
                                }
                            }
                        }

                        // An explosion value of 1 shows the high-award marker; any other value
                        // hides it.
                        ExplosionlotteryEntity explosionlotteryEntity = messageEntity.getExplosionlottery();
                        if (null != explosionlotteryEntity) {
                            if (1 == explosionlotteryEntity.getExplosion()) {
                                if (null != highAwardView) {
                                    highAwardView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (null != highAwardView) {
                                    highAwardView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    if (barrageList.size() > 0) {
                        barrageView.addBarrages(barrageList);
                        barrageList.clear();
                    }
                }

                // Pushes the room counters into the top bar: the contribution total, which also
                // gates the contributor dialog, the watcher count, and the anchor's experience
                // progress ring.
                @Override
                public void onInfoUpdate2(InfoUpdate info) {
                    if (isFinishing()) {
                        return;
                    }
                    if (info != null) {
                        riceRollCount = info.getRiceRoll_count();
                        riceRollCountTv.setText(getString(R.string.contribute_value, riceRollCount));
                        watchCountView.setText(getString(R.string.unit_person, String.valueOf(info.getWatching_count())));
                        if (anchorLogoLayout != null) {
                            anchorLogoLayout.setProgress(info.getAnchor_exp_progress());

                        }
                    }
                }

                // History goes to the end of the backing list, which the reversed layout draws
                // above the live comments already shown.
                @Override
                public void onCommentHistory(List<NewComment> commentList) {
                    if ((comments != null) && (commentList != null) && (commentList.size() > 0)) {
                        comments.addAll(commentList);
                        removeEmptyComments();
                        commentAdapter.notifyDataSetChanged();
                    }
                }

                // New comments go in at index 0 and the list scrolls to the bottom. Entries with
                // empty content are pruned on every insert.
                public void showComment(NewComment entity, boolean checkName) {
                    if (isFinishing() || (entity == null)) {
                        return;
                    }
                    // 自己发的评论不重复显示
                    if (checkName && !TextUtils.isEmpty(prefs.getName2())
                            && prefs.getName2().equals(
                            entity.getName()) && (entity.getType() != 2)) {
                        return;
                    }
                    comments.add(0, entity);
                    removeEmptyComments();
                    commentAdapter.notifyDataSetChanged();
                    commentList.smoothScrollToPosition(0);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) commentList.getLayoutManager();

                }
            };
        }
        // The chat socket needs a `VideoEntity2`, so one is built from the solo's video id and
        // chat host and port.
        VideoEntity liveEntity = new VideoEntity();
        liveEntity.setVid(soloInfo.getVid());
        liveEntity.setHcs_ip(soloInfo.getChatIp());
        liveEntity.setHcs_port(soloInfo.getChatPort());

        // An existing connection is reused for reconnects. A first connection is only made when a
        // chat IP is present; without it, no socket is opened.
        if (chatConnection != null) {
            chatConnection.connect(isReConnect);
        } else if ((soloInfo != null) && !TextUtils.isEmpty(soloInfo.getChatIp())) {
            chatConnection = new ChatManager(this, liveEntity.getVideoEntity2(), chatEventListener, true);
            chatConnection.connect(isReConnect);
        }
        if (prefs.getBoolean("IS_FIRST_JOIN_SOLO", true) && !isAnchor) {
            guideLayout.setVisibility(View.VISIBLE);
            prefs.putBoolean("IS_FIRST_JOIN_SOLO", false);
            handler2.sendEmptyMessageDelayed(522, 10 * 1000);
            prefs.putBoolean("IS_FIRST_JOIN_SOLO", false);
        }
    }

    /**
     * Collects first, then removes, so the list is not modified while iterating. Any comment whose
     * content is null or empty is dropped.
     */
    private void removeEmptyComments() {
        List<NewComment> toRemove = new ArrayList<>();
        for (NewComment comment : comments) {
            if (TextUtils.isEmpty(comment.getContent())) {
                toRemove.add(comment);
            }
        }
        comments.removeAll(toRemove);
    }

    /**
     * In the default channel a login event always opens the recharge dialog. In other channels it
     * opens the cash-in screen when no room charge description is stored, and the dialog
     * otherwise.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void event(LoginEvent event) {
        if (ChannelConfig.isDefaultChannel()) {
            showChargeDialog();
        } else {
            if (TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_room_charge_desc"))) {
                startActivity(new Intent(this, CashInActivityEx.class));
            } else {
                showChargeDialog();
            }
        }
    }

    /**
     * The recharge dialog is built once and reused for later events.
     */
    private void showChargeDialog() {
        if (rechargeDialog == null) {
            rechargeDialog = new RechargePayDialog(this);
            rechargeDialog.setActivity(this);
        }
        rechargeDialog.show();
    }

    /**
     * Every touch passes through the gesture detector before normal dispatch, so flings are seen
     * even over child views that consume touches. The method returns false whatever dispatch did.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    /**
     * Runs for touches no child consumed. It restores the bottom bar while the burst container is
     * hidden, keeps the comment list visible and closes the lottery view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean showInputPanel = giftContainer.getVisibility() != View.VISIBLE;
        if (showInputPanel) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        showBottomPanel();
        lotteryDrawView.hide();
        return super.onTouchEvent(event);
    }

    /**
     * Hides the quantity list and returns the selection to one "normal" gift. Run directly after a
     * non-type-5 gift, or 5 s after a type-5 one through message 2201.
     */
    private void resetGiftPanel() {
        giftQuantityList.setVisibility(View.INVISIBLE);
        giftCount = 1;
        giftType = "normal";
        bottomLayout.setVisibility(View.VISIBLE);
    }

    private void showBottomPanel() {
        bottomLayout.setVisibility(View.VISIBLE);
        commentList.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is refreshed with the session's ids and names on every open, because the
     * anchor-side fields in `soloInfo` differ from the viewer's. Guard options may still be null
     * if their request has not returned.
     */
    private void showGiftPanel() {
        initGiftDialog();
        if (soloInfo != null) {
            giftPanelDialog.setFansTip(soloInfo.getClientName());
            giftPanelDialog.setVideoId(soloInfo.getVid());
            giftPanelDialog.setUserName(soloInfo.getName());
        }
        giftPanelDialog.setUserType(1);
        giftPanelDialog.setGuardOptions(guardOptions);
        giftPanelDialog.fetchBalances();
        giftPanelDialog.show();
    }

    private AnchorTaskDialog2 anchorTaskDialog;
    private TrueWordAndAdventureDialog trueWordDialog;
    private RiceRollContributorListDialog riceRollDialog;

    /**
     * One listener serves every button and dispatches by view id. The clicked view `v` is captured
     * so the follow callback can hide that same view.
     */
    public View.OnClickListener clickListener = (v) -> {
        switch (v.getId()) {
            case R.id.live_close_iv:
                confirmExit();
                break;
            case R.id.live_room_gift_iv:
                showGiftPanel();
                break;
            case R.id.live_switch_camera_iv:
                if (streamer != null) {
                    streamer.switchCamera();
                }
                break;
            // The contributor list opens only when the last info update reported contributions. A
            // new dialog is built on each click.
            case R.id.rice_roll_count_tv:
                if (riceRollCount > 0) {
                    riceRollDialog = new RiceRollContributorListDialog(LiveSoloActivity.this,
                            soloInfo.getName(), getResources().getConfiguration().orientation, true, true);
                    riceRollDialog.show();
                }
                break;
            // The follow button hides itself only when the server reply is true. Errors show the
            // network-error toast and leave the button visible.
            case R.id.player_anchor_follow_tv:
                ApiHelper.getDataByName(mActivity, soloInfo.getName(), soloInfo.getVid(), new LotusCallback<DataEntity>() {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<DataEntity> response) {
                        DataEntity followed = response.body();
                        if (followed != null && followed.getData()) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_follow_success);
                            v.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLotusError(int code, String msg) {
                        super.onLotusError(code, msg);
                        RequestUtil.showNetworkErrorToast(msg);
                    }
                });
                break;
            case R.id.iv_live_solo_question:
                // The truth-or-dare dialog and the two task dialogs are created on first use and
                // reused afterwards.
                if (trueWordDialog == null) {
                    trueWordDialog = new TrueWordAndAdventureDialog(mActivity);
                    trueWordDialog.setAnchorName(soloInfo.getName());
                    trueWordDialog.setVid(soloInfo.getVid());
                }
                trueWordDialog.show();
                break;
            case R.id.anchor_task_iv:
                if (this.anchorTaskListDialog == null) {
                    anchorTaskListDialog = new AnchorTaskDialog(LiveSoloActivity.this, soloInfo.getVid());
                }
                this.anchorTaskListDialog.show();
                break;
            case R.id.ic_user_anchor_task:
                if (anchorTaskDialog == null) {
                    anchorTaskDialog = new AnchorTaskDialog2(this);
                }
                anchorTaskDialog.showTasks(soloInfo.getName());
                break;
            case R.id.iv_lottery_btn:
                lotteryDrawView.loadDraw(soloInfo.getVid());
                break;
            // Reached through the burst layout or through `performClick` in `sendGiftCount`. It
            // shows `giftCount` bubbles for 2000 ms and restarts the 5 s timer that closes the
            // burst UI.
            case R.id.burst_lucky_gift_ll:
                bubbleFigureView.showBubbles(giftCount, 2000);
                handler2.removeMessages(119);
                handler2.sendEmptyMessageDelayed(119, 5000);
                break;
            default:
                break;
        }
    };

    /**
     * Event codes: 17 means the balance ran out, 18 a network failure, 58 a request to subscribe
     * to the peer's channel, 59 that the other side left, and 63 that a named user left. Codes 18,
     * 59 and 63 check and set `exitHandled`, so only the first of them tears down the session and
     * shows a dialog.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        if (isFinishing() || (event == null)) {
            return;
        }
        // The wording depends on role. Both texts end the call, and the dialog's confirm finishes
        // the screen.
        if (event.getWhat() == 17) {
            String errMsg = getString(R.string.sorry_your_no_money_for_user_solo);
            if (!isAnchor) {
                errMsg = getString(R.string.sorry_your_no_money_for_solo);
            }
            stopSoloSession();
            DialogUtils.showSingleClickDialog(this, errMsg, new TwoStateCallback.TwoStateAdapter() {
                @Override
                public void onShow() {
                    finish();
                }
            });
        } else if (event.getWhat() == 18) {
            if (exitHandled) {
                return;
            }
            exitHandled = true;
            stopSoloSession();
            notifyLeaveSolo();
            DialogUtils.showSingleClickDialog(this, getString(R.string.net_error_for_solo), new TwoStateCallback.TwoStateAdapter() {
                @Override
                public void onShow() {
                    finish();
                }
            });
        } else if (event.getWhat() == 58) {
            if (getController().isExternalSource() || getController().isSecondaryEngine()) {
                // The peer's name converted to a number: the anchor uses the client's name and the
                // viewer uses the anchor's. `onCleanup` unsubscribes this id again when it is
                // above 0.
                heartbeatId = NumberUtils.toInt(isAnchor ? soloInfo.getClientName() : soloInfo.getName());
                getController().subscribeOtherChannel(heartbeatId);
            }
        } else if (event.getWhat() == 59) {
            if (exitHandled) {
                return;
            }
            exitHandled = true;
            stopSoloSession();
            notifyLeaveSolo();

            DialogUtils.showSingleClickDialog(this, getString(R.string.other_is_exit_solo), new TwoStateCallback.TwoStateAdapter() {
                @Override
                public void onShow() {
                    // In the default channel only the anchor's confirm stops the push and closes
                    // the screen. In other channels confirm closes the screen for both roles.
                    if (ChannelConfig.isDefaultChannel()) {
                        if (isAnchor) {
                            stopPushStream();
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });
        } else if (event.getWhat() == 63) {
            Object name = event.getObject();
            if (name != null) {
                // Only departures of the session's client name end the call; other names are
                // ignored.
                if (name.toString().equals(soloInfo.getClientName())) {
                    if (exitHandled) {
                        return;
                    }
                    exitHandled = true;
                    stopSoloSession();
                    notifyLeaveSolo();
                    DialogUtils.showSingleClickDialog(this, getString(R.string.other_is_exit_solo), new TwoStateCallback.TwoStateAdapter() {
                        @Override
                        public void onShow() {
                            if (ChannelConfig.isDefaultChannel()) {
                                if (isAnchor) {
                                    stopPushStream();
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Detaches the mixer from the engine, releases the controller and clears surfaces through
     * `onCleanup`, then stops the heartbeat. The activity stays open, so callers follow this with
     * their own exit dialog.
     */
    private void stopSoloSession() {
        if (videoMixer != null) {
            videoMixer.setFrameCallback((VideoFrameCallback) null);
            videoMixer.setVideoConsumer((IVideoFrameConsumer) null);
        }
        onCleanup();

        stopHeartbeat();
    }

    /**
     * Stores the chosen count and type and restarts the 5 s timer that closes the burst UI.
     */
    private void setGiftState(boolean hasChosen, int count, String type) {
        giftCount = count;
        giftType = type;
        handler2.removeMessages(119);
        handler2.sendEmptyMessageDelayed(119, 5000);
    }

    /**
     * Moves the watermark up 20 px and back three times within 1600 ms, which gives it a short
     * bounce. It only plays while the watermark is visible, that is, on the clear panel.
     */
    protected void playHintAnimation() {

        hintAnimation = new TranslateAnimation(0, 0, 0,
                -20);
        hintAnimation.setInterpolator(new CycleInterpolator(3));
        hintAnimation.setRepeatCount(0);
        hintAnimation.setDuration(1600);
        hintAnimation.setRepeatMode(Animation.REVERSE);

        if ((watermarkLayout != null) && (watermarkLayout.getVisibility() == View.VISIBLE)) {
            watermarkLayout.requestFocus();
            watermarkLayout.clearAnimation();
            watermarkLayout.startAnimation(hintAnimation);
        }
    }


    /**
     * Hiding uses `INVISIBLE`, so the list keeps its space in the layout.
     */
    private void hideGiftList() {
        if (giftQuantityList.getVisibility() == View.VISIBLE) {
            giftQuantityList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The pending close timer is removed so the burst UI stays up while the user types. A valid
     * submit re-arms it through `setGiftState`. On dismiss it is re-armed only if nothing is
     * already queued, which avoids a second timer.
     */
    private void showCustomGiftInput() {
        handler2.removeMessages(119);

        DialogUtils.showInputGiftQuantityDialog(LiveSoloActivity.this,
                new DialogUtils.InputDialogCallback() {
                    @Override
                    public void submit(String content) {
                        int count = TextFormatUtils.parseIntOrDefault(content, 1);
                        sendGiftCount(count);
                    }

                    @Override
                    public void dismiss() {
                        if (!handler2.hasMessages(119)) {
                            handler2.sendEmptyMessageDelayed(119, 5000);
                        }
                    }
                });
    }

    private Dialog shareDialog;
    private LiveRecommendDialog recommendDialog;

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * An exit dialog that is already showing blocks a second one. On confirm, the anchor leaves
     * only when the channel config allows it. A viewer in the default channel is offered a
     * recommendation dialog, and viewers in other channels simply finish.
     */
    private void confirmExit() {
        boolean alreadyShowing = shareDialog != null && shareDialog.isShowing();
        if (alreadyShowing) {
            return;
        }
        shareDialog = DialogUtils.showDoubleClickDialog(this,
                getString(R.string.is_solo_call_exit), true, new TwoStateCallback.TwoStateAdapter() {
                    @Override
                    public void onShow() {
                        if (isAnchor) {
                            if (ChannelConfig.allowAnchorExit()) {
                                stopPushStream();
                                finish();
                            }
                        } else if (ChannelConfig.isDefaultChannel()) {
                            // The recommendation dialog is built once. A recommended user without
                            // a live stream opens their profile; one who is live opens the player
                            // with a `VideoEntity2` filled from the entry. Either way this screen
                            // then finishes.
                            if (recommendDialog == null) {
                                recommendDialog = new LiveRecommendDialog.Builder(
                                        LiveSoloActivity.this.getSupportFragmentManager())
                                        .setOnItemClick(entity -> {
                                            RecommendUserLiveEntity liveEntity = entity.getLive();
                                            if (liveEntity == null) {
                                                String name = entity.getName();
                                                startActivity(new Intent(LiveSoloActivity.this, UserCenterActivity.class)
                                                        .putExtra("extra_user_id", name));
                                                finish();
                                            } else {
                                                Intent intent = new Intent(LiveSoloActivity.this, PlayerActivity.class);
                                                VideoEntity2 videoEntity = new VideoEntity2();
                                                videoEntity.setLiving(1);
                                                // Permission and watcher count arrive as strings and
                                                // are parsed only when non-empty, so a missing value
                                                // keeps the entity's default.
                                                if (!TextUtils.isEmpty(liveEntity.getPerm())) {
                                                    videoEntity.setPermission(Integer.parseInt(liveEntity.getPerm()));
                                                }
                                                videoEntity.setName(entity.getName());
                                                videoEntity.setNickname(entity.getNickname());
                                                videoEntity.setVid(liveEntity.getVid());
                                                videoEntity.setThumb(entity.getAvatar());
                                                videoEntity.setLogourl(entity.getAvatar());
                                                if (!TextUtils.isEmpty(liveEntity.getWatchingCount())) {
                                                    videoEntity.setWatchingCount(Integer.parseInt(liveEntity.getWatchingCount()));
                                                }
                                                intent.putExtra("extra_video_id", liveEntity.getVid());
                                                intent.putExtra("video_to_watch", videoEntity);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                            return null;
                                        })
                                        .setOnExitClick(dialog -> {
                                            sSoloActive = false;
                                            notifyLeaveSolo();
                                            LiveSoloActivity.this.finish();
                                            return null;
                                        })
                                        .build();
                            }
                            if (soloInfo == null) {
                                return;
                            }
                            recommendDialog.showRecommend(soloInfo.getName());
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the composite picture for the stream. On the external path it is a 540x960 canvas
     * with the user's own region at (0,0) on z-order 1 and the peer at (0,1) on z-order 0, both
     * with size 1. Otherwise it configures Agora transcoding instead, and the anchor then
     * publishes to the push URL.
     */
    private void setLayoutForUser(long userID) {
        if (getController().isExternalSource()) {
            Logger2.info("LiveSoloActivity", "getRtcManager().setLayout : " + userID);
            int selfId = NumberUtils.toInt(prefs.getName2());

            VideoCompositingLayout.Region[] regions = new VideoCompositingLayout.Region[2];
            VideoCompositingLayout layout = new VideoCompositingLayout();
            layout.mCanvasWidth = 540;
            layout.mCanvasHeight = 960;

            VideoCompositingLayout.Region self = new VideoCompositingLayout.Region();
            self.mUserID = selfId;
            self.width = 1;
            self.height = 1;
            self.x = 0;
            self.y = 0;
            self.zOrder = 1;
            regions[0] = self;

            VideoCompositingLayout.Region other = new VideoCompositingLayout.Region();
            other.mUserID = userID;
            other.width = 1;
            other.height = 1;
            other.x = 0;
            other.y = 1;
            other.zOrder = 0;
            regions[1] = other;

            layout.regions = regions;
            getController().setLiveTranscoding2(null, layout);
        } else {
            // Without a push URL there is nothing to transcode to, so the layout step is skipped.
            if (TextUtils.isEmpty(soloInfo.getPushUrl())) {
                return;
            }
            // Stereo AAC-LC audio at 48 kbps and 640x720 video at 30 fps, declared for 2 users.
            // The local uid gets a 360x640 region at the origin.
            LiveTranscoding liveTranscoding = new LiveTranscoding();
            liveTranscoding.audioChannels = 2;
            liveTranscoding.audioBitrate = 48;
            liveTranscoding.width = 640;
            liveTranscoding.height = 720;
            liveTranscoding.videoFramerate = 30;
            liveTranscoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;
            liveTranscoding.userCount = 2;

            LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
            transcodingUser.uid = (int) getController().getUid();
            transcodingUser.x = 0;
            transcodingUser.audioChannel = 0;
            transcodingUser.y = 0;
            transcodingUser.width = 360;
            transcodingUser.height = 640;
            liveTranscoding.addUser(transcodingUser);

            // Every mapped surface other than `remoteUid` is added as a 1x1 user at the origin
            // with full alpha.
            for (Long uid : surfaceViews.keySet()) {
                if (remoteUid == uid) {
                    continue;
                }
                LiveTranscoding.TranscodingUser otherUser = new LiveTranscoding.TranscodingUser();
                otherUser.uid = uid.intValue();
                otherUser.x = 0;
                otherUser.y = 0;
                otherUser.width = 1;
                otherUser.height = 1;
                otherUser.audioChannel = 0;
                otherUser.alpha = 1f;
                liveTranscoding.addUser(otherUser);
            }
            getController().setLiveTranscoding2(liveTranscoding, null);
            if (isAnchor) {
                getController().addPublishUrl(soloInfo.getPushUrl());
            }
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    /**
     * Refreshes the grid from `surfaceViews`, then sets render mode 0 on at most the first four
     * grid items, skipping the local uid. For example, with 6 surfaces only items 0 to 3 are
     * visited.
     */
    private void setupRemoteViews() {
        videoContainer.updateUsers(this, getController().getUid(), surfaceViews);
        int len = surfaceViews.size();
        if (len > 4) {
            len = 4;
        }
        for (int i = 0; i < len; i++) {
            long uid = videoContainer.getItem(i).uid;
            if (getController().getUid() == uid) {
                continue;
            }
            getController().setRemoteRenderMode((int) uid, 0);
        }
    }

    /**
     * The peer channel is unsubscribed only on the external path and only when event 58 set
     * `heartbeatId`. The controller is then released for the session's role and the surface map is
     * emptied.
     */
    @Override
    protected void onCleanup() {
        if (getController().isExternalSource()) {
            if (heartbeatId > 0) {
                getController().unsubscribeOtherChannel(heartbeatId);
            }
        }
        getController().release(soloInfo.isAnchor());
        surfaceViews.clear();
    }

    /**
     * Runs once the engine gives up retrying. The first exit path to get here tears the session
     * down and shows the network-error dialog, whose confirm stops the anchor's push and closes
     * the screen.
     */
    @Override
    public void onRetryExhausted() {
        if (!exitHandled
                && !isFinishing()) {
            exitHandled = true;
            stopSoloSession();
            DialogUtils.showSingleClickDialog(this, getString(R.string.network_error_exit_solo), new TwoStateCallback.TwoStateAdapter() {
                @Override
                public void onShow() {
                    if (isAnchor) {
                        stopPushStream();
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Shared by every exit path so that only one teardown and one dialog happen. It is `volatile`
     * because engine callbacks may arrive on other threads.
     */
    private volatile boolean exitHandled;

    /**
     * Being kicked is handled exactly like a lost connection.
     */
    @Override
    public void onUserKicked(long uid, int reason) {
        onConnectionLost();
    }

    /**
     * The check runs one second later on `handler2`'s thread. If another exit path has already
     * claimed the exit by then, this one does nothing.
     */
    @Override
    public void onConnectionLost() {
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exitHandled || isFinishing()) {
                    return;
                }
                exitHandled = true;
                stopSoloSession();
                DialogUtils.showSingleClickDialog(mActivity, getString(R.string.other_network_error), new TwoStateCallback.TwoStateAdapter() {
                    @Override
                    public void onShow() {
                        if (isAnchor) {
                            stopPushStream();
                        }
                        finish();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Engine callback, moved to the UI thread. The anchor's join timeout is armed here. On the
     * external path, the mixer starts feeding frames into `onVideoFrame`, preview starts and the
     * server is told the solo id joined.
     */
    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
        Logger2.info("LiveSoloActivity", "onJoinChannelSuccess ==== " + channel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                scheduleJoinTimeout();

                if (getController().isExternalSource()) {
                    if (videoMixer != null) {
                        videoMixer.setFrameCallback(LiveSoloActivity.this);
                    }
                    getController().startPreview();
                    confirmJoinChannel(soloInfo.getSoloId());
                }

                // A uid that is already mapped ends the handler here, so chat and heartbeat are
                // not started a second time.
                if (surfaceViews.containsKey(uid)) {
                    return;
                }
                getController().setUid(uid);

                // 本地预览先以 0 为 key 加入，入会后换成真实 uid
                SurfaceView surface = surfaceViews.remove(0L);
                // Only the anchor has a preview under key 0. For a viewer the map stays empty and
                // `remoteUid` keeps its value.
                if (surface != null) {
                    surfaceViews.put(uid, surface);
                    remoteUid = uid;
                }
                // Chat and the viewer heartbeat start only after the channel join succeeds.
                connectChat(true);

                startHeartbeat();
            }
        });
    }

    /**
     * Sends the solo id as "mlId". The reply is only logged, and a failure has no effect on the
     * call.
     */
    private void confirmJoinChannel(String mlId) {
        ((PostRequest) ((PostRequest) com.lzy.okgo.OkGo.post(ApiUrls.SOLO_CONFIRM_JOIN).tag(this))
                .params("mlId", mlId, new boolean[0])).executeLotus(new LotusCallback<String>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Logger2.info("LiveSoloActivity", "confirmJoinChannel ==== onSuccess ");
            }
        });
    }

    /**
     * Anchor only. The handler is created once, so at most one 20 s check exists per activity. If
     * the peer has not appeared when it fires, the anchor gets a "could not join" dialog. Its
     * callbacks are removed in `onDestroy`.
     */
    private void scheduleJoinTimeout() {
        if (!isAnchor) {
            return;
        }
        if (noticeHandler == null) {
            noticeHandler = new Handler(Looper.getMainLooper());
            noticeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // On TTT the timeout depends on whether onUserJoined ever ran. On other
                    // engines it fires when fewer than two surfaces are mapped (local plus remote).
                    // In both cases it fires only if no exit has been handled yet.
                    boolean occur = (getController().isExternalSource() ? !userJoinedFlag : surfaceViews.size() < 2) && !exitHandled;
                    if (occur) {
                        exitHandled = true;
                        DialogUtils.showSingleClickDialog(LiveSoloActivity.this, getString(R.string.other_cant_join_solo),
                                new TwoStateCallback.TwoStateAdapter() {
                                    @Override
                                    public void onShow() {
                                        finish();
                                    }
                                });
                    }
                }
            }, 20000);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame() {

    }

    /**
     * Removes the peer's surface, tells the server the user left and stops the anchor's push. The
     * "other side left" dialog appears only if no exit has been handled yet. In the default
     * channel, only the anchor's confirm closes the screen. The viewer's heartbeat is stopped
     * either way.
     */
    @Override
    public void onUserOffline(long uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                surfaceViews.remove(uid);
                notifyLeaveSolo();
                if (isAnchor) {
                    stopPushStream();
                }
                if (!exitHandled) {
                    exitHandled = true;
                    DialogUtils.showSingleClickDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo),
                            new TwoStateCallback.TwoStateAdapter() {
                                @Override
                                public void onShow() {
                                    if (ChannelConfig.isDefaultChannel()) {
                                        if (isAnchor) {
                                            finish();
                                        }
                                    } else {
                                        finish();
                                    }

                                }
                            });
                }
                if (!isAnchor) {
                    stopHeartbeat();
                }
            }
        });
    }

    /**
     * `capturing` is toggled by the texture source's lifecycle, and `consumer` is the engine
     * consumer it received when opened.
     */
    boolean capturing;
    TTTVideoFrame videoFrame;
    IVideoFrameConsumer consumer;

    /**
     * Only used on the external path, where mixer frames are pushed to the engine. One frame
     * object is reused. Its EGL context is captured on the first call from the calling thread, so
     * frames must keep arriving on that same GL thread. Stride is taken as the width, and the
     * profile is set on every frame to the frame size at 15 fps and 800.
     */
    @Override
    public void onVideoFrame(byte[] data, int format, int width, int height, int rotation, long ts, int textureID, float[] matrix) {
        if (getController().isExternalSource()) {
            if (videoFrame == null) {
                videoFrame = new TTTVideoFrame();
                videoFrame.eglContext14 = EGL14.eglGetCurrentContext();
            }
            videoFrame.format = format;
            videoFrame.rotation = rotation;
            videoFrame.width = width;
            videoFrame.height = height;
            videoFrame.stride = width;
            videoFrame.textureID = textureID;

            getController().setVideoProfile(width, height, 15, 800);
            getController().pushVideoFrame(videoFrame);
        }
    }

    /**
     * Creates a renderer drawn on top of the media layer, maps it under the peer uid and marks the
     * join so the external-path timeout no longer fires. The anchor then starts charging, while
     * the viewer binds the remote video with an engine-specific mode value and refreshes the grid.
     * The call timer restarts from zero in both roles.
     */
    @Override
    public void onUserJoined(long uid, int elapsed) {
        Logger2.info("LiveSoloActivity", "onUserJoined ==== " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                SurfaceView surface = getController().createRendererView(mActivity);
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);

                surfaceViews.put(uid, surface);
                userJoinedFlag = true;
                setLayoutForUser(uid);
                if (isAnchor) {
                    confirmSoloStart();
                } else {
                    if (getController().isExternalSource()) {
                        getController().setupRemoteVideo2(surface, 160102, (int) uid);
                    } else {
                        getController().setupRemoteVideo2(surface, 1, (int) uid);
                    }

                    setupRemoteViews();
                }
                resetHeartbeat();
            }
        });
    }

    /**
     * Checked only by the anchor's join timeout on the external path.
     */
    private boolean userJoinedFlag = false;

    /**
     * A successful charge start sets `joinedFlag`, which later makes `onDestroy` clear the saved
     * solo id and reset `SoloManager`. Both error callbacks end the call through
     * `handleMoneyError`.
     */
    private void confirmSoloStart() {
        ApiHelper.startSoloCharge(this, new LotusCallback<String>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> result) {
                joinedFlag = true;
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                handleMoneyError();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                handleMoneyError();
            }
        });
    }

    /**
     * Zeroes the elapsed time and sends a 101 tick immediately. It drops any queued tick first, so
     * only one one-second chain runs.
     */
    public void resetHeartbeat() {
        elapsedMillis = 0;
        handler2.removeMessages(101);
        handler2.sendEmptyMessage(101);
    }

    /**
     * Unregisters from the engine first, so callbacks arriving during the dialog cannot start
     * another exit. It clears surfaces, stops the push and tells the server the user left. The
     * controller itself is released only when the user confirms the dialog.
     */
    private void handleMoneyError() {
        if (exitHandled || isFinishing()) {
            return;
        }
        exitHandled = true;
        getController().removeListener(this);
        surfaceViews.clear();
        stopPushStream();
        notifyLeaveSolo();
        DialogUtils.showSingleClickDialog(this, getString(R.string.net_error_for_solo_money), new TwoStateCallback.TwoStateAdapter() {
            @Override
            public void onShow() {
                getController().release(soloInfo.isAnchor());
                finish();
            }
        });
    }

    private void stopPushStream() {
        getController().removePublishUrl(soloInfo.getPushUrl());
    }

    /**
     * Stays 0 until event 58 arrives; `onCleanup` skips the unsubscribe while it is 0.
     */
    private long heartbeatId;
    private boolean joinedFlag = false;

    private io.reactivex.disposables.Disposable heartbeatDisposable;

    /**
     * Viewer only. Any previous subscription is disposed first. The first request is sent at once,
     * then one every "heart_beat_interval" seconds, 5 by default, giving requests at 0, 5 and 10 s
     * with the default. The replies are ignored.
     */
    private void startHeartbeat() {
        if (isAnchor) {
            return;
        }
        stopHeartbeat();
        // With no scheduler given, `Observable.interval` emits on RxJava's computation scheduler,
        // so the requests are issued off the main thread.
        heartbeatDisposable = Observable.interval(0L, PreferenceStore.getInstance(this).getInt("heart_beat_interval", 5), TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object objs) throws Exception {
                sendHeartbeat((Long) objs);
            }

            public void sendHeartbeat(Long seconds) throws Exception {
                ApiHelper.getStringNoParams4(mActivity, new LotusCallback<String>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    }
                });
            }
        });

    }

    /**
     * Fire-and-forget leave notice; the reply is ignored.
     */
    private void notifyLeaveSolo() {
        ApiHelper.leaveSolo(this, new LotusCallback<String>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            }
        });

    }

    /**
     * Does nothing when the heartbeat was never started or is already disposed, so the many exit
     * paths can all call it.
     */
    private void stopHeartbeat() {
        if (heartbeatDisposable == null || heartbeatDisposable.isDisposed()) {
            return;
        }
        heartbeatDisposable.dispose();
    }

    private List<NobleOpenMessageEntity> nobleMessages;
    private OpenVipDialog nobleDialog;

    /**
     * The queue is shown one entry at a time. A new entry while the dialog is visible just waits.
     * Dismissing removes the head and shows the next, so two notices that arrive together appear
     * one after the other.
     */
    private synchronized void showNobleNotice() {
        if (nobleMessages.size() > 0) {
            if (nobleDialog == null) {
                nobleDialog = new OpenVipDialog(mActivity, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (nobleMessages.size() > 0) {
                            nobleMessages.remove(0);
                            showNobleNotice();
                        }
                    }
                });
            }

            if (!nobleDialog.isShowing()) {
                nobleDialog.showVip(nobleMessages.get(0).getNoble_level(), nobleMessages.get(0).getNickname());
            }
        }

    }

    private GuardOptionsEntity guardOptions;
    RechargePayDialog rechargeDialog;
    private AnchorTaskDialog anchorTaskListDialog;

    /**
     * The reply's list is copied into one long-lived `GuardOptionsEntity`, so the same object
     * already handed to the gift dialog sees the update. The dialog is also refreshed directly if
     * it exists.
     */
    public void loadGuardOptions() {
        ApiHelper.getGuardOptions(this, soloInfo.getName(), new LotusCallback<GuardOptionsEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GuardOptionsEntity> response) {
                GuardOptionsEntity res = response.body();
                if (res != null) {
                    if (guardOptions == null) {
                        guardOptions = new GuardOptionsEntity();
                    }
                    guardOptions.setList(res.getList());
                    if (giftPanelDialog != null) {
                        giftPanelDialog.setGuardOptions(guardOptions);
                    }
                }
            }
        });
    }

    /**
     * Despite its name, this fetches the fan-club options for the session name and passes the cost
     * list and target id to the gift dialog. A null or empty cost list leaves the dialog
     * unchanged. It runs in `onCreate` and again after each successful gift send.
     */
    private void loadGiftCount() {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", soloInfo.getName());
        ApiHelper.getFansOptions(getApplicationContext(), params, new LotusCallback<FansOptionsEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FansOptionsEntity> response) {
                FansOptionsEntity options = response.body();
                if (options != null) {
                    if ((options.getCostList() != null) && (options.getCostList().size() > 0)) {
                        if (giftPanelDialog != null) {
                            giftPanelDialog.setFansCosts(options.getCostList());
                            giftPanelDialog.setTargetId(options.getFid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Result of the quantity popup opened by `onUpdateView`. A count above 1 selects "lianSong",
     * otherwise "normal". Dismissing only sets the count back to 1 and leaves `giftType` as it
     * was.
     */
    private final GiftSendHelper.GiftSendListener giftPopupListener = new GiftSendHelper.GiftSendListener() {
        @Override
        public void sendGift(String data, int giftCount) {

            LiveSoloActivity.this.giftCount = giftCount;
            giftType = giftCount > 1 ? "lianSong" : "normal";
        }

        @Override
        public void giftSendDismiss() {
            giftCount = 1;

        }
    };

    /**
     * The dialog is built once. While a gift is being sent the bottom bar is hidden and then
     * restored. "Cash in" opens the top-up screen. System bars are hidden while the dialog shows,
     * and that bar state is destroyed on dismiss.
     */
    private void initGiftDialog() {
        if (giftPanelDialog == null) {
            giftPanelDialog = new GiftDialog(this, true);
            giftPanelDialog.setAnchorView(giftButton);
            giftPanelDialog.setUserName(soloInfo.getName());

            giftPanelDialog.setListener(new GiftDialog.GiftDialogListener() {
                @Override
                public void onBeforeGiftSend() {
                    bottomLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onGiftSendDismiss() {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCashIn() {
                    Intent intent = new Intent(LiveSoloActivity.this, CashInActivityEx.class);
                    startActivity(intent);
                }

                @Override
                public void onTargetValueChanged(String content) {

                }
            });
            giftPanelDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    com.gyf.immersionbar.ImmersionBar.with(LiveSoloActivity.this, giftPanelDialog)
                            .hideBar(BarHide.FLAG_HIDE_BAR)
                            .init();
                }
            });
            giftPanelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    com.gyf.immersionbar.ImmersionBar.destroy(LiveSoloActivity.this, giftPanelDialog);
                }
            });

        }
    }

    /**
     * Texture source for the non-external engine path. When opened, it takes the engine's consumer
     * and hands it to the mixer, so processed camera textures reach the engine. The capture
     * callbacks only toggle `capturing`.
     */
    private class LiveTextureSource extends TextureSource {

        public LiveTextureSource(EglBase.Context eglContext, int width, int height) {
            super(eglContext, width, height);
        }

        @Override
        protected boolean onCapturerOpened() {
            // `mConsumer.get()` is read here at open time and stored in the outer `consumer` field
            // before being given to the mixer.
            consumer = mConsumer.get();
            if (videoMixer != null) {
                videoMixer.setVideoConsumer(consumer);
            }
            return true;
        }

        @Override
        protected boolean onCapturerStarted() {
            capturing = true;
            return true;
        }

        @Override
        protected void onCapturerStopped() {
            capturing = false;
        }

        @Override
        protected void onCapturerClosed() {
            capturing = false;
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.TEXTURE.intValue();
        }

        /**
         * Writes the inherited `mPixelFormat`, which `setupTextureSource` sets to a 2D texture
         * before handing this source to the controller.
         */
        public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
            mPixelFormat = pixelFormat.intValue();
        }

    }

}
