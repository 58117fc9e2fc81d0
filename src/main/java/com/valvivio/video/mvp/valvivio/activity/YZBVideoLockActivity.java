/*
 * Lets the user lock a video behind a price with a free preview time, then returns those values to
 * the caller. Incoming price, free time (as "duration") and total time prefill the form, and the
 * checkbox shows or hides the price and time rows. The toolbar's right action validates the
 * entries and finishes with RESULT_OK, putting price and free time under "price" and "time".
 */
package com.valvivio.video.mvp.valvivio.activity;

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
import com.gyf.immersionbar.ImmersionBar;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.base.mvp.ToolbarAction;
import com.valvivio.video.utils.ToastUtils;

public class YZBVideoLockActivity extends EmptyActivity {


    RelativeLayout price_layout;
    RelativeLayout time_layout;
    EditText price_edit;
    EditText time_edit;
    CheckBox check;
    /**
     * Total video time from the caller; the free time entered may not exceed it.
     */
    long time;
    int price;
    int duration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valvivio_activity_video_lock);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setToolbarBackground(getResources().getColor(R.color.white));
        setTitleColor(getResources().getColor(R.color.base_black));
        setLeftIcon(R.drawable.video_back_pink);
        setRightAction(new ToolbarAction(false, getString(R.string.complete), R.color.color_primary_5_3_0));

        initViews();
        loadLockState();
    }

    private void initViews() {
        price_layout = findViewById(R.id.price_layout);
        time_layout = findViewById(R.id.time_layout);
        price_edit = findViewById(R.id.price_edit);
        time_edit = findViewById(R.id.time_edit);
        check = findViewById(R.id.check);

        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                price_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                time_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A nonzero price means a lock is already set, so the box is checked and both fields are
     * prefilled; with price 0 the rows stay as the layout defines them.
     */
    private void loadLockState() {
        time = getIntent().getLongExtra("time", 0);
        price = getIntent().getIntExtra("price", 0);
        duration = getIntent().getIntExtra("duration", 0);
        check.setChecked(price != 0);

        if (price != 0) {
            time_edit.setText(String.valueOf(duration));
            price_edit.setText(String.valueOf(price));
            price_layout.setVisibility(View.VISIBLE);
            time_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Locals price and time shadow the fields and start at 0, so an unchecked box returns
        // price 0 and time 0, which the caller shows as unlocked.
        if (v.getId() == R.id.toolbar_right) {
            int price = 0;
            int time = 0;
            if (check.isChecked()) {
                // Empty or non-numeric input shows the same prompt and keeps the screen open; a
                // parsed price of 0 passes and is returned the same as an unlocked video.
                if (TextUtils.isEmpty(price_edit.getText())) {
                    ToastUtils.showToast(this, getString(R.string.set_video_price));
                    return;
                } else {
                    try {
                        price = Integer.parseInt(price_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(this, getString(R.string.set_video_price));
                        return;
                    }
                }
                if (TextUtils.isEmpty(time_edit.getText())) {
                    ToastUtils.showToast(this, getString(R.string.set_video_free_time));
                    return;
                } else {
                    try {
                        time = Integer.parseInt(time_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(this, getString(R.string.set_video_free_time));
                        return;
                    }
                    // Checks run in order: not above the total time, then at most 20, then at
                    // least 5. With a total of 12, entering 15 fails the first check, 3 fails the
                    // last, and 8 passes all three.
                    if (this.time < time) {
                        ToastUtils.showToast(this, getString(R.string.video_time_too_long));
                        return;
                    }
                    if (time > 20) {
                        ToastUtils.showToast(this, getString(R.string.video_free_time_too_long));
                        return;
                    }
                    if (time < 5) {
                        ToastUtils.showToast(this, getString(R.string.video_free_time_too_short));
                        return;
                    }
                }
            }

            Intent intent = new Intent();
            intent.putExtra("price", price);
            intent.putExtra("time", time);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
