/*
 * Runs the first step of user profile entry: the user types a nickname, picks male or female and
 * chooses a birthday from a date dialog. The next button is enabled only while the trimmed
 * nickname and the birthday text are both non-empty. The text watcher and the date callback
 * recheck these after every change. A tap on next also requires a chosen sex, then posts the
 * nickname to a server check. On acceptance, NewUserInfoSecondActivity is started with nickname,
 * sex, birthday and all extras this activity received. The birthday text view is both the display
 * and the source from which the dialog reloads its date.
 */
package com.valvivio.video.activity_new.activity.password;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserInfoFirstActivity extends BaseInjectActivity {

    @BindView(com.magic.channel.R.id.title_name)
    TextView titleName;

    @BindView(R.id.iv_common_back)
    AppCompatImageView commonBackBtn;

    @BindView(R.id.common_title_layout)
    View commonTitleLayout;

    @BindView(R.id.user_info_first_layout)
    View rootLayout;

    @BindView(R.id.et_input_nick)
    AppCompatEditText etNick;

    @BindView(R.id.male_item)
    FrameLayout maleItem;

    @BindView(R.id.male_choice)
    AppCompatImageView maleChoice;

    @BindView(R.id.female_item)
    FrameLayout femaleItem;

    @BindView(R.id.female_choice)
    AppCompatImageView femaleChoice;

    @BindView(R.id.tv_birthday)
    AppCompatTextView tv_birthday;

    @BindView(R.id.btn_next)
    AppCompatButton nextBtn;

    @BindView(R.id.v_status_space)
    View vStatusSpace;

    @BindView(R.id.user_info_first_age_label)
    AppCompatTextView ageLabel;

    @BindView(R.id.user_info_first_sex_label)
    AppCompatTextView sexLabel;

    @BindView(R.id.user_info_first_nick_name_label)
    AppCompatTextView nickNameLabel;

    @BindView(R.id.user_info_first_line1)
    View line1;

    @BindView(R.id.user_info_first_line2)
    View line2;

    @BindView(R.id.user_info_first_line3)
    View line3;

    /**
     * The incoming intent's extras, read in initViews and copied whole into the intent that starts
     * the next step.
     */
    private Bundle extras;
    /**
     * Updated only when isInputValid passes, so it holds the trimmed nickname from the last valid
     * state.
     */
    private String nickname;
    /**
     * Holds "male" or "female" after the first tap on either item, and null before any tap.
     */
    private String sex;
    /**
     * Set only from the date dialog, in year-month-day form with a 1-based month and no zero
     * padding.
     */
    private String birthday;
    private DatePickerDialog datePicker;
    /**
     * Checked only when next is tapped; it has no effect on whether the next button is enabled.
     */
    private boolean sexChosen = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        if (isFinishing()) {
            return;
        }
        if (msg != null) {
            switch (msg.getWhat()) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_info_first;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        extras = getIntent().getExtras();

        // The dialog opens on 1990, month index 5 and day 15; the month is zero-based, so this is
        // 15 June 1990.
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // DatePicker months are zero-based, so 1 is added; picking 15 June 1990 gives
                // month 5 and the text "1990-6-15".
                tv_birthday.setText(year + "-" + (month + 1) + "-" + day);
                birthday = tv_birthday.getText().toString();
                if (isInputValid()) {
                    nickname = etNick.getText().toString().trim();
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }
            }
        }, 1990, 5, 15);
        // The upper bound is the current time, so no birthday in the future can be picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit rechecks both inputs, so clearing the nickname disables next again
                // even after a birthday has been set.
                if (isInputValid()) {
                    nickname = etNick.getText().toString().trim();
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

    private boolean isInputValid() {
        // Both texts are trimmed before the check, so a nickname of only spaces counts as empty.
        return !TextUtils.isEmpty(etNick.getText().toString().trim()) &&
                !TextUtils.isEmpty(tv_birthday.getText().toString().trim());
    }

    @OnClick({R.id.male_item, R.id.female_item, R.id.iv_common_back, R.id.tv_birthday, R.id.btn_next})
    @Override
    public void onViewClick(View v) {
        // Sex selection toggles the two check marks so only one is visible, and a later tap on the
        // other item replaces the value.
        switch (v.getId()) {
            case R.id.male_item:
                sex = "male";

                maleChoice.setVisibility(View.VISIBLE);
                femaleChoice.setVisibility(View.GONE);
                sexChosen = true;
                break;
            case R.id.female_item:
                sex = "female";

                femaleChoice.setVisibility(View.VISIBLE);
                maleChoice.setVisibility(View.GONE);
                sexChosen = true;
                break;
            case R.id.tv_birthday:
                showDatePicker();
                break;
            case R.id.btn_next:
                // If next is tapped with a nickname and birthday but no sex chosen, a toast is
                // shown and no request is sent.
                if (!sexChosen) {
                    ToastUtils.showToast(getApplicationContext(), R.string.user_select_sex);
                    break;
                }

                submitNickname();

                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    // Asks the server whether the nickname is allowed; "0" means rejected
    private void submitNickname() {
        // Tagging the request with this activity lets OkGo cancel it by tag.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.CHECK_NICKNAME).tag(this);
        request
                .params("text", nickname, new boolean[0])
                .execute(new JsonCallback<String>() {


                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();

                        // When the body is null or the activity is finishing, nothing is shown and
                        // no screen is started.
                        if (body == null || isFinishing()) {
                            return;
                        }

                        // Any non-null body other than "0" counts as accepted and moves on to the
                        // next screen.
                        if (body.equals("0")) {
                            ToastUtils.showToast(getApplicationContext(), R.string.check_nickname_not_pass);

                            return;
                        }

                        Intent intent = new Intent(mActivity, NewUserInfoSecondActivity.class);
                        intent.putExtra("userInfoNickName", nickname);
                        intent.putExtra("userInfoSex", sex);
                        intent.putExtra("userInfoBirthday", birthday);
                        // putExtras runs after the three profile keys, so any extra with the same
                        // key name from the incoming bundle replaces them.
                        intent.putExtras(extras);
                        startActivity(intent);

                    }
                });
    }


    private void showDatePicker() {

        // The birthday text is split on "-" to reopen the dialog on the chosen date; "1990-6-15"
        // gives updateDate(1990, 5, 15).
        String[] arr = tv_birthday.getText().toString().split("-");
        // Any text that does not split into three parts leaves the dialog on its current date.
        if (arr.length == 3) {
            datePicker.updateDate(Integer.valueOf(arr[0]), Integer.valueOf(arr[1]) - 1, Integer.valueOf(arr[2]));
        }
        datePicker.show();

    }
}
