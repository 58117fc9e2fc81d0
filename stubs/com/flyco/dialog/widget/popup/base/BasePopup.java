// Stand-in for FlycoDialog's popup base (obfuscated name com.flyco.dialog.c.c.a.a): a dialog whose
// view the subclass makes (e()) and fills (b()), shown at a given size beside an anchor view.
package com.flyco.dialog.c.c.a;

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

public abstract class a<T extends a<T>> extends Dialog {

    /** The context the popup was made with. */
    protected Context b_3;
    private View anchor;
    private BaseAnimatorSet showAnim;
    private float offsetXDp;
    private float offsetYDp;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private View content;

    public a(Context context) {
        super(context);
        b_3 = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Makes the popup's view. */
    public abstract View e();

    /** Fills the view before it shows. */
    public abstract void b();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The view the popup shows beside. */
    public T c(View anchorView) {
        anchor = anchorView;
        return self();
    }

    /** Animation played when shown. */
    public T a(BaseAnimatorSet anim) {
        showAnim = anim;
        return self();
    }

    /** Animation played when dismissed (not played by this stand-in). */
    public T b(BaseAnimatorSet anim) {
        return self();
    }

    /** Horizontal offset from the anchor, dp. */
    public T f(float dp) {
        offsetXDp = dp;
        return self();
    }

    /** Vertical offset from the anchor, dp. */
    public T e(float dp) {
        offsetYDp = dp;
        return self();
    }

    /** Size in pixels. */
    public T a(int widthPx, int heightPx) {
        width = widthPx;
        height = heightPx;
        return self();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, b_3.getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = e();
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
        b();
        super.onStart();
        if (showAnim != null && content != null) {
            showAnim.playOn(content);
        }
    }
}
