/*
 * Shows a user profile for the id passed in the intent, in an own-profile or other-user variant
 * chosen by comparing that id with the stored current user name. loadUserInfo fetches the full
 * user and binds the header views and the single-entry data tab. When that request finishes,
 * whether or not it succeeded, it starts loadPersonalImages and a fresh loadFeed, so one
 * pull-to-refresh reloads all three sources. The three tab lists (dataList, activityList,
 * videoList) stay in memory and are handed to the one shared adapter according to tabIndex;
 * network callbacks only push their list to the adapter when its tab is the selected one. EventBus
 * messages, the edit screen result and the follow button trigger reloads, and a share sheet built
 * once in initViews shares either the current user or the viewed user.
 */
package com.valvivio.video.activity_new.activity.userInfo;

import android.animation.ArgbEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.CenterUserInfoActivity;
import com.valvivio.video.activity.list.SelectPersonalImageActivity;
import com.valvivio.video.activity_new.activity.message.AttentionActivity;
import com.valvivio.video.activity_new.activity.message.FansActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter_new.NewUserCenterRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo.PersonalImageArrayEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends BaseInjectActivity {


    /**
     * Views below are injected by ButterKnife from the layout returned by getLayoutId; the app bar
     * offset listener still checks two of them for null before use.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_mine_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.icon_mine_state)
    ImageView mIvUserState;
    @BindView(R.id.tv_mine_user_auth)
    TextView mTvUserAuth;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.status_view)
    Space mSpaceStatus;
    @BindView(R.id.iv_user_photo)
    ImageView mIvImageLogo;
    @BindView(R.id.common_header)
    LinearLayout mLLHeader;
    @BindView(R.id.iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.iv_mine_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_mine_share)
    ImageView mIvShare;
    @BindView(R.id.tv_user_fans)
    TextView mTvUserFansCount;
    @BindView(R.id.tv_user_follow)
    TextView mTvUserFollowCount;


    @BindView(R.id.tv_mine_state_video)
    TextView mTvLabelVideo;
    @BindView(R.id.tv_mine_state_data)
    TextView mTvLabelData;
    @BindView(R.id.tv_mine_state_activity)
    TextView mTvLabelActivity;

    @BindView(R.id.tv_mine_index_video)
    ImageView mIvIndexVideo;
    @BindView(R.id.tv_mine_index_data)
    ImageView mIvIndexData;
    @BindView(R.id.tv_mine_index_activity)
    ImageView mIvIndexActivity;
    /**
     * The refresh layout id comes from a separate R class, unlike the other bindings in this
     * activity.
     */
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;


    @BindView(R.id.iv_user_send_activity)
    ImageView mIvAddActivity;
    @BindView(R.id.iv_user_add_video)
    ImageView mIvAddVideo;
    @BindView(R.id.ll_mine_layout)
    View mUserMineBtn;
    @BindView(R.id.ll_user_layout)
    View mUserOtherBtn;
    @BindView(R.id.tv_follow_state)
    CheckedTextView mIvUserFollow;
    @BindView(R.id.ll_user_follow_info)
    LinearLayout mLlUserFollowInfo;
    @BindView(R.id.iv_user_sex)
    AppCompatImageView ivUserSex;
    @BindView(R.id.collapseToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.ll_user_sex_bg)
    LinearLayout llUserSexBg;
    @BindView(R.id.tv_user_age)
    AppCompatTextView tvUserAge;

    /**
     * Selected tab: 0 data, 1 activity feed, 2 videos/album. Callbacks read it to decide whether
     * to push their list into the adapter and whether load-more may be enabled.
     */
    private int tabIndex = 0;
    /**
     * Stays true until handleIntent compares the intent's user id with the stored name; it decides
     * the visible buttons, whether extras are filled and which user is shared.
     */
    private boolean isSelf = true;

    /**
     * Feed paging state: hasMore is true when the last feed page returned any items, and nextPage
     * holds the next cursor reported by the server; a refresh resets the cursor.
     */
    private boolean hasMore = false;
    private int nextPage;

    private String userId;
    private User user;

    private ArrayList<TagEntity> tags;
    /**
     * Filled by bindUser for the own profile only and passed as extras to the edit screen.
     */
    private Bundle extras = new Bundle();

    /**
     * One list per tab, all created in initViews; the adapter is pointed at whichever list matches
     * the selected tab.
     */
    private List<Object> dataList;
    private List<Object> activityList;
    private List<Object> videoList;
    private NewUserCenterRvAdapter userCenterAdapter;
    private BottomSheet shareSheet;
    /**
     * Resource id of the menu item picked in the share sheet, passed to ShareUtils.share and
     * compared with the copy-link item.
     */
    private int shareTarget;
    /**
     * Blends the header and icon colours while the app bar collapses.
     */
    private ArgbEvaluator argbEvaluator;

    /**
     * Runs on the main thread for every EventBusMessage and does nothing once the activity is
     * finishing; each what code below is tested independently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        if (isFinishing() || msg == null) {
            return;
        }

        // Codes 5 and 20 reload the album list.
        if (5 == msg.getWhat() ||
                20 == msg.getWhat()) {
            loadPersonalImages();
        }

        // Code 34 carries a live notice id in its bundle; every LiveNoticeEntity with that nid is
        // dropped from the video list, and the adapter is given the video list again, even if
        // another tab is showing.
        if (34 == msg.getWhat()) {
            String lid = msg.getBundle().getString("extra_live_notice_id");
            if (!TextUtils.isEmpty(lid)) {
                Iterator<Object> iterator = videoList.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj instanceof LiveNoticeEntity
                            && lid.equals(((LiveNoticeEntity) obj).getNid())) {
                        // Removing through the iterator keeps the loop from throwing
                        // ConcurrentModificationException, and the loop carries on so all matching
                        // entries go.
                        iterator.remove();
                        userCenterAdapter.setList(videoList);
                    }
                }
            }
        }

        if (35 == msg.getWhat() ||
                36 == msg.getWhat()) {
            // Codes 35 and 36 only turn off load-more; the paging fields are left unchanged.
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (38 == msg.getWhat()) {
            // Code 38 reloads the whole profile; this activity posts 38 itself after a follow
            // toggle, so its own header is refreshed too.
            initData();
        }
        // A trend was deleted (DeleteTrendDialog): the feed is fetched again without it.
        if (50 == msg.getWhat()) {
            loadFeed(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Without a user id there is nothing to show, so the screen closes and the remaining setup
        // here is skipped.
        userId = intent.getStringExtra("extra_user_id");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        // The profile is the user's own when the requested id equals the stored name of the
        // current user.
        isSelf = YZBApplication.getSettingsStore().getName2().equals(userId);
        //判断WebSocket是否连接
        if (!WebSocketClient.getInstance(this).isConnected()) {
            // Connects the socket client when it reports no connection; a connected client is left
            // alone.
            WebSocketClient.getInstance(this).connect();
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(mSpaceStatus);
        registerEventBus();
        setFullLightStatusBar();
        // The three tab lists must exist before any network callback or EventBus message touches
        // them.
        dataList = new ArrayList<>();
        activityList = new ArrayList<>();
        videoList = new ArrayList<>();
        argbEvaluator = new ArgbEvaluator();
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (mCollapsingToolbarLayout == null || mToolbar == null) {
                    return;
                }
                float toolbarHeight = mCollapsingToolbarLayout.getMeasuredHeight();
                float minHeight = mToolbar.getMeasuredHeight();
                float offset = Math.abs(i);
                // Example: a 600 px collapsing layout with a 150 px toolbar gives a 450 px range;
                // scrolled up 225 px, i is -225 and fraction is 0.5, so the back and share icons
                // are tinted halfway from white to black and the header background halfway from
                // transparent to white.
                float fraction = offset / (toolbarHeight - minHeight);
                int evaluateColor = (int) argbEvaluator.evaluate(fraction, Color.WHITE, Color.BLACK);
                int evaluateColor2 = (int) argbEvaluator.evaluate(fraction, Color.TRANSPARENT, Color.WHITE);
                // The edit icon tint and the header background start from transparent at the fully
                // expanded position.
                int evaluateColor3 = (int) argbEvaluator.evaluate(fraction, Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.colorBlack3));
                mIvBack.setColorFilter(evaluateColor);
                mIvShare.setColorFilter(evaluateColor);
                mIvEdit.setColorFilter(evaluateColor3);
                mLLHeader.setBackgroundColor(evaluateColor2);
            }
        });
        //设置recyclerView
        mRvDataList.setLayoutManager(new LinearLayoutManager(mActivity));
        userCenterAdapter = new NewUserCenterRvAdapter(mActivity);
        mRvDataList.setAdapter(userCenterAdapter);
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the user request is started here; album and feed follow from its onFinish,
                // and the refresh indicator is closed by loadFeed(true).
                loadUserInfo();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only the activity feed pages; on the other tabs the load-more indicator is just
                // closed.
                if (tabIndex == 1) {
                    loadFeed(false);
                } else {
                    //没有选择ACTIVITY时关闭加载更多
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        // Own profile shows the edit icon and own buttons and hides follow; another user's profile
        // shows the reverse.
        if (isSelf) {
            mIvUserFollow.setVisibility(View.GONE);
            mUserMineBtn.setVisibility(View.VISIBLE);
            mUserOtherBtn.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.VISIBLE);
        } else {
            mIvEdit.setVisibility(View.GONE);
            mIvUserFollow.setVisibility(View.VISIBLE);
            mUserMineBtn.setVisibility(View.GONE);
            mUserOtherBtn.setVisibility(View.VISIBLE);
        }
        // The share sheet is built once here and only shown when the share icon is tapped.
        showShareDialog();
    }

    @Override
    protected void initData() {
        //请求用户详情
        loadUserInfo();
    }


    /**
     * Downloads the logo off the main thread, then shares with the local image path. When the
     * download yields an empty path, or no URL was given, the app logo file in internal storage is
     * used instead. The loading dialog opened here is closed in onPostExecute right after the
     * share call.
     */
    private void shareContent(String title, String content, String url, final String logoUrl) {
        showLoadingDialog(R.string.sharing, false, true);
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                if (params != null && params.length > 0) {
                    return ShareUtils.downloadImage(params[0].toString());
                }
                return "";
            }

            @Override
            protected void onPostExecute(String imagePath) {
                super.onPostExecute(imagePath);
                String filePath;
                if (TextUtils.isEmpty(imagePath)) {
                    filePath = mActivity.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                } else {
                    filePath = imagePath;
                }
                ShareContentFull shareObj = new ShareContentFull(title, content, url, filePath);
                ShareUtils.share(mActivity, shareTarget, shareObj, "video");
                dismissLoadingDialog();
            }
        }.execute(logoUrl);
    }

    private void showShareDialog() {
        shareSheet = ShareMenuUtils.createShareMenu(this).grid().title(R.string.share).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareTarget = which;
                String logoUrl = "";
                String shareUrl = "";
                String nickName = "";
                // 4 marks sharing the own profile and 5 another user's. If the other user has not
                // loaded yet, sharing falls back to 4 with an empty logo, link and nickname.
                int shareFrom = 4;
                if (!isSelf) {
                    if (user != null) {
                        logoUrl = user.getLogourl();
                        shareUrl = user.getShare_url();
                        nickName = user.getName();
                        shareFrom = 5;
                    }
                } else {
                    logoUrl = YZBApplication.getCurrentUser().getLogourl();
                    shareUrl = YZBApplication.getCurrentUser().getShare_url();
                    nickName = YZBApplication.getCurrentUser().getName();
                    shareFrom = 4;
                }
                shareUrl = ShareMenuUtils.appendAppName(shareUrl);
                // Index 0 of the result is used as the title and index 1 as the text.
                String[] shareContent = ShareUtils.buildShareContent(mActivity, shareFrom, mTvUserNickname.getText().toString(), "", nickName, "");
                // Copy-link skips the image download: only the text followed by the link is put on
                // the clipboard.
                if (shareTarget == R.id.menu_share_copy_url) {
                    ShareUtils.copyToClipboard(mActivity.getApplicationContext(), shareContent[1] + shareUrl);
                    return;
                }
                shareContent(shareContent[0], shareContent[1], shareUrl, logoUrl);
            }
        }).build();
    }

    @Override
    @OnClick({R.id.iv_go_back, R.id.iv_mine_edit, R.id.iv_mine_share,
            R.id.iv_user_add_video, R.id.iv_user_send_activity,
            R.id.ll_user_activity_tab, R.id.ll_user_data_tab, R.id.ll_user_video_tab, R.id.ll_user_follow,
            R.id.ll_user_fans, R.id.tv_follow_state, R.id.iv_user_chat, R.id.iv_user_photo})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_mine_edit://编辑资料
                AnalyticsUtils.logEvent("mine_edit_userinfo");
                // Opens the edit screen with the extras collected in bindUser; request code 3
                // makes onActivityResult reload the profile unless the edit was cancelled.
                Intent intent = new Intent(mActivity, CenterUserInfoActivity.class);
                intent.putExtra("extra_is_register", false);
                intent.putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 3);
                break;
            case R.id.iv_mine_share://分享
                // The sheet is null only if showShareDialog has not run yet.
                if (shareSheet != null) {
                    shareSheet.show();
                }
                break;
            case R.id.iv_user_add_video://添加视频//相册
                startActivity(new Intent(mActivity, SelectPersonalImageActivity.class));
                break;
            case R.id.iv_user_chat:
                //打开聊天室
                ChatUtil.openChatRoomByNumber(mActivity, userId);
                break;
            case R.id.iv_user_send_activity://发布动态
                startActivity(new Intent(mActivity, PulishDynamicActivity.class));
                break;
            case R.id.ll_user_activity_tab:
                // selectTab only restyles the tabs and sets tabIndex; the adapter list is switched
                // on the next line.
                selectTab(1);
                userCenterAdapter.setList(activityList);
                break;
            case R.id.ll_user_data_tab:
                selectTab(0);
                userCenterAdapter.setList(dataList);
                break;
            case R.id.ll_user_fans://粉丝
                // The fans and follow lists need the loaded user, whose name is passed as the id;
                // taps before loadUserInfo succeeds do nothing.
                if (user != null) {
                    AnalyticsUtils.logEvent("mine_fans");
                    Intent intent1 = new Intent(getApplicationContext(), FansActivity.class);
                    intent1.putExtra("extra_user_id", user.getName());
                    startActivity(intent1);
                }
                break;
            case R.id.ll_user_follow://关注
                if (user != null) {
                    AnalyticsUtils.logEvent("mine_followers");
                    Intent intent1 = new Intent(getApplicationContext(), AttentionActivity.class);
                    intent1.putExtra("extra_user_id", user.getName());
                    startActivity(intent1);
                }
                break;
            case R.id.ll_user_video_tab://视频
                selectTab(2);
                userCenterAdapter.setList(videoList);
                break;
            case R.id.tv_follow_state:
                AnalyticsUtils.logEvent("other_add_follow");
                if (user == null) {
                    return;
                }
                // The state is read before the request, and on success it is flipped from that
                // snapshot: followed 1 becomes 0 and the button unchecks. Message 38 then makes
                // every subscriber, this screen included, reload. On failure nothing changes.
                final boolean isCheckedFollow = (user.getFollowed() == 1);
                AppDataSync.toggleFollowWithCallback(mActivity, user.getName(), !isCheckedFollow, new LotusCallback<DataEntity>() {
                    @Override
                    public void onSuccess(Response<DataEntity> response) {
                        if (isCheckedFollow) {
                            user.setFollowed(0);
                        } else {
                            user.setFollowed(1);
                        }
                        mIvUserFollow.setChecked(!isCheckedFollow);
                        EventBus.getDefault().post(new EventBusMessage(38));
                    }
                });
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        ApiHelper.getUserFull(mActivity, userId, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserFullEntity entity = response.body();
                if (!isFinishing() && entity != null) {
                    User user = entity.getUser();
                    // The field is set explicitly because the local variable of the same name
                    // shadows it; bindUser later reads the field for the follow state.
                    UserActivity.this.user = user;
                    if (isSelf) {
                        // On the own profile the freshly loaded user replaces the app-wide current
                        // user.
                        YZBApplication.setCurrentUser(user);
                    }
                    ChatUserUtil.saveUserinfoToCache(user);
                    bindUser(user);
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after success and failure alike, so the album and feed are
                // requested even when the profile request fails.
                super.onFinish();
                if (!isFinishing()) {
                    loadPersonalImages();
                    loadFeed(true);
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    /**
     * 加载相册数据
     */
    private void loadPersonalImages() {
        // Always asks for the first 20 album items of userId; the tag ties the request to this
        // activity in OkGo.
        OkGo.<PersonalImageArrayEntity>post(ApiUrls.PERSONAL_IMAGES)
                .tag(this)
                .params("name", userId)
                .params("start", "0")
                .params("count", 20)
                .executeLotus(new LotusCallback<PersonalImageArrayEntity>() {
                    @Override
                    public void onSuccess(Response<PersonalImageArrayEntity> response) {
                        PersonalImageArrayEntity entity = response.body();
                        if (!isFinishing() && entity != null) {
                            // The list is replaced, not appended: it is cleared first, and an
                            // entity without images leaves it empty.
                            videoList.clear();
                            if (entity.getImages() != null) {
                                videoList.addAll(entity.getImages());
                            }
                            // On other tabs the refreshed list waits in memory until the video tab
                            // is selected.
                            if (tabIndex == 2) {
                                userCenterAdapter.setList(videoList);
                            }
                        }
                    }
                });
    }

    /**
     * Reset to 0 on every refresh and sent with each feed request; no shown code advances it.
     */
    int offset = 0;

    /**
     * 获取动态
     */
    private void loadFeed(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging from page 0.
            nextPage = 0;
            offset = 0;
        }
        ApiHelper.getFindByName(nextPage, userId, offset, new LotusCallback<PageBean<FindEntity>>() {

            @Override
            public void onSuccess(Response<PageBean<FindEntity>> response) {
                if (!isFinishing() && response != null) {
                    if (isRefresh) {
                        activityList.clear(); //刷新操作的时候先清空屏幕上的数据
                    }
                    // A non-empty page is appended and keeps load-more possible, while an empty or
                    // missing list marks the end. Example: a refresh returning 10 items leaves 10
                    // in activityList and hasMore true; a later load-more returning none sets
                    // hasMore false and disables load-more on the activity tab.
                    List<FindEntity> list = response.body().getList();
                    if (list != null && !list.isEmpty()) {
                        activityList.addAll(list);
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // The next cursor comes from the server, not from counting pages here.
                    nextPage = response.body().getNext();
                    // Load-more is only offered on the activity tab, and only while more pages may
                    // exist.
                    if (tabIndex == 1) {
                        mRefreshLayout.setEnableLoadMore(hasMore);
                        userCenterAdapter.setList(activityList);
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    // Closes the indicator of this call's own kind; for a refresh this happens
                    // only after the user request and then the feed request have finished.
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the profile as it was; any other result for request 3 reloads
        // it.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 3) {
            loadUserInfo();//用户信息
        }
    }


    private void bindUser(User user) {
        UserDisplayUtils.loadDefaultAvatar(mActivity, user.getLogourl(), mIvImageLogo);
        // Only the own profile can be edited, so the extras are filled only in that case.
        if (isSelf) {
            extras.putString("nickname", user.getNickname());
            extras.putString("headimgurl", user.getLogourl());
            extras.putString("sex", user.getGender());
            extras.putString("city", user.getLocation());
            extras.putString("description", user.getSignature());
            extras.putString("birthday", user.getBirthday());
            extras.putInt("anchor_level", user.getAnchor_level());
            extras.putString("aclocation", user.getAclocation());
            boolean tag = PreferenceStore.getInstance(mActivity).getBoolean("KEY_ANCHOR_LOCATION", false);
            extras.putBoolean("acloation_type", tag);
            // The cast requires getTags to return an ArrayList or null; the list is then stored in
            // the bundle as a Serializable.
            tags = (ArrayList<TagEntity>) user.getTags();
            extras.putSerializable("extra_users_tags", tags);
        }

        // The data tab always holds exactly one entry, the current user object.
        dataList.clear();
        dataList.add(user);
        if (tabIndex == 0) {
            userCenterAdapter.setList(dataList);
        }

        mTvUserNickname.setText(user.getNickname());

        UserDisplayUtils.setGenderViews(this,llUserSexBg,tvUserAge,ivUserSex,user.getGender(),user.getBirthday());

        mTvUserFansCount.setText(String.valueOf(user.getFans_count()));
        mTvUserFollowCount.setText(String.valueOf(user.getFollow_count()));
        if (user.getIs_cert() == 1) {
            mTvUserAuth.setVisibility(View.VISIBLE);
        } else {
            mTvUserAuth.setVisibility(View.GONE);
        }
        // Solo status 0, 1 and 2 choose the free, busy and offline icons; any other value keeps
        // the previous icon.
        if (user.getSolo_status() == 0) {//free
            mIvUserState.setImageResource(R.drawable.icon_state_free);
        } else if (user.getSolo_status() == 1) {//busy
            mIvUserState.setImageResource(R.drawable.icon_state_busy);
        } else if (user.getSolo_status() == 2) {//offline
            mIvUserState.setImageResource(R.drawable.icon_state_offline);
        }
        // Reads the field, which loadUserInfo sets to the same object before calling bindUser.
        boolean isCheckedFollow = (this.user.getFollowed() == 1);
        mIvUserFollow.setChecked(isCheckedFollow);

    }

    //default  ---> 0
    //活动       ---> 1
    //视频       ---> 2
    private void selectTab(int i) {
        // Any value other than 1 or 2 behaves like 0. Load-more can only be on for tab 1, where it
        // follows hasMore from the last feed response. The add buttons change only on the own
        // profile and are not touched for other users.
        switch (i) {
            case 0:
                tabIndex = 0;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexData.setVisibility(View.VISIBLE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                mRefreshLayout.setEnableLoadMore(false);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
            case 1:
                tabIndex = 1;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexData.setVisibility(View.GONE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexActivity.setVisibility(View.VISIBLE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                mRefreshLayout.setEnableLoadMore(hasMore);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.VISIBLE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
            case 2:
                tabIndex = 2;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexData.setVisibility(View.GONE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexVideo.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnableLoadMore(false);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                tabIndex = 0;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexData.setVisibility(View.VISIBLE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                mRefreshLayout.setEnableLoadMore(false);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
        }
    }

}
