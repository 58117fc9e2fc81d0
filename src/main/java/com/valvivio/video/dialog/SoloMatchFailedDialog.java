package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ccvideo.R;

/**
 * Tells the user that no one-to-one match was found. Either button closes it.
 */
public class SoloMatchFailedDialog extends Dialog {

    private View.OnClickListener buttonClickListener;

    public SoloMatchFailedDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_solo_match_failed);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    /** Runs when the submit button closes the dialog. */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_suxbmit})
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_suxbmit && buttonClickListener != null) {
            buttonClickListener.onClick(v);
        }
    }
}
