package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

/**
 * Centered notice with one message; either button closes it.
 */
public class NoticeDialog extends Dialog {

    private final TextView messageView;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_tip);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        messageView = findViewById(R.id.tip);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.cancel).setOnClickListener(close);
        findViewById(R.id.confirm).setOnClickListener(close);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /** Shows the dialog with message. */
    public void showMessage(CharSequence message) {
        setMessage(message);
        show();
    }
}
