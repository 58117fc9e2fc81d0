/*
 * Centered confirmation dialog with a message, a cancel button that dismisses it and a confirm
 * button that forwards the click to the listener given at construction. setContent both shows the
 * dialog and sets the text, so callers use it in place of show.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

public class BuyNobleDialog extends Dialog {
    TextView contentText;

    public BuyNobleDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_buy_noble_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setGravity(Gravity.CENTER);
            window.setAttributes(layoutParams);
        }
        contentText = findViewById(R.id.tv_content);
        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView confirmView = findViewById(R.id.tv_confirm);


        setCancelable(true);
        setCanceledOnTouchOutside(true);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog, so closing after confirm is left to the
                // listener. A null listener throws here when confirm is clicked.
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

    /**
     * 设置提示文本
     */
    public void setContent(String content) {
        // Shows first and then sets the message, so each call re-shows the dialog with the new
        // content.
        super.show();
        contentText.setText(content);
    }


}
