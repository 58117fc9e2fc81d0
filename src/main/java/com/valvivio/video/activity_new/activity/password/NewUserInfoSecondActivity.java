/*
 * Collects an optional avatar after earlier steps, then registers the account using the nickname,
 * birthday and gender from the launch intent. The upload and modify links open a photo sheet.
 * onActivityResult sends gallery (code 0) and camera (code 1) results into a crop (code 2), which
 * sets headImageFile, shows the image and enables the finish button. Finish and the title button
 * both call submitRegister with the intent extras. On a login response it stores the session, then
 * either uploads headImageFile or calls completeRegistration directly. completeRegistration
 * fetches the user record, saves it and closes the page.
 */
package com.valvivio.video.activity_new.activity.password;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.content.ContextCompat;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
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
 * 完善用户信息页（补充头像）
 */

public class NewUserInfoSecondActivity extends BaseInjectActivity {

    /**
     * Assigned by NewUserInfoSecondActivity_ViewBinding, which fails if an id is missing from the
     * layout; all bound fields are null again after unbind.
     */
    @BindView(R.id.v_status_space)
    View vStatusSpace;
    /**
     * The title bar's function text, relabelled "next step" in initViews; clicking it registers
     * exactly like the finish button.
     */
    @BindView(R.id.tv_title_fun)
    AppCompatTextView tvSkip;
    @BindView(R.id.tv_upload)
    AppCompatTextView tvUpload;
    @BindView(R.id.upload_layout)
    RelativeLayout headLayout;
    @BindView(R.id.btn_finish)
    AppCompatButton finishBtn;

    @BindView(R.id.tv_modify)
    AppCompatTextView tv_modify;

    @BindView(R.id.user_info_second_layout)
    View rootLayout;

    @BindView(R.id.common_title_layout)
    View commonTitleLayout;

    @BindView(R.id.iv_common_back)
    AppCompatImageView commonBackBtn;

    @BindView(R.id.user_info_second_hint)
    AppCompatTextView hintLabel;

    /**
     * Built in initViews; shown by both the upload and modify links.
     */
    private BottomSheet bottomSheet;
    /**
     * The cropped avatar. It is null until a crop result arrives, and submitRegister uploads it
     * only if it is non-null and exists on disk.
     */
    private File headImageFile;
    /**
     * Copied from intent extras in initViews and sent unchanged as registration parameters.
     */
    private  String nickname;
    private  String birthday;
    private String sex;
    /**
     * The launch intent's extras, kept so the same Bundle can be passed to submitRegister and also
     * read for phone credentials.
     */
    private Bundle extras;

