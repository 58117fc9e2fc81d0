/*
 * Shows a full-width, centered result dialog with a message text and an image picked by a numeric
 * type, and closes it from the confirm button. The constructor sets the layout, binds views and
 * fills them, and dismiss releases the binding and records that the dialog was dismissed, which
 * callers can query through isDismissed.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;

/**
 * 踢人成功或失败对话框
 */
public class KickUserResultDialog extends Dialog {
    @BindView(R.id.tv_kicked_reason)
    TextView mTvMessage;
    @BindView(R.id.iv_sadness)
    ImageView mIvSadness;
    private Unbinder mUnbinder;
    private boolean mDismissed = false;

    public KickUserResultDialog(@NonNull Context context, int type, String message) {
        super(context, R.style.NoTitle_Dialog);

        setContentView(R.layout.dialog_kick_user_out_layout);
        // Binding needs the content view set on the line above, or the view lookups fail.
        mUnbinder = ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // The dialog ignores back press and outside touches, so the confirm button is the user's
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mTvMessage.setText(message);

        // Type 1 is the case KickoutUserSelectDialog uses for an E_VIP_LEVEL reply; any type other
        // than 1, 2 or 3 leaves the image from the layout.
        if (1 == type) {
            mIvSadness.setImageResource(R.drawable.icon_kick_faild);
        } else if (type == 2) {
            mIvSadness.setImageResource(R.drawable.icon_kicked_sad);
        } else if (type == 3) {
            mIvSadness.setImageResource(R.drawable.icon_state_kicked);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (mUnbinder != null) {
            // mDismissed becomes true only when a binding exists, which the constructor always
            // sets up.
            mDismissed = true;
            mUnbinder.unbind();

        }
        super.dismiss();
    }

    /**
     * Lets a caller that kept a reference check whether this dialog has already been dismissed.
     */
    public boolean isDismissed() {
        return mDismissed;
    }
}
