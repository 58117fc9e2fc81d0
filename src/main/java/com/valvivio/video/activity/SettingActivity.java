/*
 * Runs the settings screen: initViews wires every row and checkbox to this activity, seeds the
 * notification checkboxes from PreferenceStore, and starts two background loads, one for the cache
 * size and one for the server-side user settings that fill the do-not-disturb, auto-reply and
 * stealth switches and the isLivePush flag. The checkbox listeners write local preferences at
 * once, while the server copy is only pushed by syncNoticeSettings, which runs when the screen is
 * destroyed while logged in and at the start of logout. onClick dispatches each row by view id to
 * another activity, a dialog, a cache cleanup, an update check or a password-status request. The
 * cache work runs on the io scheduler and posts its results to the main thread.
 */
package com.valvivio.video.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.brivatix.network.cache.LoginCache;
import com.valvivio.flavor.activity.AboutUsActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.flavor.activity.SetPasswordActivity;
import com.valvivio.video.activity.list.BlackListActivity;
import com.valvivio.video.activity.list.LiveMessageSetListActivity;
import com.valvivio.video.activity_new.LanguageActivity;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.password.ManagePasswordActivity;
import com.valvivio.video.activity_new.activity.setting.BindAccountActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.bean.change_psd.CheckPsdEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.user.UserSettingEntity;
import com.valvivio.video.dialog.PrivacyProtocolDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.AppStartupHelper;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.floatwindow.permission.check.FloatPermissionChecker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is the single click listener for all rows, so every new clickable row needs both a
 * setOnClickListener call in initViews and a case in onClick.
 */
public class SettingActivity extends BaseInjectActivity implements View.OnClickListener {
    public static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Request code used when opening LiveMessageSetListActivity; onActivityResult matches it to
     * read back the live push choice.
     */
    private final int liveRequestCode = 1;
    /**
     * Assigned in initViews before loadUserSettings starts, because the server callbacks in
     * loadUserSettings and syncNoticeSettings write through this reference.
     */
    private PreferenceStore preferences;
    private LinearLayout liveStealthLayout;
    private CheckBox liveStealthCb;
    private LinearLayout listStealthLayout;
    private CheckBox listStealthCb;
    private CheckBox noticeFollowCb;
    private CheckBox noticePrivateChatCb;
    private CheckBox noticeAllCb;
    private CheckBox doNotDisturbMode;

    private CheckBox liveRoomCb;
    private Button logoutBtn;
    private View bindWeiboView;
    private View bindQqView;
    private View bindWeixinView;
    private View bindPhoneView;
    private View contactUsLayout;

    private RelativeLayout noticePushMessageSettingLayout;

    /**
     * Built lazily on the first logout tap and reused afterwards; onDestroy dismisses it so it
     * does not outlive the activity window.
     */
    private Dialog logoutDialog;

    /**
     * Live push flag; it starts false, is filled from the server in applyUserSettings, is passed
     * to LiveMessageSetListActivity and replaced by its result, and is finally sent to the server
     * in syncNoticeSettings.
     */
    private boolean isLivePush;

    private View userAgreementLayout;
    private View privateNoticeLayout;
    private View cashAgreementLayout;
    private View languageSettingView;
    private View lineUserAgreement;
    private View linePrivateNotice;
    private TextView cachedSizeText;
    private TextView titleText;
    private ImageView backImage;
    private RelativeLayout pariseLayout;
    Space statusSpace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        setFullLightStatusBar();
        setStatusBarColor(R.color.white);
        preferences = PreferenceStore.getInstance(this);
        statusSpace = findViewById(R.id.v_status_space);
        // The space view is sized to the status bar height, so the content starts below the light
        // full-screen status bar set above.
        setStatusHeight(statusSpace);

