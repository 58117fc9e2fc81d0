/*
 * Collects a pay amount for a live video and returns it to the caller. The title option and the
 * confirm button run the same check, reject an empty or zero amount with a toast, and otherwise
 * hand back the trimmed text. The close icon finishes without setting a result, so the caller
 * receives the default cancelled result.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;

public class SetLivePayActivity extends BaseActivity {
    private ImageView closeIv;
    private TextView titleTv;
    private LinearLayout addOptionView;
    private TextView addOptionTv;
    private String videoId;
    private String payMoney;
    private EditText payEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay);
        setTitle(R.string.permission_pay_set);
        // Read from the intent but not used in this activity.
        videoId = getIntent().getStringExtra("extra_video_id");
        payEt = (EditText) findViewById(R.id.et_pay);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.common_custom_title_tv);
        addOptionView = (LinearLayout) findViewById(R.id.add_option_view);
        addOptionTv = (TextView) findViewById(R.id.add_option_tv);
        addOptionTv.setVisibility(View.VISIBLE);
        addOptionTv.setText(R.string.pay_confirm);
        titleTv.setText(R.string.permission_pay_set);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                finish();
            }
        });
        addOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMoney = payEt.getText().toString().trim();
                // The trimmed text is parsed as an integer only to reject zero, e.g. "0" or "00";
                // the returned value stays the text.
                if (TextUtils.isEmpty(payMoney) || Integer.valueOf(payMoney) == 0) {
                    Toast.makeText(SetLivePayActivity.this, R.string.pay_confirm_warning, Toast.LENGTH_SHORT).show();
                } else {
                    hideInputMethod();
                    returnPayResult();
                }
            }
        });
        findViewById(R.id.pay_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMoney = payEt.getText().toString().trim();
                // This button applies the same empty and zero checks as the title option.
                if (TextUtils.isEmpty(payMoney) || Integer.valueOf(payMoney) == 0) {
                    Toast.makeText(SetLivePayActivity.this, R.string.pay_confirm_warning, Toast.LENGTH_SHORT).show();
                } else {
                    hideInputMethod();
                    returnPayResult();
                }
            }
        });
    }

    /**
     * Returns the amount as the entered string under the pay money key, then closes.
     */
    private void returnPayResult() {
        Intent data = new Intent();
        data.putExtra("extra_key_pay_money", payMoney);
        setResult(RESULT_OK, data);

        finish();
    }
}
