// Stand-in for the guide library's Guide: a dimmed overlay
// over the activity with a hole over the target and the components beside it; a tap dismisses it.
package com.garnetro.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder config;
    private Overlay overlay;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Shows the guide over the activity. */
    public void show(Activity activity) {
        if (activity == null || config.target == null || overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /** Removes the guide. */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private final class Overlay extends FrameLayout {

        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();
        private final float density;

        Overlay(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            LayoutInflater inflater = LayoutInflater.from(context);
            for (Component component : config.components) {
                addView(component.getView(inflater), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        private void measureHole() {
            int[] target = new int[2];
            int[] self = new int[2];
            config.target.getLocationInWindow(target);
            getLocationInWindow(self);
            float pad = config.paddingDp * density;
            hole.set(target[0] - self[0] - pad, target[1] - self[1] - pad,
                    target[0] - self[0] + config.target.getWidth() + pad,
                    target[1] - self[1] + config.target.getHeight() + pad);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            measureHole();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = config.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = hole.left - w;
                        y = hole.top;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = hole.right;
                        y = hole.top;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = hole.left;
                        y = hole.bottom;
                        break;
                    case Component.ANCHOR_OVER:
                        x = hole.left;
                        y = hole.top;
                        break;
                    default:
                        x = hole.left;
                        y = hole.top - h;
                        break;
                }
                boolean vertical = component.getAnchor() == Component.ANCHOR_TOP || component.getAnchor() == Component.ANCHOR_BOTTOM;
                if (component.getFitPosition() == Component.FIT_END) {
                    if (vertical) {
                        x = hole.right - w;
                    } else {
                        y = hole.bottom - h;
                    }
                } else if (component.getFitPosition() == Component.FIT_CENTER) {
                    if (vertical) {
                        x = hole.centerX() - w / 2f;
                    } else {
                        y = hole.centerY() - h / 2f;
                    }
                }
                int cx = (int) (x + component.getXOffset() * density);
                int cy = (int) (y + component.getYOffset() * density);
                child.layout(cx, cy, cx + w, cy + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (config.shape == 1) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2f, clear);
            } else {
                float r = config.cornerDp * density;
                canvas.drawRoundRect(hole, r, r, clear);
            }
            super.dispatchDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
