/*
 * Asks the user to confirm a PK action in a centered, wrap-content dialog. Back press and outside
 * touches cannot dismiss it, so only its two buttons close it or act on it.
 */
package com.valvivio.video.live.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

public class PkTipDialog extends Dialog {
    public PkTipDialog(@NonNull Context context, View.OnClickListener confirmListener) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_pk_tip_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(false);
        // With cancelling off, the cancel button's dismiss() is the only built-in way out.
        setCancelable(false);
        TextView confirm = findViewById(R.id.tv_pk_confirm);
        TextView cancel = findViewById(R.id.tv_pk_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the click; the dialog stays open unless the supplied listener
                // dismisses it, and a null listener fails here.
                confirmListener.onClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
