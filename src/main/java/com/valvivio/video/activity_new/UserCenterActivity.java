/*
 * Shows one user's profile page. It has a collapsing header with two swipeable info panels and a
 * row of content tabs: videos with live notices, trends, personal images, gift records and short
 * videos. All tabs share one RecyclerView and one adapter. When the page shows someone else, it
 * also offers follow, chat, block and gift-sending controls. handleIntent reads the user id and
 * decides isSelf, initViews wires the views, tabs and refresh layout, and initData then calls
 * loadUserInfo, whose completion fans out into the per-tab loaders. Each loader fills its own list
 * field and hands it to the adapter only when its tab is currentTab, so switching tabs swaps lists
 * and layout managers, while delayed handler message 119 returns the gift controls to idle.
 */
package com.valvivio.video.activity_new;

import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rd.PageIndicatorView;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.CenterUserInfoActivity;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.activity.LiveNoticeDetailActivity;
import com.valvivio.video.activity.RemarkActivity;
import com.valvivio.video.activity.SetLivePayActivity;
import com.valvivio.video.activity.list.SelectPersonalImageActivity;
import com.valvivio.video.activity_new.activity.ContributorRankActivity;
import com.valvivio.video.activity_new.activity.message.AttentionActivity;
import com.valvivio.video.activity_new.activity.message.FansActivity;
import com.valvivio.video.activity_new.activity.userInfo.PulishDynamicActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.activity_new.dialog.GuardFansDialog;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonPagerAdapter;
import com.valvivio.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.valvivio.video.adapter_new.ImageItemDecoration;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.LiveRoomConfig;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.UserGiftRecordEntity;
import com.valvivio.video.bean.UserGiftRecordeArray;
import com.valvivio.video.bean.UserTrendsEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.bean.solo.PersonalImageArrayEntity;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.bean.solo.UserCertificationResult;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.bean.video.LiveInfoEntityArray;
import com.valvivio.video.bean.video2.LiveAuth;
import com.valvivio.video.bean.video2.UserVideoArrayEntity;
import com.valvivio.video.bean.video2.UserVideoEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.mvp.bean.ContributorBean;
import com.valvivio.video.mvp.bean.ContributorListBean;
import com.valvivio.video.mvp.bean.SlideBean;
import com.valvivio.video.mvp.event.PageEvent;
import com.valvivio.video.mvp.event.TextToggleEvent;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.mvp.valvivio.activity.YZBTikTokActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ActivityUtils;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.bubble.BubbleFigureView;
import com.valvivio.video.view.flowlayout.FlowLayout;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift2.GiftSendHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both refresh-layout listeners itself, so the onRefresh and onLoadMore methods below
 * receive the pull gestures for every tab, and the per-tab logic inside them decides what each
 * gesture does.
 */
