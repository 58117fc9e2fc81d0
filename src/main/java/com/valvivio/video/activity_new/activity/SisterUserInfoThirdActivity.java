/*
 * Collects the avatar for a new account and then registers it. initViews reads the nickname,
 * birthday, gender and the intent bundle. The bottom sheet starts an image pick, and
 * onActivityResult crops the image, shows a preview and enables the finish button. The finish
 * click calls registerUser, which posts the sign-up form. On success it either uploads the avatar
 * through OSS and then calls loadUserInfoAndEnter, or calls loadUserInfoAndEnter straight away.
 * That method stores the logged-in user and opens the home tab.
 */
package com.valvivio.video.activity_new.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.LoginEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserBaseEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 用户信息页
 */
public class SisterUserInfoThirdActivity extends BaseInjectActivity {
    /**
     * Its background is replaced by the cropped avatar bitmap once a large enough image is chosen.
     */
    @BindView(R.id.upload_layout)
    RelativeLayout headLayout;
    @BindView(R.id.tv_upload)
    AppCompatTextView tvUpload;
    @BindView(R.id.tv_modify)
    AppCompatTextView tv_modify;
    @BindView(R.id.v_status_space)
    View vStatusSpace;
    @BindView(R.id.btn_finish)
    AppCompatButton finishBtn;

    /**
     * The full intent bundle, kept so the finish click can pass the auth tokens, head image URL,
     * city and invite code to registerUser.
     */
    private Bundle extras;

    private String nickName;
    private String birthday;
    private String sex;

    /**
     * Set from the crop result in onActivityResult; at registration time, a file that exists here
     * is what triggers the avatar upload.
     */
    private File avatarFile;

