/*
 * A confirmation dialog whose two buttons are both handled in its own onClick. Confirm runs the
 * caller's listener and then dismisses; cancel only dismisses. setTitle is overridden to write
 * into the layout's title view instead of the window title.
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

import com.ccvideo.R;

public class DeleteDynamicDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView titleView;

    private TextView cancelView;

    private TextView confirmView;

    private View.OnClickListener confirmListener;

    public DeleteDynamicDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.view_delete_dynamic_layout);

        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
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
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id. Ids other than the two buttons registered in
        // initViews fall through and do nothing. On confirm the listener runs first, while the
        // dialog is still showing, and dismiss follows.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                dismiss();
                break;
        }
    }

    /**
     * Can be set or replaced any time before the tap. If it is left null, confirm behaves exactly
     * like cancel and just dismisses.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Sends the resource text to titleView rather than the dialog window's title. titleView is
     * found in the constructor, so this works right after construction.
     */
    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
