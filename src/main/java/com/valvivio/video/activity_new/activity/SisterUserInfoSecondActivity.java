/*
 * Second step of the new-user profile: the user picks a birthday from a date dialog, and the
 * screen shows it with the matching star sign. The dialog is built once in initViews and reopened
 * on each tap of the birthday text, starting from the date last shown there. Next forwards the
 * nickname, sex and birthday, plus all received extras, to the third step.
 */
package com.valvivio.video.activity_new.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.utils.DateUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首次登录，完善用户信息
 * 选择生日，显示对应星座
 */
public class SisterUserInfoSecondActivity extends BaseInjectActivity {

    private String nickName;
    /**
     * First read from the "userInfoBirthday" extra, which the first step does not set; it is then
     * replaced by the dialog's year-month-day text.
     */
    private String birthday;
    private String sex;
    private Bundle extras;
    private DatePickerDialog datePickerDialog;

    @BindView(R.id.v_status_space)
    View vStatusSpace;
    @BindView(R.id.tv_birthday)
    AppCompatTextView tv_birthday;
    @BindView(R.id.btn_next)
    AppCompatButton nextBtn;
    @BindView(R.id.tv_constellation)
    AppCompatTextView tv_constellation;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing()) return;
        if (message == null) return;

        message.getWhat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sister_user_info_second;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        Intent intent = getIntent();
        nickName = intent.getStringExtra("userInfoNickName");
        birthday = intent.getStringExtra("userInfoBirthday");
        sex = intent.getStringExtra("userInfoSex");
        extras = getIntent().getExtras();

        // The dialog opens on 15 June 1990 by default, because DatePicker months are zero-based
        // and the 5 passed after the listener therefore means June.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // month is zero-based, so choosing 3 March 2001 gives month 2 and the text
                // "2001-3-3", with no zero padding; the same one-based month feeds the star-sign
                // lookup below.
                tv_birthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                birthday = tv_birthday.getText().toString();
                // The text just set always contains the dashes, so this branch enables Next on
                // every date chosen.
                if (!TextUtils.isEmpty(birthday)) {
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }
                // 获取星座
                String constellation = DateUtil.getConstellationName(getApplicationContext(), month + 1, dayOfMonth);
                // 设置星座
                tv_constellation.setText(constellation);
            }
        }, 1990, 5, 15);
        // Dates after the moment the dialog was created cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.tv_birthday, R.id.btn_next})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_birthday:
                showDatePicker();
                break;
            case R.id.btn_next:
                // The birthday is forwarded as currently held, which after a date pick is the text
                // shown in tv_birthday.
                Intent intent = new Intent(this, SisterUserInfoThirdActivity.class);
                intent.putExtra("userInfoNickName", nickName);
                intent.putExtra("userInfoSex", sex);
                intent.putExtra("userInfoBirthday", birthday);
                intent.putExtras(extras);
                startActivity(intent);
                break;
        }
    }

    private void showDatePicker() {
        String date = tv_birthday.getText().toString();
        // 以已选的生日作为日期选择器的初始日期
        String[] split = date.split("-");
        // A text such as "2001-3-3" splits into three parts and reopens the dialog on that date,
        // with the month turned back to zero-based; text without exactly three parts leaves the
        // dialog on its current date.
        if (split.length == 3) {
            datePickerDialog.updateDate(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        }
        datePickerDialog.show();
    }
}
