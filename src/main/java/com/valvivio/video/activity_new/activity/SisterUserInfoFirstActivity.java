/*
 * First step of completing a new user's profile: the user enters a nickname and picks a sex. The
 * Next button is enabled only when the trimmed nickname is non-empty and a sex has been chosen.
 * The text watcher and the two sex options each update the shared fields nickName, sexSelected and
 * sex, and then recompute that enabled state. Pressing Next sends the nickname to the server for
 * checking. When the server accepts it, the activity starts the second profile step with the
 * nickname, the sex and the extras it was started with.
 */
package com.valvivio.video.activity_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首次登录，完善用户信息
 * 1.填入用户昵称
 * 2.选择性别
 */
public class SisterUserInfoFirstActivity extends BaseInjectActivity {

    /**
     * "female" or "male" once an option is tapped; null until then.
     */
    private String sex;
    private String nickName;

    private Bundle extras;
    /**
     * Set when either sex option is tapped and never reset, so it stays true when switching
     * between them.
     */
    private boolean sexSelected = false;

    @BindView(R.id.v_status_space)
    View vStatusSpace;
    @BindView(R.id.et_input_nick)
    AppCompatEditText etNick;
    @BindView(R.id.female_item)
    AppCompatCheckedTextView femaleChoice;
    @BindView(R.id.male_item)
    AppCompatCheckedTextView maleChoice;
    @BindView(R.id.btn_next)
    AppCompatButton nextBtn;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing()) return;
        if (message == null) return;

        message.getWhat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sister_user_info_first;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        // The extras are kept whole so the next step receives the same bundle the caller passed
        // in.
        extras = getIntent().getExtras();
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This is the only place nickName is refreshed, so the sex handlers use the last value
            // written here; for example "  Ann " is stored as "Ann" and, with a sex chosen,
            // enables Next, while input of only spaces stores "" and disables it.
            @Override
            public void afterTextChanged(Editable s) {
                nickName = etNick.getText().toString().trim();
                if (!TextUtils.isEmpty(nickName) && sexSelected) {
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.female_item, R.id.male_item, R.id.btn_next})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            // Selecting one option unchecks the other so the pair acts as a single choice; Next
            // still waits for a non-empty nickname.
            case R.id.female_item:
                sex = "female";
                sexSelected = true;
                femaleChoice.setChecked(true);
                maleChoice.setChecked(false);
                if (!TextUtils.isEmpty(nickName)) {
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }
                break;
            case R.id.male_item:
                sex = "male";
                sexSelected = true;
                maleChoice.setChecked(true);
                femaleChoice.setChecked(false);
                if (!TextUtils.isEmpty(nickName)) {
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }

                break;
            // With a sex chosen, the nickname check starts; the toast is shown only if Next is
            // tapped before any sex is picked.
            case R.id.btn_next:
                if (sexSelected) {
                    checkNickname();
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.user_select_sex);
                }
                break;
        }
    }

    private void checkNickname() {
        // The request is tagged with this activity so OkGo can cancel it by tag; the nickname is
        // sent in the "text" parameter.
        OkGo.<String>post(ApiUrls.CHECK_NICKNAME)
                .tag(this)
                .params("text", nickName)
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (result == null || isFinishing()) return; // 保证Activity界面不在销毁与不活跃的情况下进行状态改变
                        // A body of exactly "0" means the nickname was rejected; any other
                        // non-null body is treated as accepted.
                        if (result.equals("0")) {
                            ToastUtils.showToast(getApplicationContext(), R.string.check_nickname_not_pass);
                        } else {
                            Intent intent = new Intent(mActivity, SisterUserInfoSecondActivity.class);
                            intent.putExtra("userInfoNickName", nickName);
                            intent.putExtra("userInfoSex", sex);
                            // putExtras copies the received extras after the two profile values,
                            // so an incoming extra with the same key would replace them.
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    }
                });
    }
}
