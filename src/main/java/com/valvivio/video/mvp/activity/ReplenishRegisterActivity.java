/*
 * Completes sign-up: the user picks an avatar, gender, birthday and nickname, then the data is
 * sent with the phone credentials carried in the intent extras. The nickname is sent to a server
 * check on every edit, and a rejection is shown as a toast. Submitting, or skipping, logs in
 * through ApiHelper.loginWithMap and stores the returned session id and name. If an avatar file
 * exists it is uploaded to OSS, and the returned file name is registered with
 * ApiHelper.uploadFile. Then the full user is fetched and saved through UserDisplayUtils. A
 * RefreshEvent on the EventBus closes the page; registration in onCreate is matched by
 * unregistration in onDestroy.
 */
package com.valvivio.video.mvp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.keyboard.utils.ScreenHelper;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.bean.LoginEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.mvp.event.RefreshEvent;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view_new.pickerview.popup.DatePickerPopup;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册补填资料界面
 */
public class ReplenishRegisterActivity extends EmptyActivity {
    private ImageView headImage;
    private AppCompatTextView birthdayText;
    private AppCompatCheckBox maleCheckBox;
    private AppCompatCheckBox femaleCheckBox;
    /**
     * Starts as "male", matching the default checked state. It changes only through onMaleClick
     * and onFemaleClick, which keep the two check boxes mutually exclusive.
     */
    private String gender = "male";
    /**
     * Holds "<current year minus 18>-01-01". It is the date the picker opens on and the fallback
     * birthday when the text is empty.
     */
    private String defaultBirthday;
    private AppCompatEditText nickNameInput;
    /**
     * Built with the file name "faceImage.jpg" and codes 1 and 0, which are the names and request
     * codes handled in onActivityResult.
     */
    private BottomSheet avatarSheet;
    /**
     * Set by the crop steps in onActivityResult. Done may submit only when this is set, and an
     * existing file triggers the upload after login.
     */
    private File avatarFile;
    /**
     * Created once by showLoading and reused afterwards.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenish_register);
        EventBus.getDefault().register(this);
        // The extras carry "token", "password" and an optional "invite_code". Both submit paths
        // capture this bundle and return early if it is null.
        Bundle bundle = getIntent().getExtras();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        avatarSheet = ShareUtils.createPhotoSheet(this, "faceImage.jpg", 1, 0);
        headImage = (ImageView) findViewById(R.id.replenish_register_head);
        birthdayText = (AppCompatTextView) findViewById(R.id.replenish_register_birth_day);
        maleCheckBox = (AppCompatCheckBox) findViewById(R.id.replenish_register_sex_male);
        femaleCheckBox = (AppCompatCheckBox) findViewById(R.id.replenish_register_sex_female);
        nickNameInput = (AppCompatEditText) findViewById(R.id.replenish_register_nick_name);
        // Close only finishes the page; no data is sent.
        findViewById(R.id.replenish_register_close).setOnClickListener(view -> finishOnClick(view));
        // Skip and Done share submitRegister; skip passes true so that no avatar is required.
        findViewById(R.id.replenish_register_skip).setOnClickListener(view -> skipRegister(bundle, view));
        findViewById(R.id.replenish_register_head_layout).setOnClickListener(view -> onHeadClick(view));
        findViewById(R.id.replenish_register_done).setOnClickListener(view -> doneClick(bundle, view));
        maleCheckBox.setOnClickListener(view -> onMaleClick(view));
        femaleCheckBox.setOnClickListener(view -> onFemaleClick(view));
        // The subtraction runs on the int before the string concatenation, so the result is the
        // year 18 years back followed by "-01-01".
        defaultBirthday = Calendar.getInstance().get(Calendar.YEAR) - 18 + "-01-01";
        birthdayText.setText(defaultBirthday);
        // Despite its name, onBackClicked opens the birthday date picker.
        birthdayText.setOnClickListener(view -> onBackClicked(view));

        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The early return covers a null Editable, which would make the calls below fail.
                if (nickNameInput.getText() == null) {
                    return;
                }
                // The trim runs before the character with code 12288 is turned into an ASCII
                // space, so such characters at the ends stay as spaces. Each edit triggers its own
                // server check.
                String nickname = nickNameInput.getText().toString().trim().replace((char) 12288, ' ');
                checkNickname(nickname);
            }
        });
    }

    private void finishOnClick(View view) {
        finish();
    }

    private void skipRegister(Bundle bundle, View view) {
        submitRegister(bundle, true);
    }

    private void onHeadClick(View view) {
        AnalyticsUtils.logEvent("set_user_logo");
        // The sheet's choices come back through onActivityResult with request code 0 or 1.
        avatarSheet.show();
    }

    private void doneClick(Bundle bundle, View view) {
        submitRegister(bundle, false);
    }

    private void onMaleClick(View view) {
        gender = "male";
        maleCheckBox.setChecked(true);
        femaleCheckBox.setChecked(false);
    }

    private void onFemaleClick(View view) {
        gender = "female";
        femaleCheckBox.setChecked(true);
        maleCheckBox.setChecked(false);
    }

    private void onBackClicked(View view) {
        ScreenHelper.hideSoftKeyboard(this);
        // The keyboard is hidden first so it does not cover the picker. The picker opens on
        // defaultBirthday, not on the date chosen last.
        new DatePickerPopup.Builder(this, (year, month, day, dateDesc) -> onDateSet(year, month, day, dateDesc))
                .setDate(defaultBirthday)
                .build()
                .show(this);
    }

    private void onDateSet(int year, int month, int day, String dateDesc) {
        // Only the label changes; submitRegister reads the birthday back from this text.
        birthdayText.setText(dateDesc);
    }

    protected void showLoading(String msg, boolean cancelable, boolean showHint) {
        if (isFinishing()) {
            return;
        }
        // The dialog is created only once, so later calls keep the first message and flags.
        // Back-button cancel follows showHint and touch-outside cancel follows cancelable.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(this, msg, cancelable, showHint);
            loadingDialog.setCancelable(showHint);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // Safe to call more than once or before showLoading: the null check covers the
        // never-created case.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void checkNickname(String nickname) {
        ApiHelper.getInstance(getApplicationContext()).sendMessage(nickname, new RequestCallback() {

            @Override
            public void onSuccess(Object object) {
                // The callback casts the payload to String. Only the exact value "0" produces the
                // not-passed toast; any other value is ignored.
                String result = (String) object;
                checkResult(result);
            }

            public void checkResult(String object) {
                if (object.equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), R.string.check_nickname_not_pass);
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }

            @Override
            public void onFailure(String error) {
                // A network failure shows the generic network-error toast rather than the nickname
                // message.
                RequestUtil.showNetworkErrorToast(error);
            }

        });

    }

    private void submitRegister(Bundle bundle, final boolean isPass) {
        if (bundle == null) {
            return;
        }

        // Repeated taps within the fast-click window are rejected before any validation or
        // request.
        if (com.bytedance.utils.TimeUtils.isFastClick()) {
            ToastUtils.showToast(this, "亲，休息一下吧！");
            return;
        }

        // Only the Done path requires an avatar; skip passes isPass true and goes ahead without
        // one.
        if (!isPass && avatarFile == null) {
            ToastUtils.showToast(this, "必须选择头像！");
            return;
        }

        Map<String, String> params = new HashMap<>();

        // A null or blank nickname is sent as an empty string, and a blank birthday falls back to
        // defaultBirthday, so every key is always present.
        if (nickNameInput.getText() != null) {
            String nick = nickNameInput.getText().toString().trim();
            params.put("nickname", TextUtils.isEmpty(nick) ? "" : nick);
        } else {
            params.put("nickname", "");
        }
        params.put("gender", gender);

        if (birthdayText.getText() != null) {
            String birthday = birthdayText.getText().toString().trim();
            params.put("birthday", TextUtils.isEmpty(birthday) ? defaultBirthday : birthday);
        } else {
            params.put("birthday", defaultBirthday);
        }

        params.put("auth.phoneAuthType", "PASSWORD");
        // The "token" extra is sent as the phone, with a fixed password auth type.
        params.put("auth.phone", bundle.getString("token"));
        params.put("auth.password", bundle.getString("password"));
        params.put("auth.authType", "PHONE");

        // The invite code is added only when non-empty, so an absent extra sends no key.
        if (!TextUtils.isEmpty(bundle.getString("invite_code"))) {
            params.put("inviteCode", bundle.getString("invite_code"));
        }

        // The flags (false, true) make the dialog cancelable with back but not by touching
        // outside, per showLoading.
        showLoading(getResources().getString(R.string.submit_data), false, true);
        ApiHelper.loginWithMap(this, params, new LotusCallback<LoginEntity>() {
            @Override
            public void onSuccess(Response<LoginEntity> response) {
                if (response == null) {
                    return;
                }
                // The page may already be closing when the reply arrives; nothing is stored in
                // that case.
                if (isFinishing()) {
                    return;
                }

                LoginEntity loginEntity = response.body();
                if (loginEntity != null) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_success);
                    PreferenceStore.getInstance(ReplenishRegisterActivity.this).setSessionId(loginEntity.getSessionId());
                    PreferenceStore.getInstance(ReplenishRegisterActivity.this).setName(loginEntity.getName());
                    // The name stored just above is passed on as the sessionId argument of both
                    // the upload and loadUserInfo.
                    if (avatarFile != null && avatarFile.exists()) {
                        uploadAvatar(avatarFile, loginEntity.getName());
                    } else {
                        loadUserInfo(loginEntity.getName(), "", "RegisterByAuth");
                    }
                }
            }

            @Override
            public void onErrorInfo(String code, String errorInfo) {
                super.onErrorInfo(code, errorInfo);
                RequestUtil.showNetworkErrorToast(errorInfo);
                ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
                // Only the three listed codes get special handling. Code 19306 also sends the user
                // to LoginActivity and closes this page; every code then dismisses the loading
                // dialog.
                if (errorCode == 19306) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
                    startActivity(new Intent(ReplenishRegisterActivity.this, LoginActivity.class));
                    finish();
                }
                if (19305 == errorCode) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                }

                if (errorCode == 19313) {
                    ToastUtils.showToast(getApplicationContext(), errorInfo);
                }

                dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This dismisses the dialog when the login request ends, whatever its outcome.
                dismissLoading();
            }
        });
    }

    private void loadUserInfo(final String sessionId, final String tempImageUrl, final String route) {
        // The sessionId parameter is used as the session for the full-user request.
        ApiHelper.getUserFull(this, sessionId, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                if (isFinishing()) {
                    return;
                }

                if (response == null) {
                    return;
                }

                UserFullEntity userFullEntity = response.body();
                if (userFullEntity != null) {

                    User user = userFullEntity.getUser();
                    // A non-empty tempImageUrl overrides the user's logo URL before saving. Every
                    // caller here passes "", so the server value is kept.
                    if (!TextUtils.isEmpty(tempImageUrl)) {
                        user.setLogourl(tempImageUrl);
                    }
                    // The route string "RegisterByAuth" is passed through to UserDisplayUtils with
                    // the saved user.
                    UserDisplayUtils.saveLoginUser(user, route);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(RefreshEvent event) {
        // Any RefreshEvent closes the page, whatever its content.
        finish();
    }

    private void uploadAvatar(File imagefile, String sessionId) {
        // This callback handles ApiHelper.uploadFile, the second step after the OSS upload. Both
        // its error and finish paths go on to loadUserInfo while the page is alive.
        final LotusCallback<String> callback = new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (isFinishing()) {
                    return;
                }

                if (result != null) {
                    ToastUtils.showToast(ReplenishRegisterActivity.this, getString(R.string.post_header_success));
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
                ToastUtils.showToast(ReplenishRegisterActivity.this, errorInfo);
                if (!isFinishing()) {
                    loadUserInfo(sessionId, "", "RegisterByAuth");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    loadUserInfo(sessionId, "", "RegisterByAuth");
                }
            }
        };

        // Upload type 1 with progress on; the progress hooks below are empty, so the loading
        // dialog is the only spinner shown.
        OssUploader.create(this, "")
                .setFile(imagefile)
                .setShowProgress(true)
                .setUploadType(1)
                .upload(new OssUploader.UploadCallback() {
                    @Override
                    public void showProgress() {

                    }

                    @Override
                    public void hideProgress() {

                    }

                    @Override
                    public void onSuccess(PutObjectResult putObjectResult) {
                        if (isFinishing()) {
                            return;
                        }
                        // The OSS server callback body is parsed as JSON. A null result or empty
                        // file name stops here without calling uploadFile.
                        OssUploadResult ossUploadResult = (OssUploadResult) JsonUtils.fromJson(putObjectResult.getServerCallbackReturnBody(), OssUploadResult.class);
                        if (ossUploadResult == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(ossUploadResult.getFilename())) {
                            ApiHelper.uploadFile(ReplenishRegisterActivity.this, ossUploadResult.getFilename(), callback);
                        }
                    }

                    @Override
                    public void onError() {
                        // If the OSS upload fails, the user info is still loaded, so registration
                        // goes on without the avatar.
                        if (!isFinishing()) {
                            loadUserInfo(sessionId, "", "RegisterByAuth");
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick, photo or crop leaves the
        // avatar unchanged.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Code 0 returns a gallery Uri. It is cropped to 320 by 320, and the crop result
                // comes back as request code 2.
                Uri uri = data.getData();
                avatarFile = ShareUtils.cropImage(this, uri, 320, 320, 2);
                break;
            case 1:
                // Code 1 reads the camera photo saved as "faceImage.jpg" in external storage root,
                // the same name given to the sheet. It needs mounted storage.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    avatarFile = ShareUtils.cropImage(this, Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(), "faceImage.jpg")),
                            320, 320, 2);
                } else {
                    ToastUtils.showToast(ReplenishRegisterActivity.this, getResources().getString
                            (R.string.msg_alert_no_sd_card));
                }

                break;
            case 2:
                if (avatarFile == null || !avatarFile.exists()) {
                    // With no cropped file, the image stored under the "userImage" preference is
                    // decoded and shown instead.
                    BitmapDrawable thumbDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(PreferenceStore.getInstance(this).getString("userImage")));
                    ImageLoader.INSTANCE.load(headImage, thumbDrawable);
                } else {
                    Bitmap image = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                    // The cropped image is shown only if it is at least 320 pixels wide. A smaller
                    // one shows a blur warning but avatarFile still points to it.
                    if (image.getWidth() >= 320) {
                        ImageLoader.INSTANCE.load(headImage, avatarFile.getAbsolutePath());
                    } else {
                        Toast.makeText(this, getString(R.string.live_cover_blur), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // RefreshEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
