/*
 * First step of a profile flow: it collects a nickname and a sex, has the nickname checked by the
 * server, then starts UserInfoSecondActivity with both values plus the incoming extras. In edit
 * mode (extra_is_register false) the fields are prefilled from the incoming extras; in register
 * mode they start empty. onCreate reads the intent, binds views, attaches the shared click
 * listener and prefills, in that order, because fillFromIntent writes to views that findViews
 * assigns. A broadcast receiver registered in onCreate and removed in onDestroy lets a later step
 * close this page and pass the close request on.
 */
package com.valvivio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ToastUtils;

/**
 * 个人资料编辑页面
 */
@Deprecated
public class UserInfoFirstActivity extends BaseActivity {
    private String accountType;
    private TextView titleView;
    private TextView nextText;
    private ImageView ivClose;
    private EditText nicknameInput;
    private ImageView manIcon, womanIcon;
    /**
     * All extras of the launching intent, kept so they can be forwarded to the next step.
     */
    private Bundle extras;
    private boolean isRegister;

    private String nickname;
    /**
     * Selected sex, "male" or "female"; in register mode it stays null until an icon is tapped,
     * and goToNextStep refuses to continue while it is empty.
     */
    private String sex;
    private LinearLayout nextButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCancelRequestAfterDestroy = false;
        setContentView(R.layout.activity_user_info_first);

        extras = getIntent().getExtras();
        isRegister = getIntent().getBooleanExtra("extra_is_register", false);
        accountType = getIntent().getStringExtra("extra_key_account_typE");
        findViews();

        setupViews();

        fillFromIntent();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_userinfofirst");
        registerReceiver(finishReceiver, intentFilter);
    }

    private void fillFromIntent(){
        if(!isRegister){
            // Edit mode reads the nickname from the extras, and the cursor is placed after its
            // last character.
            nickname = extras.getString("nickname");
            sex = extras.getString("sex");
            nicknameInput.setText(nickname);
            nicknameInput.setSelection(nickname.length());
            // Any sex value other than "female", including a missing one, selects the man icon and
            // normalizes sex to "male".
            if ("female".equals(extras.getString("sex"))) {
                womanIcon.setSelected(true);
            } else{
                manIcon.setSelected(true);
                sex = "male";
            }
        }
    }

    private void setupViews() {
        ivClose.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        manIcon.setOnClickListener(clickListener);
        womanIcon.setOnClickListener(clickListener);
        // The title bar's option slot is reused as the next-step button.
        nextText.setVisibility(View.VISIBLE);
        titleView.setText(R.string.user_info_first_content);
        nextText.setText(R.string.next_step);
    }

    private void findViews() {
        ivClose = findViewById(R.id.close_iv);
        titleView = findViewById(R.id.common_custom_title_tv);
        nextButton = findViewById(R.id.add_option_view);
        nextText = findViewById(R.id.add_option_tv);
        nicknameInput = findViewById(R.id.register_nickname_et);
        manIcon = findViewById(R.id.user_info_sex_man);
        womanIcon = findViewById(R.id.user_info_sex_woman);
    }

    /**
     * Fired by UserInfoSecondActivity when the flow ends; it finishes this page and broadcasts a
     * finish request to the login screen, so each page in the stack closes the one below it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            Intent intent2 = new Intent();
            intent2.setAction("action_finish_loginMainActivity");
            sendBroadcast(intent2);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_iv:
                    finish();
                    break;
                case R.id.add_option_view:
                    hideInputMethod();
                    submitNickname(nicknameInput.getText().toString());

                    break;
                // The two icons act as a radio pair: selecting one clears the other and updates
                // sex to match.
                case R.id.user_info_sex_man:
                    manIcon.setSelected(true);
                    womanIcon.setSelected(false);
                    sex = "male";
                    break;
                case R.id.user_info_sex_woman:
                    manIcon.setSelected(false);
                    womanIcon.setSelected(true);
                    sex = "female";
                    break;
                default:
                    break;
            }
        }
    };

    private void submitNickname(String nickName) {
        // Sends the raw nickname text through ApiHelper.sendMessage. A success payload of "0"
        // means the nickname was rejected and a toast is shown; any other payload moves on to
        // goToNextStep.
        ApiHelper.getInstance(getApplicationContext()).sendMessage(nickName, new RequestCallback() {
            @Override
            public void onSuccess(Object message) {
                onCheckResult((String) message);
            }

            public void onCheckResult(String message) {
                dismissLoadingDialog();
                if (message.equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), R.string.check_nickname_not_pass);
                } else {
                    goToNextStep();
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(String failureMessage) {
                dismissLoadingDialog();
                RequestUtil.showNetworkErrorToast(failureMessage);
            }
        });
    }

    /**
     * Runs only after the server check passed. Sex is tested before the nickname, so with both
     * missing only the sex prompt appears.
     */
    private void goToNextStep() {
        if(TextUtils.isEmpty(sex)){
            ToastUtils.showToast(this,R.string.user_select_sex);
            return;
        }
        if(TextUtils.isEmpty(nicknameInput.getText().toString())) {
            ToastUtils.showToast(this,R.string.user_select_nickname);
            return;
        }

        String nnn = nicknameInput.getText().toString().trim();
        Intent intent = new Intent(this, UserInfoSecondActivity.class);
        intent.putExtra("extra_is_register", isRegister);
        intent.putExtra("extra_key_account_typE", accountType);
        intent.putExtra("userInfoNickName", nnn);
        // Sex is taken from the man icon's selection state rather than the sex field; the click
        // handler and fillFromIntent keep the two in step.
        intent.putExtra("userInfoSex", manIcon.isSelected() ? "male" : "female");
        // Incoming extras are added last, so any key they share with the values set above replaces
        // that value.
        intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        unregisterReceiver(finishReceiver);
    }

}
