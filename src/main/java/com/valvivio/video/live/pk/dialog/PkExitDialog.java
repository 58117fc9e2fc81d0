/*
 * Shows a centered confirmation dialog, built on the shared PK exit layout, that asks whether to
 * leave a PK. The second confirm button dismisses the dialog and then forwards its click to the
 * caller's listener. The cancel button, relabelled here, only dismisses. Tapping outside or
 * pressing back also just closes it.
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

public class PkExitDialog extends Dialog {
    public PkExitDialog(@NonNull Context context, final View.OnClickListener listener) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_pk_exit_pk_layout);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        TextView confirmView = findViewById(R.id.tv_pk_confirm);
        TextView confirmView1 = findViewById(R.id.tv_pk_confirm1);
        TextView cancelView = findViewById(R.id.tv_pk_cancel);
        TextView tipView = findViewById(R.id.tv_pk_tip);
        cancelView.setVisibility(View.VISIBLE);
        // The layout holds two confirm buttons, and this dialog hides the first and wires only the
        // second, so the listener fires only from tv_pk_confirm1.
        confirmView.setVisibility(View.GONE);
        confirmView1.setVisibility(View.VISIBLE);
        tipView.setText(context.getString(R.string.exit_appoint_pk));
        cancelView.setText(R.string.wait_again);
        confirmView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener means the dialog is already closing when
                // the caller's action runs, and the listener receives the tapped view.
                dismiss();
                listener.onClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