    /**
     * Delivered on the main thread; null messages and messages arriving while the activity is
     * finishing are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage busMessage) {
        if (!isFinishing()
                && busMessage != null) {
            busMessage.getWhat();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_info_second;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setText(R.string.splash_next_step);
        tvSkip.setTextColor(ContextCompat.getColor(this, R.color.color_primary_5_3_0));
        // The trailing 1 and 0 match the camera (case 1) and gallery (case 0) branches of
        // onActivityResult, and case 1 reads back the same faceImage.jpg name.
        bottomSheet = ShareUtils.createPhotoSheet(this, "faceImage.jpg", 1, 0);
        extras = getIntent().getExtras();
         nickname = getIntent().getStringExtra("userInfoNickName");
         birthday = getIntent().getStringExtra("userInfoBirthday");
        sex = getIntent().getStringExtra("userInfoSex");
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the registration form from the bundle plus this page's fields, then calls
     * loginWithMap. The callback drives the rest of the flow: on success it either uploads the
     * avatar or completes registration, and on failure it only shows toasts.
     */
    private void submitRegister(final Bundle bundle) {
        String openid = bundle.getString("openid");
        String refreshtoken = bundle.getString("refreshtoken");
        String accesstoken = bundle.getString("accesstoken");
        bundle.getLong("expiresin");
        String authtype = bundle.getString("authtype");
        String logourl = bundle.getString("headimgurl");
        String location = bundle.getString("city");
        final Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("auth.authType", authtype);
        // authtype must be present in the bundle, because equals is called on it directly. For
        // PHONE, the phone number is read from the "token" extra and the auth type is fixed to
        // PASSWORD.
        if (authtype.equals("PHONE")) {

            params.put("auth.phoneAuthType", "PASSWORD");
            String phone = extras.getString("token");
            String password = extras.getString("password");
            params.put("auth.phone", phone);
            params.put("auth.password", password);
        }

        params.put("auth.token", openid);
        params.put("birthday", birthday);
        params.put("gender", sex);
        params.put("auth.accessToken", accesstoken);
        params.put("auth.refreshToken", refreshtoken);
        // Optional keys: logourl and inviteCode are added only when non-empty, so an absent value
        // is omitted rather than sent blank.
        if (!TextUtils.isEmpty(logourl)){
            params.put("logourl",logourl);
        }
        String invite_code = bundle.getString("invite_code");
        if (!TextUtils.isEmpty(invite_code)){
            params.put("inviteCode",invite_code);
        }
        // The same city value is sent under both keys.
        params.put("locaton",location);
        params.put("gpsLocation",location);

        // Only parameter names are logged, not their values.
        Logger2.error("registerUserInfo",params.keySet().toString());
        ApiHelper.loginWithMap(this, params, new LotusCallback<LoginEntity>() {

            @Override
            public void onStart(Request<LoginEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.submit_data, false, false);
            }

            @Override
            public void onSuccess(Response<LoginEntity> response) {
                // Nothing happens when the body is null or the activity is finishing, so no
                // session is stored in those cases.
                if (response != null && !isFinishing()) {
                    LoginEntity loginEntity = response.body();
                    if (loginEntity != null) {
                        ToastUtils.showToast(mActivity, R.string.msg_registered_success);
                        PreferenceStore.getInstance(mActivity).setSessionId(loginEntity.getSessionId());
                        PreferenceStore.getInstance(mActivity).setName(loginEntity.getName());
                        // The name returned by the login response is used as the token argument
                        // for both follow-up paths.
                        if (headImageFile != null && headImageFile.exists()) {
                            uploadHeadImage(headImageFile, loginEntity.getName());
                        } else {
                            completeRegistration(loginEntity.getName(), "", "RegisterByAuth");
                        }
                    }
                }


            }

            @Override
            public void onErrorInfo(String errType, String errMsg) {
                super.onErrorInfo(errType, errMsg);
                RequestUtil.showNetworkErrorToast(errMsg);
                ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
            }

            // Code 19306 sends the user back to LoginActivity and closes this page; code 19305
            // only shows a toast. The dialog is dismissed for every code.
            @Override
            public void onLotusError(int errCode, String errMsg) {
                super.onLotusError(errCode, errMsg);
                if (errCode == 19306) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
                    startActivity(new Intent(NewUserInfoSecondActivity.this, LoginActivity.class));
                    finish();
                }
                if (19305 == errCode) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                }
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
     * Fetches the user record with the given token, overwrites its logourl with imageUrl and saves
     * it with regType. It closes the page only when a body arrives, so the user stays here if the
     * fetch fails.
     */
    private void completeRegistration(final String accessToken, final String imageUrl, final String regType) {
        ApiHelper.getUserBase(this, accessToken, new LotusCallback<UserBaseEntity>() {
            @Override
            public void onSuccess(Response<UserBaseEntity> response) {
                if (!isFinishing() && response != null) {
                    UserBaseEntity userBaseEntity = response.body();
                    if (userBaseEntity != null) {
                        User loginUser = userBaseEntity.getUser();
                        // imageUrl is either empty or the local absolute path of the cropped file,
                        // not a server address.
                        loginUser.setLogourl(imageUrl);
                        UserDisplayUtils.saveLoginUser(loginUser, regType);
                        finish();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled picker or crop leaves the
     * state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0)
            return;
        switch (requestCode) {
            case 0:// 如果是直接从相册获取
                // data is read without a null check on this path. The picked Uri is cropped to
                // 320x320, and the trailing 2 routes the crop result to case 2.
                headImageFile = ShareUtils.cropImage(mActivity, data.getData(), 320, 320, 2);
                break;

            case 1:
                // The camera output is expected at faceImage.jpg in the external storage root; its
                // cropped path is saved under the "user_Image" key.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File temp = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
                    headImageFile = ShareUtils.cropImage(mActivity, Uri.fromFile(temp), 320, 320, 2);
                    PreferenceStore.getInstance(mActivity).putString("user_Image", headImageFile.getAbsolutePath());
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.msg_alert_no_sd_card));
                    return;
                }

                break;

            // Shows the cropped image only if its width is at least 320 px. For example, a 320 px
            // image replaces the upload prompt with the modify link, while a 200 px image shows a
            // toast and leaves the prompt as it was.
            case 2:
                if (headImageFile != null && headImageFile.exists()) {//根据有无头像进行设置。根据头像的尺寸大小进行显示。目前是尺寸大小不符合规范弹出土司提示
                    Bitmap bitmap = BitmapFactory.decodeFile(headImageFile.getAbsolutePath());
                    if (bitmap.getWidth() >= 320) {
                        tvUpload.setVisibility(View.GONE);
                        tv_modify.setVisibility(View.VISIBLE);
                        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                        headLayout.setBackground(bd);
                    } else {
                        Toast.makeText(mActivity, getString(R.string.live_cover_blur), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Without a cropped file, the image is decoded from the path stored under
                    // "userImage" and shown instead.
                    tvUpload.setVisibility(View.GONE);
                    tv_modify.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeFile(PreferenceStore.getInstance(mActivity).getString("userImage"));
                    BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                    headLayout.setBackground(bd);
                }

                // Reached after either branch, so finish becomes enabled even when the width check
                // failed.
                finishBtn.setEnabled(true);

        }

    }

    /**
     * Upload and modify both open the photo sheet; finish and the title button both submit,
     * differing only in whether headImageFile has been set by then.
     */
    @Override
    @OnClick({R.id.tv_upload, R.id.btn_finish, R.id.iv_common_back,R.id.tv_modify,R.id.tv_title_fun})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
            case R.id.tv_modify:
                bottomSheet.show();
                break;
            case R.id.btn_finish:
            case R.id.tv_title_fun:
                submitRegister(extras);
                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    /**
     * Two stages: OssUploader sends the file, then ApiHelper.uploadFile reports the returned
     * filename. Registration completes after the second stage, or after a failed first stage.
     */
    private void uploadHeadImage(final File imageFile, final String accessToken) {
        // Registration continues from onFinish, not onSuccess, so it proceeds with the local path
        // after either a success or an error, unless the activity is finishing.
        LotusCallback<String> uploadCall = new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!isFinishing() && result != null) {
                    ToastUtils.showToast(mActivity, getString(R.string.post_header_success));
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(mActivity, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    completeRegistration(accessToken, imageFile.getAbsolutePath(), "RegisterByAuth");
                }
            }
        };
        OssUploader.UploadCallback callback;
        Logger2.debugClass(OssUploader.class, getClass().getSimpleName());
        // Parses the server callback body into OssUploadResult. If the filename is empty or the
        // activity is finishing, neither uploadFile nor completeRegistration runs from this path.
        callback = new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(PutObjectResult result) {
                OssUploadResult uploadResult = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
                if (!isFinishing() && uploadResult != null && !TextUtils.isEmpty(uploadResult.getFilename())) {
                    ApiHelper.uploadFile(mActivity, uploadResult.getFilename(), uploadCall);
                }
            }

            // A failed upload still completes registration, just without an avatar.
            @Override
            public void onError() {
                completeRegistration(accessToken, "", "RegisterByAuth");
            }

            // Both progress hooks are empty, so no progress UI comes from this callback.
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }
        };
        // Starts the first stage; everything after this point happens inside the callbacks above.
        OssUploader.create(mActivity, "").setFile(imageFile).setShowProgress(true).setUploadType(1).upload(callback);
    }

}
