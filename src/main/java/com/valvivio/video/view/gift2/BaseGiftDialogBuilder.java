package com.valvivio.video.view.gift2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds a small dialog from a layout and shows it beside an anchor view. The subclass wires the inflated view in onShow. Setters return the builder itself
 * (T) for chaining.
 */
public abstract class BaseGiftDialogBuilder<T extends BaseGiftDialogBuilder<T>> {

    /** Hears when the dialog goes away, however it was closed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private Context context;
    private int layoutRes;
    private boolean cancelable = true;
    private boolean touchOutside = true;
    /** Height in pixels; 0 for the layout's own height. */
    private int height;
    private OnDismissListener dismissListener;
    private Dialog dialog;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T withContext(Context context) {
        this.context = context;
        return self();
    }

    public T setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public T setTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
        return self();
    }

    public T setHeight(int height) {
        this.height = height;
        return self();
    }

    public T setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return self();
    }

    public T build() {
        onBuild();
        return self();
    }

    /**
     * Shows the dialog beside the anchor. horizontal: 0 centred on the anchor, 1 left of it, 2
     * right of it, 3 left edges aligned, 4 right edges aligned; vertical: 0 centred, 1 above, 2
     * below, 3 top edges aligned, 4 bottom edges aligned. The offsets (pixels) then move it.
     */
    public void show(View anchor, int horizontal, int vertical, int xOffset, int yOffset) {
        Context ctx = context != null ? context : anchor.getContext();
        View view = LayoutInflater.from(ctx).inflate(layoutRes, null);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        switch (horizontal) {
            case 1: x -= w; break;
            case 2: x += anchor.getWidth(); break;
            case 3: break;
            case 4: x += anchor.getWidth() - w; break;
            default: x += (anchor.getWidth() - w) / 2; break;
        }
        switch (vertical) {
            case 1: y -= h; break;
            case 2: y += anchor.getHeight(); break;
            case 3: break;
            case 4: y += anchor.getHeight() - h; break;
            default: y += (anchor.getHeight() - h) / 2; break;
        }
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Screen coordinates, as the anchor's location is.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = x + xOffset;
            params.y = y + yOffset;
            params.width = w;
            params.height = h;
            window.setAttributes(params);
        }
        onShow(view, self());
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Work to do once the settings are complete. */
    protected abstract void onBuild();

    /** Wires the inflated view of the dialog before it is shown. */
    protected abstract void onShow(View view, T builder);
}
