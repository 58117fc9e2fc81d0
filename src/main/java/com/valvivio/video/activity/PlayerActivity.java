package com.valvivio.video.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.activity_new.dialog.GrabBenchAudienceDialog;
import com.valvivio.video.activity_new.dialog.GuardFansDialog;
import com.valvivio.video.adapter.item.CommentItem;
import com.valvivio.video.adapter.recycler.CommentRcvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BasePlayerActivity;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.LiveRoomConfig;
import com.valvivio.video.bean.UserImageEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.link_mic.MicWaitingUser;
import com.valvivio.video.bean.pk.PkInInfoEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.socket.ChatStatusEntity;
import com.valvivio.video.bean.socket.InfoUpdate;
import com.valvivio.video.bean.socket.JoinOk;
import com.valvivio.video.bean.socket.NewComment;
import com.valvivio.video.bean.socket.RedPackInfoEntity;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.bean.user.ReportInfoArray;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.bean.video.GameInPlayerEntity;
import com.valvivio.video.bean.video.LivePrepareConfig;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.bean.video2.VideoPrepareEntity;
import com.valvivio.video.callback2.IntCallback;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.dialog.UserInfoDialog;
import com.valvivio.video.live.GuardPanel;
import com.valvivio.video.live.LiveCommentPanel;
import com.valvivio.video.live.LiveEndViewBinder;
import com.valvivio.video.live.PayInfoBinder;
import com.valvivio.video.live.VideoListManager;
import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.live.engine.LiveEngine;
import com.valvivio.video.live.link_mic.LinkMicManager;
import com.valvivio.video.live.pk.PkClientViewManager;
import com.valvivio.video.live.pk.PkManager;
import com.valvivio.video.mvp.view.dialog.GiftDialog;
import com.valvivio.video.mvp.view.dialog.YZBFirstRechargeSendLotteryDialog;
import com.valvivio.video.mvp.view.live_pager.LiveViewPager;
import com.valvivio.video.mvp.view.graffiti.GraffitiDisplayView;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.ChatManager;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.FirstRechargeHelper;
import com.valvivio.video.view.GameView;
import com.valvivio.video.view.JoinAnimationView;
import com.valvivio.video.view.LotteryDrawView;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.VerticalFlipViewWrapper;
import com.valvivio.video.view.WatchingUserView;
import com.valvivio.video.view_new.media2.IjkVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room a viewer watches: it loads the room's video entity, plays the anchor's stream
 * through the live engine, runs the room chat through ChatManager (comments, joins, gifts, likes)
 * and hosts the room parts: comment panel, user card, gift dialog, guard panel, PK view, link mic,
 * grab bench and the live-end view. RecorderActivity extends it for the broadcaster and overrides
 * the hooks below.
 */