        liveStealthLayout = findViewById(R.id.ll_live_stealth);
        titleText = findViewById(R.id.tv_common_title);
        liveStealthCb = findViewById(R.id.live_stealth_cb);
        listStealthLayout = findViewById(R.id.ll_list_stealth);
        listStealthCb = findViewById(R.id.list_stealth_cb);
        bindWeiboView = findViewById(R.id.account_bind_weibo_iv);
        bindQqView = findViewById(R.id.account_bind_qq_iv);
        bindWeixinView = findViewById(R.id.account_bind_wexin_iv);
        bindPhoneView = findViewById(R.id.account_bind_phone_iv);
        backImage = findViewById(R.id.iv_common_back);
        titleText.setText(R.string.settings);
        contactUsLayout = findViewById(R.id.contact_us_rl);
        doNotDisturbMode = findViewById(R.id.do_not_disturb_mode_cb);
        liveRoomCb = findViewById(R.id.cb_live_room);
        // Outside the lite channel, the live room invite row is shown only when a non-empty
        // "KEY_SLIDE_DESC" value is stored; in the lite channel that row, the do-not-disturb row
        // and the grade row are always hidden.
        String slideDesc = PreferenceStore.getInstance().getString("KEY_SLIDE_DESC");
        if (ChannelConfig.isLiteChannel()) {
            findViewById(R.id.do_not_disturb_mode_layout).setVisibility(View.GONE);
            findViewById(R.id.layout_live_room_invite).setVisibility(View.GONE);
            findViewById(R.id.my_grade).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_live_room_invite).setVisibility(TextUtils.isEmpty(slideDesc) ? View.GONE : View.VISIBLE);
        }

        userAgreementLayout = findViewById(R.id.item_user_agreement_lr);
        cashAgreementLayout = findViewById(R.id.item_cash_agreement_lr);
        privateNoticeLayout = findViewById(R.id.item_private_notice_rl);
        lineUserAgreement = findViewById(R.id.line_user_agreement);
        linePrivateNotice = findViewById(R.id.line_private_notice);
        languageSettingView = findViewById(R.id.language_setting);
        noticePushMessageSettingLayout = findViewById(R.id.notice_push_message_setting_rl);
        pariseLayout = findViewById(R.id.pariseLayout);
        // Click listeners are attached before the visibility calls below; views set to GONE
        // receive no clicks, so a hidden row only responds if something makes it visible again.
        pariseLayout.setOnClickListener(this);
        noticePushMessageSettingLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        cashAgreementLayout.setOnClickListener(this);
        privateNoticeLayout.setOnClickListener(this);
        languageSettingView.setOnClickListener(this);
        // Divider lines and the agreement, cash agreement, contact and privacy rows start hidden,
        // while the language row is forced visible whatever the layout says.
        lineUserAgreement.setVisibility(View.GONE);
        linePrivateNotice.setVisibility(View.GONE);

        languageSettingView.setVisibility(View.VISIBLE);
        userAgreementLayout.setVisibility(View.GONE);
        cashAgreementLayout.setVisibility(View.GONE);
        contactUsLayout.setVisibility(View.GONE);
        privateNoticeLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty("")) {
            bindQqView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("")) {
            bindWeiboView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            bindWeixinView.setVisibility(View.GONE);
        }

        noticeFollowCb = findViewById(R.id.notice_follow_event_cb);
        // The listeners are attached before the setChecked calls further down, so any initial
        // setChecked that changes the box's state fires the listener, writing the same value back
        // and logging the analytics event.
        noticeFollowCb.setOnCheckedChangeListener((buttonView, isChecked) -> saveFollowNoticeSetting(buttonView, isChecked));
        noticePrivateChatCb = findViewById(R.id.notice_chat_event_cb);
        noticePrivateChatCb.setOnCheckedChangeListener((buttonView, isChecked) -> saveChatNoticeSetting(buttonView, isChecked));
        // Because the chat listener is already attached, a state change here stores this value
        // under both chat keys, so the read of "key_private_chat_me_advise" below then sees the
        // same value; example: stored true here with an unchecked box writes true to both keys.
        noticePrivateChatCb.setChecked(PreferenceStore.getInstance(getApplicationContext()).getBoolean("key_notice_push_new_chat", true));
        noticeAllCb = findViewById(R.id.notice_all_cb);
        noticeAllCb.setOnCheckedChangeListener((buttonView, isChecked) -> saveAllNoticeSetting(buttonView, isChecked));

        findViewById(R.id.item_account_bind_rl).setOnClickListener(this);
        findViewById(R.id.item_clean_cached).setOnClickListener(this);
        findViewById(R.id.item_blacklist_rl).setOnClickListener(this);
        findViewById(R.id.item_about_us_rl).setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);

        logoutBtn = findViewById(R.id.logout_btn);
        logoutBtn.setOnClickListener(this);
        findViewById(R.id.invite_friend).setOnClickListener(this);
        findViewById(R.id.my_grade).setOnClickListener(this);

        findViewById(R.id.item_wifi).setOnClickListener(this);

        findViewById(R.id.password_manager_setting_rl).setOnClickListener(this);

        // Each notification checkbox defaults to checked when its key has never been written.
        noticeFollowCb.setChecked(PreferenceStore.getInstance(getApplicationContext()).getBoolean("key_notice_me_advise", true));
        noticePrivateChatCb.setChecked(PreferenceStore.getInstance(getApplicationContext()).getBoolean("key_private_chat_me_advise", true));
        noticeAllCb.setChecked(PreferenceStore.getInstance(getApplicationContext()).getBoolean("key_not_notice", true));

        findViewById(R.id.manual_check_update_rl).setOnClickListener(this);
        // The manual update row is hidden on the channel reported by ChannelUtil.isGoogleChannel;
        // elsewhere it stays clickable.
        if (ChannelUtil.isGoogleChannel(this)) {
            findViewById(R.id.manual_check_update_rl).setVisibility(View.GONE);
        }
        cachedSizeText = findViewById(R.id.cached_size_tv);
        // Starts an asynchronous size computation; the text view is filled later on the main
        // thread.
        loadCacheSize();

        // Server values arriving later overwrite the do-not-disturb, auto-reply and stealth
        // checkboxes and the isLivePush flag.
        loadUserSettings();

        initVideoFloatToggle();
    }

    /**
     * Only local storage is updated here; the follow state reaches the server through
     * syncNoticeSettings, which reads the checkbox itself.
     */
    private void saveFollowNoticeSetting(CompoundButton buttonView, boolean isChecked) {
        final PreferenceStore settings = PreferenceStore.getInstance(getApplicationContext());
        settings.putBoolean("key_notice_me_advise", isChecked);
        AnalyticsUtils.logEvent("mine_setting_notification_followed");
    }

    /**
     * Writes both chat keys so the two reads in initViews agree; this checkbox is not among the
     * values syncNoticeSettings sends to the server.
     */
    private void saveChatNoticeSetting(CompoundButton buttonView, boolean isChecked) {
        final PreferenceStore settings = PreferenceStore.getInstance(getApplicationContext());
        settings.putBoolean("key_private_chat_me_advise", isChecked);
        settings.putBoolean("key_notice_push_new_chat", isChecked);
        AnalyticsUtils.logEvent("mine_setting_notification_new_chat");
    }

    /**
     * The do-not-disturb-all checkbox writes "key_not_notice" and logs an event;
     * syncNoticeSettings also sends its checked state to the server.
     */
    private void saveAllNoticeSetting(CompoundButton buttonView, boolean isChecked) {
        final PreferenceStore settings = PreferenceStore.getInstance(getApplicationContext());
        settings.putBoolean("key_not_notice", isChecked);
        AnalyticsUtils.logEvent("mine_setting_not_disturb");
    }

    @Override
    protected void initData() {
    }

    /**
     * 是否显示视频浮窗设置开关
     */
    private void initVideoFloatToggle() {
        // The floating video toggle and its divider are shown only in debug builds; in other
        // builds the row keeps its layout visibility and no listener is attached.
        if (ChannelUtil.isAnyDebugBuild()) {
            findViewById(R.id.iv_floating_divider_line).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_video_float_toggle_container).setVisibility(View.VISIBLE);
            CheckBox cb = findViewById(R.id.cb_video_float_play_toggle);
            // Defaults to enabled when "video_float_enable" has never been stored.
            cb.setChecked(PreferenceStore.getInstance().getBoolean("video_float_enable", true));
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> onVideoFloatToggled(cb, buttonView, isChecked));
        }
    }

    /**
     * 视频浮窗开关切换, 开启前进行权限检查
     */
    private void onVideoFloatToggled(CheckBox cb, CompoundButton buttonView, boolean isChecked) {
        // A permission request happens only when the user turns the toggle on without overlay
        // permission; turning it off, or turning it on with permission already granted, stores the
        // value directly in the else branch.
        if (!FloatPermissionChecker.hasPermission(mActivity) && isChecked) {
            FloatPermissionChecker.ConfirmCallback confirmListener = new FloatPermissionChecker.ConfirmCallback() {
                @Override
                public void confirmResult(boolean confirmResult) {
                    // When the user declines, setChecked(false) changes the box's state, which
                    // re-enters onVideoFloatToggled with isChecked false and stores false again
                    // through the else branch.
                    cb.setChecked(confirmResult);
                    PreferenceStore.getInstance().putBoolean("video_float_enable", confirmResult);
                }
            };
            FloatPermissionChecker.requestPermission(mActivity, confirmListener);
        } else {
            PreferenceStore.getInstance().putBoolean("video_float_enable", isChecked);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so account binding changes made in
        // BindAccountActivity are reflected when the user comes back.
        refreshBindButtons();
        // The update reminder follows AppStartupHelper's cached new-version flag each time the
        // screen starts.
        if (AppStartupHelper.getInstance().hasNewVersion()) {
            findViewById(R.id.manual_check_update_remind_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.manual_check_update_remind_tv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves isLivePush unchanged; for any other result the returned Intent
        // is read directly, and a missing extra counts as true.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case liveRequestCode:
                isLivePush = data.getBooleanExtra("extra_key_is_live_push", true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the base class tears down with this value already in
        // place.
        mIsCancelRequestAfterDestroy = false;
        super.onDestroy();
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
        // Pushes the final checkbox states to the server only while a user session exists; the
        // views are still available because this runs in onDestroy.
        if (PreferenceStore.getInstance(this).isLoggedIn()) {
            syncNoticeSettings();
        }
    }

    /**
     * 同步设置到服务器
     */
    private void syncNoticeSettings() {
        // Argument order is live push, follow, do-not-disturb-all, list stealth, live stealth,
        // do-not-disturb mode and live room auto-reply; the chat notification checkbox is not
        // sent.
        ApiHelper.getInstance(this).updatePrivacySettings(isLivePush,
                noticeFollowCb.isChecked(), noticeAllCb.isChecked(),
                listStealthCb.isChecked(),
                liveStealthCb.isChecked(),
                doNotDisturbMode.isChecked(),
                liveRoomCb.isChecked(),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // All three outcomes store the same two flags as 1 or 0 from the
                        // checkboxes, so local preferences follow the switches even when the
                        // server rejects the request or the network fails.
                        preferences.putInt("do_not_disturb_mode_switch", doNotDisturbMode.isChecked() ? 1 : 0);
                        preferences.putInt("key_tessa_you", liveRoomCb.isChecked() ? 1 : 0);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        preferences.putInt("do_not_disturb_mode_switch", doNotDisturbMode.isChecked() ? 1 : 0);
                        preferences.putInt("key_tessa_you", liveRoomCb.isChecked() ? 1 : 0);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Only a transport failure shows a toast; a server error goes through the
                        // base onError plus the local save.
                        RequestUtil.showNetworkErrorToast(errMsg);
                        preferences.putInt("do_not_disturb_mode_switch", doNotDisturbMode.isChecked() ? 1 : 0);
                        preferences.putInt("key_tessa_you", liveRoomCb.isChecked() ? 1 : 0);
                    }
                });
    }

    /**
     * Fetches the server copy of the user settings once per screen creation and applies it to the
     * switches and preferences.
     */
    private void loadUserSettings() {
        ApiHelper.getInstance(SettingActivity.this).getUserSettings(new RequestCallback<UserSettingEntity>() {
            @Override
            public void onSuccess(UserSettingEntity data) {
                applyUserSettings(data);
            }

            private void applyUserSettings(UserSettingEntity data) {
                // A null body changes nothing, so the switches keep their layout defaults and
                // isLivePush stays false.
                if (data != null) {
                    // The raw server integers are stored, but a checkbox is checked only for
                    // exactly 1; example: no_disturb_mode 2 is saved as 2 while the box stays
                    // unchecked.
                    preferences.putInt("do_not_disturb_mode_switch", data.no_disturb_mode);
                    doNotDisturbMode.setChecked(data.no_disturb_mode == 1);
                    preferences.putInt("key_tessa_you", data.pickup_auto_reply);
                    liveRoomCb.setChecked(data.pickup_auto_reply == 1);
                    isLivePush = data.getLive() == 1;
                    // For live stealth, -1 hides the row, 0 shows it unchecked, and any other
                    // value shows it checked; example: 3 shows the row with the box checked.
                    if (data.getLive_stealth() == -1) {
                        liveStealthLayout.setVisibility(View.GONE);
                    } else {
                        liveStealthLayout.setVisibility(View.VISIBLE);
                        if (data.getLive_stealth() == 0) {
                            liveStealthCb.setChecked(false);
                        } else {
                            liveStealthCb.setChecked(true);
                        }
                    }

                    // List stealth follows the same rule: -1 hides the row, 0 unchecks the box,
                    // and any other value checks it.
                    if (data.getList_stealth() == -1) {
                        listStealthLayout.setVisibility(View.GONE);
                    } else {
                        listStealthLayout.setVisibility(View.VISIBLE);
                        if (data.getList_stealth() == 0) {
                            listStealthCb.setChecked(false);
                        } else {
                            listStealthCb.setChecked(true);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onFailure(String errMsg) {
                // Network failures show a toast, while server errors fall back to the base
                // callback and leave the switches untouched.
                RequestUtil.showNetworkErrorToast(errMsg);
            }
        });
    }

    /**
     * The activity is used as the OkGo request tag; the response decides where the password row
     * leads: an initialised password opens ManagePasswordActivity, otherwise SetPasswordActivity
     * opens with IS_FROM_SETTING set.
     */
    private void openPasswordManager() {
        ((GetRequest) OkGo.get(ApiUrls.CHECK_PASSWORD_STATUS).tag(this)).execute(new JsonCallback<CheckPsdEntity>() {
            @Override
            public void onSuccess(Response<CheckPsdEntity> response) {
                CheckPsdEntity result = response.body();
                // A null body or a finishing activity starts nothing, so no screen is launched
                // onto a closing activity.
                if (result != null) {
                    if (!isFinishing()) {
                        if (result.getInit()) {
                            startActivity(new Intent(SettingActivity.this, ManagePasswordActivity.class));
                        } else {
                            startActivity(new Intent(SettingActivity.this, SetPasswordActivity.class)
                                    .putExtra("IS_FROM_SETTING", true));
                        }
                    }
                }
            }

            @Override
            public void onErrorInfo(String errorCode, String errorInfo) {
                super.onErrorInfo(errorCode, errorInfo);
                if (!isFinishing()) {
                    try {
                        // The server error text arrives URL-encoded and is decoded as UTF-8 before
                        // the toast; example: "a%20b" is shown as "a b".
                        ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorInfo, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<CheckPsdEntity> response) {
                super.onError(response);
                isFinishing();
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the clicked view's id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.item_blacklist_rl:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.logout_btn:
                AnalyticsUtils.logEvent("mine_logout");
                showLogoutDialog();
                break;
            case R.id.item_account_bind_rl:
                AnalyticsUtils.logEvent("mine_bind_account");
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.item_about_us_rl:
                AnalyticsUtils.logEvent("mine_about_yzb");
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.invite_friend:
                AnalyticsUtils.logEvent("mine_search_friend");
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.item_clean_cached:
                // The download folders are removed on the io scheduler, and the Glide memory cache
                // is cleared only when already on the main thread, where Glide requires that call.
                cleanCache();
                try {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        //主线程中
                        Glide.get(getApplicationContext()).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Glide's disk cache must not be cleared on the main thread, so from the main
                    // thread it runs on a new background thread; errors in either step are only
                    // printed.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        //主线程中
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(getApplicationContext()).clearDiskCache();
                            }
                        }).start();
                    } else {
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.item_user_agreement_lr:
                // Opens TextActivity with type 0 and the user agreement title; this row is hidden
                // in initViews.
                Intent i = new Intent(getApplicationContext(), TextActivity.class);
                i.putExtra("extra_type", 0);
                i.putExtra("extra_title", getString(R.string.msg_login_user_agreement));
                startActivity(i);
                break;
            case R.id.item_private_notice_rl:
                PrivacyProtocolDialog.showDialog(mActivity, false);
                break;
            case R.id.notice_push_message_setting_rl:
                AnalyticsUtils.logEvent("mine_setting_notification_live");
                Intent liveIntent = new Intent(getApplicationContext(), LiveMessageSetListActivity.class);
                // The current isLivePush is handed over so the list screen starts from it, and
                // startActivityForResult brings its choice back through onActivityResult.
                liveIntent.putExtra("extra_key_is_live_push", isLivePush);
                startActivityForResult(liveIntent, liveRequestCode);
                break;

            case R.id.language_setting:
                openActivity(LanguageActivity.class);
                break;

            case R.id.manual_check_update_rl:
                AnalyticsUtils.logEvent("about_check_update");
                // The loading dialog is dismissed in the callback on every path; a null update
                // info only closes it, and an available update only logs an event.
                showLoadingDialog(R.string.loading_data, false, true);
                AppStartupHelper.getInstance().checkForUpdate(new AppStartupHelper.UpdateCallback() {
                    @Override
                    public void onUpdateChecked(UpdateInfoEntity updateInfo) {
                        dismissLoadingDialog();
                        if (updateInfo == null) {
                            return;
                        }
                        if (updateInfo.getUpdate()) {
                            AnalyticsUtils.logEvent("update_show");
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_version_is_the_latest);
                        }
                    }
                }, null);
                break;

            case R.id.password_manager_setting_rl:
                openPasswordManager();
                break;
            case R.id.contact_us_rl:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_title", getString(R.string.contact_us));
                // The contact page URL comes from a stored parameter and is passed as is, even
                // when empty.
                String contactUrl = PreferenceStore.getInstance(this).getString("key_param_contact_info_url");
                intent.putExtra("extra_key_url", contactUrl);
                startActivity(intent);
                break;
            case R.id.my_grade:
                String levelInfoUrl = PreferenceStore.getInstance(this).getString("key_param_user_level_info_url");
                // The grade row does nothing when no level info URL is stored; the extra type
                // values are passed unchanged to WebViewActivity.
                if (!TextUtils.isEmpty(levelInfoUrl)) {
                    Intent levelIntent = new Intent(this, WebViewActivity.class);
                    levelIntent.putExtra("extra_title", getString(R.string.my_level));
                    levelIntent.putExtra("extra_key_url", levelInfoUrl);
                    levelIntent.putExtra("extra_key_type", 17);
                    levelIntent.putExtra("extra_special_type", 5);
                    startActivity(levelIntent);
                }
                break;
            case R.id.pariseLayout:
                // Opens the app's market page through ShareUtils from the rating row.
                ShareUtils.openAppMarket(mActivity);
                break;
        }
    }

    private void openActivity(Class activity) {
        // Starts the target with the application context rather than the activity.
        startActivity(new Intent(getApplicationContext(), activity));
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            // On confirm, the last playback position is removed, the set-password prompt flag is
            // raised, LoginCache is cleared and the bless bag flag is reset before logout runs.
            logoutDialog = DialogUtils.createConfirmDialog(this, getString(R.string.content_confirm_exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceStore.getInstance(getApplicationContext()).remove("last_watch_playback_vid");
                            PreferenceStore.getInstance(getApplicationContext()).remove("last_watch_playback_position");
                            PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_show_set_password", true);
                            LoginCache.getInstance(getApplicationContext()).clear2();
                            PreferenceStore.getInstance().putBoolean("ling_qu_big_bless_bag_status", false);
                            logout();
                        }
                    });
        }
        logoutDialog.show();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The settings sync is issued before clearUserSession runs below, so the current switch
        // states are sent as part of logging out.
        syncNoticeSettings();
        // The request's success result is ignored and only errors raise a toast; navigation below
        // does not wait for it to finish.
        ApiHelper.getStringResult(this, new LotusCallback<String>() {
            @Override
            public void onLotusError(int lotusCode, String lotusMessage) {
                super.onLotusError(lotusCode, lotusMessage);
                RequestUtil.showNetworkErrorToast(lotusMessage);
            }

            @Override
            public void onSuccess(Response<String> response) {
            }
        });
        PreferenceStore.getInstance(YZBApplication.getInstance()).clearUserSession(true);

        // After the session is cleared, LoginActivity is started, two broadcasts and EventBus
        // message 21 are sent for other listeners, and AppExitHelper handles the rest of the
        // logout.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        sendBroadcast(new Intent("action_go_login_home"));
        sendBroadcast(new Intent("action_go_login_out"));
        EventBus.getDefault().post(new EventBusMessage(21));

        AppExitHelper.getInstance().onLogout();
    }

    /**
     * Three of the bind views are disabled first and re-enabled only for matching auth types; the
     * phone view is never disabled here, so it keeps its previous state when no phone auth exists.
     */
    private void refreshBindButtons() {
        bindQqView.setEnabled(false);
        bindWeixinView.setEnabled(false);
        bindWeiboView.setEnabled(false);
        User user = YZBApplication.getCurrentUser();
        if (user != null && user.getAuth() != null) {
            // Unknown auth types are skipped, and a repeated type just enables the same view
            // again.
            for (User.AuthEntity auth : user.getAuth()) {
                if ("phone".equals(auth.getType())) {
                    bindPhoneView.setEnabled(true);
                } else if ("qq".equals(auth.getType())) {
                    bindQqView.setEnabled(true);
                } else if ("weixin".equals(auth.getType())) {
                    bindWeixinView.setEnabled(true);
                } else if ("sina".equals(auth.getType())) {
                    bindWeiboView.setEnabled(true);
                }
            }
        }
    }

    /**
     * Deletes and recreates the two download folders on the io scheduler, and onCompleted on the
     * main thread shows the success toast and resets the size text.
     */
    private void cleanCache() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> join) {
                File dataFile = new File(FileUtil.DOWNLOAD_DIR);
                File musicFile = new File(FileUtil.MUSIC_DOWNLOAD_DIR);
                FileUtil.deleteRecursively(dataFile);
                FileUtil.deleteRecursively(musicFile);
                // The folders are recreated after deletion so later downloads find their
                // directories present.
                dataFile.mkdirs();
                musicFile.mkdirs();
                join.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                Logger2.debug(TAG, "cleanCache  onCompleted");
                ToastUtils.showToast(getApplicationContext(), R.string.clean_success);
                cachedSizeText.setText("0 KB");
            }

            // A deletion error ends here with no toast, and the size text keeps its old value.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean file) {
            }

        });
    }

    /**
     * Computes a single size text covering both download folders on the io scheduler and emits it
     * once for the main thread to display.
     */
    private void loadCacheSize() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> join) {
                String size = FileUtil.getFolderSizeText(FileUtil.DOWNLOAD_DIR, FileUtil.MUSIC_DOWNLOAD_DIR);
                join.onNext(size);
                join.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String size) {
                // Runs on the main thread because of observeOn, so the text view can be updated
                // directly.
                cachedSizeText.setText(size);
            }

        });
    }

}
