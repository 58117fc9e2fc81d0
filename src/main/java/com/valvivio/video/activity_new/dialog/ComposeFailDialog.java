/*
 * Centered, dismissable dialog that shows why a compose failed: showFailReason shows it and fills
 * in the text, and the confirm button or a tap outside closes it. ComposeDialog reuses a single
 * instance across calls.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

public class ComposeFailDialog extends Dialog implements View.OnClickListener {

    private TextView toolNameView;
    private TextView confirmView;

    public ComposeFailDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);

        setContentView(R.layout.dialog_compose_fail_layout);

        confirmView = (TextView) findViewById(R.id.tv_confirm);
        toolNameView = (TextView) findViewById(R.id.tv_compose_tool);
        confirmView.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void showFailReason(String reason) {
        super.show();
        // A null or empty reason falls back to the generic failure string, so a missing reason
        // still gets a message; the text is set on every call, so a reused dialog never shows the
        // previous reason.
        if (TextUtils.isEmpty(reason)) {
            toolNameView.setText(R.string.fragment_compose_fail);
        } else {
            toolNameView.setText(reason);
        }
    }
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
