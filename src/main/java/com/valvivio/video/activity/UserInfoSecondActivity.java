/*
 * Second step of the profile flow: the user picks a birth date, sees the derived age and zodiac
 * sign, and moves on to UserInfoSnsActivity with the nickname and sex from step one plus the new
 * date. The birthday text view doubles as state: the date picker writes "year-month-day" into it,
 * and showDatePicker parses it back to reopen the picker on that date. In edit mode the date is
 * prefilled from the incoming "birthday" extra. In register mode only a picker selection sets it,
 * and the next button refuses to continue without one. A finish broadcast closes this page and
 * relays a finish request to step one.
 */
package com.valvivio.video.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ToastUtils;

/**
 * 注册页面第二步：编辑出生日期页
 */
@Deprecated
public class UserInfoSecondActivity extends BaseActivity {
    private ImageView ivClose, birthdayButton;
    private TextView titleView, nextText, ageText, genderText, birthdayText;
    private RelativeLayout ageLayout, genderLayout;
    private LinearLayout nextButton;
    private DatePickerDialog datePickerDialog;

    private Bundle extras;
    private boolean isRegister;
    private String nickname, sex, birthday, accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCancelRequestAfterDestroy = false;
        setContentView(R.layout.activity_user_info_second);
        Intent intent = getIntent();

        extras = intent.getExtras();
        isRegister = intent.getBooleanExtra("extra_is_register", false);
        nickname = intent.getStringExtra("userInfoNickName");
        sex = intent.getStringExtra("userInfoSex");
        accountType = getIntent().getStringExtra("extra_key_account_typE");

        findViews();
        initListenersAndDatePicker();
        setHintSpans();
        // fillBirthday must run after setHintSpans so that, in edit mode, the real age and sign
        // replace the hint texts.
        fillBirthday(extras);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_userinfosecond");
        registerReceiver(finishReceiver, intentFilter);

        if (isRegister) {
        } else {
        }
    }

    private void initListenersAndDatePicker() {
        ivClose.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        birthdayButton.setOnClickListener(clickListener);
        ageLayout.setOnClickListener(clickListener);
        genderLayout.setOnClickListener(clickListener);
        nextText.setVisibility(View.VISIBLE);
        titleView.setText(R.string.user_info_second_content);
        nextText.setText(R.string.next_step);

        // The picker opens at 1990, 5, 15, which is 15 June 1990 because months are zero-based.
        // Picking 7 March 2001 yields month 2 and the text "2001-3-7", with no zero padding.
        // birthday is read back from that text, and the sign is looked up with the one-based
        // month.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                birthdayText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                birthday = birthdayText.getText().toString();
                int age = DateUtil.getAge(birthday);
                ageText.setText(getResources().getString(R.string.user_info_age) + age);
                String constellation = DateUtil.getConstellationName(getApplicationContext(), month + 1, dayOfMonth);
                genderText.setText(getResources().getString(R.string.user_info_constellation) + constellation);
            }
        }, 1990, 5, 15);
        // Dates later than the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    private void findViews() {
        ivClose = findViewById(R.id.close_iv);
        birthdayButton = findViewById(R.id.birthday_iv);
        titleView = findViewById(R.id.common_custom_title_tv);
        nextButton = findViewById(R.id.add_option_view);
        nextText = findViewById(R.id.add_option_tv);
        ageText = findViewById(R.id.user_age_tv);
        genderText = findViewById(com.magic.channel.R.id.user_gender_tv);
        birthdayText = findViewById(R.id.birthday_tv);
        ageLayout = findViewById(R.id.user_age_rl);
        genderLayout = findViewById(R.id.user_gender_rl);
    }

    /**
     * Triggered when a later step ends the flow; it closes this page and broadcasts the action
     * step one listens for, continuing the chain down the stack.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

            Intent intent2 = new Intent();
            intent2.setAction("action_finish_userinfofirst");
            sendBroadcast(intent2);

        }
    };

    private void setHintSpans() {
        SpannableString agetSpannableString = createHintSpan("年龄: 选择年龄");
        SpannableString getSpannableString = createHintSpan("星座: 自动匹配星座");
        ageText.setText(agetSpannableString);
        genderText.setText(getSpannableString);
    }

    /**
     * Colors the last six characters of the text. For "年龄: 选择年龄" (8 chars) the span starts at
     * index 2; for "星座: 自动匹配星座" (10 chars) it starts at index 4. A text shorter than six
     * characters makes setSpan throw; the catch logs this and returns the string uncolored.
     */
    private SpannableString createHintSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        try {
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.user_info_image_bg_percent50_color)),
                    text.length() - 6, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_iv:
                    finish();
                    break;
                case R.id.add_option_view:
                    // In register mode birthday is set only by onDateSet, so this check blocks
                    // continuing until a date is picked.
                    if (TextUtils.isEmpty(birthday)) {
                        ToastUtils.showToast(UserInfoSecondActivity.this, R.string.user_select_birthday);
                        return;
                    }
                    Intent intent = new Intent(UserInfoSecondActivity.this, UserInfoSnsActivity.class);
                    intent.putExtra("extra_is_register", isRegister);
                    intent.putExtra("userInfoNickName", nickname);
                    intent.putExtra("userInfoSex", sex);
                    intent.putExtra("userInfoBirthday", birthday);
                    intent.putExtra("extra_key_account_typE", accountType);
                    // Incoming extras are added last, so any key they share with the values above
                    // overrides those values.
                    intent.putExtras(extras);

                    startActivity(intent);
                    break;
                // The calendar icon, the age row and the sign row all open the same picker.
                case R.id.birthday_iv:
                case R.id.user_age_rl:
                case R.id.user_gender_rl:
                    showDatePicker();
                    break;
                default:
                    break;
            }
        }
    };

    private void showDatePicker() {
        String dateTxt = birthdayText.getText().toString();
        String[] dates = dateTxt.split("-");
        // Only a text with three dash-separated parts is parsed. The one-based month is turned
        // back into the picker's zero-based month, so "2001-3-7" reopens at 2001, 2, 7. Otherwise
        // the picker keeps whatever date it last held.
        if (dates.length == 3) {
            datePickerDialog.updateDate(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]) - 1,
                    Integer.valueOf(dates[2]));
        }
        datePickerDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(finishReceiver);
    }

    private void fillBirthday(Bundle extras) {
        if (!isRegister) {
            birthday = extras.getString("birthday");
            // A missing birthday, or the all-zero placeholder, falls back to 15 June 1990, the
            // same date the picker opens on.
            if (TextUtils.isEmpty(birthday) || birthday.equals("0000-00-00")) {
                birthday = "1990-06-15";
                genderText.setText("星座: " + getResources().getString(R.string.constellation_cancer));
            }
            int age = DateUtil.getAge(birthday);
            ageText.setText("年龄: " + age);
            birthdayText.setText(birthday);

            // Month and day come from the second and third dash-separated parts, so "1990-06-15"
            // gives 6 and 15. The computed sign then replaces whatever sign text was set above.
            int month = Integer.parseInt(birthday.split("-")[1]);
            int day = Integer.parseInt(birthday.split("-")[2]);
            genderText.setText("星座: " + DateUtil.getConstellationName(this, month, day));
        }
    }
}
