/*
 * Lets the broadcaster switch on a price lock for a video, set its price and free-viewing time,
 * and return them to the screen that started it. The starting Intent supplies "time", "price" and
 * "duration". initData fills the form from them, and the checkbox shows or hides the two input
 * rows. Tapping the toolbar's right action checks the inputs and finishes with RESULT_OK,
 * returning a "price" extra and a "time" extra. Both are 0 when the box is unchecked.
 */
package com.valvivio.video.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.base.mvp.ToolbarAction;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.utils.ToastUtils;

/**
 * Description：视频主播端锁定参数设置
 */
public class VideoLockActivity extends EmptyActivity {
    RelativeLayout priceLayout;
    RelativeLayout timeLayout;
    EditText priceEdit;
    EditText timeEdit;
    CheckBox checkBox;

    /**
     * Upper bound for the free time, taken from the "time" extra with a default of 0. With 0, any
     * free time of 5 or more fails the lockTime check in onClick.
     */
    long lockTime;
    int price;
    int duration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lock);
        setToolbarBackground(getResources().getColor(R.color.base_black));
        setTitleColor(getResources().getColor(R.color.white));
        setLeftIcon(R.drawable.video_back);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.base_black));
        setRightAction(new ToolbarAction(false, getString(R.string.complete), R.color.color665FFF));
        // initViews must run first, because initData calls setChecked and setText on the views it
        // finds.
        initViews();
        initData();
    }

    private void initViews() {
        priceLayout = findViewById(R.id.price_layout);
        timeLayout = findViewById(R.id.time_layout);
        priceEdit = findViewById(R.id.price_edit);
        timeEdit = findViewById(R.id.time_edit);
        checkBox = findViewById(R.id.check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                priceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                timeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initData() {
        lockTime = getIntent().getLongExtra("time", 0);
        price = getIntent().getIntExtra("price", 0);
        duration = getIntent().getIntExtra("duration", 0);

        // A price of 0 means unlocked. setChecked fires the listener from initViews only when the
        // state changes, so the rows are also shown explicitly below.
        checkBox.setChecked(price != 0);
        if (price != 0) {
            timeEdit.setText(String.valueOf(duration));
            priceEdit.setText(String.valueOf(price));
            priceLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right) {

            // These stay 0 when the box is unchecked, so the caller gets price 0 and time 0.
            int hewPrice = 0;
            int hewTime = 0;
            if (checkBox.isChecked()) {
                if (TextUtils.isEmpty(priceEdit.getText())) {
                    ToastUtils.showToast(this, getString(R.string.set_video_price));
                    return;
                }
                hewPrice = Integer.parseInt(priceEdit.getText().toString());

                if (TextUtils.isEmpty(timeEdit.getText())) {
                    ToastUtils.showToast(this, getString(R.string.set_video_free_time));
                    return;
                }
                hewTime = Integer.parseInt(timeEdit.getText().toString());

                // The checks run in a fixed order and the first failure shows its toast and
                // returns. Accepted times run from 5 to the smaller of 20 and lockTime. Example:
                // with lockTime 15, a time of 18 fails here; with lockTime 60, 25 fails the 20
                // check and 3 fails the 5 check.
                if (lockTime < hewTime) {
                    ToastUtils.showToast(this, getString(R.string.video_time_too_long));
                    return;
                }

                if (hewTime > 20) {
                    ToastUtils.showToast(this, getString(R.string.video_free_time_too_long));
                    return;
                }

                if (hewTime < 5) {
                    ToastUtils.showToast(this, getString(R.string.video_free_time_too_short));
                    return;
                }
            }

            // The "time" key carries the free time on the way out, but it carried lockTime on the
            // way in.
            Intent intent = new Intent();
            intent.putExtra("price", hewPrice);
            intent.putExtra("time", hewTime);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