public class PlayerActivity extends BasePlayerActivity implements ChatManager.ChatListener,
        LinkMicManager.LinkMicViewCallback, EngineCallback {

    private static final String TAG = "PlayerActivity";
    private static final long FIRST_RECHARGE_DELAY_MS = 30_000;

    /** Forwards messages to the activity while it lives. */
    public static class ActivityHandler extends Handler {
        private final WeakReference<PlayerActivity> ref;

        public ActivityHandler(PlayerActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onHandleMessage(msg);
            }
        }
    }

    protected ActivityHandler handler;
    protected PreferenceStore preferences;

    // ---- room state ----
    public VideoEntity2 videoEntity;
    protected String videoId;
    protected String imUserId;
    protected LivePrepareConfig livePrepareConfig;
    protected LiveRoomConfig liveRoomConfig;
    public GuardOptionsEntity guardOptions;
    public FansOptionsEntity fansOptions;
    public PkInInfoEntity pkInInfo;
    public int fansType;
    public int dialogMode;
    public boolean isFullScreen;
    protected boolean audioOnly;
    protected boolean autoPlay = true;
    protected boolean isLoading;
    protected boolean linkMicEnabled;
    protected boolean isEntryVisible;
    protected boolean isBackgroundPlaying;
    protected String socketState;
    protected int shareType;
    protected int shareScene = 8;
    protected int watchCount;
    protected int likeCount;
    protected int commentCount;
    private long riceRollCount; // the rice rolls the anchor got in the room from gifts, as its chat status last told
    protected int elapsedTime;
    protected int lastPage;
    private int localLikeCount;
    private int playMode;
    private boolean menuDisabled;
    private boolean switching;
    private boolean firstRechargeScheduled;
    private int punishTime;
    private long remoteUid;

    // ---- views ----
    protected View liveInfoView;
    protected MyUserPhoto userPhotoView;
    protected TextView nicknameTv;
    protected TextView idText;
    protected TextView onlineCountText; // the mic waiting-count badge
    protected TextView watchingCountText;
    protected ImageView followIcon;
    protected ImageView backgroundImage2;
    protected ImageView coverImage;
    protected View bubbleView;
    protected VerticalFlipViewWrapper panelFlipper;
    protected PkClientViewManager pkClientView;
    protected JoinAnimationView joinAnimationView;
    protected WatchingUserView watchingUserView;
    protected View chatPanelView;
    protected View bottomPanelView;
    protected View bottomBarView;
    protected View bottomBarView3;
    protected TextView micTipView;
    protected TextView micApplyingView;
    protected SeekBar volumeSeekBar;
    protected GameView gameView;
    protected GraffitiDisplayView graffitiView;
    protected LotteryDrawView lotteryDrawView;
    protected AnimationDrawable audioAnimation;
    private FrameLayout overlayLayout;
    private View payInfoView;
    private PayInfoBinder payInfoBinder;
    private FrameLayout videoContainer;
    /** The replay playing in the room (videoContainer holds it); null in a live room. */
    private IjkVideoView replayView;
    private LinearLayout commentPanelLayout;

    protected final List<GameInPlayerEntity> gameList = new ArrayList<>();
    protected final List<NewComment> commentList = new ArrayList<>();
    protected CommentRcvAdapter commentAdapter;

    // ---- room parts ----
    protected ChatManager chatClient;
    protected LinkMicManager linkMicManager;
    /** The anchor's PK (RecorderActivity makes it when his room loads); null in a viewer's room. */
    protected PkManager pkInfoView;
    protected LiveCommentPanel commentPanel;
    protected GuardPanel guardPanel;
    protected GiftDialog giftDialog;
    protected UserInfoDialog userInfoDialog;
    protected GrabBenchAudienceDialog benchAudienceDialog;
    private GuardFansDialog guardFansDialog;
    protected LiveEndViewBinder liveEndViewBinder;
    protected VideoListManager videoListManager;
    protected LiveViewPager livePager;

    protected DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (videoEntity == null) {
                return;
            }
            String[] share = ShareUtils.buildShareContent(PlayerActivity.this, 1, videoEntity.getNickname(),
                    videoEntity.getTitle(), videoEntity.getName(), "");
            String shareUrl = ShareMenuUtils.appendAppName(videoEntity.getShareUrl());
            if (which == R.id.menu_share_copy_url) {
                ShareUtils.copyToClipboard(PlayerActivity.this, share[1] + " " + shareUrl);
            } else {
                shareType = which;
                shareVideo(share[0], share[1], shareUrl, videoEntity.getThumb());
            }
        }
    };

    private final LiveEndViewBinder.LiveEndCallback liveEndCallback = new LiveEndViewBinder.LiveEndCallback() {
        @Override
        public void onRetry() {
            loadVideoEntity(videoId);
        }

        @Override
        public void onExit() {
            finish();
        }

        @Override
        public void onShare() {
            openShareMenu();
        }

        @Override
        public void onShareUrl(String url) {
            ShareUtils.copyToClipboard(PlayerActivity.this, url);
        }

        @Override
        public void onAction(String url) {
            Intent intent = Routers.resolve(PlayerActivity.this, url);
            if (intent != null) {
                startActivity(intent);
            }
        }

        @Override
        public void onReport(String vid) {
            DialogUtils.createReportDialog(PlayerActivity.this, vid);
        }

        /** A user's card (or the manager sheet) reports that user, for one of the reasons the server lists. */
        @Override
        public void onDeleted(String userName) {
            ApiHelper.getInstance(PlayerActivity.this).getReportInfo(new RequestCallback<ReportInfoArray>() {
                @Override
                public void onSuccess(ReportInfoArray result) {
                    List<String> reasons = new ArrayList<>();
                    for (int i = 0; result != null && result.getList() != null && i < result.getList().size(); i++) {
                        reasons.add(result.getList().get(i).getReport_name());
                    }
                    DialogUtils.createReportDialog(PlayerActivity.this, userName, reasons.toArray(new String[0]));
                }

                @Override
                public void onFailure(String error) {
                    RequestUtil.showNetworkErrorToast(error);
                }
            });
        }

        /** A user's card addresses that user in the room: the comment panel opens on "@" and the nickname. */
        @Override
        public void onReplayStart(long duration, String userName, String nickname) {
            commentPanelLayout.setVisibility(View.VISIBLE);
            commentPanel.show();
            commentPanel.getEditText().setText("@" + nickname + " ");
            commentPanel.getEditText().setSelection(commentPanel.getEditText().length());
        }

        @Override
        public boolean onCheckVote(String vid, String type) {
            return false;
        }

        @Override
        public void onOpenRoom(String vid, boolean isVertical, com.valvivio.video.callback.BooleanCallback callback) {
            ShareUtils.watchVideo(PlayerActivity.this, vid);
        }
    };

    /** The broadcaster's room is the subclass; the viewer's room is this class itself. */
    protected boolean isRecorder() {
        return getClass() != PlayerActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceStore.getInstance(this);
        handler = new ActivityHandler(this);
        setContentView(R.layout.activity_player);
        bindRoomViews();
        EventBus.getDefault().register(this);
        if (isRecorder()) {
            findViewById(R.id.player_recorder_layout).setVisibility(View.VISIBLE);
            // The anchor closes through the recorder's own stop button, which also ends the live.
            findViewById(R.id.player_close_iv).setVisibility(View.GONE);
            findViewById(R.id.live_close_iv).setVisibility(View.VISIBLE);
            // The anchor takes link-mic requests from the start of the live.
            initLinkMic();
            return;
        }
        Intent intent = getIntent();
        VideoEntity2 passed = (VideoEntity2) intent.getSerializableExtra("video_to_watch");
        if (passed == null && intent.hasExtra("extra_user_id")) {
            // A user's room opened by his name (ShareUtils.openLiveRoom): his live now, else the end of his live.
            liveRoomConfig = new LiveRoomConfig();
            liveRoomConfig.setLiveRoom(true);
            liveRoomConfig.setName(intent.getStringExtra("extra_user_id"));
            liveRoomConfig.setSelfRoom(intent.getBooleanExtra("extra_live_room_self", false));
            passed = new VideoEntity2();
            passed.setName(liveRoomConfig.getName());
        }
        videoId = intent.getStringExtra("extra_video_id");
        if (TextUtils.isEmpty(videoId)) {
            // Router links (oupai://live/watch?vid=...) carry the id as a query parameter.
            videoId = intent.getStringExtra("vid");
        }
        if (passed != null) {
            videoEntity = passed;
            if (TextUtils.isEmpty(videoId)) {
                videoId = passed.getVid();
            }
        }
        if (TextUtils.isEmpty(videoId) && liveRoomConfig == null) {
            finish();
            return;
        }
        if (YZBApplication.getCurrentUser() != null) {
            imUserId = YZBApplication.getCurrentUser().getNew_imuser();
        }
        // Flipping the room up or down moves to the previous or next room of the same list.
        videoListManager = new VideoListManager(this, panelFlipper, videoId,
                intent.getLongExtra("extra_topic_id", 0), true, 1);
        videoListManager.setVideoSizeListener(size -> panelFlipper.setFlipEnabled(size > 1));
        videoListManager.reload();
        panelFlipper.setOnFlipListener(new VerticalFlipViewWrapper.OnFlipListener() {
            @Override
            public void onPrevious2() {
                switchRoom(videoListManager.getPrevVideo());
            }

            @Override
            public void onNext2() {
                switchRoom(videoListManager.getNextVideo());
            }
        });
        // a room opened by name asks the server for his live; when he is not live, the end of his live shows
        loadVideoEntity(videoId);
    }

    /** Leaves the current room for another one of the list. */
    private void switchRoom(VideoEntity next) {
        if (next == null || TextUtils.isEmpty(next.getVid()) || next.getVid().equals(videoId)) {
            return;
        }
        switching = true;
        disconnectChat();
        chatClient = null;
        onPlayerStop();
        hideVideoView();
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
            overlayLayout.setVisibility(View.GONE);
        }
        videoId = next.getVid();
        videoEntity = null;
        loadVideoEntity(videoId);
        switching = false;
    }

    private void bindRoomViews() {
        liveInfoView = findViewById(R.id.player_info_ll);
        userPhotoView = findViewById(R.id.player_user_photo);
        nicknameTv = findViewById(R.id.player_nickname_tv);
        idText = findViewById(R.id.player_id_tv);
        onlineCountText = findViewById(R.id.player_mic_count_tv);
        watchingCountText = findViewById(R.id.player_online_count_tv);
        followIcon = findViewById(R.id.player_follow_iv);
        backgroundImage2 = findViewById(R.id.player_background_iv);
        panelFlipper = findViewById(R.id.player_flip_view);
        pkClientView = findViewById(R.id.player_pk_view);
        joinAnimationView = findViewById(R.id.player_join_animation_view);
        joinAnimationView.resetListener();
        watchingUserView = findViewById(R.id.player_watching_user_view);
        chatPanelView = findViewById(R.id.player_chat_panel_ll);
        bottomPanelView = findViewById(R.id.player_bottom_panel_ll);
        bottomBarView3 = findViewById(R.id.player_bottom_bar3_ll);
        micTipView = findViewById(R.id.player_mic_tip_tv);
        micApplyingView = findViewById(R.id.player_mic_applying_tv);
        gameView = findViewById(R.id.player_game_view);
        graffitiView = findViewById(R.id.player_graffiti_view);
        graffitiView.startLoop();
        lotteryDrawView = findViewById(R.id.player_lottery_draw_view);
        overlayLayout = findViewById(R.id.player_live_end_fl);
        videoContainer = findViewById(R.id.player_video_container);
        commentPanelLayout = findViewById(R.id.player_comment_panel);

        RecyclerView commentRv = findViewById(R.id.player_comment_rv);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentRcvAdapter(this, commentList);
        commentAdapter.setCommentListener(new CommentItem.CommentActionListener() { // a tapped comment opens its author's card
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
                showUserCard(entity.getName(), null, false);
            }
        });
        commentRv.setAdapter(commentAdapter);

        commentPanel = new LiveCommentPanel(this);
        commentPanel.bindViews(commentPanelLayout);
        commentPanel.setListener(new LiveCommentPanel.CommentPanelListener() {
            @Override
            public void onPanelShown(View panelRoot) {
                adjustForKeyboard(panelRoot);
            }

            @Override
            public void onPanelHidden() {
                restoreLayout();
                commentPanelLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCommentSend(String content, boolean isBarrage) {
                sendComment(content);
            }
        });

        View.OnClickListener clicks = v -> {
            int id = v.getId();
            if (id == R.id.player_close_iv) {
                leaveRoom();
            } else if (id == R.id.player_comment_iv) {
                commentPanelLayout.setVisibility(View.VISIBLE);
                commentPanel.show();
            } else if (id == R.id.player_share_iv) {
                openShareMenu();
            } else if (id == R.id.player_gift_iv) {
                openGiftDialog();
            } else if (id == R.id.player_mic_iv) {
                startLinkMicRequest();
            } else if (id == R.id.player_user_photo && videoEntity != null) {
                showUserCard(videoEntity.getName(), null, false);
            }
        };
        findViewById(R.id.player_close_iv).setOnClickListener(clicks);
        findViewById(R.id.player_comment_iv).setOnClickListener(clicks);
        findViewById(R.id.player_share_iv).setOnClickListener(clicks);
        findViewById(R.id.player_gift_iv).setOnClickListener(clicks);
        findViewById(R.id.player_mic_iv).setOnClickListener(clicks);
        userPhotoView.setOnClickListener(clicks);
    }

    /**
     * Messages posted to {@link #handler}: 101 counts the live's time (in the milliseconds that the end view's save threshold
     * is kept in) a second at a time while the live goes on, the push's start not counted; 558 ends the anchor's 3 s flash of
     * the mic tips over the comment list. RecorderActivity's 201 (after a zoom) and 557 (after a push) have no handling.
     */
    protected void onHandleMessage(Message msg) {
        if (msg.what == 101) {
            elapsedTime += msg.arg1 * 1000;
            handler.sendMessageDelayed(handler.obtainMessage(101, 1, 0), 1000);
        } else if (msg.what == 558) {
            micApplyingView.setVisibility(View.GONE);
            micTipView.setVisibility(linkMicManager != null && linkMicManager.getMicState() == 100 ? View.VISIBLE : View.GONE);
            chatPanelView.setVisibility(View.VISIBLE);
        }
    }

    // ---- room loading ----

    /** Loads the room's video entity; an empty vid reloads the current one. */
    protected void loadVideoEntity(String vid) {
        if (TextUtils.isEmpty(vid)) {
            vid = videoId;
        }
        if (TextUtils.isEmpty(vid) && (liveRoomConfig == null || !liveRoomConfig.isLiveRoom())) {
            return;
        }
        String name = videoEntity == null ? "" : videoEntity.getName();
        ApiHelper.getVideoEntity(this, name, vid, new LotusCallback<VideoEntity2>() {
            @Override
            public void onSuccess(Response<VideoEntity2> response) {
                VideoEntity2 v = response.body();
                if (v == null || isFinishing()) {
                    return;
                }
                onVideoChanged(v);
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                if (!isRecorder() && videoEntity == null) {
                    finish();
                } else if (!isRecorder() && liveRoomConfig != null && TextUtils.isEmpty(videoEntity.getVid())) {
                    showUserEndView(); // his live ended before his room opened
                }
            }
        });
    }

    /** A new video entity for the room: show it, join its chat and play it. */
    protected void onVideoChanged(VideoEntity2 v) {
        videoEntity = v;
        videoId = v.getVid();
        watchCount = v.getWatchCount();
        likeCount = v.getLikeCount();
        commentCount = v.getCommentCount();
        isLoading = v.isAllowMic();
        if (nicknameTv != null) {
            nicknameTv.setText(v.getNickname());
        }
        if (idText != null) {
            idText.setText("ID:" + v.getName());
        }
        if (userPhotoView != null) {
            UserDisplayUtils.loadAvatar(this, v.getLogourl(), userPhotoView);
        }
        updateLiveCounts(v.getWatchingCount(), v.getLikeCount(), v.getCommentCount());
        guardPanel = new GuardPanel(this, v, isRecorder());
        guardPanel.setTitle(v.getNickname());
        guardPanel.setAvatarUrl(v.getLogourl());
        loadGuardOptions(v.getName());
        loadFansGroupInfo(v.getName());
        if (!isRecorder()) {
            // the anchor joins his room's chat when his live starts (a second join would poll it twice)
            connectChat(true);
            updateLivePager(false, v.getName());
            updateLinkMicState(YZBApplication.getInstance().isSoloMode());
            loadRoomInfo(v.getVid(), v.getName());
            playUrl = v.getPlayUrl() == null ? "" : v.getPlayUrl();
            if (v.getLiving() == 1) {
                onPlaybackHook();
                joinAgoraChannel();
            } else if (playUrl.isEmpty()) {
                showLiveEndView();
            }
        } else {
            onPlaybackHook();
        }
    }

    /** The guard options of the anchor, read by the gift panel and the guard panel. */
    protected void loadGuardOptions(String anchorName) {
        if (TextUtils.isEmpty(anchorName)) {
            return;
        }
        ApiHelper.getGuardOptions(this, anchorName, new LotusCallback<GuardOptionsEntity>() {
            @Override
            public void onSuccess(Response<GuardOptionsEntity> response) {
                if (response.body() != null) {
                    guardOptions = response.body();
                    if (giftDialog != null) { // a guard bought from the open gift panel's prompt sends its guard gifts there
                        giftDialog.setGuardOptions(guardOptions);
                    }
                    if (guardPanel != null) {
                        guardPanel.setGuardOptions(guardOptions);
                    }
                }
            }
        });
    }

    /**
     * Reads whether the room asks a price: a paid room the viewer has not paid shows the pay
     * panel over the room until the viewer pays or leaves.
     */
    protected void loadRoomInfo(String vid, String anchorName) {
        if (TextUtils.isEmpty(vid) || isRecorder()) {
            return;
        }
        ApiHelper.getVideoPrepare(this, vid, new LotusCallback<VideoPrepareEntity>() {
            @Override
            public void onSuccess(Response<VideoPrepareEntity> response) {
                VideoPrepareEntity prepare = response.body();
                if (prepare == null || isFinishing()) {
                    return;
                }
                if (prepare.getPayInfo() == null) {
                    if (payInfoView != null && payInfoView.getParent() != null) {
                        overlayLayout.removeAllViews();
                        overlayLayout.setVisibility(View.GONE);
                    }
                    playReplay(); // nothing to pay: a replay plays
                } else {
                    showPayInfo(prepare);
                }
            }
        });
    }

    private void showPayInfo(VideoPrepareEntity prepare) {
        if (payInfoView == null) {
            payInfoView = getLayoutInflater().inflate(R.layout.view_pay_info, overlayLayout, false);
            payInfoBinder = new PayInfoBinder(this, new PayInfoBinder.PayCallback() {
                @Override
                public void onRecharge() {
                    startActivity(new Intent().setClassName(PlayerActivity.this,
                            "com.valvivio.video.activity.CashInActivityEx"));
                }

                @Override
                public void onClose() {
                    leaveRoom();
                }

                /** The paying request: the room's prepare, confirmed; the price is taken and the room opens, too few coins go to recharge. */
                @Override
                public void onPayWatch() {
                    OkGo.<VideoPrepareEntity>post(ApiUrls.VIDEO_PREPARE).tag(PlayerActivity.this).params("vid", videoId)
                            .params("confirm", true).executeLotus(new LotusCallback<VideoPrepareEntity>() {
                        @Override
                        public void onSuccess(Response<VideoPrepareEntity> response) {
                            overlayLayout.removeAllViews();
                            overlayLayout.setVisibility(View.GONE);
                            playReplay();
                        }

                        @Override
                        public void onLotusError(int code, String message) {
                            if ("E_ECOIN_NOT_ENOUGH".equals(message)) {
                                onRecharge();
                            } else {
                                super.onLotusError(code, message);
                            }
                        }
                    });
                }

                @Override
                public void onShareTicket(String url) {
                    ShareUtils.copyToClipboard(PlayerActivity.this, url);
                }

                @Override
                public void onUseTicket() {
                    loadRoomInfo(videoId, videoEntity == null ? "" : videoEntity.getName());
                }
            });
        }
        overlayLayout.removeAllViews();
        overlayLayout.addView(payInfoView);
        overlayLayout.setVisibility(View.VISIBLE);
        payInfoBinder.bindPayInfo(prepare, payInfoView, videoEntity != null && videoEntity.getLiving() == 1);
    }

    /** Back in the room while its pay panel shows (as from the recharge that too few coins opened): the balance is asked anew. */
    @Override
    protected void onResume() {
        super.onResume();
        if (payInfoView != null && payInfoView.getParent() != null) {
            loadRoomInfo(videoId, videoEntity == null ? "" : videoEntity.getName());
        }
    }

    /** The replay pauses while the room is out of sight (another screen over it) and goes on when it shows again. */
    @Override
    protected void onStart() {
        super.onStart();
        if (replayView != null) {
            replayView.start();
        }
    }

    @Override
    protected void onStop() {
        if (replayView != null) {
            replayView.pause();
        }
        super.onStop();
    }

    /** A viewer's touches go first to the flip wrapper: a vertical swipe moves to the list's previous or next room. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isRecorder() && panelFlipper != null && panelFlipper.handleFlipTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The anchor's info pages (activities, weekly rank, lucky gift, fans task, wish) in
     * R.id.player_live_pager_fl; the wish page shows the room's open wish.
     */
    protected void updateLivePager(boolean isAnchor, String anchorName) {
        if (livePager == null) {
            livePager = new LiveViewPager(this);
            livePager.setupPages(isAnchor);
            ((FrameLayout) findViewById(R.id.player_live_pager_fl)).addView(livePager);
        }
        livePager.updateActivity(anchorName);
        livePager.updateWeek(anchorName);
        if (videoEntity != null && videoEntity.getWishInfo() != null) {
            livePager.setWishInfo(videoEntity.getWishInfo());
        }
    }

    protected void updateTopicTitle(String topic, boolean isAnchor) {
        if (videoEntity != null && !TextUtils.isEmpty(topic)) {
            videoEntity.setTopicTitle(topic);
        }
    }

    /** The live is over: the end view, bound to the given video with the counts it ended on, takes the anchor out. */
    protected void exitActivity(VideoEntity2 video) {
        videoEntity = video;
        showLiveEndView();
    }

    /** Called before playback of a viewer's room starts, and when the anchor's own room is loaded. */
    protected void onPlaybackHook() {
    }

    /** Called when the broadcaster's live has started. */
    protected void onLiveStartHook() {
    }

    // ---- playback through the live engine ----

    /** Joins the room's channel on the live engine, as audience for a viewer. */
    protected void joinAgoraChannel() {
        if (videoEntity == null) {
            return;
        }
        LiveEngine engine = getPlayer();
        engine.startEngine(1);
        engine.addListener(this);
        engine.joinChannel(null, videoEntity.getVid(), 0);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onUserKicked(long uid, int reason) {
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        if (uid == remoteUid) {
            runOnUiThread(this::hideVideoView);
        }
    }

    @Override
    public void onUserJoined(final long uid, int elapsed) {
        runOnUiThread(() -> {
            if (isFinishing() || isRecorder()) {
                return;
            }
            remoteUid = uid;
            LiveEngine engine = getPlayer();
            SurfaceView surface = engine.createRendererView(PlayerActivity.this);
            videoContainer.removeAllViews();
            videoContainer.addView(surface);
            engine.setupRemoteVideo2(surface, 1, (int) uid);
        });
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onFirstRemoteVideoFrame() {
        runOnUiThread(() -> {
            if (backgroundImage2 != null) {
                backgroundImage2.setVisibility(View.GONE);
            }
        });
    }

    protected void hideVideoView() {
        videoContainer.removeAllViews();
    }

    protected void hideLiveBanner() {
    }

    /** 0 is the normal room, 1 the PK split view; used by PkClientViewManager. */
    public void setPlayMode(int mode) {
        playMode = mode;
    }

    /** true while the room is live, false for a replay. */
    protected void setPlayMode(boolean live) {
        playMode = live ? 0 : 1;
        isFullScreen = live;
    }

    protected void resumeVideo() {
        if (commentPanelLayout != null) {
            commentPanelLayout.setVisibility(View.VISIBLE);
            commentPanel.show();
        }
    }

    protected boolean isSwitching() {
        return switching;
    }

    /** Leaves the room: stops chat and playback and closes the screen. */
    public void leaveRoom() {
        disconnectChat();
        onPlayerStop();
        finish();
    }

    public String getCurrentVid() {
        return videoEntity == null ? videoId : videoEntity.getVid();
    }

    public String getAnchorNickname() {
        return videoEntity == null ? "" : videoEntity.getNickname();
    }

    public String getAnchorLogoUrl() {
        return videoEntity == null ? "" : videoEntity.getLogourl();
    }

    public String getPkSelfId() {
        return videoEntity == null ? "" : videoEntity.getName();
    }

    public String getPkOtherId() {
        return pkClientView == null ? "" : pkClientView.getOtherName();
    }

    protected int getPunishTime() {
        return punishTime;
    }

    // ---- live end ----

    protected void showLiveEndView() {
        boolean replayEnded = replayView != null;
        onPlayerStop();
        if (overlayLayout == null || videoEntity == null) {
            return;
        }
        if (liveEndViewBinder == null) {
            liveEndViewBinder = new LiveEndViewBinder(this, videoEntity, liveEndCallback);
        } else {
            liveEndViewBinder.setVideoEntity(videoEntity);
        }
        View endView = getLayoutInflater().inflate(R.layout.view_live_end, overlayLayout, false);
        overlayLayout.removeAllViews();
        overlayLayout.addView(endView);
        overlayLayout.setVisibility(View.VISIBLE);
        if (replayEnded) {
            liveEndViewBinder.bindReplayView(endView, riceRollCount, videoEntity.getLogourl());
        } else {
            liveEndViewBinder.bindLiveEndView(endView, riceRollCount, autoPlay, false, null, 0);
        }
        // a vote counts only on the end of a live (a replay's end, or no live of his, has none)
        endView.findViewById(R.id.live_end_vote_ll).setVisibility(replayEnded || TextUtils.isEmpty(videoEntity.getVid()) ? View.GONE : View.VISIBLE);
    }

    /** The end of the live of a user whose room opened by his name when he is not live: his picture and nickname, no vote. */
    private void showUserEndView() {
        ApiHelper.getUserSimpleByName(this, videoEntity.getName(), new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity user = response.body();
                if (user != null) {
                    videoEntity.setNickname(user.getNickname());
                    videoEntity.setLogourl(user.getLogoUrl());
                    nicknameTv.setText(user.getNickname());
                    UserDisplayUtils.loadAvatar(PlayerActivity.this, user.getLogoUrl(), userPhotoView);
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    showLiveEndView();
                }
            }
        });
    }

    /** The chat's status ends a room that was live once it reads not living (a replay's room never lives). */
    public void onLiveStatusUpdate(int living, int status, int delay) {
        if (!isRecorder() && living == 0 && !isSwitching() && videoEntity != null && videoEntity.getLiving() == 1) {
            disconnectChat();
            showLiveEndView();
        }
    }

    /** A replay (not living, with its play URL) plays in the room; at its end the room shows the replay's end screen. */
    private void playReplay() {
        if (videoEntity == null || videoEntity.getLiving() == 1 || TextUtils.isEmpty(playUrl) || replayView != null) {
            return;
        }
        replayView = new IjkVideoView(this);
        videoContainer.removeAllViews();
        videoContainer.addView(replayView);
        replayView.setOnCompletionListener(mp -> showLiveEndView());
        replayView.setVideoPath(playUrl);
        replayView.start();
    }

    private void stopReplay() {
        if (replayView != null) {
            replayView.stopPlayback();
            replayView.release(true);
            replayView = null;
        }
    }

    @Override
    public void onPlayerStop() {
        stopReplay();
        super.onPlayerStop();
    }

    public void refreshLiveState() {
        loadVideoEntity(videoId);
    }

    // ---- chat ----

    protected void connectChat(boolean forceJoin) {
        if (videoEntity == null) {
            return;
        }
        if (chatClient == null) {
            chatClient = new ChatManager(this, videoEntity, this);
        } else {
            chatClient.setVideo(videoEntity);
        }
        chatClient.connect(forceJoin);
        chatClient.loadComments(0);
    }

    protected void disconnectChat() {
        if (chatClient != null) {
            chatClient.disconnect();
        }
    }

    protected void resumeChat() {
        connectChat(false);
    }

    private void sendComment(String content) {
        if (chatClient == null || TextUtils.isEmpty(content)) {
            return;
        }
        NewComment comment = new NewComment();
        comment.setContent(content);
        comment.setVid(videoEntity.getVid());
        comment.setName(preferences.getName2());
        comment.setNickname(preferences.getNickname());
        if (YZBApplication.getCurrentUser() != null) {
            comment.setLogourl(YZBApplication.getCurrentUser().getLogourl());
        }
        chatClient.sendComment(comment, true);
        commentPanel.clearInput();
        onNewComment2(comment);
    }

    @Override
    public void onSessionStatus(int level, int status, int viewers) {
        updateLiveCounts(viewers, likeCount, commentCount);
        onLiveStatusUpdate(level, status, 0);
    }

    @Override
    public void onJoinOk(JoinOk ok) {
        if (ok == null) {
            return;
        }
        JoinOk.Video_infoEntity info = ok.getVideo_info();
        if (info != null) {
            watchCount = info.getWatch_count();
            likeCount = info.getLike_count();
            commentCount = info.getComment_count();
            updateLiveCounts(info.getWatching_count(), likeCount, commentCount);
        }
        if (ok.getComments() != null) {
            onCommentHistory(ok.getComments());
        }
        if (ok.getWatching_list() != null) {
            onUsersJoined(ok.getWatching_list());
        }
    }

    @Override
    public void onUserInfoUpdate(ChatStatusEntity.PermissionInfoUpdate ui, boolean forpoll) {
    }

    @Override
    public void onInfoUpdate2(InfoUpdate infoUpdate) {
        riceRollCount = infoUpdate.getRiceRoll_count();
    }

    @Override
    public void onNewComment2(NewComment newestComment) {
        if (newestComment == null) {
            return;
        }
        commentList.add(newestComment);
        commentCount++;
        commentAdapter.notifyDataSetChanged();
    }

    /** Room messages; both sides follow the PK and the link mic, the viewer side the grab-bench seats. */
    @Override
    public void onMessages(List<ChatMessageEntity> list) {
        if (list == null) {
            return;
        }
        for (ChatMessageEntity message : list) {
            onPkAndMicEvent(message);
            if (!isRecorder() && message.getBench_info() != null && message.getBench_info().benchNoList != null) {
                if (benchAudienceDialog == null) {
                    benchAudienceDialog = new GrabBenchAudienceDialog(this);
                }
                if (benchAudienceDialog.isIdle()) { // a new round: count down to its start
                    ChatMessageEntity.BenchEntity bench = message.getBench_info();
                    benchAudienceDialog.bindBench(bench.startTime, bench.endTime, bench.benchId);
                    benchAudienceDialog.fetchSystemTime();
                }
                benchAudienceDialog.updateAudienceList(message.getBench_info().benchNoList);
                if (!benchAudienceDialog.isShowing()) {
                    benchAudienceDialog.show();
                }
            }
            if (message.getBench_result() != null && message.getBench_result().benchNoList != null && benchAudienceDialog != null) {
                benchAudienceDialog.replaceAudienceList(message.getBench_result().benchNoList);
            }
        }
    }

    /**
     * A room event of the PK or the link mic, each named after its entity: the anchor's PkManager takes the PK
     * events, a viewer's PK view those it shows, and either side's LinkMicManager the mic events.
     */
    private void onPkAndMicEvent(ChatMessageEntity m) {
        if (linkMicManager != null) {
            if (m.mic_waiting_list != null) {
                linkMicManager.updateWaitingList(m.mic_waiting_list);
            }
            if (m.mic_assist_confirm != null) {
                linkMicManager.onAssistConfirm(m.mic_assist_confirm);
            }
            if (m.mic_channel != null) {
                linkMicManager.onChannelToken(m.mic_channel);
            }
            if (m.mic_start != null) {
                linkMicManager.onMicStart(m.mic_start);
            }
            if (m.mic_stop != null) {
                linkMicManager.onMicStop(m.mic_stop);
            }
        }
        if (pkInfoView != null) {
            if (m.pk_match != null) {
                pkInfoView.onPkMatched(m.pk_match);
            }
            if (m.pk_refuse != null) {
                pkInfoView.onPkRefused(m.pk_refuse);
            }
            if (m.pk_timeout != null) {
                pkInfoView.onPkTimeout(m.pk_timeout);
            }
            if (m.pk_channel != null) {
                pkInfoView.onChannelReady(m.pk_channel);
            }
            if (m.getPk_info() != null) {
                pkInfoView.onPkInfo(m.getPk_info());
            }
            if (m.pk_score != null) {
                pkInfoView.onPkScore(m.pk_score);
            }
            if (m.pk_result != null) {
                pkInfoView.onPkResult(m.pk_result);
            }
            if (m.punish_score != null) {
                pkInfoView.onPunishScore(m.punish_score);
            }
            if (m.pk_cancel_punish != null) {
                pkInfoView.onPunishCancel(m.pk_cancel_punish);
            }
            if (m.getPk_end() != null) {
                pkInfoView.onPkEnd(m.getPk_end());
            }
            if (m.getPk_end_exception() != null) {
                pkInfoView.onPkError(m.getPk_end_exception());
            }
            if (m.pk_revenge_apply != null) {
                pkInfoView.onRevengeApply(m.pk_revenge_apply);
            }
            if (m.pk_revenge_accept != null) {
                pkInfoView.onRevengeAccepted(m.pk_revenge_accept);
            }
            if (m.pk_assign_reject != null) {
                pkInfoView.onAssignRejected(m.pk_assign_reject);
            }
            if (m.pk_assign_confirm_timeout != null) {
                pkInfoView.onAssignTimeout(m.pk_assign_confirm_timeout);
            }
            if (m.pk_guess_push != null) {
                pkInfoView.onGuessPush(m.pk_guess_push);
            }
            if (m.pk_guess_end != null) {
                pkInfoView.onGuessEnd(m.pk_guess_end);
            }
        } else if (!isRecorder() && pkClientView != null) {
            if (m.pk_channel != null) {
                pkClientView.setVisibility(View.VISIBLE);
                pkClientView.showPkChannel(m.pk_channel, false);
            }
            if (m.getPk_info() != null) {
                pkClientView.setVisibility(View.VISIBLE);
                pkClientView.showPkInfo(m.getPk_info());
            }
            if (m.pk_score != null) {
                pkClientView.setProgress(m.pk_score);
            }
            if (m.pk_result != null) {
                pkClientView.showPkResult(m.pk_result, false, false);
            }
            if (m.punish_score != null) {
                pkClientView.updatePunishScore(m.punish_score);
            }
            if (m.pk_cancel_punish != null) {
                pkClientView.showCancelPublish(m.pk_cancel_punish);
            }
            if (m.pk_guess_push != null) {
                pkClientView.showGuessPush(m.pk_guess_push);
            }
            if (m.pk_guess_end != null) {
                pkClientView.showGuessEnd(m.pk_guess_end);
            }
            if (m.getPk_end() != null) {
                pkClientView.resetPk();
                pkClientView.setVisibility(View.GONE);
            }
        }
    }

    /** The join banner takes the joins it animates (an entry image, VIP level 3 to 30, a guard of type 2 or 3); the avatar shows the last join. */
    @Override
    public void onUsersJoined(List<WatchingUserEntity> usersJoined) {
        if (joinAnimationView != null && usersJoined != null && !usersJoined.isEmpty()) {
            List<WatchingUserEntity> animated = new ArrayList<>();
            for (WatchingUserEntity user : usersJoined) {
                if (ShareUtils.getUserImageEntity(this, user.getUiid()) != null
                        || (user.getVip_level() > 2 && user.getVip_level() < 31) || user.getGt() >= 2) {
                    animated.add(user);
                }
            }
            if (!animated.isEmpty()) {
                joinAnimationView.addWatchingUsers(animated);
            }
            if (watchingUserView != null) {
                UserDisplayUtils.loadAvatar(this, usersJoined.get(usersJoined.size() - 1).getLogourl(),
                        watchingUserView.getmLogoIv());
            }
        }
    }

    @Override
    public void onUsersLeft(List<WatchingUserEntity> usersLeft) {
    }

    @Override
    public void onCommentHistory(List<NewComment> history) {
        commentList.clear();
        if (history != null) {
            commentList.addAll(history);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRedPackInfos(Map<String, RedPackInfoEntity> redPackInfos) {
    }

    @Override
    public int getLocalLikeCount() {
        return localLikeCount;
    }

    @Override
    public void onLikeIncrement(int increment) {
        likeCount += increment;
    }

    /** Graffiti gifts (those with a drawing) are played over the room. */
    @Override
    public void onGifts(List<ChatGiftEntity> giftInfo) {
        if (giftInfo == null || graffitiView == null) {
            return;
        }
        for (ChatGiftEntity gift : giftInfo) {
            if (!TextUtils.isEmpty(gift.getGm()) || !TextUtils.isEmpty(gift.getGcm())) {
                graffitiView.enqueueGift(gift);
            }
        }
    }

    @Override
    public void onTopicUpdate2(String topic) {
    }

    @Override
    public void onTitleUpdate2(String newTitle) {
        if (videoEntity != null) {
            videoEntity.setTitle(newTitle);
        }
    }

    @Override
    public void showError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(this, errMsg);
        }
    }

    /** Shows the watching count (99+ above 99). */
    protected void updateLiveCounts(int watching, int likes, int comments) {
        if (watchingCountText == null) {
            return;
        }
        watchingCountText.setText(watching > 99 ? "99+" : String.valueOf(watching));
    }

    protected void initWatchingUserList() {
        if (joinAnimationView != null) {
            joinAnimationView.reset();
        }
    }

    protected void resetWatchingUsers() {
        initWatchingUserList();
    }

    // ---- user card, private chat, gifts ----

    /** Opens the card of userName; followCallback hears of a follow change. */
    public void showUserCard(String userName, IntCallback followCallback, boolean inMic) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog(this);
            userInfoDialog.setLiveListener(liveEndCallback);
        }
        userInfoDialog.showUserInfo(new WeakReference<Activity>(this), videoEntity, userName, inMic, false,
                false, chatClient, liveEndCallback, 0, followCallback, false, false);
    }

    /** Opens the private chat with imUser. */
    public void sendChatMessage(String imUser, String nickname, boolean fromCard) {
        if (TextUtils.isEmpty(imUser)) {
            return;
        }
        ChatUtil.openChatRoomById(this, imUser);
    }

    /** Opens the conversation, else the chat with imUser; with neither named but the user's own id, the user's letters. */
    protected void openPrivateChat(String conversationId, String imUser, boolean fromCard) {
        if (TextUtils.isEmpty(conversationId) && YZBApplication.getCurrentUser() != null
                && TextUtils.equals(imUser, YZBApplication.getCurrentUser().getNew_imuser())) {
            startActivity(new Intent(this, MessageActivity.class));
            return;
        }
        ChatUtil.openChatRoomById(this, TextUtils.isEmpty(conversationId) ? imUser : conversationId);
    }

    protected void openGiftDialog() {
        if (videoEntity == null) {
            return;
        }
        if (giftDialog == null) {
            giftDialog = new GiftDialog(this, YZBApplication.getCurrentUser() != null
                    && YZBApplication.getCurrentUser().getVip() == 1);
            giftDialog.setAnchorView(findViewById(R.id.player_gift_iv));
            giftDialog.setListener(giftDialogListener);
        }
        giftDialog.refreshPackages();
        giftDialog.setVideoId(videoEntity.getVid());
        giftDialog.setUserName(videoEntity.getName());
        if (guardOptions != null) {
            giftDialog.setGuardOptions(guardOptions);
        }
        giftDialog.setFansTip(videoEntity.getNickname()); // the fans gift's prompt names the anchor's group
        updateFansLevel();
        giftDialog.show();
    }

    /** The gift panel's count picker hides the bottom bar while it shows; its recharge link opens the cash-in screen. */
    private final GiftDialog.GiftDialogListener giftDialogListener = new GiftDialog.GiftDialogListener() {
        @Override
        public void onBeforeGiftSend() {
            bottomPanelView.setVisibility(View.INVISIBLE);
            if (!firstRechargeScheduled) { // the room's first gift send brings the first-recharge offer
                firstRechargeScheduled = true;
                scheduleFirstRechargeDialog();
            }
        }

        @Override
        public void onTargetValueChanged(String newName) {
        }

        @Override
        public void onGiftSendDismiss() {
            bottomPanelView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCashIn() {
            startActivity(new Intent(PlayerActivity.this, CashInActivityEx.class));
        }
    };

    /** A join shown as a gift-style image animation. */
    public void showGift(UserImageEntity image, WatchingUserEntity user) {
        if (joinAnimationView != null && image != null && user != null) {
            joinAnimationView.showImageJoin(image, user.getNickname(), 0, true, 0, 0);
        }
    }

    protected void openGiftEffects() {
        autoPlay = true;
        if (graffitiView != null) {
            graffitiView.setOpenGift(true);
        }
    }

    protected void closeGiftEffects() {
        autoPlay = false;
        if (graffitiView != null) {
            graffitiView.setOpenGift(false);
        }
    }

    /** After a gift send, the first-recharge offer is shown later if the user has not paid yet. */
    public void scheduleFirstRechargeDialog() {
        handler.postDelayed(() -> {
            // as the first-recharge entries are: on in this build, and an award still to take
            if (FirstRechargeHelper.entryEnabled && FirstRechargeHelper.hasAwards()
                    && preferences.getBoolean("key_is_recharge_show", false)) {
                new YZBFirstRechargeSendLotteryDialog(this).show();
            }
        }, FIRST_RECHARGE_DELAY_MS);
    }

    public void updateGetAwardVisibility(boolean visible) {
    }

    public void hideGetAwardButton() {
        updateGetAwardVisibility(false);
    }

    // ---- guard and fans group ----

    public void updateGuardLevel(String userName, int guardianId, int level) {
        if (guardPanel != null) {
            guardPanel.refreshOptionView();
        }
    }

    /** The gift panel's guard and fans prompts and the user card's fans group ask for the anchor's guard dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (55 == event.getWhat() && videoEntity != null && !isFinishing()) {
            if (guardFansDialog == null) {
                guardFansDialog = new GuardFansDialog(this, isRecorder(), this);
                guardFansDialog.setOnDismissListener(d -> loadGuardOptions(videoEntity.getName())); // it closes on a purchase too
            }
            guardFansDialog.showAtGuardLevel(videoEntity.getLogourl(), videoEntity.getNickname(), "", videoEntity.getName(), 0);
        }
    }

    public void loadFansGroupInfo(String anchorName) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        ApiHelper.getFansOptions(this, params, new LotusCallback<FansOptionsEntity>() {
            @Override
            public void onSuccess(Response<FansOptionsEntity> response) {
                if (response.body() != null) {
                    fansOptions = response.body();
                    updateFansLevel();
                }
            }
        });
    }

    public void updateFansLevel() {
        if (giftDialog != null && fansOptions != null) {
            giftDialog.setFansCosts(fansOptions.getCostList());
        }
    }

    // ---- game panel ----

    public boolean isGameShowing() {
        return gameView != null && gameView.getVisibility() == View.VISIBLE;
    }

    protected void showGame() {
        if (gameView != null) {
            gameView.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuDisabled(boolean disabled) {
        menuDisabled = disabled;
        if (bottomPanelView != null) {
            bottomPanelView.setEnabled(!disabled);
        }
    }

    // ---- layout hooks ----

    protected void adjustForKeyboard(View visibleRoot) {
        if (chatPanelView != null) {
            chatPanelView.setVisibility(View.GONE);
        }
    }

    protected void restoreLayout() {
        if (chatPanelView != null) {
            chatPanelView.setVisibility(View.VISIBLE);
        }
        restoreCommentMargin();
    }

    protected void restoreCommentMargin() {
    }

    protected void refreshMoreIcons() {
    }

    protected void dismissMoreDialog() {
    }

    protected void refreshAnchorTask() {
    }

    protected void updatePayMode(boolean pay, boolean refresh) {
    }

    protected void releaseWakeLock() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void startTimer() {
    }

    // ---- share ----

    protected void openShareMenu() {
        ShareMenuUtils.createShareMoreMenu(activity).grid()
                .title(R.string.share_to)
                .listener(dialogClickListener)
                .build()
                .show();
    }

    /** Shares the room (title, text, link, picture) where shareType names (a share sheet's entry), and closes the spinner over it. */
    protected void shareVideo(String from, String account, String shareUrl, String imagePath) {
        ShareUtils.share(activity, shareType, new com.valvivio.pay.callback.ShareContentFull(from, account, shareUrl, imagePath), "video");
        dismissDialog();
    }

    // ---- link mic ----

    /** A viewer links as audience (role 102); the broadcaster overrides this as anchor. */
    public void initLinkMic() {
        if (linkMicManager == null) {
            linkMicManager = new LinkMicManager(this);
        }
        linkMicManager.start(102, this);
        linkMicManager.setVideoEntity(videoEntity);
    }

    /** The mic button: the waiting list (a viewer applies or withdraws there, the anchor picks), or the linked mic. */
    public void startLinkMicRequest() {
        if (!linkMicEnabled || videoEntity == null) {
            return;
        }
        if (linkMicManager == null) {
            initLinkMic();
        }
        linkMicManager.refreshMicState();
    }

    public void updateLinkMicState(boolean inSolo) {
        linkMicEnabled = YZBApplication.getInstance().isMicEnabled() && isLoading && !inSolo;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (linkMicManager != null) {
            linkMicManager.release();
        }
        releaseRoom();
        super.onDestroy();
    }

    protected void resetMicViews() {
        if (micTipView != null) {
            micTipView.setVisibility(View.GONE);
        }
        if (micApplyingView != null) {
            micApplyingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateWaitingCount(int size, boolean countChanged) {
    }

    @Override
    public void setApplying(boolean isApplying) {
        if (micApplyingView != null) {
            micApplyingView.setVisibility(isApplying ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void joinChannel(String token, String channelId, String thirdPartType) {
        getPlayer().addListener(linkMicManager.getCallback());
        getPlayer().joinChannel(token, channelId, 0);
    }

    @Override
    public void setChannelInfo(String channelId, int uid, int timeOut) {
    }

    @Override
    public void updateCountdown(int uid, int elapsed) {
        elapsedTime = elapsed;
    }

    @Override
    public void showAssistUser(MicWaitingUser assistUser) {
    }

    @Override
    public void updateAssistUser(MicWaitingUser user, boolean isLocal) {
    }

    @Override
    public void setMicEnabled(boolean micStartResult) {
        if (micTipView != null) {
            micTipView.setVisibility(micStartResult ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLinkStopped() {
        resetMicViews();
    }

    @Override
    public void onLinkStarted() {
        setApplying(false);
    }

    // ---- lifecycle ----

    private void releaseRoom() {
        disconnectChat();
        stopReplay();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (joinAnimationView != null) {
            joinAnimationView.release();
        }
        if (benchAudienceDialog != null) {
            benchAudienceDialog.release();
            benchAudienceDialog.dismiss();
        }
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (guardPanel != null) {
            guardPanel.dismissDialog();
        }
        if (graffitiView != null) {
            graffitiView.release();
        }
        if (livePager != null) {
            livePager.dispose();
        }
    }
}