public class UserCenterActivity extends BaseInjectActivity implements com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener,
        com.scwang.smartrefresh.layout.old.listener.OnRefreshListener {
    @BindView(R.id.chat_icon)
    ImageView chat_icon;
    @BindView(R.id.tv_room_state)
    TextView mTvRoomState;
    @BindView(R.id.ll_video_shadow)
    View mllVideoShadow;
    @BindView(R.id.ll_user_chat)
    CardView ll_user_chat;
    @BindView(R.id.ll_user_follow)
    CardView ll_user_follow;
    @BindView(R.id.chat_text)
    TextView chat_text;
    @BindView(R.id.iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_nickname)
    TextView mTvTitleName;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_user_photo)
    ImageView mIvUserPhoto;
    @BindView(R.id.follow_icon)
    ImageView mIvFollowIcon;
    @BindView(R.id.follow_text)
    TextView mTvFollowText;
    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;
    @BindView(R.id.iv_user_data_edit)
    ImageView mIvEditData;
    @BindView(R.id.ll_tab_video)
    LinearLayout mTabLlVideoid;
    @BindView(R.id.tv_video_count)
    TextView mTvVideoCount;
    @BindView(R.id.ll_tab_image)
    LinearLayout mTabImage;
    @BindView(R.id.tv_image_count)
    TextView mTvImageCount;
    @BindView(R.id.tv_video_name)
    TextView mTvVideoName;
    @BindView(R.id.tv_image_name)
    TextView mTvImageName;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_tab_gift)
    LinearLayout mTabLlGift;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.center_contribution_tv)
    AppCompatTextView contributionLabel;
    @BindView(R.id.center_contribution_view)
    View view1;
    @BindView(R.id.activity_user_center_view1)
    View view2;
    @BindView(R.id.ll_tab_trends)
    LinearLayout mTabLlTrends;
    @BindView(R.id.tv_trends_count)
    TextView mTvTrends;
    @BindView(R.id.tv_trends_name)
    TextView mTvTrendsName;
    @BindView(R.id.user_center_tab_layout)
    View centerTabLayout;
    @BindView(R.id.view_index_trends)
    View mViewIndexTrends;
    @BindView(R.id.view_index_video)
    View mViewIndexVideo;
    @BindView(R.id.view_index_image)
    View mViewIndexImage;
    @BindView(R.id.view_index_gift)
    View mViewIndexGift;
    @BindView(R.id.user_center_image_add)
    AppCompatImageView imageAddBtn;
    @BindView(R.id.pull_black_image)
    AppCompatImageView pull_black_image;
    @BindView(R.id.pull_black_text)
    AppCompatTextView pull_black_text;

    @BindView(R.id.appbarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapseToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.activity_user_center_layout1)
    View layout1;
    @BindView(R.id.common_header)
    LinearLayout mLLHeader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.magic.channel.R.id.page_indicate_view)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.iv_send_gift)
    View mIvSendGift;

    @BindView(R.id.rl_contribution)
    View contributionLayout;
    @BindView(R.id.fl_list1)
    FrameLayout flList1;
    @BindView(R.id.fl_list2)
    FrameLayout flList2;
    @BindView(R.id.fl_list3)
    FrameLayout flList3;
    @BindView(R.id.iv_list1)
    CircleImageView ivList1;
    @BindView(R.id.iv_list2)
    CircleImageView ivList2;
    @BindView(R.id.iv_list3)
    CircleImageView ivList3;
    @BindView(R.id.viewpager_user_pannel)
    ViewPager mViewPager;
    @BindView(R.id.animator_fl_notification)
    ViewGroup mAnimatorFlNotification;
    @BindView(R.id.bfv)
    BubbleFigureView bubbleFigureView;
    @BindView(R.id.burst_lucky_gift_ll)
    LinearLayout mBurstSendGiftLayout;
    @BindView(R.id.tv_burst_send_text)
    TextView mBurstSendGiftText;
    @BindView(R.id.send_lucky_gift_count)
    TextView mSendGiftCountText;
    @BindView(R.id.rl_send_gift_container)
    View mSendGiftContainer;
    @BindView(R.id.gv_user_gift)
    GiftPagerView mGiftPagerView;
    @BindView(R.id.ll_floating_button)
    LinearLayout mLlFloatingLayout;
    @BindView(R.id.review_mask)
    RelativeLayout maskAvatarTv;
    @BindView(R.id.iv_user_trends_add)
    View mIvUserTrendsAdd;
    @BindView(R.id.ll_tab_short_video)
    LinearLayout shortVideoLayout;
    @BindView(R.id.view_index_short_video)
    View shortVideoView;
    @BindView(R.id.tv_short_video_name)
    TextView shortVideoName;
    @BindView(R.id.tv_short_video_count)
    AppCompatTextView shortVideoCount;
    @BindView(R.id.gift_quantity_list)
    RecyclerView mRcvGiftQuantity;
    @BindView(R.id.ll_gift_tool)
    View mllGiftTool;
    @BindView(R.id.iv_living_anim)
    ImageView mIvLivingAnim;
    @BindView(R.id.status_view)
    Space mSpaceStatus;


    /**
     * Id of the profile being shown, taken from the launching intent. handleIntent finishes the
     * page at once when it is empty, so the loaders can send it as name, vid or anchorName without
     * checking.
     */
    private String userId;
    /**
     * Filled by bindUserInfo only for the user's own profile, then passed whole to the edit screen
     * started with request code 3.
     */
    private Bundle userExtras = new Bundle();
    /**
     * Null until the first successful getUserFull response. Click handlers that need it return
     * early while it is null, so taps made before the profile loads do nothing.
     */
    private User user;
    private String contactName;
    /**
     * Tags of the bound user, taken from user.getTags() on each bind and drawn into the second
     * panel by showUserTags.
     */
    private ArrayList<TagEntity> tagList;
    /**
     * Read from preferences in initViews and handed to the bind-phone dialog the first time it is
     * built.
     */
    private String certificationUrl;

    private UserCenterRvAdapter contentAdapter;
    /**
     * Content of tab 0. Live notices come first, then pages of UserVideoEntity. When both are
     * empty it holds the single string "null", so code walking it must check item types.
     */
    private List<Object> videoList = new ArrayList<>();
    /**
     * Content of tab 2. It holds one PersonalImageEntity built with 3 when the server returns no
     * images, and that entry spans both grid columns.
     */
    private List<Object> imageList = new ArrayList<>();
    /**
     * Content of tab 1: FindEntity items, or a single UserTrendsEntity built with 3 when there are
     * none.
     */
    private List<Object> trendsList = new ArrayList<>();
    /**
     * Content of tab 3: gift records, or a single UserGiftRecordEntity built with 3 when there are
     * none.
     */
    private List<Object> giftRecordList = new ArrayList<>();
    /**
     * View holders for the two header pages. initHeaderPanels fills them once, and bindUserInfo
     * writes into them on every profile load.
     */
    private HeaderPanelHolder headerPanel;
    private SecondPanelHolder secondPanel;
    /**
     * Built on first need by showCertificationDialog and reused after that.
     */
    private Dialog certificationDialog;

    private View firstPanelView, secondPanelView;
    private CommonPagerAdapter pagerAdapter;

    /**
     * Blends the header colors between their expanded and collapsed values as the app bar scrolls.
     */
    private ArgbEvaluator argbEvaluator;

    /**
     * Built lazily on the first share-button click and reused for later clicks.
     */
    private BottomSheet mainShareSheet;
    private BottomSheet videoShareSheet;
    private BottomSheet permissionSheet;
    private BottomSheet operationSheet;
    /**
     * Menu item id picked in the main share sheet. shareVideoLink reads it after the thumbnail
     * download finishes, so it must be set before that task runs.
     */
    private int shareTarget;
    private Dialog deleteVideoDialog;
    /**
     * Video whose permission or operation menu was opened last. The paid-permission result (102)
     * and the thumbnail crop result (2) both act on it.
     */
    private UserVideoEntity selectedVideo;
    /**
     * Vid chosen for a thumbnail change. It is cleared to an empty string when the upload fails or
     * when the thumb request finishes, and a later crop result then stops at the empty check.
     */
    private String selectedVideoId;
    private File thumbFile;
    private BottomSheet thumbSheet;
    /**
     * Kept in step with the block button by updateBlacklistButton. It decides which of the two
     * block endpoints the button calls.
     */
    boolean isBlacklisted;

    /**
     * True when the last video page was non-empty; it gates load-more on tab 0.
     */
    private boolean hasMoreVideos;
    /**
     * Start offset for the next video page. It is replaced by the server's next value after each
     * page and reset to 0 on refresh or on events 35 and 36.
     */
    private int videoPageStart;
    /**
     * True while the last trends page reported a next value other than -1.
     */
    private boolean hasMoreTrends = false;
    /**
     * Start offset for trends. It advances by 20 per successful page and returns to 0 on refresh
     * or whenever loadTrends(true) runs.
     */
    private int trendsPageStart;
    /**
     * True only while tab 2 is selected. deleteVideo then skips handing videoList to the adapter,
     * so the image grid stays on screen.
     */
    private boolean isImageTab;
    /**
     * Selected tab: 0 videos, 1 trends, 2 images, 3 gift records, 4 short videos. Every loader
     * compares against it before touching the adapter or the load-more switch.
     */
    private int currentTab = 0;
    /**
     * Quantity for the next gift send. It goes back to 1 whenever the send controls reset or the
     * quantity picker is dismissed.
     */
    private int giftCount;
    /**
     * Posts the delayed message 119, which resets the gift-sending controls; onDestroy clears it.
     */
    private ActivityHandler activityHandler;

    /**
     * Either "normal" or "lianSong". More than one gift at once always uses lianSong.
     */
    private String giftSendMode = "normal";
    /**
     * Plays gift animations inside mAnimatorFlNotification after a send succeeds. It is released
     * in onDestroy.
     */
    private GiftShowManager giftNotificationController;
    /**
     * Set only when another user is live. onResume starts it and onPause stops it, so it never
     * runs in the background.
     */
    private AnimationDrawable livingAnimation;
    /**
     * Sent with every trends request and reset to 0 together with trendsPageStart.
     */
    private int trendsCursor;
    /**
     * From the show_video extra. When true, the page first calls switchTab(2) instead of
     * switchTab(0).
     */
    private boolean showVideoOnStart;
    /**
     * True when the shown user is the logged-in user. It hides the follow, chat and gift controls,
     * and it enables editing, uploads and the guard and fans loaders' early return.
     */
    private boolean isSelf;
    /**
     * Created on the first guard response and reused; later responses only replace its list.
     */
    private GuardOptionsEntity guardOptions;
    /**
     * Created the first time message 55 arrives, then reused.
     */
    private GuardFansDialog shareDialog;
    private com.flyco.dialog.widget.NormalDialog confirmDialog;

    /**
     * Every short-video bean received, kept without the empty filler entry that shortVideoItems
     * may get.
     */
    private ArrayList<ShortVideoListBean> shortVideoBeans = new ArrayList<>();
    /**
     * Offset sent for short videos. It grows by 20 on each load-more and returns to 0 on refresh
     * or after a delete, and a request at 0 clears both lists before adding.
     */
    int shortVideoPage = 0;
    /**
     * What the adapter shows on tab 4. When empty it gets one bean with no clips id, which makes
     * the tab use a single-column layout.
     */
    private ArrayList<Object> shortVideoItems = new ArrayList<>();
    /**
     * True while the last short-video page reported a next value other than -1.
     */
    private boolean hasMoreShortVideos;
    private GiftQuantityRcvAdapter giftQuantityAdapter;

    /**
     * Receives the quantity picker that GiftSendHelper shows in onUpdateView. A chosen quantity
     * switches the mode to lianSong above 1 before the pager view sends it. Dismissing the picker
     * brings back both send buttons and resets the quantity to 1.
     */
    private final GiftSendHelper.GiftSendListener giftSendCallback = new GiftSendHelper.GiftSendListener() {
        @Override
        public void sendGift(String goodsId, int quantity) {
            Log.i("Chosen", "赠送的数量：" + quantity);
            giftCount = quantity;
            // For example, quantity 10 sends as lianSong and quantity 1 sends as normal.
            giftSendMode = giftCount > 1 ? "lianSong" : "normal";
            mGiftPagerView.sendGift2(giftCount, giftSendMode);
        }

        @Override
        public void giftSendDismiss() {
            mIvSendGift.setVisibility(View.VISIBLE);
            if (mGiftPagerView != null) {
                mGiftPagerView.setSendButtonVisible(true);
            }
            giftCount = 1;
        }
    };

    /**
     * Callbacks from the gift pager view. Only sendGift and onUpdateView do work on this page; the
     * burst, name, lucky and red-pack hooks are left empty.
     */
    private GiftPagerView.OnGiftViewClickListener giftPagerListener = new GiftPagerView.OnGiftViewClickListener() {
        @Override
        public void sendGift(final ChatGiftEntity gift, String type, int count) {
            // The shown user's id fills both vid and name. number comes from the gift's own count,
            // not from the count argument.
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", gift.gdid + "");
            params.put("vid", userId);
            params.put("name", userId);
            params.put("number", gift.getGcnt() + "");
            params.put("type", "1");
            OkGo.<MyAssetEntity>post(ApiUrls.URL_SEND_GIFT)
                    .tag(this)
                    .params(params)
                    .execute(new JsonCallback<MyAssetEntity>() {
                        // Overridden to false, unlike most request callbacks in this class, which
                        // return true.
                        @Override
                        protected boolean enableErrorToast() {
                            return false;
                        }

                        @Override
                        public void onSuccess(Response<MyAssetEntity> response) {
                            Log.i("Chosen","赠送礼物成功额");
                            MyAssetEntity asset = response.body();
                            // A response that arrives after the page starts finishing, or that has
                            // no body, changes nothing.
                            if (isFinishing() || asset == null) {
                                return;
                            }
                            // Both returned balances are stored under their asset keys in
                            // preferences. Then the pager refreshes its asset counts and its send
                            // count resets.
                            PreferenceStore.getInstance(mActivity).putLong("key_param_asset_barley_account", asset.getBarley());
                            PreferenceStore.getInstance(mActivity).putLong("key_param_asset_e_coin_account", asset.getEcoin());
                            mGiftPagerView.refreshAssetCounts();
                            mGiftPagerView.resetSendCount();
                            // A gift count above 1 plays as remoteLianSong and a single gift as
                            // normal. Afterwards gift records and fans options are reloaded so the
                            // page reflects the new send.
                            String mode = gift.getGcnt() > 1 ? "remoteLianSong" : "normal";
                            giftNotificationController.showGift(gift, mode, gift.getGcnt());
                            loadGiftRecords();
                            loadFansOptions();
                        }
                    });
        }

        @Override
        public void sendBurstNotification(final ChatGiftEntity gift, String type, int count) {
        }

        @Override
        public void onBurstCountChanged(int count, final ChatGiftEntity gift, String type, int giftSerial) {
        }

        @Override
        public void onNameChanged(String name) {
        }

        @Override
        public void onLuckSingleShuaEnd(ChatGiftEntity gift, String type, int gcnt) {
        }

        @Override
        public void hideGiftBurst() {
        }

        @Override
        public void hideRedPackBurst() {
        }

        // Closes the quantity list and resets to a single normal send. It hides the send button
        // while GiftSendHelper shows its picker anchored on that button, and giftSendDismiss makes
        // the button visible again.
        @Override
        public void onUpdateView(GiftAllBean.GiftsBean gifts) {
            mllGiftTool.setVisibility(View.INVISIBLE);
            giftSendMode = "normal";
            giftCount = 1;
            mIvSendGift.setVisibility(View.INVISIBLE);
            GiftSendHelper.show(mIvSendGift, null, 0, 1, 0, 0, giftSendCallback);
        }
    };

    /**
     * Runs on the main thread. Each what value triggers its own work: 5 or 20 reload images, 34
     * drops one live notice, 35 or 36 restart tab 0 from offset 0, 38 reloads the header, 50
     * reloads header and trends, and 55 opens the guard dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (isFinishing() || event == null) return;
        if (5 == event.getWhat()
                || 20 == event.getWhat()) {
            loadPersonalImages();
        }
        if (34 == event.getWhat()) {
            // Removes at most one notice, the first whose nid matches. The break right after
            // remove stops the for-each loop before it continues over a modified list, which would
            // throw ConcurrentModificationException.
            String noticeId = event.getBundle().getString("extra_live_notice_id");
            if (!TextUtils.isEmpty(noticeId) && !videoList.isEmpty()) {
                for (Object obj : videoList) {
                    if (obj instanceof LiveNoticeEntity) {
                        LiveNoticeEntity entity = (LiveNoticeEntity) obj;
                        if (noticeId.equals(entity.getNid())) {
                            videoList.remove(obj);
                            contentAdapter.setList(videoList);
                            break;
                        }
                    }
                }
            }
        }
        if (35 == event.getWhat() ||
                36 == event.getWhat()) {
            // Paging is rewound first. loadLiveNotices clears videoList, and its completion calls
            // loadUserVideos(false) starting at offset 0.
            videoPageStart = 0;
            hasMoreVideos = false;
            mRefreshLayout.setEnableLoadMore(false);
            loadLiveNotices();
        }
        if (38 == event.getWhat()) {
            loadUserInfo(false);
        }
        if (50 == event.getWhat()) {
            loadUserInfo(false);
            // true restarts trends from the first page and replaces the list instead of appending.
            loadTrends(true);
        }

        if (55 == event.getWhat()) {
            if (ActivityUtils.isActivityAlive(mActivity)) {
                // The dialog reads user, which loadUserInfo fills.
                if (shareDialog == null) {
                    shareDialog = new GuardFansDialog(this, isSelf, this);
                }
                shareDialog.showAtGuardLevel(user.getLogourl(), user.getNickname(), "", user.getName(), 0);
            }
        }

    }

    /**
     * Reads the extras before the views are set up. An empty user id finishes the activity.
     * Otherwise isSelf is decided by comparing the id with the current user's name, and the shared
     * socket client connects if it is not already connected.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        showVideoOnStart = intent.getBooleanExtra("show_video", false);
        userId = intent.getStringExtra("extra_user_id");
        contactName = intent.getStringExtra("extra_contact_name");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        isSelf = userId.equals(YZBApplication.getCurrentUser().getName());
        if (!WebSocketClient.getInstance(this).isConnected()) {
            WebSocketClient.getInstance(this).connect();
        }
    }

    /**
     * Pauses the adapter and the live animation together; onResume below reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (contentAdapter != null) {
            contentAdapter.onPause();
        }
        stopLivingAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentAdapter != null) {
            contentAdapter.onResume();
        }
        startLivingAnim();
    }

    /**
     * Order matters here. The gift pager, handler and quantity list are set up before any tab
     * logic. initHeaderPanels creates the holders that bindUserInfo writes into. The adapter must
     * exist before switchTab and the loaders hand it lists.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        initStatusBar();
        setStatusHeight(mSpaceStatus);
        setFullLightStatusBar();
        argbEvaluator = new ArgbEvaluator();
        mGiftPagerView.setLoadType(2);
        giftNotificationController = new GiftShowManager(mAnimatorFlNotification, null);
        activityHandler = new ActivityHandler(UserCenterActivity.this);
        // Opening the page stores an unread message count of 0.
        PreferenceStore.getInstance(UserCenterActivity.this).putInt("unread_message_count", 0);
        // The trends tab shows only when a trend description is stored in preferences.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(UserCenterActivity.this).getString("key_trend_desc"))) {
            mTabLlTrends.setVisibility(View.VISIBLE);
        } else {
            mTabLlTrends.setVisibility(View.GONE);
        }
        mGiftPagerView.setOnViewClickListener(giftPagerListener);
        // The gift quantity list starts hidden; the send-gift click shows it, and touching it
        // hides it again.
        if (mllGiftTool != null)
            mllGiftTool.setVisibility(View.INVISIBLE);
        initGiftQuantityList();
        certificationUrl = PreferenceStore.getInstance(mActivity).getString("key_param_certifacation_url");
        // Photo sheet used to pick a new video thumbnail. It names user_thumb.jpg, the same file
        // that onActivityResult case 1 reads.
        thumbSheet = ShareUtils.createPhotoSheet(this, "user_thumb.jpg", 1, 0);

        // Fades the header as the app bar collapses. percent is the scrolled share of the
        // collapsible height. With a 600 px collapsing layout, a 150 px toolbar and an offset of
        // -225, percent = 225 / 450 = 0.5. The icons are then halfway from white to black, the
        // header halfway from transparent to white, and the title halfway faded in.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Both views are needed for the two heights; without them the listener returns
                // before any color changes.
                if (mCollapsingToolbarLayout == null || mToolbar == null)
                    return;

                float appBarHeight = mCollapsingToolbarLayout.getMeasuredHeight();
                float toolbarHeight = mToolbar.getMeasuredHeight();
                float percent = Math.abs(verticalOffset) / (appBarHeight - toolbarHeight);
                int startColor = (int) argbEvaluator.evaluate(percent, Color.WHITE, Color.BLACK);
                int backColor = (int) argbEvaluator.evaluate(percent, Color.TRANSPARENT, Color.WHITE);
                int textColor = (int) argbEvaluator.evaluate(percent, Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.colorBlack3));
                mIvBack.setColorFilter(startColor);
                mIvShare.setColorFilter(startColor);
                mTvTitleName.setTextColor(textColor);
                mLLHeader.setBackgroundColor(backColor);
            }
        });
        // The short-video tab shows only when the dsp_superb preference is non-empty.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance((Context) null).getString("dsp_superb"))) {
            shortVideoLayout.setVisibility(View.VISIBLE);
        } else {
            shortVideoLayout.setVisibility(View.GONE);
        }
        initHeaderPanels();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts off. Each loader turns it on for its own tab once it knows more pages
        // exist.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // The own profile gets the edit button and no follow/chat bar or gift button. Someone
        // else's profile gets the reverse, plus the gift-record tab.
        if (isSelf) {
            mTvTitleName.setText(YZBApplication.getCurrentUser().getNickname());
            mLlFloatingLayout.setVisibility(View.GONE);
            mIvEditData.setVisibility(View.VISIBLE);
            mIvSendGift.setVisibility(View.GONE);
        } else {
            mTvTitleName.setText("");
            mLlFloatingLayout.setVisibility(View.VISIBLE);
            mIvEditData.setVisibility(View.GONE);
            mTabLlGift.setVisibility(View.VISIBLE);
            mIvSendGift.setVisibility(View.VISIBLE);
        }
        // One adapter serves every tab; the tabs swap its content with setList.
        contentAdapter = new UserCenterRvAdapter(mActivity, isSelf);
        mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvDataList.setAdapter(contentAdapter);
        contentAdapter.setListener(new UserCenterRvAdapter.UserCenterListener() {
            @Override
            public void onUserVideoClick(UserVideoEntity video) {
                // Playback is refused with a toast while the solo manager reports waiting.
                if ((YZBApplication.getSoloManager() != null && YZBApplication.getSoloManager().isWaiting())) {
                    ToastUtils.showToast(mActivity, R.string.is_waiting_cant_watching);
                    return;
                }
                ShareUtils.watchVideo(mActivity, video.getVideoEntity2());
            }

            @Override
            public void onUserVideoAction(UserVideoEntity video) {
                // Both video actions store the video in selectedVideo first, because the
                // paid-permission result and the thumbnail flow read it later.
                selectedVideo = video;
                showPermissionMenu(video);
            }

            @Override
            public void onUserVideoLongClick(UserVideoEntity video) {
                selectedVideo = video;
                showVideoOperationMenu(video);
            }

            @Override
            public void onLiveNoticeClick(LiveNoticeEntity liveNotice) {
                // A live notice (living 1) opens the stream. A notice with a negative start time
                // span opens its detail page. Any other notice ignores the tap.
                if (liveNotice.getLiving() == 1) {
                    if ((YZBApplication.getSoloManager() != null && YZBApplication.getSoloManager().isWaiting())) {
                        ToastUtils.showToast(mActivity, R.string.is_waiting_cant_watching);
                        return;
                    }
                    ShareUtils.watchVideo(mActivity, liveNotice.getVid());
                } else if (liveNotice.getLive_start_time_span() < 0) {
                    Intent intent = new Intent(mActivity, LiveNoticeDetailActivity.class);
                    intent.putExtra("extra_live_notice_id", liveNotice.getNid());
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onLiveNoticeAction(LiveNoticeEntity b) {
                AnalyticsUtils.logEvent("live_notice_subscribe");
                final LiveNoticeEntity b2 = b;
                // subscribed is the new state: a notice whose subscribe flag is anything but 1
                // gets subscribed, otherwise unsubscribed. On success the flag and count change in
                // place; for example, count 12 with flag 0 becomes 13 with flag 1.
                final boolean subscribed = b.getSubscribe() != 1;
                ApiHelper.getInstance((Context) null).subscribeNoticeStatus(this, b.getNid(), subscribed,
                        new LotusCallback<String>() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (isFinishing() || response.body() == null)
                                    return;
                                if (subscribed) {
                                    b2.setSubscribe(1);
                                    b2.setSubscribe_count(b2.getSubscribe_count() + 1);
                                } else {
                                    b2.setSubscribe(0);
                                    b2.setSubscribe_count(b2.getSubscribe_count() - 1);
                                }
                                contentAdapter.notifyDataSetChanged();
                            }
                        });
            }

            @Override
            public void onLiveNoticeLongClick(LiveNoticeEntity liveNotice) {
                confirmDeleteLiveNotice(liveNotice);
            }

            @Override
            public void onRefresh() {

                // The adapter's refresh and load-more hooks both lead to the certification check
                // that gates uploads, after the same waiting check the add button uses.
                if (YZBApplication.getSoloManager().isWaiting()) {
                    ToastUtils.showToast(mActivity, getString(R.string.solo_waiting_upload_file_error));
                    return;
                }
                checkCertificationBeforeUpload();
            }

            @Override
            public void onPersonalImageClick(PersonalImageEntity image) {

                if (YZBApplication.getSoloManager().isWaiting()) {
                    ToastUtils.showToast(mActivity, getString(R.string.solo_waiting_upload_file_error));
                    return;
                }
                // Images without a play url are ignored.
                if (image == null || TextUtils.isEmpty(image.getPlay_url()))
                    return;
                Intent intent = new Intent(mActivity, DisplayPersonalImageActivity.class);
                // The image is marked as mine before it goes to the display screen, together with
                // the current user's name.
                image.setMine(true);
                intent.putExtra(DisplayPersonalImageActivity.personalImageKey, image);
                intent.putExtra(DisplayPersonalImageActivity.userKey, YZBApplication.getCurrentUser().getName());
                mActivity.startActivity(intent);
            }

            @Override
            public void onLoadMore() {
                checkCertificationBeforeUpload();

            }

            @Override
            public void onShortVideoClick(ShortVideoListBean bean) {
                // Clicking a short video asks whether to delete it. The action callback below
                // opens YZBTikTokActivity at the tapped position with type 4 for this user.
                confirmDeleteShortVideo(bean.getClipsId(), bean);
            }

            @Override
            public void onShortVideoActionAt(ShortVideoListBean shortVideoBeans, int position) {
                Intent intent = new Intent(UserCenterActivity.this, YZBTikTokActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("userName", userId);
                intent.putExtra("type", "4");
                startActivity(intent);
            }

            @Override
            public void onPersonalImageAction(int position, PersonalImageEntity image) {
                // Full-screen popup offering set-as-default, delete and cancel. Each button
                // dismisses it before acting.
                View popupWindowView = LayoutInflater.from(UserCenterActivity.this).inflate(R.layout.popup_user_image_video_layout, null);
                final PopupWindow popWindow = new PopupWindow(popupWindowView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                View setDefault = popupWindowView.findViewById(R.id.popup_user_image_video_default);
                View deleteTv = popupWindowView.findViewById(R.id.popup_user_image_video_delete);
                View cancel = popupWindowView.findViewById(R.id.popup_user_image_video_cancel);

                setDefault.setOnClickListener(view1 -> {
                    popWindow.dismiss();
                    // Only audit status 1 may become the default image. Statuses 0 and 2 show the
                    // under-review and failed-review toasts, and any other value does nothing.
                    if (image.getAudit_status() == 0) {
                        //审核中
                        ToastUtils.showToast(UserCenterActivity.this, "视频还在审核中...");
                        return;
                    } else if (image.getAudit_status() == 1) {
                        setDefaultImage(position, image);
                    } else if (image.getAudit_status() == 2) {
                        ToastUtils.showToast(UserCenterActivity.this, "视频未通过审核...");
                    }
                });
                deleteTv.setOnClickListener(view12 -> {
                    popWindow.dismiss();
                    deleteImage(position, image);
                });
                cancel.setOnClickListener(view13 -> popWindow.dismiss());
                popWindow.setFocusable(true);
                popWindow.setTouchable(true);
                popWindow.setOutsideTouchable(true);
                popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            }
        });
        // show_video opens on tab 2 rather than tab 0.
        if (showVideoOnStart) {
            switchTab(2);
        } else {
            switchTab(0);
        }
        // The add-image button follows the same waiting check and certification gate as the
        // adapter hooks.
        imageAddBtn.setOnClickListener(view -> {
            if (YZBApplication.getSoloManager().isWaiting()) {
                ToastUtils.showToast(mActivity, getString(R.string.solo_waiting_upload_file_error));
                return;
            }
            checkCertificationBeforeUpload();
        });
        // For this channel, trends become the selected tab and load at once, and the video and
        // short-video tabs are hidden.
        if (ChannelConfig.isFurongChannel()) {
            switchTab(1);
            loadTrends(false);
            if (mTabLlVideoid != null)
                mTabLlVideoid.setVisibility(View.GONE);
            if (shortVideoLayout != null)
                shortVideoLayout.setVisibility(View.GONE);
        }

        // currentTab is set to the first visible tab in the order video, trends, short video,
        // image, gift. Only currentTab is reassigned; the tab styling applied by switchTab above
        // stays as it was.
        if (mTabLlVideoid.getVisibility() == View.VISIBLE) {
            currentTab = 0;
        } else if (mTabLlTrends.getVisibility() == View.VISIBLE) {
            currentTab = 1;
        } else if (shortVideoLayout.getVisibility() == View.VISIBLE) {
            currentTab = 4;
        } else if (mTabImage.getVisibility() == View.VISIBLE) {
            currentTab = 2;
        } else if (mTabLlGift.getVisibility() == View.VISIBLE) {
            currentTab = 3;
        }
    }

    /**
     * Makes this image the default on the server, then reloads all images so the new state comes
     * from the server. A Lotus error shows the server's message.
     */
    private void setDefaultImage(int position, PersonalImageEntity image) {
        ApiHelper.setDefaultPersonalImage(UserCenterActivity.this, image.getImage_id(), new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String response1 = response.body();
                if (isDestroyed() || TextUtils.isEmpty(response1))
                    return;
                ToastUtils.showToast(UserCenterActivity.this, "设置成功");
                loadPersonalImages();
            }

            @Override
            public void onLotusError(int lotusErrCode, String data) {
                super.onLotusError(lotusErrCode, data);
                if (isDestroyed())
                    return;
                ToastUtils.showToast(UserCenterActivity.this, data);
            }
        });
    }

    /**
     * Deletes the image on the server, then removes it locally by position instead of reloading.
     * The count label is set from the remaining list size. A list emptied this way gets the
     * showType-3 entry, which fills both grid columns.
     */
    private void deleteImage(int position, PersonalImageEntity image) {
        //删除图片
        ApiHelper.deletePersonalImage(UserCenterActivity.this, image.getImage_id(), new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String response1 = response.body();
                if (TextUtils.isEmpty(response1) || isDestroyed())
                    return;
                imageList.remove(position);
                mTvImageCount.setText(imageList.size() + "");
                if (imageList.size() <= 0)
                    imageList.add(new PersonalImageEntity(3));
                contentAdapter.setList(imageList);
            }

            @Override
            public void onLotusError(int lotusErrCode, String data) {
                super.onLotusError(lotusErrCode, data);
                if (isDestroyed())
                    return;
                ToastUtils.showToast(UserCenterActivity.this, data);
            }
        });
    }

    /**
     * Asks for confirmation before deleting; the dialog is kept in confirmDialog.
     */
    private void confirmDeleteShortVideo(String clipsId, ShortVideoListBean shortVideoBeans) {
        confirmDialog = DialogUtils.createFlycoDialog(this, getString(R.string.are_you_sure_you_want_to_delete_such_a_good_video)
                , getString(R.string.confirm), new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        deleteShortVideo(clipsId, shortVideoBeans);
                    }
                });
        confirmDialog.show();
    }

    /**
     * After a successful delete the short-video list restarts at offset 0. loadShortVideos
     * therefore clears both lists before adding the fresh page.
     */
    private void deleteShortVideo(String clipsId, ShortVideoListBean shortVideoBeans) {
        ApiHelper.deleteShortVideo(UserCenterActivity.this, clipsId, new LotusCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ToastUtils.showToast(UserCenterActivity.this, getString(R.string.delete_success));
                shortVideoPage = 0;
                loadShortVideos();
            }
        });
    }

    /**
     * Any result other than RESULT_CANCELED (0) is handled. Code 3 comes from the edit screen, 102
     * from the pay screen and 10 from the remark screen. Case 1 crops user_thumb.jpg from external
     * storage and case 0 crops the returned Uri; both crop to 320 by 320 and pass 2, the value
     * case 2 handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            switch (requestCode) {
                case 1:
                    // The file is read only when external storage is mounted; otherwise a
                    // no-SD-card toast is shown.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        File f = new File(Environment.getExternalStorageDirectory(),
                                "user_thumb.jpg");
                        thumbFile = ShareUtils.cropImage(mActivity, Uri.fromFile(f), 320, 320, 2);
                    } else {
                        ToastUtils.showToast(mActivity, getResources().getString(R.string.msg_alert_no_sd_card));
                    }
                    break;
                case 0:
                    thumbFile = ShareUtils.cropImage(mActivity, data.getData(), 320, 320, 2);
                    break;
                case 2:
                    // Needs the chosen video, an existing cropped file and a non-empty
                    // selectedVideoId. The id is cleared after each attempt, in onError here and
                    // in saveVideoThumb's onFinish.
                    if (selectedVideo == null || thumbFile == null || !thumbFile.exists())
                        break;
                    if (TextUtils.isEmpty(selectedVideoId))
                        return;
                    // Uploads the cropped file as a videoThumb with upload type 1, tied to the
                    // chosen vid. The progress callbacks show and hide the loading dialog.
                    OssUploader.create(mActivity, "videoThumb")
                            .setShowProgress(true)
                            .setUploadType(1)
                            .setFile(thumbFile)
                            .setVid(selectedVideoId)
                            .upload(new OssUploader.UploadCallback() {
                                @Override
                                public void showProgress() {
                                    showLoadingDialog("", false, true);
                                }

                                @Override
                                public void hideProgress() {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onSuccess(PutObjectResult putObjectResult) {
                                    if (isFinishing())
                                        return;
                                    saveVideoThumb(putObjectResult, selectedVideoId);
                                }

                                @Override
                                public void onError() {
                                    selectedVideoId = "";
                                }
                            });
                    break;
                case 3:
                    // Returning from the edit screen reloads only the header, not the tab data.
                    loadUserInfo(false);
                    break;
                case 102:
                    if (data == null)
                        break;
                    // Price chosen on the pay screen; it is applied to selectedVideo as permission
                    // 7.
                    String money = data.getStringExtra("extra_key_pay_money");
                    setVideoPaidPermission(money);
                    break;
                case 10:
                    if (data == null)
                        break;
                    String remark = data.getStringExtra("extra_key_user_remarks");
                    // A remark replaces the display name, and the nickname moves to the second
                    // line with the nickname_pre format. An empty remark restores the nickname and
                    // clears that line. The page's own profile ignores the result.
                    if (!isSelf && user != null) {
                        user.setRemarks(remark);
                        if (!TextUtils.isEmpty(remark)) {
                            headerPanel.usernameText.setText(remark);
                            headerPanel.nicknameText.setText(String.format(getString(R.string.nickname_pre), user.getNickname()));
                        } else {
                            headerPanel.usernameText.setText(user.getNickname());
                            headerPanel.nicknameText.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the OSS server callback body as an OssUploadResult and sets its url as the video's
     * thumbnail through setVideoThumb. A missing result or url shows the failure toast without any
     * request.
     */
    private void saveVideoThumb(final PutObjectResult result, final String selectedVideoId) {
        OssUploadResult uploadResult = (OssUploadResult) JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
        if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getUrl())) {
            ApiHelper.setVideoThumb(mActivity, selectedVideoId, uploadResult.getUrl(), new LotusCallback<String>() {

                @Override
                public void onSuccess(Response<String> response) {
                    if (!isFinishing()) {
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.post_main_success));
                    }
                }

                @Override
                public void onErrorInfo(String errCode, String data) {
                    super.onErrorInfo(errCode, data);
                    ToastUtils.showToast(mActivity, R.string.msg_set_video_thumb_failed);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Qualified because the parameter of the same name hides the field; this
                    // clears the field whatever the request's outcome.
                    UserCenterActivity.this.selectedVideoId = "";
                }
            });
        } else {
            ToastUtils.showToast(mActivity, R.string.msg_set_video_thumb_failed);
        }
    }

    /**
     * First load: user info, which then chains every tab's data.
     */
    @Override
    protected void initData() {
        loadUserInfo(true);
    }

    /**
     * Fetches the full profile and binds it. With includeExtData true, all tab loaders chain from
     * onFinish, so they run after the profile request ends whether or not it succeeded; false
     * refreshes only the header. Contributors, guard options and fans options start immediately,
     * in parallel with the profile request.
     */
    private void loadUserInfo(final boolean includeExtData) {
        ApiHelper.getUserFull(mActivity, userId, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                try {
                    UserFullEntity userFullEntity = response.body();
                    if (isFinishing() || userFullEntity == null)
                        return;
                    User user = userFullEntity.getUser();
                    //更新用户是否被拉黑
                    updateBlacklistButton(userFullEntity.isBlocked());
                    UserCenterActivity.this.user = user;
                    // For the own profile, the fetched user replaces the app-wide current user and
                    // the stored name. For another user, the local remark is merged in and the
                    // follow button follows the followed flag (1).
                    if (isSelf) {
                        //存储本地用户信息
                        YZBApplication.setCurrentUser(user);
                        PreferenceStore.getInstance(mActivity).setName(user.getName());
                    } else {
                        //更新关注状态
                        String remarks = UserDisplayUtils.getRemark(mActivity, UserCenterActivity.this.user.getName());
                        UserCenterActivity.this.user.setRemarks(remarks);
                        updateFollowButton(UserCenterActivity.this.user.getFollowed() == 1);
                    }
                    ChatUserUtil.saveUserinfoToCache(user);
                    // The badge url comes from preferences, keyed by the profile's badge id. If
                    // the badge view is missing, the return also skips bindUserInfo.
                    String badgeUrl = PreferenceStore.getInstance().getString("badge_icon_" + userFullEntity.userBadge);
                    if (TextUtils.isEmpty(badgeUrl)) {
                        if (headerPanel.badgeIcon == null)
                            return;
                        headerPanel.badgeIcon.setVisibility(View.GONE);
                    } else {
                        if (headerPanel.badgeIcon == null)
                            return;
                        headerPanel.badgeIcon.setVisibility(View.VISIBLE);
                        Glide.with(UserCenterActivity.this)
                                .load(badgeUrl)
                                .into(headerPanel.badgeIcon);
                    }
                    // The nickname and avatar review flags take effect only on the own profile.
                    bindUserInfo(user, userFullEntity.getNicknameCreting(), userFullEntity.getAvatarCerting());
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Skipped once the activity is finishing, and for header-only reloads that
                    // pass false.
                    if (!isFinishing() && includeExtData) {
                        loadLiveNotices();
                        loadShortVideos();
                        loadPersonalImages();
                        loadTrends(true);
                        loadGiftRecords();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadContributors();
        loadGuardOptions();
        loadFansOptions();
    }

    @Override
    @OnClick({R.id.iv_send_gift, R.id.iv_user_data_edit, R.id.ll_tab_video, R.id.ll_tab_trends,
            R.id.tv_room_state, R.id.ll_video_shadow,
            R.id.rl_contribution, R.id.iv_share, R.id.ll_tab_gift, R.id.ll_user_chat,
            R.id.ll_user_follow, R.id.iv_go_back, R.id.iv_user_trends_add, R.id.ll_tab_image, R.id.ll_tab_short_video, R.id.pull_black_layout, R.id.burst_lucky_gift_ll, R.id.ll_gift_tool,
            2131297344})
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (R.id.iv_go_back == v.getId()) {
            finish();
            if (mFromSharePage) {
                reStartHomepage();
            }
        } else if (R.id.iv_share == v.getId()) {
            // The sheet is built only on the first click.
            if (mainShareSheet == null) {
                showMenuForShare();
            }
            mainShareSheet.show();
        } else if (R.id.tv_room_state == v.getId()
                || R.id.ll_video_shadow == v.getId()) {
            if (user == null)
                return;
            // Opens this user's room as a viewer. setLive follows whether the user is live right
            // now (living 1).
            LiveRoomConfig config = new LiveRoomConfig();
            config.setName(user.getName());
            config.nickName = user.getNickname();
            config.logoUrl = user.getLogourl();
            config.setLiveRoom(true);
            config.setLive(user.getLiving() == 1);
            config.setSelfRoom(false);
            ShareUtils.openLiveRoom(mActivity, config);
        } else if (R.id.ll_tab_video == v.getId()) {
            // Each tab sets its own layout manager, because tab 2 and a filled tab 4 use grids
            // while the rest are lists.
            mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
            contentAdapter.setList(videoList);
            // Load-more follows hasMoreVideos for this tab.
            if (hasMoreVideos)
                mRefreshLayout.setEnableLoadMore(true);
            else
                mRefreshLayout.setEnableLoadMore(false);
            switchTab(0);
        } else if (R.id.ll_tab_image == v.getId()) {
            GridLayoutManager layoutManager = new GridLayoutManager(UserCenterActivity.this, 2);
            // Two columns, where an entry with showType 3 spans both, so the empty-state entry
            // stretches across the row. Every imageList item is cast to PersonalImageEntity.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    PersonalImageEntity personalImageEntity = (PersonalImageEntity) imageList.get(position);
                    if (personalImageEntity != null && personalImageEntity.getShowType() == 3) {
                        return 2;
                    }
                    return 1;
                }
            });
            mRvDataList.setLayoutManager(layoutManager);
            // The decoration is added once; adding it on every tap would stack the spacing.
            if (mRvDataList.getItemDecorationCount() == 0)
                mRvDataList.addItemDecoration(new ImageItemDecoration(2, 2, true));
            contentAdapter.setList(imageList);
            mRefreshLayout.setEnableLoadMore(false);
            switchTab(2);
        } else if (R.id.ll_user_chat == v.getId()) {
            AnalyticsUtils.logEvent("live_talk");
            if (user == null)
                return;
            // Chatting with oneself is refused with a toast.
            if (YZBApplication.getCurrentUser().getName().equals(user.getName())) {
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.chat_str_self_forbid));
                return;
            }
            // Room type "2" with the other user's IM id and the current IM id. The returned room
            // id goes to the chat screen.
            long roomId = ChatRoomUtil.createOrQueryRoom("2",
                    user.getNew_imuser(), YZBApplication.getImUserId());
            Intent toSingleChat = new Intent(mActivity, SingleChatActivity.class);
            toSingleChat.putExtra("key_im_user", user.getNew_imuser());
            toSingleChat.putExtra("key_im_nickname", user.getNickname());
            toSingleChat.putExtra("key_room_id", roomId);
            startActivity(toSingleChat);
        } else if (R.id.ll_user_follow == v.getId()) {
            AnalyticsUtils.logEvent("other_add_follow");
            if (user == null)
                return;
            // followed is the state before the tap, and the request asks for the opposite. On
            // success the local flag flips, the button updates, and two events go out:
            // EventBusMessage 38, which onMessageEvent here answers by reloading the header, and a
            // TextToggleEvent with the name and new state.
            final boolean followed = user.getFollowed() == 1;
            AppDataSync.toggleFollowWithCallback(mActivity, user.getName(), !followed, new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    try {
                        if (followed) {
                            user.setFollowed(0);
                        } else {
                            user.setFollowed(1);
                        }
                        updateFollowButton(!followed);
                        EventBus.getDefault().post(new EventBusMessage(38));
                        EventBus.getDefault().post(new TextToggleEvent(user.getName(), !followed));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (R.id.iv_user_data_edit == v.getId()) {
            //个人信息
            AnalyticsUtils.logEvent("mine_edit_userinfo");
            // Opens the editor with the extras bundle filled in bindUserInfo. A result for request
            // code 3 reloads the header.
            Intent intent = new Intent(mActivity, CenterUserInfoActivity.class);
            intent.putExtra("extra_is_register", false);
            intent.putExtras(userExtras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 3);
        } else if (R.id.ll_tab_trends == v.getId()) {
            // Trends tab: linear list, with load-more as the last trends page reported.
            switchTab(1);
            mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
            contentAdapter.setList(trendsList);
            Log.e("ssss", "mActivityEnableLoadmore  " + hasMoreTrends);
            mRefreshLayout.setEnableLoadMore(hasMoreTrends);
        } else if (R.id.ll_tab_gift == v.getId()) {
            // Gift records come in one request without paging, so load-more is off.
            switchTab(3);
            mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
            contentAdapter.setList(giftRecordList);
            mRefreshLayout.setEnableLoadMore(false);
        } else if (R.id.rl_contribution == v.getId()) {
            //跳转到贡献排行榜页面
            Intent intent = new Intent(mActivity, ContributorRankActivity.class);
            intent.putExtra("extra_user_id", userId);
            startActivity(intent);
        } else if (R.id.iv_send_gift == v.getId()) {
            // Shows the gift pager and its quantity list together.
            mGiftPagerView.showGiftView();
            mllGiftTool.setVisibility(View.VISIBLE);
        } else if (R.id.burst_lucky_gift_ll == v.getId()) {
            // Sends giftCount gifts in the current mode and shows the count as bubbles. Every send
            // pushes the idle reset 5000 ms further out, so rapid taps keep the send controls
            // open.
            bubbleFigureView.showBubbles(giftCount, 2000);
            mGiftPagerView.sendGift2(giftCount, giftSendMode);
            activityHandler.removeMessages(119);
            activityHandler.sendEmptyMessageDelayed(119, 5000);
        } else if (R.id.ll_gift_tool == v.getId()) {
            mllGiftTool.setVisibility(View.INVISIBLE);
        } else if (R.id.iv_user_trends_add == v.getId()) {
            //新增动态数据
            checkAndPublishTrend();

        } else if (R.id.ll_tab_short_video == v.getId()) {
            //短视频
            try {
                // An empty list only changes the tab styling and leaves the adapter on its
                // previous list. Otherwise the first bean decides the layout: no clips id means
                // the empty filler shown as one column, else a two-column grid.
                if (shortVideoItems == null || shortVideoItems.isEmpty()) {
                    switchTab(4);
                    return;
                }
                ShortVideoListBean bean = (ShortVideoListBean) shortVideoItems.get(0);
                if (bean == null)
                    return;
                if (bean.getClipsId() == null) {
                    mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
                } else {
                    mRvDataList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                }
                contentAdapter.setList(shortVideoItems);
                Log.e("ssss", "shortVideoLoadmore  " + hasMoreShortVideos);
                mRefreshLayout.setEnableLoadMore(hasMoreShortVideos);
                switchTab(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.pull_black_layout == v.getId()) {
            // Block and unblock call different endpoints. Errors are ignored, so the button
            // changes only on a successful response.
            if (user == null)
                return;
            if (isBlacklisted) {
                MainApi2.INSTANCE.getSlideByKey(user.getName())
                        .subscribe(new SimpleObserver<SlideBean>() {
                            @Override
                            protected void onError(ApiException e) {

                            }

                            @Override
                            public void onNext(SlideBean slidebean) {
                                isBlacklisted = false;
                                ToastUtils.showToast(UserCenterActivity.this, R.string.unblack);
                                updateBlacklistButton(false);
                            }
                        });
            } else {
                MainApi2.INSTANCE.getSlideByName(user.getName())
                        .subscribe(new SimpleObserver<SlideBean>() {
                            @Override
                            protected void onError(ApiException e) {

                            }

                            @Override
                            public void onNext(SlideBean slidebean) {
                                // After a block request the state comes from the response data
                                // rather than being forced to true.
                                isBlacklisted = slidebean.getData();
                                ToastUtils.showToast(UserCenterActivity.this, R.string.remove_black);
                                updateBlacklistButton(isBlacklisted);
                            }
                        });
            }


        }
    }

    /**
     * Asks the server for publish rights with type 4. The publish screen opens only when
     * bindPhone, certification and imageVideo are all 2. Any other combination shows the
     * certification-or-post dialog, and a null body or any error shows the permission-failure
     * toast.
     */
    private void checkAndPublishTrend() {

        ApiHelper.getLiveAuth(UserCenterActivity.this, 4, new LotusCallback<LiveAuth>() {
            @Override
            public void onSuccess(Response<LiveAuth> response) {
                LiveAuth auth = response.body();
                if (auth != null) {
                    if (auth.bindPhone == 2
                            && auth.certification == 2
                            && auth.imageVideo == 2) {
                        Intent intent = new Intent(UserCenterActivity.this, PulishDynamicActivity.class);
                        startActivity(intent);
                        return;
                    } else {
                        DialogUtils.showCertificationOrPostDialog(UserCenterActivity.this).show();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                }
            }

            @Override
            public void onLotusError(int lotusErrCode, String data) {
                super.onLotusError(lotusErrCode, data);
                ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }

            @Override
            public void onError(Response<LiveAuth> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only tabs 0, 1 and 4 request more, and each only while its has-more flag is set. Every
        // other tab goes to finishLoadMoreWithNoMoreData() straight away.
        if (currentTab == 0) {
            if (hasMoreVideos) {
                loadUserVideos(true);
            }
        } else if (currentTab == 1) {
            if (hasMoreTrends) {
                // false keeps the current trends offset and appends to trendsList.
                loadTrends(false);
            }
        } else if (currentTab == 4) {
            //短视频
            if (hasMoreShortVideos) {
                // The offset advances before the request: from 0, the first load-more asks for
                // offset 20 and the next one for 40.
                shortVideoPage += 20;
                loadShortVideos();
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Rewinds every paging offset and more-flag and turns load-more off until the loaders turn it
     * back on. It then reloads everything through initData; trendsCursor is reset inside
     * loadTrends(true).
     */
    @Override
    public void onRefresh(final RefreshLayout refresh) {
        videoPageStart = 0;
        hasMoreVideos = false;
        hasMoreTrends = false;
        trendsPageStart = 0;
        shortVideoPage = 0;
        mRefreshLayout.setEnableLoadMore(false);
        initData();
    }

    private void updateFollowButton(boolean followed) {
        if (followed) {
            mIvFollowIcon.setImageResource(R.drawable.icon_user_center_followed);
            mTvFollowText.setText(R.string.followed);
        } else {
            mIvFollowIcon.setImageResource(R.drawable.icon_user_center_follow);
            mTvFollowText.setText(R.string.follow);
        }
    }

    /**
     * Stores the flag as well as updating the icon and label, so the next click picks the matching
     * endpoint.
     */
    private void updateBlacklistButton(boolean isBlacklisted) {
        this.isBlacklisted = isBlacklisted;
        if (isBlacklisted) {
            pull_black_text.setText(R.string.remove_black);
            pull_black_image.setImageResource(R.mipmap.pull_black_nor);
        } else {
            pull_black_image.setImageResource(R.mipmap.pull_black);
            pull_black_text.setText(R.string.pull_black);
        }

    }

    /**
     * Writes a fetched user into the title, tab counts and both header panels. The two flags take
     * effect only on the own profile: showReviewState shows the nickname-review label and
     * showAvatarMask shows the mask over the avatar.
     */
    private void bindUserInfo(User user, boolean showReviewState, boolean showAvatarMask) {
        UserDisplayUtils.loadDefaultAvatar(mActivity, user.getLogourl(), mIvUserPhoto);
        mGiftPagerView.setAnchorNick(user.getNickname());
        mGiftPagerView.setAnchorNumber(userId);
        mTvTitleName.setText(user.getNickname());
        // The trends count comes from the profile, not from the loaded trends list.
        mTvTrends.setText(user.getTrendsCount() + "");
        // The video tab count is the live count plus the audio count; for example, 7 and 2 show 9.
        mTvVideoCount.setText((user.getLiving_count() + user.getAudio_count()) + "");
        if (!isSelf) {
            // A live user gets the animated indicator and the video shadow. Otherwise the room
            // label shows instead. Both open the live room through onViewClick.
            if (user.getLiving() == 1) {
                //正在直播，隐藏不显示
                mTvRoomState.setVisibility(View.GONE);
                //非自己,显示动画IMAGE...............................
                mIvLivingAnim.setImageResource(R.drawable.personal_center_living_anim);
                // The animation is taken from the drawable just set, so onResume and onPause can
                // start and stop it later.
                livingAnimation = (AnimationDrawable) mIvLivingAnim.getDrawable();
                startLivingAnim();
                mllVideoShadow.setVisibility(View.VISIBLE);
            } else {
                mTvRoomState.setText(getString(R.string.room));
                mllVideoShadow.setVisibility(View.GONE);
                mTvRoomState.setVisibility(View.VISIBLE);
            }// 判断是不是在直播
        } else {
            mTvRoomState.setVisibility(View.GONE);
            mllVideoShadow.setVisibility(View.GONE);
            if (showReviewState) {
                headerPanel.reviewStateText.setVisibility(View.VISIBLE);
            } else {
                headerPanel.reviewStateText.setVisibility(View.GONE);
            }
            if (showAvatarMask) {
                maskAvatarTv.setVisibility(View.VISIBLE);
            } else {
                maskAvatarTv.setVisibility(View.GONE);
            }
        }
        if (isSelf) {
            headerPanel.usernameText.setText(user.getNickname());
            headerPanel.nicknameText.setVisibility(View.GONE);
            // Collects the profile fields that the edit screen receives, including the
            // anchor-location flag stored in preferences.
            userExtras.putString("nickname", user.getNickname());
            userExtras.putString("headimgurl", user.getLogourl());
            userExtras.putString("sex", user.getGender());
            userExtras.putString("city", user.getLocation());
            userExtras.putString("description", user.getSignature());
            userExtras.putString("birthday", user.getBirthday());
            userExtras.putInt("anchor_level", user.getAnchor_level());
            userExtras.putString("aclocation", user.getAclocation());
            boolean acloationType = PreferenceStore.getInstance(mActivity).getBoolean("KEY_ANCHOR_LOCATION", false);
            userExtras.putBoolean("acloation_type", acloationType);
            tagList = (ArrayList<TagEntity>) user.getTags();
            userExtras.putSerializable("extra_users_tags", tagList);
            userExtras.putBoolean("extra_is_register", false);
        } else {
            headerPanel.nicknameText.setVisibility(View.VISIBLE);
            // A remark takes the main name line, and the nickname moves to the smaller line with
            // the nickname_pre format.
            if (!TextUtils.isEmpty(user.getRemarks())) {
                headerPanel.nicknameText.setText(String.format(getString(R.string.nickname_pre), user.getNickname()));
                headerPanel.usernameText.setText(user.getRemarks());
            } else {
                headerPanel.nicknameText.setText("");
                headerPanel.usernameText.setText(user.getNickname());
            }
        }
        // The VIP mark shows only on other users' pages.
        if (user.getVip() == 1 && !isSelf) {
            headerPanel.vipIcon.setVisibility(View.VISIBLE);
        } else {
            headerPanel.vipIcon.setVisibility(View.GONE);
        }
        UserDisplayUtils.setGenderAgeBackground(headerPanel.genderText, user.getGender(), user.getBirthday());
        UserDisplayUtils.setRemarkLabel(headerPanel.constellationText, user.getBirthday());
        if (TextUtils.isEmpty(user.getTitle_name())) {
            headerPanel.titleText.setVisibility(View.GONE);
        } else {
            headerPanel.titleText.setVisibility(View.VISIBLE);
            headerPanel.titleText.setBackground(UserDisplayUtils.getTitleBackground(this, user.getTitle_color()));
            headerPanel.titleText.setText(user.getTitle_name());
        }
        headerPanel.levelText.setVisibility(View.VISIBLE);
        // Badge kinds 1, 2, 3 and 5 go with the level, vip level, anchor level and noble level
        // values, each drawn into its own view.
        UserDisplayUtils.bindBadge(headerPanel.levelText, 1, user.getLevel());
        UserDisplayUtils.bindBadge(headerPanel.vipLevelIcon, 2, user.getVip_level());
        UserDisplayUtils.bindBadge(headerPanel.anchorLevelIcon, 3, user.getAnchor_level());
        UserDisplayUtils.bindBadge(headerPanel.nobleLevelIcon, 5, user.getNoble_level());
        if (user.getGuild_tag() != null && !TextUtils.isEmpty(user.getGuild_tag().getName())) {
            headerPanel.guildTagText.setVisibility(View.VISIBLE);
            headerPanel.guildTagText.setText(user.getGuild_tag().getName());
            // The level is prefixed and bolded: level "3" and name "Team" give "3Team" with only
            // the first character bold. A failure while styling leaves the plain name set above.
            if (!TextUtils.isEmpty(user.getGuild_tag().getLevel())) {
                try {
                    SpannableStringBuilder style = new SpannableStringBuilder(user.getGuild_tag().getLevel() + user.getGuild_tag().getName());
                    style.setSpan(new StyleSpan(Typeface.BOLD), 0, user.getGuild_tag().getLevel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headerPanel.guildTagText.setText(style);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Types 0 to 3 pick blue, red, green or yellow backgrounds. Any other type keeps the
            // background the view already had.
            if (user.getGuild_tag().getType() == 0) {
                //蓝色
                headerPanel.guildTagText.setBackgroundResource(R.drawable.shape_tag_union_blue_raduis7_bg);
            } else if (user.getGuild_tag().getType() == 1) {
                //红色
                headerPanel.guildTagText.setBackgroundResource(R.drawable.shape_tag_union_red_raduis7_bg);
            } else if (user.getGuild_tag().getType() == 2) {
                //绿色
                headerPanel.guildTagText.setBackgroundResource(R.drawable.shape_tag_union_green_raduis7_bg);
            } else if (user.getGuild_tag().getType() == 3) {
                //黄色
                headerPanel.guildTagText.setBackgroundResource(R.drawable.shape_tag_union_yellow_raduis7_bg);
            }
        } else {
            headerPanel.guildTagText.setVisibility(View.GONE);
        }

        UserDisplayUtils.setCertificationLabel(mActivity, headerPanel.certLevelText, user.getCertification());
        // aclocation is preferred over location whenever it is set.
        if (!TextUtils.isEmpty(user.getAclocation())) {
            headerPanel.locationText.setText(user.getAclocation());
        } else {
            headerPanel.locationText.setText(user.getLocation());
        }
        // The ID line falls back to the requested id when the profile has no name.
        if (!TextUtils.isEmpty(user.getName())) {
            headerPanel.idText.setText(String.format(getString(R.string.id_pre), user.getName()));
        } else {
            headerPanel.idText.setText(String.format(getString(R.string.id_pre), userId));
        }
        headerPanel.fansCountText.setText(String.valueOf(user.getFans_count()));
        headerPanel.followCountText.setText(String.valueOf(user.getFollow_count()));
        secondPanel.likeText.setText(String.valueOf(user.getLike()));
        secondPanel.dislikeText.setText(String.valueOf(user.getDislike()));
        secondPanel.ecoinText.setText(String.valueOf(user.getSendecoin()));
        // An empty signature shows the hint string instead.
        if (TextUtils.isEmpty(user.getSignature())) {
            secondPanel.signText.setText(getString(R.string.hint_signature));
        } else {
            secondPanel.signText.setText(user.getSignature());
        }
        // A null tag list clears the tag layout; otherwise showUserTags redraws it.
        tagList = (ArrayList<TagEntity>) user.getTags();
        if (tagList != null) {
            showUserTags();
        } else {
            secondPanel.tagLayout.removeAllViews();
        }
    }

    /**
     * Rebuilds the tag flow layout, cycling three color styles by index, so five tags get styles
     * 1, 2, 3, 1, 2. An empty list returns before removeAllViews, so tag views from an earlier
     * bind stay.
     */
    private void showUserTags() {
        if (tagList == null || tagList.size() <= 0) {
            return;
        }
        secondPanel.tagLayout.removeAllViews();

        for (int i = 0; i < tagList.size(); i++) {
            final View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tag, null);
            TextView tagView = view.findViewById(R.id.tv_tag);
            tagView.setText(tagList.get(i).getTagname());
            switch (i % 3) {
                case 0:
                    tagView.setBackgroundResource(R.drawable.shape_tag_bg_1);
                    tagView.setTextColor(Color.parseColor("#FF7C7EFB"));
                    break;
                case 1:
                    tagView.setBackgroundResource(R.drawable.shape_tag_bg_2);
                    tagView.setTextColor(Color.parseColor("#FF67A5FF"));
                    break;
                default:
                    tagView.setBackgroundResource(R.drawable.shape_tag_bg_3);
                    tagView.setTextColor(Color.parseColor("#FF49DB85"));
                    break;
            }
            secondPanel.tagLayout.addView(view);
        }
    }

    /**
     * Inflates the two header pages once, puts them in the view pager with its indicator, and
     * caches their child views in the two holders. On other users' pages the nickname line opens
     * the remark editor with request code 10. The fans and follows areas open their lists for the
     * loaded user and do nothing before it loads.
     */
    private void initHeaderPanels() {
        if (firstPanelView == null) {
            firstPanelView = LayoutInflater.from(mActivity).inflate(R.layout.view_user_center_pannel_first, null);
            firstPanelView.setBackgroundColor(Color.WHITE);
        }
        if (secondPanelView == null) {
            secondPanelView = LayoutInflater.from(mActivity).inflate(R.layout.view_user_center_pannel_second, null);
            secondPanelView.setBackgroundColor(Color.WHITE);
        }
        List<View> panelList = new ArrayList<>();
        panelList.add(firstPanelView);
        panelList.add(secondPanelView);
        pagerAdapter = new CommonPagerAdapter(panelList);
        mViewPager.setAdapter(pagerAdapter);
        mPageIndicatorView.setViewPager(mViewPager);
        headerPanel = new HeaderPanelHolder();
        headerPanel.usernameText = firstPanelView.findViewById(R.id.tv_pannel_username);
        headerPanel.vipIcon = firstPanelView.findViewById(R.id.iv_pannel_guanv);
        headerPanel.nicknameText = firstPanelView.findViewById(R.id.tv_pannel_nickname);
        headerPanel.tagContainer = firstPanelView.findViewById(R.id.first_flowlayout);
        headerPanel.genderText = firstPanelView.findViewById(R.id.user_gender_new_tv);
        headerPanel.constellationText = firstPanelView.findViewById(R.id.user_constellation_new_tv);
        headerPanel.levelText = firstPanelView.findViewById(R.id.user_level_new_tv);
        headerPanel.titleText = firstPanelView.findViewById(R.id.user_title_tv);
        headerPanel.vipLevelIcon = firstPanelView.findViewById(R.id.user_vip_level_new_iv);
        headerPanel.anchorLevelIcon = firstPanelView.findViewById(R.id.user_anchor_level_new_iv);
        headerPanel.badgeIcon = firstPanelView.findViewById(R.id.user_badger_level_new_iv);
        headerPanel.nobleLevelIcon = firstPanelView.findViewById(R.id.user_noble_level_new_iv);
        headerPanel.certLevelText = firstPanelView.findViewById(R.id.official_cert_level_name_two);
        headerPanel.guildTagText = firstPanelView.findViewById(R.id.tv_user_union_name1);
        headerPanel.locationText = firstPanelView.findViewById(R.id.tv_user_location);
        headerPanel.idText = firstPanelView.findViewById(R.id.tv_user_ID);
        headerPanel.fansCountText = firstPanelView.findViewById(R.id.tv_user_fans_count);
        headerPanel.followCountText = firstPanelView.findViewById(R.id.tv_user_follow_count);

        headerPanel.fansLayout = firstPanelView.findViewById(R.id.ll_fans_layout);
        headerPanel.followsLayout = firstPanelView.findViewById(R.id.ll_follows_layout);
        headerPanel.reviewStateText = firstPanelView.findViewById(R.id.nick_review_state);
        if (isSelf) {
            headerPanel.nicknameText.setVisibility(View.GONE);
            headerPanel.vipIcon.setVisibility(View.GONE);
        } else {
            headerPanel.nicknameText.setVisibility(View.VISIBLE);
            headerPanel.nicknameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                        AnalyticsUtils.logEvent("mine_set_remark");
                        Intent intent = new Intent(getApplicationContext(), RemarkActivity.class);
                        intent.putExtra("extra_key_user_nickname", user.getNickname());
                        intent.putExtra("extra_key_user_remarks", user.getRemarks());
                        intent.putExtra("extra_user_id", user.getName());
                        if (!TextUtils.isEmpty(contactName)) {
                            intent.putExtra("extra_contact_name", contactName);
                        }
                        startActivityForResult(intent, 10);
                    }
                }
            });
        }
        headerPanel.fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    AnalyticsUtils.logEvent("mine_fans");
                    Intent intent = new Intent(getApplicationContext(), FansActivity.class);
                    intent.putExtra("extra_user_id", user.getName());
                    startActivity(intent);
                }

            }
        });
        headerPanel.followsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    AnalyticsUtils.logEvent("mine_followers");
                    Intent intent = new Intent(getApplicationContext(), AttentionActivity.class);
                    intent.putExtra("extra_user_id", user.getName());
                    startActivity(intent);
                }
            }
        });
        secondPanel = new SecondPanelHolder();
        secondPanel.likeText = secondPanelView.findViewById(R.id.tv_user_center_zan);
        secondPanel.dislikeText = secondPanelView.findViewById(R.id.tv_user_center_cai);
        secondPanel.ecoinText = secondPanelView.findViewById(R.id.tv_user_center_cost_ecoin);
        secondPanel.tagLayout = secondPanelView.findViewById(R.id.second_flowlayout);
        secondPanel.signText = secondPanelView.findViewById(R.id.tv_user_center_sign);
    }

    /**
     * Loads up to 20 images from offset 0 and replaces imageList with them. The empty-state entry
     * and the adapter update happen in onFinish, so a failed request still leaves a showable list.
     * The adapter is touched only when tab 2 is current.
     */
    private void loadPersonalImages() {
        try {

            OkGo.<PersonalImageArrayEntity>post(ApiUrls.URL_PERSONAL_IMAGES)
                    .tag(this)
                    .params("name", userId)
                    .params("start", "0")
                    .params("count", 20)
                    .executeLotus(new LotusCallback<PersonalImageArrayEntity>() {
                        @Override
                        public void onSuccess(Response<PersonalImageArrayEntity> response) {
                            PersonalImageArrayEntity array = response.body();
                            if (isFinishing() || array == null)
                                return;
                            // The label uses the server's total count, which can exceed the 20
                            // items loaded.
                            mTvImageCount.setText(String.valueOf(array.getCount()));
                            //更新图片
                            imageList.clear();
                            imageList.addAll(array.getImages());


                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isDestroyed())
                                return;
                            if (imageList.size() <= 0) {
                                imageList.add(new PersonalImageEntity(3));
                            }
                            if (currentTab == 2) {
                                contentAdapter.setList(imageList);

                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First stage of tab 0. It fetches the user's live notices, marks each with showType 1 and
     * puts them at the head of a cleared videoList; errors also clear it. onFinish then continues
     * with loadUserVideos(false), which appends the video page behind the notices.
     */
    private void loadLiveNotices() {
        ApiHelper.getInstance(mActivity).getLiveListByName(mActivity, 0, 1, userId, new LotusCallback<LiveInfoEntityArray>() {
            @Override
            public void onSuccess(Response<LiveInfoEntityArray> response) {
                LiveInfoEntityArray data = response.body();
                if (isFinishing() || data == null)
                    return;
                videoList.clear();
                if (data.getList() != null) {
                    for (LiveNoticeEntity entity : data.getList()) {
                        entity.setShowType(1);
                        videoList.add(entity);
                    }
                }
            }

            @Override
            public void onLotusError(int lotusErrCode, String data) {
                super.onLotusError(lotusErrCode, data);
                videoList.clear();
            }

            @Override
            public void onError(Response<LiveInfoEntityArray> response) {
                super.onError(response);
                videoList.clear();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    loadUserVideos(false);
                }
            }
        });
    }

    /**
     * Requests 20 videos from videoPageStart and appends them to videoList. The adapter and
     * load-more are updated only while tab 0 is current, and more pages are assumed whenever this
     * page was non-empty. This channel has no video tab, so for it the method only ends the
     * refresh.
     */
    private void loadUserVideos(final boolean loadMore) {
        if (ChannelConfig.isFurongChannel()) {
            mRefreshLayout.finishRefresh();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", userId);
        params.put("start", videoPageStart + "");
        params.put("count", "20");
        ApiHelper.getUserVideos(this, params, new LotusCallback<UserVideoArrayEntity>() {
            @Override
            public void onSuccess(Response<UserVideoArrayEntity> response) {
                UserVideoArrayEntity data = response.body();
                if (isFinishing() || data == null)
                    return;
                videoPageStart = data.getNext();
                videoList.addAll(data.getList());
                if (currentTab == 0) {

                    // An empty list gets the string "null" as its only item.
                    if (videoList.size() <= 0)
                        videoList.add("null");
                    // Move a living video to the top of the list
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i) instanceof UserVideoEntity) {
                            UserVideoEntity bean = (UserVideoEntity) videoList.get(i);
                            // Each living video found after index 0 swaps places with whatever is
                            // at index 0, so [notice A, video B, live video C] becomes [C, B, A].
                            if (bean.isLiving() && i != 0) {
                                Object livingRoomData = videoList.get(0);
                                videoList.set(0, bean);
                                videoList.set(i, livingRoomData);
                            }
                        }
                    }

                    contentAdapter.setList(videoList);
                    if (data.getList().size() > 0) {
                        hasMoreVideos = true;
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        hasMoreVideos = false;
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            // On HTTP errors the pending refresh or load-more is closed, and tab 0 stops offering
            // load-more.
            @Override
            public void onError(Response<UserVideoArrayEntity> response) {
                super.onError(response);
                if (mRefreshLayout != null) {
                    if (!loadMore) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (currentTab == 0) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onLotusError(int lotusErrCode, String data) {
                super.onLotusError(lotusErrCode, data);
                if (mRefreshLayout != null) {
                    if (!loadMore) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            // loadMore tells which gesture this request belongs to, so only that gesture is ended.
            @Override
            public void onFinish() {
                super.onFinish();
                if (mRefreshLayout != null) {
                    if (!loadMore) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Fetches 20 short videos from shortVideoPage. A request at offset 0 clears both lists first,
     * and later pages append. The adapter, layout and more-flag are set only while tab 4 is
     * current, and more pages exist while next is not -1.
     */
    private void loadShortVideos() {
        ApiHelper.getAnchorShortVideos(UserCenterActivity.this, userId,
                shortVideoPage, 20, new LotusCallback<PageBean<ShortVideoListBean>>() {
                    @Override
                    public void onSuccess(Response<PageBean<ShortVideoListBean>> response) {
                        if (isFinishing() || response == null)
                            return;
                        if (shortVideoPage == 0) {
                            shortVideoItems.clear();
                            shortVideoBeans.clear();
                        }
                        shortVideoItems.addAll(response.body().getList());
                        shortVideoBeans.addAll(response.body().getList());
                        // An empty result gets one bean with no clips id, which the check below
                        // turns into a single-column layout.
                        if (shortVideoItems.size() <= 0)
                            shortVideoItems.add(new ShortVideoListBean());
                        if (currentTab == 4) {
                            if (((ShortVideoListBean) shortVideoItems.get(0)).getClipsId() == null) {
                                mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
                            } else {
                                mRvDataList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                            }
                            contentAdapter.setList(shortVideoItems);
                            mRefreshLayout.setEnableLoadMore(response.body().getNext() != -1);
                            hasMoreShortVideos = response.body().getNext() != -1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Builds the profile share sheet. Another user's profile shares their logo, share url and name
     * with share type 5; type 4 remains if that user has not loaded. The own profile uses the
     * current user's data with type 4. Copy-url puts the url, with the app name appended, on the
     * clipboard; any other target goes through shareVideoLink, which fetches the logo first.
     */
    private void showMenuForShare() {
        mainShareSheet = ShareMenuUtils.createShareMenu(this)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTarget = which;
                        String logoUrl = "";
                        String shareUrl = "";
                        String thirdId = "";
                        int shareType = 4;
                        if (!isSelf) {
                            if (user != null) {
                                logoUrl = user.getLogourl();
                                shareUrl = user.getShare_url();
                                thirdId = user.getName();
                                shareType = 5;
                            }
                        } else {
                            logoUrl = YZBApplication.getCurrentUser().getLogourl();
                            shareUrl = YZBApplication.getCurrentUser().getShare_url();
                            thirdId = YZBApplication.getCurrentUser().getName();
                        }
                        // The title text comes from the toolbar title, which holds the nickname
                        // once the profile is bound.
                        String[] shareInfo = ShareUtils.buildShareContent(mActivity, shareType, mTvTitleName.getText().toString(), "", thirdId, "");
                        String finnalUrl = ShareMenuUtils.appendAppName(shareUrl);
                        if (shareTarget == R.id.menu_share_copy_url) {
                            ShareUtils.copyToClipboard(mActivity.getApplicationContext(), finnalUrl);
                        } else {
                            shareVideoLink(shareInfo[0], shareInfo[1], finnalUrl, logoUrl);
                        }
                    }
                })
                .build();
    }

    /**
     * After confirmation the notice is removed on the server through subscribeNotice while a
     * loading dialog shows. On success it is dropped from videoList and from the adapter's current
     * list, and the adapter redraws.
     */
    private void confirmDeleteLiveNotice(final LiveNoticeEntity notice) {
        DialogUtils.createConfirmDialog(this, R.string.dialog_title_confirm_delete_live_notice,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiHelper.getInstance(mActivity).subscribeNotice(notice.getNid(), mActivity,
                                new LotusCallback<String>() {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        showLoadingDialog(R.string.loading_data, false, false);
                                    }

                                    @Override
                                    protected boolean enableErrorToast() {
                                        return true;
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        if (isFinishing())
                                            return;
                                        videoList.remove(notice);
                                        contentAdapter.getList().remove(notice);
                                        contentAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onLotusError(int lotusErrCode, String data) {
                                        super.onLotusError(lotusErrCode, data);
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        if (!isFinishing()) {
                                            dismissLoadingDialog();
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Gate for uploads: only a certified user ("ok" with is_cert) proceeds, to publishing a trend
     * on tab 1 or to picking a personal image on any other tab. A missing bound phone opens the
     * bind-phone dialog. Every other answer, including a pending real-name review, shows the
     * certification hint.
     */
    private void checkCertificationBeforeUpload() {
        OkGo.<UserCertificationResult>get(ApiUrls.URL_USER_CERTIFICATION)
                .tag(this)
                .execute(new WholeAnswerCallback<UserCertificationResult>() {
                    @Override
                    public void onSuccess(Response<UserCertificationResult> response) {
                        UserCertificationResult result = response.body();
                        if (isFinishing() || result == null)
                            return;
                        if ("ok".equals(result.getRetval())) {
                            UserCertificationResult.ResultEntity info = result.getRetinfo();
                            if (info != null && info.isIs_cert()) {
                                if (currentTab == 1) {
                                    //新增动态
                                    Intent intent = new Intent(getApplicationContext(), PulishDynamicActivity.class);
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(mActivity, SelectPersonalImageActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                DialogUtils.showCertificationHintDialog(mActivity).show();
                            }
                        } else if ("E_USER_PHONE_NOT_EXISTS".equals(result.getRetval())) {
                            showCertificationDialog();
                        } else if ("E_REAL_NAME_AUTHENTICATION_WAITING".equals(result.getRetval())) {
                            DialogUtils.showCertificationHintDialog(mActivity).show();
                        } else {
                            DialogUtils.showCertificationHintDialog(mActivity).show();
                        }
                    }
                });
    }

    /**
     * The dialog is built once with request code 111 and the certification url, then shown on each
     * call.
     */
    private void showCertificationDialog() {
        if (certificationDialog == null) {
            certificationDialog = DialogUtils.showBindPhoneDialog(mActivity, 111, certificationUrl);
        }
        certificationDialog.show();
    }

    /**
     * Builds a share sheet for one video. After a target is picked, the thumbnail is downloaded; a
     * null file falls back to the app logo in the files directory. The share then uses the video's
     * share url with the app name appended.
     */
    private void showVideoShareMenu(final UserVideoEntity entity) {
        videoShareSheet = ShareMenuUtils.createShareMenu(mActivity)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        String[] shareInfo = ShareUtils.buildShareContent(mActivity, 14, entity.getNickName(), entity.getTitle(), entity.getName(), "");
                        final String shareUrl = entity.getShareUrl();
                        ShareUtils.downloadImage(entity.getThumbUrl(), new ValueCallback2<File>() {
                            @Override
                            public void onValue(File thumbFile) {
                                String thumbAbsolutePath = (thumbFile == null ? (mActivity.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME) : thumbFile.getAbsolutePath());
                                String finalUrl = ShareMenuUtils.appendAppName(shareUrl);
                                ShareContentFull content = new ShareContentFull(shareInfo[0], shareInfo[1], finalUrl, thumbAbsolutePath);
                                ShareUtils.share(mActivity, which, content, "video");
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Downloads the share thumbnail off the main thread, then shares to shareTarget on the main
     * thread. An empty path falls back to the app logo file. The loading dialog opened here is
     * dismissed after the share call.
     */
    private void shareVideoLink(final String title, final String description, final String videoUrl, String thumbUrl) {
        showLoadingDialog(R.string.sharing, false, true);
        AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return loadThumb(params);
            }

            @Override
            protected void onPostExecute(String blogPath) {
                onThumbReady(blogPath);
            }

            protected String loadThumb(Object... objs) {
                if (objs != null && objs.length > 0) {
                    return ShareUtils.downloadImage(objs[0].toString());
                }
                return "";
            }

            protected void onThumbReady(String thumb) {
                super.onPostExecute(thumb);
                thumb = TextUtils.isEmpty(thumb) ? (mActivity.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME) : thumb;
                ShareContentFull content = new ShareContentFull(title, description, videoUrl, thumb);
                ShareUtils.share(mActivity, shareTarget, content, "video");
                dismissLoadingDialog();
            }
        };
        task.execute(thumbUrl);
    }

    /**
     * Offers only the permission changes that differ from the current one, read from
     * selectedVideo, which the caller set to the same entity. Public (0) hides public; private (2)
     * hides private and paid; any other value, such as paid 7, hides paid. Public and private
     * apply at once, and paid opens the price screen with request code 102.
     */
    private void showPermissionMenu(final UserVideoEntity entity) {
        AnalyticsUtils.logEvent("mine_video_set_permission_button");
        permissionSheet = new BottomSheet.Builder(mActivity)
                .sheet(R.menu.video_permission_awesome)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (entity == null)
                            return;
                        switch (which) {
                            case R.id.menu_public:
                                setVideoPermission(entity, 0);
                                break;
                            case R.id.menu_private:
                                setVideoPermission(entity, 2);
                                break;
                            case R.id.menu_money:
                                Intent payIntent = new Intent(mActivity, SetLivePayActivity.class);
                                startActivityForResult(payIntent, 102);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build();

        Menu menu = permissionSheet.getMenu();
        if (selectedVideo.getPermission() == 0) {
            menu.removeItem(R.id.menu_public);
        } else if (selectedVideo.getPermission() == 2) {
            menu.removeItem(R.id.menu_private);
            menu.removeItem(R.id.menu_money);
        } else {
            menu.removeItem(R.id.menu_money);
        }

        permissionSheet.show();
        permissionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The reference is dropped on dismiss, and the next menu builds a fresh sheet.
                if (permissionSheet != null) {
                    permissionSheet = null;
                }
            }
        });
    }

    /**
     * Long-press menu for a video. Change thumbnail remembers the vid and opens the photo sheet;
     * delete asks for confirmation; share builds its sheet on each use and shows it right away.
     */
    private void showVideoOperationMenu(final UserVideoEntity entity) {
        AnalyticsUtils.logEvent("mine_video_menu_button");
        operationSheet = new BottomSheet.Builder(mActivity)
                .sheet(R.menu.video_operation)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (entity == null)
                            return;
                        if (which == R.id.menu_change_thumb) {
                            AnalyticsUtils.logEvent("mine_video_menu_set_thumb");
                            selectedVideoId = entity.getVid();
                            thumbSheet.show();
                        } else if (which == R.id.menu_remove) {
                            AnalyticsUtils.logEvent("mine_video_menu_delete");
                            confirmDeleteVideo(entity);
                        } else if (which == R.id.menu_share) {
                            AnalyticsUtils.logEvent("mine_video_menu_share");
                            showVideoShareMenu(entity);
                            videoShareSheet.show();
                        }
                    }
                })
                .build();
        operationSheet.show();
    }

    /**
     * On success the entity's permission changes in place and the adapter redraws, without
     * reloading the list.
     */
    private void setVideoPermission(final UserVideoEntity entity, final int permission) {
        ApiHelper.setVideoPermission(mActivity, entity.getVid(), permission, "", new LotusCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                if (!isFinishing()) {
                    entity.setPermission(permission);
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    private void confirmDeleteVideo(final UserVideoEntity entity) {
        deleteVideoDialog = DialogUtils.createConfirmDialog(mActivity, getString(R.string.dialog_confirm_delete_video),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVideo(entity);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        deleteVideoDialog.show();
    }

    /**
     * Removes the video on the server, then from videoList. The adapter gets videoList only when
     * the image tab is not showing. The current user's living_count drops by one and the tab count
     * is recomputed, so 7 live plus 2 audio becomes 8.
     */
    private void deleteVideo(final UserVideoEntity entity) {
        if (entity == null)
            return;
        OkGo.<String>get(ApiUrls.URL_VIDEO_REMOVE).tag(this)
                .params("vid", entity.getVid())
                .execute(new JsonCallback<String>() {
                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isFinishing() || response.body() == null)
                            return;
                        ToastUtils.showToast(mActivity, R.string.msg_remove_success);
                        videoList.remove(entity);
                        if (!isImageTab)
                            contentAdapter.setList(videoList);

                        //更新视频
                        User user = YZBApplication.getCurrentUser();
                        if (user != null) {
                            user.setLiving_count(user.getLiving_count() - 1);
                            if (mTvVideoCount != null) {
                                mTvVideoCount.setText((user.getLiving_count() + user.getAudio_count()) + "");
                            }
                        }
                    }
                });
    }

    /**
     * Applies permission 7 with the chosen price to selectedVideo, then redraws the adapter.
     */
    private void setVideoPaidPermission(final String money) {
        AnalyticsUtils.logEvent("mine_setting_video_money");
        ApiHelper.setVideoPermission(mActivity, selectedVideo.getVid(), 7, money, new LotusCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                if (!isFinishing()) {
                    selectedVideo.setPermission(7);
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    /**
     * Loads the top three contributors. All three avatar frames are hidden first and then shown
     * one per returned entry, so two contributors leave the third hidden. Stealth contributors get
     * the mystery avatar instead of their logo. Errors are ignored.
     */
    private void loadContributors() {
        //加载出前3个图片
        HashMap<String, String> extraParam = new HashMap<>();
        extraParam.put("name", userId);
        extraParam.put("type", "ALL");
        extraParam.put("start", "0");
        extraParam.put("count", "3");
        extraParam.put("displaySurpass", "0");
        MainApi2.INSTANCE.getContributors(extraParam)
                .subscribe(new SimpleObserver<ContributorBean>() {
                    @Override
                    protected void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(ContributorBean data) {
                        if (isFinishing() || data == null || data.getUsers() == null)
                            return;
                        flList1.setVisibility(View.GONE);
                        flList2.setVisibility(View.GONE);
                        flList3.setVisibility(View.GONE);
                        // The loop stops at three even when the server returns more entries.
                        for (int i = 0; i < data.getUsers().getList().size() && i < 3; i++) {
                            if (i == 0) {
                                flList1.setVisibility(View.VISIBLE);
                                if (((ContributorListBean) data.getUsers().getList().get(i)).getUser().getStealth()) {
                                    ivList1.setImageResource(R.drawable.ic_mystery_man);
                                } else {
                                    UserDisplayUtils.loadImage(mActivity, ((ContributorListBean) data.getUsers().getList().get(i)).getUser().getLogoUrl(), ivList1, R.drawable.ic_sister_header_error);
                                }
                            }
                            if (i == 1) {
                                flList2.setVisibility(View.VISIBLE);
                                if (((ContributorListBean) data.getUsers().getList().get(i)).getUser().getStealth()) {
                                    ivList2.setImageResource(R.drawable.ic_mystery_man);
                                } else {
                                    UserDisplayUtils.loadImage(mActivity, ((ContributorListBean) data.getUsers().getList().get(i)).getUser().getLogoUrl(), ivList2, R.drawable.ic_sister_header_error);
                                }
                            }
                            if (i == 2) {
                                flList3.setVisibility(View.VISIBLE);
                                if (((ContributorListBean) data.getUsers().getList().get(i)).getUser().getStealth()) {
                                    ivList3.setImageResource(R.drawable.ic_mystery_man);
                                } else {
                                    UserDisplayUtils.loadImage(mActivity, ((ContributorListBean) data.getUsers().getList().get(i)).getUser().getLogoUrl(), ivList3, R.drawable.ic_sister_header_error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sets currentTab and restyles the tab row. Everything goes back to 14sp, normal weight and
     * hidden indicators, and then the chosen tab gets 20sp, bold and its indicator. It does not
     * swap the adapter's list; callers do that. Add buttons appear only on the own profile: the
     * image button on tab 2 and the trends button on tab 1.
     */
    private void switchTab(int index) {
        currentTab = index;
        mTvGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTrends.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTrendsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvVideoCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvVideoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvImageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvImageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        shortVideoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mViewIndexTrends.setVisibility(View.INVISIBLE);
        mViewIndexVideo.setVisibility(View.INVISIBLE);
        mViewIndexImage.setVisibility(View.INVISIBLE);
        mViewIndexGift.setVisibility(View.INVISIBLE);
        shortVideoView.setVisibility(View.INVISIBLE);


        isImageTab = false;
        mIvUserTrendsAdd.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                //显示视频
                imageAddBtn.setVisibility(View.GONE);
                mTvTrendsName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvGiftName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvImageName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                shortVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabLlVideoid.setGravity(Gravity.LEFT);
                mTvVideoCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mTvVideoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mViewIndexVideo.setVisibility(View.VISIBLE);

                break;
            case 1:
                //显示动态
                imageAddBtn.setVisibility(View.GONE);
                mTvTrendsName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvGiftName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                mTvImageName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shortVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvTrends.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mTvTrendsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                mViewIndexTrends.setVisibility(View.VISIBLE);
                if (isSelf) {
                    mIvUserTrendsAdd.setVisibility(View.VISIBLE);
                }

                break;

            case 2:
                //显示图片
                if (isSelf) {
                    imageAddBtn.setVisibility(View.VISIBLE);
                } else {
                    imageAddBtn.setVisibility(View.GONE);
                }

                mTvTrendsName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvGiftName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvImageName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shortVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                isImageTab = true;
                mTabImage.setGravity(Gravity.LEFT);
                mTvImageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mTvImageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mViewIndexImage.setVisibility(View.VISIBLE);
                break;

            case 3:
                imageAddBtn.setVisibility(View.GONE);
                mTvTrendsName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvGiftName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvImageName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shortVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //礼物记录设计
                mTvGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mTabLlGift.setGravity(Gravity.LEFT);
                mViewIndexGift.setVisibility(View.VISIBLE);
                break;

            case 4:
                imageAddBtn.setVisibility(View.GONE);
                mTvTrendsName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvGiftName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvImageName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shortVideoName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                shortVideoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                shortVideoLayout.setGravity(Gravity.LEFT);
                shortVideoView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads one trends page. A true flag restarts at offset 0, clears the list on success and ends
     * the refresh in onFinish. false appends the next page and ends the load-more. trendsPageStart
     * advances by 20 per successful page, so after two pages it is 40.
     */
    private void loadTrends(final boolean loadMore) {
        if (loadMore) {
            trendsPageStart = 0;
            trendsCursor = 0;
        }
        ApiHelper.getFindByName(trendsPageStart, userId, trendsCursor, new LotusCallback<PageBean<FindEntity>>() {
            @Override
            public void onSuccess(Response<PageBean<FindEntity>> response) {
                if (isFinishing() || response == null)
                    return;
                if (loadMore) {
                    trendsList.clear();
                }
                List<FindEntity> data = response.body().getList();
                if (data != null && !data.isEmpty()) {
                    trendsList.addAll(data);
                }
                trendsPageStart += 20;
                // There are no more pages once next is -1.
                hasMoreTrends = !(response.body().getNext() == -1);
                Log.e("ssss", "mActivityEnableLoadmore  getNext " + hasMoreTrends + "  " + trendsPageStart);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing())
                    return;
                // The empty-state entry is added after any outcome. The adapter and load-more
                // change only on tab 1.
                if (trendsList.size() <= 0)
                    trendsList.add(new UserTrendsEntity(3));
                if (currentTab == 1) {
                    mRefreshLayout.setEnableLoadMore(hasMoreTrends);
                    contentAdapter.setList(trendsList);
                }
                if (loadMore) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Cached views of the first header page, filled by initHeaderPanels.
     */
    private static class HeaderPanelHolder {
        TextView usernameText;
        ImageView vipIcon;
        TextView nicknameText;
        LinearLayout tagContainer;
        TextView genderText;
        TextView constellationText;
        TextView levelText;
        TextView titleText;
        TextView certLevelText;
        ImageView vipLevelIcon;
        ImageView anchorLevelIcon;
        ImageView badgeIcon;
        ImageView nobleLevelIcon;
        TextView guildTagText;
        TextView locationText;
        TextView idText;
        TextView fansCountText;
        TextView followCountText;
        LinearLayout fansLayout;
        LinearLayout followsLayout;
        TextView reviewStateText;
    }

    /**
     * Cached views of the second header page: counts, tags and signature.
     */
    private static class SecondPanelHolder {
        TextView likeText;
        TextView dislikeText;
        TextView ecoinText;
        FlowLayout tagLayout;
        TextView signText;
    }


    /**
     * Runs the delayed gift-control reset. The activity is held through a SoftReference, so a
     * queued message does not keep it strongly reachable. A cleared reference or a finishing
     * activity makes the message a no-op.
     */
    protected static class ActivityHandler extends Handler {
        private SoftReference<UserCenterActivity> activityRef;

        public ActivityHandler(UserCenterActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserCenterActivity ucActivity = activityRef.get();
            if (ucActivity == null || ucActivity.isFinishing())
                return;
            // Resets the gift sending controls
            if (msg.what == 119) {
                if (ucActivity.mSendGiftCountText != null) {
                    ucActivity.mSendGiftCountText.setText(ucActivity.getString(R.string.click_me));
                }
                if (ucActivity.mSendGiftContainer != null) {
                    ucActivity.mSendGiftContainer.setVisibility(View.GONE);
                }
                if (ucActivity.mIvSendGift != null) {
                    ucActivity.mIvSendGift.setVisibility(View.VISIBLE);
                }
                if (ucActivity.mGiftPagerView != null) {
                    ucActivity.mGiftPagerView.setSendButtonVisible(true);
                }
                ucActivity.giftCount = 1;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    /**
     * Does nothing until bindUserInfo has set an animation for a live user.
     */
    public void startLivingAnim() {
        if (livingAnimation != null) {
            livingAnimation.start();
        }
    }

    public void stopLivingAnim() {
        if (livingAnimation != null) {
            livingAnimation.stop();
        }
    }

    /**
     * Replaces giftRecordList with the returned records. The list is cleared before the checks, so
     * a failed or empty response ends with only the empty-state entry added in onFinish. onFinish
     * also ends a pull-to-refresh whatever tab is showing.
     */
    private void loadGiftRecords() {
        ApiHelper.getGiftRecords(mActivity, userId, new WholeAnswerCallback<UserGiftRecordeArray>() {
            @Override
            public void onSuccess(Response<UserGiftRecordeArray> response) {
                UserGiftRecordeArray array = response.body();
                giftRecordList.clear();
                if (isFinishing() || array == null || array.getRetinfo() == null)
                    return;
                giftRecordList.addAll(array.getRetinfo());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing())
                    return;
                if (giftRecordList.size() <= 0)
                    giftRecordList.add(new UserGiftRecordEntity(3));
                if (currentTab == 3) {
                    contentAdapter.setList(giftRecordList);
                    mRefreshLayout.setEnableLoadMore(false);
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onErrorInfo(String errCode, String data) {
                super.onErrorInfo(errCode, data);
                // The server's error text is shown as a toast.
                ToastUtils.showToast(getApplicationContext(), data);
            }
        });
    }

    /**
     * Only for other users. The first result creates guardOptions, and later ones replace its list
     * in place before it is handed to the gift pager.
     */
    public void loadGuardOptions() {
        if (isSelf)
            return;
        ApiHelper.getGuardOptions(UserCenterActivity.this, userId, new LotusCallback<GuardOptionsEntity>() {
            @Override
            public void onSuccess(Response<GuardOptionsEntity> response) {
                GuardOptionsEntity data = response.body();
                if (data != null) {
                    if (guardOptions == null) {
                        guardOptions = new GuardOptionsEntity();
                    }
                    guardOptions.setList(data.getList());
                    mGiftPagerView.setmGuardOptions(guardOptions);
                }
            }
        });
    }

    /**
     * Only for other users. The pager gets the cost list and fan id only when the list is
     * non-empty, so an empty answer keeps any earlier options.
     */
    private void loadFansOptions() {
        if (isSelf)
            return;
        Map<String, String> param = new HashMap<>();
        param.put("anchorName", userId);
        ApiHelper.getFansOptions(this, param, new LotusCallback<FansOptionsEntity>() {
            @Override
            public void onSuccess(Response<FansOptionsEntity> response) {
                FansOptionsEntity data = response.body();
                if (data != null && data.getCostList() != null && data.getCostList().size() > 0) {
                    mGiftPagerView.setFansOptions(data.getCostList(), data.getFid());
                }
            }
        });
    }

    /**
     * Applies a like or reply change reported for a trend. The event's index serves only as a
     * bounds guard. The trend is found by matching its tid against the event's size field, and
     * liked, likes and replies then come from flag, total and page. Only the first match is
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PageEvent pageEvent) {
        if (trendsList.size() > pageEvent.index && trendsList.get(pageEvent.index) != null) {
            for (Object obj : trendsList) {
                if (obj instanceof FindEntity) {
                    FindEntity entity = (FindEntity) obj;
                    if (entity.getTid() == pageEvent.size) {
                        //返回点赞数 ，赠送数，是否点赞
                        entity.setLiked(pageEvent.flag);
                        entity.setLikes(pageEvent.total);
                        entity.setReplies(pageEvent.page);
                        contentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the quantity picker from the JSON string list stored under
     * key_param_goods_send_quantity, with the self-input entry appended last. reverseLayout puts
     * the first stored quantity at the bottom and self-input at the top. Touching the tool area
     * hides it and consumes the touch.
     */
    private void initGiftQuantityList() {
        mllGiftTool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mllGiftTool.setVisibility(View.INVISIBLE);
                return true;
            }
        });
        String giftSendQuantities = PreferenceStore.getInstance().getString("key_param_goods_send_quantity");
        List<String> quantities = new ArrayList<String>();
        quantities.addAll((List<String>) JsonUtils.fromJson(giftSendQuantities, new TypeToken<List<String>>() {
        }.getType()));
        quantities.add(getString(R.string.self_input));
        giftQuantityAdapter = new GiftQuantityRcvAdapter(this, quantities);
        mRcvGiftQuantity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mRcvGiftQuantity.setAdapter(giftQuantityAdapter);
        giftQuantityAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < giftQuantityAdapter.getItemCount()) {
                    String quantity = (String) giftQuantityAdapter.getDataList().get(position);
                    if (getString(R.string.self_input).equals(quantity)) {
                        showCustomGiftInput();
                    } else {
                        // Text that is not a number becomes 1.
                        int count = TextFormatUtils.parseIntOrDefault(quantity, 1);
                        sendQuickGift(count);
                    }
                }
            }
        });
    }

    /**
     * Counts below 1 are ignored. A count of 1 sends as normal and more as lianSong. performClick
     * runs onViewClick's burst branch, which sends and schedules the reset.
     */
    private void sendQuickGift(int count) {
        if (count < 1)
            return;
        setGiftSendState(false, count, count == 1 ? "normal" : "lianSong");
        mBurstSendGiftLayout.performClick();
    }

    /**
     * The pending reset is cancelled while the dialog is open. Closing it without a send schedules
     * the reset again unless one is already queued.
     */
    private void showCustomGiftInput() {
        activityHandler.removeMessages(119);
        DialogUtils.showInputGiftQuantityDialog(this, new DialogUtils.InputDialogCallback() {
            @Override
            public void submit(String text) {
                int count = TextFormatUtils.parseIntOrDefault(text, 1);
                sendQuickGift(count);
            }

            @Override
            public void dismiss() {
                if (!activityHandler.hasMessages(119)) {
                    activityHandler.sendEmptyMessageDelayed(119, 5000);
                }
            }
        });
    }

    /**
     * bursting is not read. The method stores count and mode and pushes the reset message 5000 ms
     * out.
     */
    private void setGiftSendState(boolean bursting, int count, String attachMode) {
        giftCount = count;
        giftSendMode = attachMode;
        activityHandler.removeMessages(119);
        activityHandler.sendEmptyMessageDelayed(119, 5000);
    }

    /**
     * Drops every queued handler message so a pending reset cannot touch views after destroy, then
     * releases the gift animations and the adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityHandler != null) {
            activityHandler.removeMessages(119);
            activityHandler.removeCallbacksAndMessages(null);
        }
        if (giftNotificationController != null) {
            giftNotificationController.release();
        }
        if (contentAdapter != null) {
            contentAdapter.onDestroy();
        }
    }
}