    /**
     * Built once in initViews and shown again on each upload or modify click.
     */
    private BottomSheet avatarSheet;
    /**
     * Runs on the main thread because of ThreadMode.MAIN; returns early while the activity is
     * finishing or when the message is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing() || message == null) {
            return;
        }
        message.getWhat();
    }

    @Override
    protected void initViews() {
        mIsCancelRequestAfterDestroy = false;
        setStatusHeight(vStatusSpace);
        // The three profile values come from separate string extras, apart from the bundle kept
        // for registerUser.
        extras = getIntent().getExtras();
        nickName = getIntent().getStringExtra("userInfoNickName");
        birthday = getIntent().getStringExtra("userInfoBirthday");
        sex = getIntent().getStringExtra("userInfoSex");

        // 头像
        avatarSheet = ShareUtils.createPhotoSheet(SisterUserInfoThirdActivity.this, "faceImage.jpg", 1, 0);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the sign-up form from the bundle plus the nickname, birthday and gender read in
     * initViews, then sends it with ApiHelper.loginWithMap; the loading dialog opens in onStart
     * and closes in onFinish.
     */
    private void registerUser(Bundle extra) {
        String openId = extra.getString("openid");
        String refreshToken = extra.getString("refreshtoken");
        String accessToken = extra.getString("accesstoken");
        String authType = extra.getString("authtype");
        String headUrl = extra.getString("headimgurl");
        String location = extra.getString("city");
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("auth.authType", authType);
        params.put("birthday", birthday);
        params.put("gender", sex);
        params.put("auth.accessToken", accessToken);
        params.put("auth.refreshToken", refreshToken);
        // logourl is added only for a non-empty head image URL, so a missing value leaves the key
        // out of the form.
        if (!TextUtils.isEmpty(headUrl)) {
            params.put("logourl", headUrl);
        }
        // Only the PHONE auth type adds the password sub-type, phone and password, and those two
        // are read from the extras field rather than the parameter.
        if (authType.equals("PHONE")) {
            params.put("auth.phoneAuthType", "PASSWORD");
            String phone = extras.getString("token");
            String password = extras.getString("password");
            params.put("auth.phone", phone);
            params.put("auth.password", password);
        }
        // openid is sent as auth.token for every auth type, the phone type included.
        params.put("auth.token", openId);
        String inputCode = extra.getString("invite_code");
        if (!TextUtils.isEmpty(inputCode)) {
            params.put("inviteCode", inputCode);
        }
        // The same city value is sent under two keys.
        params.put("locaton", location);
        params.put("gpsLocation", location);
        // Only the key names are logged, not their values.
        Logger2.error("registerUserInfo", params.keySet().toString());
        ApiHelper.loginWithMap(SisterUserInfoThirdActivity.this, params, new LotusCallback<LoginEntity>() {
            @Override
            public void onStart(Request<LoginEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.submit_data, false, false);
            }

            @Override
            public void onSuccess(Response<LoginEntity> response) {

                if (response == null || isFinishing()) {
                    return;
                }
                LoginEntity loginEntity = response.body();
                if (loginEntity != null) {
                    ToastUtils.showToast(mActivity, R.string.msg_registered_success);
                    PreferenceStore.getInstance(mActivity).setSessionId(loginEntity.getSessionId());
                    PreferenceStore.getInstance(mActivity).setName(loginEntity.getName());
                    // With a picked avatar, entering the app waits for the upload chain; without
                    // one, it goes on at once with an empty logo URL.
                    if (avatarFile != null && avatarFile.exists()) {
                        uploadHeadImage(avatarFile, loginEntity.getName());
                    } else {
                        loadUserInfoAndEnter(loginEntity.getName(), "", "RegisterByAuth");
                    }
                }
            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                RequestUtil.showNetworkErrorToast(errInfo);
                ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
            }

            // Code 19306 shows the error toast, opens the login screen and closes this one; code
            // 19305 shows a phone-registered toast; other codes only get the base-class handling.
            @Override
            public void onLotusError(int lotusErrCode, String lotusErrorInfo) {
                super.onLotusError(lotusErrCode, lotusErrorInfo);
                // 注册失败，请重新登录
                if (lotusErrCode == 19306) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
                    startActivity(new Intent(SisterUserInfoThirdActivity.this, LoginActivity.class));
                    finish();
                }
                if (19305 == lotusErrCode) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                }
                // This dismisses the dialog right away on these errors; onFinish dismisses it
                // again.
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
     * Fetches the user's base profile by name and sets logoUrl on the returned user. It saves that
     * user with the given source tag, then replaces this screen with HomeTabActivity.
     */
    private void loadUserInfoAndEnter(String name, final String logoUrl, final String source) {

        ApiHelper.getUserBase(SisterUserInfoThirdActivity.this, name, new LotusCallback<UserBaseEntity>() {
            @Override
            public void onSuccess(Response<UserBaseEntity> response) {
                if (isFinishing() || response == null) {
                    return;
                }
                UserBaseEntity result = response.body();
                if (result != null) {
                    User user = result.getUser();
                    // logoUrl replaces whatever the server returned: it is "" when there is no
                    // avatar and the local file path after an upload.
                    user.setLogourl(logoUrl);
                    UserDisplayUtils.saveLoginUser(user, source);
                    startActivity(new Intent(mActivity, HomeTabActivity.class));
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the preview and the finish button stay unchanged.
        if (resultCode != RESULT_CANCELED) {
            // 头像
            switch (requestCode) {
                // Request 0 takes the picked image URI from the result intent and sends it to the
                // crop step; the last cropImage argument, 2, matches the case that handles the
                // crop result.
                case 0:
                    Uri uri = null;
                    uri = data.getData();
                    avatarFile = ShareUtils.cropImage(mActivity, uri, 320, 320, 2);
                    break;
                case 1:
                    // Request 1 reads faceImage.jpg, the name given to the photo sheet, from
                    // external storage; it only goes on when storage is mounted and shows a toast
                    // otherwise.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File imageFile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
                        uri = Uri.fromFile(imageFile);
                        avatarFile = ShareUtils.cropImage(mActivity, uri, 320, 320, 2);
                        PreferenceStore.getInstance(mActivity).putString("user_Image", avatarFile.getAbsolutePath());
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.msg_alert_no_sd_card));
                    }
                    break;
                // For a file that exists, a bitmap 320 or more pixels wide becomes the preview and
                // swaps the upload label for the modify label; a 300-pixel-wide one only shows the
                // blur toast.
                case 2:
                    if (avatarFile != null && avatarFile.exists()) {
                        Bitmap bmp = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                        if (bmp.getWidth() >= 320) {
                            tvUpload.setVisibility(View.GONE);
                            tv_modify.setVisibility(View.VISIBLE);
                            BitmapDrawable bg = new BitmapDrawable(getResources(), bmp);
                            headLayout.setBackground(bg);
                        } else {
                            Toast.makeText(mActivity, getString(R.string.live_cover_blur), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        tvUpload.setVisibility(View.GONE);
                        tv_modify.setVisibility(View.VISIBLE);
                        Bitmap bmp = BitmapFactory.decodeFile(PreferenceStore.getInstance(mActivity).getString("userImage"));
                        BitmapDrawable bg = new BitmapDrawable(getResources(), bmp);
                        headLayout.setBackground(bg);
                    }
                    // Reached on every crop result, so the finish button is enabled even after the
                    // blur toast.
                    finishBtn.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The upload and modify labels both reopen the same photo sheet; finish starts registration
     * with the stored bundle.
     */
    @OnClick({R.id.iv_common_back, R.id.tv_upload, R.id.tv_modify, R.id.btn_finish})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_modify:
            case R.id.tv_upload:
                avatarSheet.show();
                break;
            case R.id.btn_finish:
                registerUser(extras);
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the file to OSS, then reports the returned filename to the server with
     * ApiHelper.uploadFile, and enters the app with the local path as the logo URL.
     */
    private void uploadHeadImage(final File file, final String loginName) {
        LotusCallback<String> callback = new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (isFinishing() || result == null) {
                    return;
                }
                ToastUtils.showToast(mActivity, getString(R.string.post_header_success));
            }

            @Override
            public void onLotusError(int lotusErrCode, String lotusErrorInfo) {
                super.onLotusError(lotusErrCode, lotusErrorInfo);
                ToastUtils.showToast(mActivity, lotusErrorInfo);
            }

            // Runs after uploadFile ends in success or error, so the app is entered either way;
            // onSuccess only adds a toast.
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    loadUserInfoAndEnter(loginName, file.getAbsolutePath(), "RegisterByAuth");
                }
            }
        };
        Logger2.debugClass(OssUploader.class, getClass().getSimpleName());
        OssUploader.UploadCallback ossCallback = new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(PutObjectResult result) {
                // The OSS server callback body is parsed into OssUploadResult, and only a
                // non-empty filename moves on to the server call.
                OssUploadResult ossUpload = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
                if (!isFinishing() && ossUpload != null && !TextUtils.isEmpty(ossUpload.getFilename())) {
                    ApiHelper.uploadFile(mActivity, ossUpload.getFilename(), callback);
                }
            }

            // When the OSS upload fails, the user still enters the app, with an empty logo URL.
            @Override
            public void onError() {
                if (!isFinishing()) {
                    loadUserInfoAndEnter(loginName, "", "RegisterByAuth");
                }
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }
        };

        // Upload type 1 is passed as given; the progress callbacks above are empty, so no progress
        // is shown on screen.
        OssUploader.create(mActivity, "")
                .setFile(file)
                .setShowProgress(true)
                .setUploadType(1)
                .upload(ossCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sister_user_info_third;
    }
}
