/*
 * Centered, full-width alert dialog that shows a message with cancel and submit buttons. Views and
 * clicks are wired by ButterKnife. Each button notifies the optional listener and then closes the
 * dialog.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;

/**
 * Desc：提示对话框
 */

public class CommonAlertDialog extends Dialog {
    @BindView(R.id.message)
    TextView mTvMessage;
    private Unbinder unbinder;
    private OnAlertActionListener listener;

    public CommonAlertDialog(@NonNull Context context, String message, OnAlertActionListener l) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_common_alert_layout);
        listener = l;
        // Binding must follow setContentView, because ButterKnife finds the views in the content
        // just set. mTvMessage is usable only after this line.
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        mTvMessage.setText(message);
    }

    /**
     * Both buttons route here. The listener is called before dismiss, and with no listener the
     * dialog simply closes.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_suxbmit})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel && listener != null) {
            listener.onCancel();
        }
        if (view.getId() == R.id.btn_suxbmit && listener != null) {
            listener.onSubmit();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Callbacks for the two buttons. A single click triggers at most one of them.
     */
    public interface OnAlertActionListener {
        void onCancel();

        void onSubmit();
    }
}
