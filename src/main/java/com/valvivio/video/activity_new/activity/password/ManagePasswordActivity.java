/*
 * Screen for changing the signed-in user's password. Three input fields share one text watcher
 * that enables the confirm button only when all three are non-blank. Pressing the button checks
 * the entries locally, then posts MD5 digests of the old and new passwords to the server. Each eye
 * icon flips its own visibility flag and swaps that field's transformation method. On every start
 * the current user's auth entries are scanned for a bound phone, which gates the forgot-password
 * link; that link opens ForgetPasswordActivity for a result, and either an OK result or a
 * successful update closes this screen.
 */
package com.valvivio.video.activity_new.activity.password;

import com.valvivio.video.utils.Md5Utils;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.ListCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagePasswordActivity extends BaseInjectActivity {
    @BindView(R.id.et_input_old) EditText oldPsdEt;
    @BindView(R.id.et_input_new) EditText newPsdEt;
    @BindView(R.id.et_input_agagin) EditText agaginPsdEt;
    @BindView(R.id.show_password_iv) ImageView ic_show_psd;
    @BindView(R.id.show_new_password_iv) ImageView ic_show_new_psd;
    @BindView(R.id.show_confirm_password_iv) ImageView ic_show_confirm_psd;
    @BindView(R.id.confirm_btn) Button confirmBtn;
    @BindView(R.id.tv_common_title) TextView commonTitle;
    @BindView(R.id.v_status_space) Space vStatusSpace;
    /**
     * Visibility flags start false, so the first click on each icon switches its field to plain
     * text; only the matching branch of onViewClick flips them.
     */
    private boolean oldPasswordVisible;
    private boolean newPasswordVisible;
    private boolean confirmPasswordVisible;
    /**
     * Written only by bindPhone, recomputed for each phone entry found, and read by the
     * forgot-password branch of onViewClick.
     */
    private boolean phoneBound = false;

    private String phone;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage notice) {
        if (isFinishing() || notice == null) {
            return;
        }
        notice.getWhat();
    }

    @Override
    protected void initViews() {
        // Pads the top for the status bar and subscribes this activity to EventBus so
        // onEventBusMessage receives events on the main thread.
        setStatusHeight(vStatusSpace);
        registerEventBus();
        commonTitle.setText(R.string.update_password);
        // One watcher serves all three fields, so an edit in any of them re-checks every field and
        // the button state always reflects all current contents, not just the field being edited.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: old "abc", new "abc123", confirm of only spaces gives false, because
                // the trimmed confirm entry is empty, so the button stays disabled.
                if (isInputComplete()) {
                    confirmBtn.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                }
            }
        };
        oldPsdEt.addTextChangedListener(textWatcher);
        newPsdEt.addTextChangedListener(textWatcher);
        agaginPsdEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        // Runs on every start, not only on creation, so coming back from ForgetPasswordActivity
        // re-reads the user's auth list and refreshes phoneBound.
        super.onStart();
        // 加载数据
        loadAuth(YZBApplication.getCurrentUser());
    }

    private void loadAuth(User user) {
        // A null user leaves phone and phoneBound unchanged; each auth entry goes to bindPhone,
        // which ignores every type other than "phone".
        if (user != null) {
            for (User.AuthEntity auth : user.getAuth()) {
                String type = auth.getType();
                String token = auth.getToken();
                bindPhone(type, token);
            }
        }
    }

    private void bindPhone(String type, String token) {
        if ("phone".equals(type)) {
            if (!TextUtils.isEmpty(token)) {
                // When the split gives more than one piece, the second piece is taken as the
                // number; otherwise the whole token is used.
                String[] tokens = TextFormatUtils.splitByUnderscore(token);
                phone = tokens.length > 1 ? tokens[1] : token;
                // True only when the chosen value is non-empty; a later phone entry overwrites the
                // result of an earlier one.
                phoneBound = !TextUtils.isEmpty(phone);
            }
        }
    }

    private boolean isInputComplete() {
        // Trims before checking, so whitespace-only entries count as empty. This only drives the
        // button's enabled state; submitPasswordChange does the real validation.
        if (!TextUtils.isEmpty(oldPsdEt.getText().toString().trim())
                && !TextUtils.isEmpty(newPsdEt.getText().toString().trim())
                && !TextUtils.isEmpty(agaginPsdEt.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    private void submitPasswordChange() {
        // The old password is read untrimmed while both new entries are trimmed, so spaces around
        // the old entry count toward its length and are hashed as typed.
        String oldPassword = oldPsdEt.getText().toString();
        String newPassword = newPsdEt.getText().toString().trim();
        String newPasswordAgain = agaginPsdEt.getText().toString().trim();
        // Checks run in this order and stop at the first failure with a toast: confirm empty, new
        // and confirm differ, new password format, then old password length.
        if (TextUtils.isEmpty(newPasswordAgain)) {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_new_password_again_empty);
            return;
        }
        if (!newPassword.equals(newPasswordAgain)) {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_inconsistent_password);
            return;
        }
        if (!isValidPassword(newPassword)) {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_password_invalid);
            return;
        }
        // Only the old password's length is checked here (6 to 20 characters), not its characters,
        // so a 6-character entry containing symbols passes and is hashed as is.
        if (oldPassword.length() < 6 || oldPassword.length() > 20) {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_password_invalid);
            return;
        }

        requestPasswordUpdate(oldPassword, newPassword);
    }

    public boolean isValidPassword(String password) {
        // Whole-string match of 6 to 20 ASCII letters or digits. Example: "abc123" passes, while
        // "abc12" (5 characters) and "abc 123" (contains a space) fail.
        String pattern = "[a-zA-Z\\d]{6,20}";
        return Pattern.matches(pattern, password);
    }

    private void requestPasswordUpdate(String oldPassword, String newPassword) {
        // Starting empty means a NoSuchAlgorithmException from either digest leaves at least one
        // value empty, which the check below turns into an early return with no request sent.
        String oldMd5 = "";
        String newMd5 = "";
        try {
            oldMd5 = Md5Utils.md5(oldPassword);
            newMd5 = Md5Utils.md5(newPassword);
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("ManagePasswordActivity", "getMD5 string failed !", e);
        }
        if (oldMd5.isEmpty() || newMd5.isEmpty()) {
            Logger2.warn("ManagePasswordActivity", "user update password failed, md5 password is empty!");
            return;
        }
        // Only the digests are posted, under the keys "old" and "new". The request is tagged with
        // this activity so that it can be cancelled by that tag.
        HttpParams params = new HttpParams();
        params.put("old", oldMd5);
        params.put("new", newMd5);
        OkGo.<BaseEntity>post(ApiUrls.UPDATE_PASSWORD).tag(this)
                .params(params)
                .execute(new ListCallback<BaseEntity>() {
                    @Override
                    public void onStart(Request<BaseEntity, ? extends Request> request) {
                        super.onStart(request);
                        // Shown as the request starts; onFinish dismisses it unless the screen is
                        // already finishing.
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity entity = response.body();
                        // A null body does nothing. Any non-null body closes the screen without
                        // its contents being inspected, unless the screen is already finishing.
                        if (entity == null || isFinishing()) {
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onErrorInfo(String message, String errorDetailCode) {
                        super.onErrorInfo(message, errorDetailCode);
                        // The two auth error codes map to localized strings; any other message
                        // text is shown exactly as the callback received it.
                        if ("E_AUTH".equals(message)) {
                            Toast.makeText(ManagePasswordActivity.this, R.string.msg_password_old_wrong, Toast.LENGTH_SHORT).show();  //原密码错误
                        } else if ("E_AUTH_MERGE_CONFLICTS".equals(message)) {
                            Toast.makeText(ManagePasswordActivity.this, R.string.msg_error_auth_conflicts, Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        if (isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skips the dismissal when the screen is already finishing, for example
                        // after finish() ran in onSuccess.
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 137 is the request code used when ForgetPasswordActivity is launched from the
        // forgot-password branch below; an OK result from that screen closes this one as well.
        if (137 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.confirm_btn, R.id.show_password_iv, R.id.tv_forgetPassword, R.id.show_new_password_iv, R.id.show_confirm_password_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.confirm_btn:
                submitPasswordChange();
                break;
            case R.id.show_password_iv:
                // Each eye icon toggles its own flag. Hidden shows plain text through
                // HideReturnsTransformationMethod with the open-eye drawable; shown switches back
                // to masked text through PasswordTransformationMethod with the closed-eye
                // drawable.
                if (!oldPasswordVisible) {
                    ic_show_psd.setImageResource(R.drawable.icon_show_psd);
                    oldPasswordVisible = true;
                    //显示密码
                    oldPsdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ic_show_psd.setImageResource(R.drawable.icon_close_psd);
                    oldPasswordVisible = false;
                    //隐藏密码
                    oldPsdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display change.
                oldPsdEt.setSelection(oldPsdEt.getText().toString().length());
                break;
            // Same toggle for the new-password field, tracked by newPasswordVisible.
            case R.id.show_new_password_iv:
                if (!newPasswordVisible) {
                    ic_show_new_psd.setImageResource(R.drawable.icon_show_psd);
                    newPasswordVisible = true;
                    //显示密码
                    newPsdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ic_show_new_psd.setImageResource(R.drawable.icon_close_psd);
                    newPasswordVisible = false;
                    //隐藏密码
                    newPsdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                newPsdEt.setSelection(newPsdEt.getText().toString().length());
                break;
            // Same toggle for the confirm field, tracked by confirmPasswordVisible.
            case R.id.show_confirm_password_iv:
                if (!confirmPasswordVisible) {
                    ic_show_confirm_psd.setImageResource(R.drawable.icon_show_psd);
                    confirmPasswordVisible = true;
                    //显示密码
                    agaginPsdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ic_show_confirm_psd.setImageResource(R.drawable.icon_close_psd);
                    confirmPasswordVisible = false;
                    //隐藏密码
                    agaginPsdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                agaginPsdEt.setSelection(agaginPsdEt.getText().toString().length());
                break;
            case R.id.tv_forgetPassword:
                // The forgot flow needs a phone found by loadAuth; without one, only a toast is
                // shown and no screen opens.
                if (phoneBound) {
                    startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 137);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.please_bind_phone_first);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_password;
    }
}
