/*
 * Shows the detail page of one live-stream notice: it reads a notice id from the launching intent,
 * fetches the notice, then fetches its owner's profile, and fills the screen from each result.
 * Both network callbacks hand their data to handleMessage through the handler (codes 10 and 11),
 * so all view updates run there, and code 10 also starts a one-minute tick (code 12). The notice
 * and user fields start null and are filled only by those messages; every click path checks them
 * first. From the page the viewer can share, follow or unfollow, subscribe, open a private chat,
 * or, as the owner, delete the notice.
 */
package com.valvivio.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.app.AppUrls;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserBaseEntity;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Views are looked up once in onCreate; notice and user stay null until the detail and profile
 * requests succeed, so early taps do nothing.
 */
public class LiveNoticeDetailActivity extends BaseActivity {

    private static final String TAG = "LiveNoticeDetailActivity";
    private RelativeLayout liveNoticeDetailLayout;

    private View userInfoLayout;
    private ImageView thumbImage;
    private TextView titleTv;
    private TextView detailTv;
    private MyUserPhoto userPhoto;
    private TextView nicknameTv;
    private TextView startTimeTv;
    private CheckBox subscribeCheckBox;
    private TextView followButton;
    private TextView mainPageTv;
    private TextView privateChatTv;

    private BottomSheet shareSheet;

    private TextView locationTv;
    private TextView idTv;
    private ImageView backButton;


    /**
     * Owner of the notice, set only when message 11 is handled; null until the profile request
     * succeeds.
     */
    private User user;
    /**
     * Notice being shown, set at the end of message 10 handling; the share, subscribe and tick
     * paths read it.
     */
    private LiveNoticeEntity notice;

    /**
     * Carries the network results (10, 11) and the repeating tick (12) to handleMessage.
     */
    private WeakHandler<LiveNoticeDetailActivity> handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout extend under the system bars, which is why the user-info
        // block is lifted above the navigation bar below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_detail_notice);

