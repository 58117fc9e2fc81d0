/*
 * Centered, full-width confirmation dialog with cancel and confirm buttons. Cancel only closes it,
 * while confirm first calls the optional ConfirmListener and then closes it.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;

public class IgnoreUnreadDialog extends Dialog {

    private ConfirmListener listener;
    private AppCompatTextView cancelView;
    private AppCompatTextView confirmView;

    /**
     * The listener may be null, in which case confirm only dismisses the dialog.
     */
    public IgnoreUnreadDialog(@NonNull Context cxt, ConfirmListener listener) {
        super(cxt, R.style.NoTitle_Dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_ignore_unread);
        initViews();
    }

    private void initViews() {
        Window window = IgnoreUnreadDialog.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener is called while the dialog is
                // still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Implemented by callers to react when the user presses confirm.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
