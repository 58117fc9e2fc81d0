// Stand-in for FlycoDialog's popup base (widget.popup.base.BasePopup): a dialog whose view the
// subclass makes (onCreatePopupView()) and fills (setUiBeforShow()), shown at a given size beside an
// anchor view.
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {

    /** The context the popup was made with. */
    protected Context mContext;
    private View anchor;
    private BaseAnimatorSet showAnim;
    private float offsetXDp;
    private float offsetYDp;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private View content;

    public BasePopup(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Makes the popup's view. */
    public abstract View onCreatePopupView();

    /** Fills the view before it shows. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The view the popup shows beside. */
    public T anchorView(View anchorView) {
        anchor = anchorView;
        return self();
    }

    /** Animation played when shown. */
    public T showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return self();
    }

    /** Animation played when dismissed (not played by this stand-in). */
    public T dismissAnim(BaseAnimatorSet anim) {
        return self();
    }

    /** Horizontal offset from the anchor, dp. */
    public T offsetX(float dp) {
        offsetXDp = dp;
        return self();
    }

    /** Vertical offset from the anchor, dp. */
    public T offsetY(float dp) {
        offsetYDp = dp;
        return self();
    }

    /** Size in pixels. */
    public T size(int widthPx, int heightPx) {
        width = widthPx;
        height = heightPx;
        return self();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = onCreatePopupView();
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.x = location[0] + dp(offsetXDp);
                lp.y = location[1] + dp(offsetYDp);
            }
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        setUiBeforShow();
        super.onStart();
        if (showAnim != null && content != null) {
            showAnim.playOn(content);
        }
    }
}
