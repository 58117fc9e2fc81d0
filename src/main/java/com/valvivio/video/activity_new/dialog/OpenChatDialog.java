/*
 * Centered, full-width confirmation dialog that is shown through showNeedMoney, which fills in the
 * tip text with an amount before the dialog appears. Confirm calls the optional listener and then
 * dismisses the dialog, while cancel only dismisses it.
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
import com.valvivio.video.utils.ShareUtils;

public class OpenChatDialog extends Dialog {
    /**
     * Kept so that showNeedMoney can read string resources and pass a Context to the highlight
     * helper.
     */
    private Context context;
    private OpenChatConfirmListener listener;
    private AppCompatTextView cancelView;
    private AppCompatTextView confirmView;
    private AppCompatTextView tipsView;

    public OpenChatDialog(@NonNull Context context, OpenChatConfirmListener listener) {
        super(context, R.style.NoTitle_Dialog);
        this.listener = listener;
        this.context = context;
        setContentView(R.layout.dialog_open_chat);
        initViews();
    }

    private void initViews() {
        Window window = OpenChatDialog.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        tipsView = findViewById(R.id.open_tips_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * The amount is placed into need_money_to_chat with String.format; a value of 100, for
     * example, appears as "100" in the text. ShareUtils.setHighlightText then applies it to the
     * tip view with color_3, colorRed1 and -1. The text is set before super.show so the dialog
     * never appears with an earlier tip.
     */
    public void showNeedMoney(long money) {
        String s = String.format(context.getString(R.string.need_money_to_chat), money);

        ShareUtils.setHighlightText(context, tipsView, s, R.color.color_3, R.color.colorRed1, -1);
        super.show();
    }

    /**
     * Called when the user confirms, before the dialog dismisses itself.
     */
    public interface OpenChatConfirmListener {
        void onConfirm();
    }
}
