/*
 * A full-width, centred confirmation dialog. Its cancel button only dismisses it. The action for
 * the confirm button comes from the caller through setConfirmClickListener. The views are looked
 * up in the constructor, so that listener can be attached any time after construction.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;

public class ClearNotificationDialog extends Dialog {

    private Context context;

    private AppCompatTextView cancelView;

    private AppCompatTextView confirmView;

    /**
     * Skips the call when confirmView is null, but initViews already sets it in the constructor,
     * so any caller reaching this method has it. A confirm tap does not dismiss the dialog by
     * itself; the supplied listener must call dismiss if the dialog should close.
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        if (confirmView != null) {
            confirmView.setOnClickListener(onClickListener);
        }
    }

    public ClearNotificationDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_clear_notificaion);
        Window window = getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initViews();

    }

    private void initViews() {
        cancelView = (AppCompatTextView) findViewById(R.id.tv_cancel);
        confirmView = (AppCompatTextView) findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