        // When the application reports it is in the foreground, the page shows a notice and closes
        // before any view or request is set up.
        if (YZBApplication.getInstance().isForeground()) {
            Toast.makeText(this, R.string.push_not_living_massage_advise, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        handler = new WeakHandler<>(this);

        // The id normally comes from the "extra_live_notice_id" extra; a launch whose raw URL
        // starts with the foreshow-detail URL carries it under "noticeId" instead and that value
        // wins.
        String nid = getIntent().getStringExtra("extra_live_notice_id");
        if (AppUrls.hasRawUrl(getIntent())) {
            if (AppUrls.getRawUrl(getIntent()).startsWith(AppUrls.foreshowDetailUrl)) {
                nid = getIntent().getStringExtra("noticeId");
            }
        }
        // A null or empty id gives nothing to load, so the page closes at once.
        if (TextUtils.isEmpty(nid)) {
            finish();
            return;
        }

        userInfoLayout = findViewById(R.id.rl_notice_user_info);
        // Adds the navigation bar height as bottom margin so the user-info block is not hidden
        // behind the bar.
        if (ShareUtils.hasNavigationBar(this)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
            lp.bottomMargin = ShareUtils.getNavigationBarHeight(this);
            userInfoLayout.setLayoutParams(lp);
        }

        liveNoticeDetailLayout = findViewById(R.id.live_notice_detail_rl);
        thumbImage = findViewById(R.id.live_notice_thumb_iv);
        backButton = findViewById(R.id.notice_back_iv);
        titleTv = findViewById(R.id.live_notice_title_tv);
        detailTv = findViewById(R.id.live_notice_detail_tv);
        userPhoto = findViewById(R.id.my_user_photo);
        nicknameTv = findViewById(R.id.nickname_tv);
        followButton = findViewById(R.id.follow_cb);
        startTimeTv = findViewById(R.id.live_notice_start_time_tv);
        subscribeCheckBox = findViewById(R.id.live_notice_subscribe_cb);
        mainPageTv = findViewById(R.id.live_notice_detail_main_page_tv);
        privateChatTv = findViewById(R.id.live_detail_private_chat_tv);

        locationTv = findViewById(R.id.location_tv);
        idTv = findViewById(R.id.id_tv);

        mainPageTv.setOnClickListener(clickListener);
        privateChatTv.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // The share sheet is built once here and only shown from the share button; each item
        // choice passes its index as which to ShareUtils.share.
        shareSheet = ShareMenuUtils.createShareMenu(this).grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sharing before the detail request has succeeded does nothing.
                        if (notice == null) {
                            return;
                        }

                        // The share image is cached per notice, e.g. nid "42" gives
                        // SHARE_DIR/notice_42.jpg; it is written from the thumbnail's drawing
                        // cache only when that file is missing, so later shares reuse the first
                        // snapshot.
                        String imagePath = FileUtil.SHARE_DIR + File.separator + "notice_" + notice.getNid() + ".jpg";
                        File shareImage = new File(imagePath);
                        if (!shareImage.exists()) {
                            thumbImage.setDrawingCacheEnabled(true);
                            ShareUtils.saveBitmap(thumbImage.getDrawingCache(), imagePath);
                            thumbImage.setDrawingCacheEnabled(false);
                        }

                        // Type 6 selects the notice wording; only the first two returned strings
                        // are used, together with the share URL and image path.
                        String[] shareTexts = ShareUtils.buildShareContent(LiveNoticeDetailActivity.this, 6,
                                notice.getNickname(), notice.getTitle(), notice.getName(), notice.getLive_start_time());
                        String url = ShareMenuUtils.appendAppName(notice.getShare_url());

                        ShareContentFull shareContent = new ShareContentFull(shareTexts[0], shareTexts[1], url, imagePath);

                        ShareUtils.share(mActivity, which, shareContent, "notice");
                    }
                }).build();

        findViewById(R.id.live_notice_share_btn).setOnClickListener(clickListener);

        userPhoto.getRoundImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    UserDisplayUtils.openUserCenter(getApplicationContext(), user.getName());
                }
            }
        });

        followButton.setOnClickListener(clickListener);
        subscribeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For the notice's owner the box acts as a delete control: any toggle opens the
                // delete confirmation instead of changing the subscription.
                if (user != null && user.getName().equals(YZBApplication.getCurrentUser().getName())) {
                    showDeleteConfirm(notice);
                } else {
                    // The box stays disabled until updateSubscribe's request ends, so taps cannot
                    // overlap; updateSubscribe re-enables it on every path it handles.
                    subscribeCheckBox.setEnabled(false);
                    subscribeCheckBox.setSelected(isChecked);
                    updateSubscribe(isChecked);
                }
            }
        });

        // Starts the chain: detail request, then message 10, then the profile request, then
        // message 11.
        loadNoticeDetail(nid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }


    /**
     * Asks for confirmation, then sends the delete request for the notice; on success it posts
     * event 34 carrying the notice id and closes the page, and on error it only hides the loading
     * dialog.
     */
    private void showDeleteConfirm(final LiveNoticeEntity liveNotice) {
        DialogUtils.createConfirmDialog(this, R.string.dialog_title_confirm_delete_live_notice,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiHelper.getInstance(mActivity).subscribeNotice(liveNotice.getNid(), mActivity, new LotusCallback<String>() {

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                showLoadingDialog(R.string.loading_data, false, false);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                if (!isFinishing()) {
                                    // Event 34 tells other screens which notice id is gone so they
                                    // can drop it.
                                    EventBusMessage message = new EventBusMessage(34);
                                    message.getBundle().putString("extra_live_notice_id", liveNotice.getNid());
                                    EventBus.getDefault().post(message);
                                    finish();
                                }
                            }

                            @Override
                            protected boolean enableErrorToast() {
                                return true;
                            }

                            @Override
                            public void onLotusError(int errCode, String errorMessage) {
                                super.onLotusError(errCode, errorMessage);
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
     * Codes 10 and 11 bring the notice and the owner's profile from the request callbacks; code 12
     * is the one-minute tick, which reposts itself until onDestroy removes it.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 10:
                LiveNoticeEntity notice = (LiveNoticeEntity) msg.obj;

                // A null notice leaves the screen as it is and starts neither the tick nor the
                // profile request.
                if (notice == null) {
                    return;
                }

                locationTv.setText(notice.getLocation());
                idTv.setText("ID " + notice.getName());

                setTitle(notice.getTitle());
                UserDisplayUtils.loadImage(this,notice.getThumb(), thumbImage, R.drawable.load_logo_icon_big);

                titleTv.setText(notice.getTitle());

                // The description view is shown only when the text is non-empty; otherwise it
                // keeps its layout visibility.
                if (!TextUtils.isEmpty(notice.getDesc())) {
                    detailTv.setVisibility(View.VISIBLE);
                    detailTv.setText(notice.getDesc());
                }

                // Shows the viewer's remark for this user when one exists, otherwise the notice's
                // nickname.
                String nickname = UserDisplayUtils.getRemarkOrDefault(this,
                        notice.getName(), notice.getNickname());
                nicknameTv.setText(nickname);
                UserDisplayUtils.loadAvatar(this,notice.getLogourl(), userPhoto);
                userPhoto.setIsVip(notice.getVip());

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("yyyy").append(getString(R.string.year))
                        .append("MM").append(getString(R.string.month))
                        .append("dd").append(getString(R.string.day))
                        .append("HH").append(getString(R.string.hour))
                        .append("mm").append(getString(R.string.minute));
                String startTimeStr = getString(R.string.start_time);
                // The start time is reformatted into the "yyyy:MM:dd HH:mm" pattern and appended
                // to the start-time label.
                startTimeStr += DateUtil.reformatDateTime(notice.getLive_start_time(), "yyyy:MM:dd HH:mm");
                startTimeTv.setText(startTimeStr);

                // Each message 10 starts its own tick chain; onDestroy's removeMessages(12) clears
                // them all.
                handler.sendEmptyMessageDelayed(12, 60 * 1000L);

                // setChecked fires the listener when the state changes, and at that point user and
                // this.notice are still null, so the listener calls updateSubscribe, which finds
                // notice null, re-enables the box and sends no request; assigning this.notice only
                // after this step keeps the initial state from being sent back to the server.
                if (notice.getSubscribe() == 1) {
                    subscribeCheckBox.setText(getString(R.string.subscribed));
                    subscribeCheckBox.setChecked(true);
                } else {
                    subscribeCheckBox.setText(getString(R.string.subscribe));
                    subscribeCheckBox.setChecked(false);
                }

                this.notice = notice;

                // The profile request is chained here so that message 11 always follows a shown
                // notice.
                loadUserInfo(notice.getName());
                break;
            case 11:
                //获取的是用户信息
                User user = (User) msg.obj;
                String signature;
                if (TextUtils.isEmpty(user.getSignature())) {
                    signature = getString(R.string.hint_signature);
                }
                //是自己
                if (user.getName().equals(YZBApplication.getCurrentUser().getName())) {
                    followButton.setEnabled(false);
                    followButton.setVisibility(View.GONE);
                    privateChatTv.setVisibility(View.GONE);
                    mainPageTv.setVisibility(View.GONE);
                    subscribeCheckBox.setEnabled(true);
                    subscribeCheckBox.setText(getResources().getString(R.string.delete));
                } else {
                    followButton.setEnabled(true);
                    followButton.setVisibility(View.VISIBLE);
                    privateChatTv.setVisibility(View.VISIBLE);
                    mainPageTv.setVisibility(View.VISIBLE);
                    // A followed value of 1 shows the followed label; the follow click handler
                    // reads this label back to decide between follow and unfollow.
                    if (user.getFollowed() == 1) {
                        followButton.setText(getString(R.string.followed));
                    } else {
                        followButton.setText(getString(R.string.follow_plus));
                    }
                }
                LiveNoticeDetailActivity.this.user = user;
                break;

            case 12:
                // Adds 60 to the stored start-time span each minute, keeping it in step with
                // elapsed time without a new request.
                this.notice.setLive_start_time_span(this.notice.getLive_start_time_span() + 60L);

                handler.sendEmptyMessageDelayed(12, 60 * 1000L);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open share sheet so its window does not outlive the page.
        if (shareSheet != null && shareSheet.isShowing()) {
            shareSheet.dismiss();
        }
        if (handler != null) {
            // Stops the minute tick so it no longer fires after the page is gone.
            handler.removeMessages(12);
        }
    }

    /**
     * Posts the notice id to the notice-info endpoint; a non-null body is passed to handleMessage
     * as message 10 unless the page is finishing, and errors are shown as toasts.
     */
    private void loadNoticeDetail(final String noticeId) {
        PostRequest postRequest = OkGo.post(ApiUrls.LIVE_NOTICE_INFO).tag(this);
        postRequest.params("noticeId", noticeId);
        postRequest.executeLotus(new LotusCallback<LiveNoticeEntity>() {

            @Override
            public void onSuccess(Response<LiveNoticeEntity> response) {
                LiveNoticeEntity data = response.body();
                if (isFinishing() || data == null) {
                    return;
                }

                Message msg = handler.obtainMessage();
                msg.what = 10;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    /**
     * One listener serves the share, follow, home-page, private-chat, subscribe and back views,
     * dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.live_notice_share_btn:
                    AnalyticsUtils.logEvent("PREVIEW_DETAIL_SHARE");
                    shareSheet.show();
                    break;

                case R.id.follow_cb:
                    AnalyticsUtils.logEvent("PREVIEW_DETAIL_FOLLOW");
                    // Follow state is read from the button's current text: the followed label
                    // means this tap unfollows; the success and failure toast ids are chosen to
                    // match.
                    boolean isFollow = followButton.getText().toString().equals(getString(R.string.followed));
                    int onSuccId = isFollow ? R.string.msg_unfollow_success : R.string.msg_follow_success;
                    int onFailId = isFollow ? R.string.msg_unfollow_failed : R.string.msg_follow_failed;
                    if (user != null) {
                        if (isFollow) {
                            // Unfollow request; on a true result it lowers the signed-in user's
                            // follow count by 1 and switches the label back to the follow text.
                            ApiHelper.getDataByNameAndVid(getApplicationContext(), user.getName(), "", new LotusCallback<DataEntity>() {
                                @Override
                                public void onSuccess(Response<DataEntity> response) {
                                    DataEntity status = response.body();
                                    if (status != null) {
                                        if (status.getData()) {
                                            ToastUtils.showToast(getApplicationContext(), onSuccId);
                                            User loginUser = YZBApplication.getCurrentUser();
                                            loginUser.setFollow_count(loginUser.getFollow_count() - 1);
                                            followButton.setText(getString(R.string.follow_plus));
                                        }

                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                                @Override
                                public void onLotusError(int errCode, String errorMessage) {
                                    super.onLotusError(errCode, errorMessage);
                                    ToastUtils.showToast(getApplicationContext(), onFailId);
                                }
                            });
                        } else {
                            // Follow request; on a true result it raises the signed-in user's
                            // follow count by 1 and switches the label to followed, so the next
                            // tap unfollows.
                            ApiHelper.getDataByName(getApplicationContext(), user.getName(), "", new LotusCallback<DataEntity>() {
                                @Override
                                public void onSuccess(Response<DataEntity> response) {
                                    DataEntity data = response.body();
                                    if (data != null) {
                                        if (data.getData()) {
                                            ToastUtils.showToast(getApplicationContext(), onSuccId);
                                            User loginUser = YZBApplication.getCurrentUser();
                                            loginUser.setFollow_count(loginUser.getFollow_count() + 1);
                                            followButton.setText(getString(R.string.followed));
                                        }

                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                                @Override
                                public void onLotusError(int errCode, String errorMessage) {
                                    super.onLotusError(errCode, errorMessage);
                                    ToastUtils.showToast(getApplicationContext(), onFailId);
                                }
                            });
                        }
                    }
                    break;
                case R.id.live_notice_detail_main_page_tv:
                    if (user != null) {
                        UserDisplayUtils.openUserCenter(getApplicationContext(), user.getName());
                    }
                    break;
                case R.id.live_detail_private_chat_tv:
                    AnalyticsUtils.logEvent("live_talk");
                    // Chat needs the target's IM user and name, both known only after message 11.
                    if (user == null || TextUtils.isEmpty(user.getNew_imuser()) || TextUtils.isEmpty(user.getName())) {
                        return;
                    }
                    // Compares the target's name with the signed-in user's IM user and, when they
                    // match, refuses to open a chat with oneself.
                    if (!TextUtils.isEmpty(user.getName()) && user.getName().equals(YZBApplication.getCurrentUser().getNew_imuser())) {
                        ToastUtils.showToast(LiveNoticeDetailActivity.this, R.string.cant_chat_yourself);
                        return;
                    }
                    // Finds or creates the room of type "2" between the target's IM user and the
                    // signed-in IM user, and passes its id to the chat screen.
                    long roomId = ChatRoomUtil.createOrQueryRoom("2", user.getNew_imuser(), YZBApplication.getImUserId());
                    Intent intent = new Intent(mActivity, SingleChatActivity.class);
                    intent.putExtra("key_im_user", user.getNew_imuser());
                    intent.putExtra("key_im_nickname", user.getNickname());
                    intent.putExtra("key_room_id", roomId);
                    startActivity(intent);
                    break;
                case R.id.live_notice_subscribe_cb:
                    // Only logs the event; the subscription change itself runs in the checkbox's
                    // change listener.
                    AnalyticsUtils.logEvent("preview_detail_subscript");
                    break;
                case R.id.notice_back_iv:
                    finish();
                    break;
            }
        }
    };

    /**
     * Fetches the owner's base profile, stores it in the chat user cache, and hands it to
     * handleMessage as message 11; a null body sends no message.
     */
    private void loadUserInfo(String name) {
        ApiHelper.getUserBase(this, name, new LotusCallback<UserBaseEntity>() {
            @Override
            public void onSuccess(Response<UserBaseEntity> response) {
                UserBaseEntity data = response.body();
                User user = null;
                if (data != null) {
                    user = data.getUser();
                    ChatUserUtil.saveUserinfoToCache(user);
                    Message message = handler.obtainMessage(11, user);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Sends the new subscription state for the current notice; on success it relabels the box and
     * posts event 35, and on either error path it re-enables the box and toasts the server
     * message.
     */
    private void updateSubscribe(final boolean subscribed) {
        // Without a loaded notice no request is sent; re-enabling here undoes the disable done by
        // the change listener.
        if (notice == null) {
            subscribeCheckBox.setEnabled(true);
            return;
        }
        AnalyticsUtils.logEvent("live_notice_subscribe");
        ApiHelper.getInstance(this).subscribeNoticeStatus(this,
                notice.getNid(), subscribed, new LotusCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && !isFinishing()) {
                            subscribeCheckBox.setEnabled(true);
                            if (subscribed) {
                                subscribeCheckBox.setText(getString(R.string.subscribed));
                            } else {
                                subscribeCheckBox.setText(getString(R.string.subscribe));
                            }
                            // Event 35 tells other screens that a notice subscription changed.
                            EventBus.getDefault()
                                    .post(new EventBusMessage(35));
                        }
                    }

                    @Override
                    public void onLotusError(int errCode, String errorMsg) {
                        super.onLotusError(errCode, errorMsg);
                        if (!isFinishing()) {
                            subscribeCheckBox.setEnabled(true);
                            ToastUtils.showToast(LiveNoticeDetailActivity.this, errorMsg);
                        }
                    }

                    // Server-reported errors arrive here with a code and message; like
                    // onLotusError, they re-enable the box so the user can try again.
                    @Override
                    public void onErrorInfo(String code, String msg) {
                        super.onErrorInfo(code, msg);
                        if (!isFinishing()) {
                            subscribeCheckBox.setEnabled(true);
                            ToastUtils.showToast(LiveNoticeDetailActivity.this, msg);
                        }
                    }
                });
    }
}
