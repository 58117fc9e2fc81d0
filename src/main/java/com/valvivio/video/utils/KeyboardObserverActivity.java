/*
 * Detects the soft keyboard opening or closing in an activity's window. At each global layout pass
 * it compares the visible display height with the last one and reports the change to one optional
 * listener.
 */
package com.valvivio.video.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class KeyboardObserverActivity {

    private View decorView;
    /**
     * Visible frame height at the last reported change; 0 means no layout pass has been seen yet,
     * so the first pass only records a baseline.
     */
    private int lastHeight;
    private KeyboardListener listener;

    public KeyboardObserverActivity(@NonNull Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                if (lastHeight == 0) {
                    lastHeight = currentHeight;
                    return;
                }
                if (lastHeight == currentHeight) {
                    return;
                }

                // Only jumps over 200 px count. Smaller changes return without updating
                // lastHeight, so they add up against the old baseline. For example, 1920 to 1100
                // shrinks by 820 and calls onShow(820).
                if ((lastHeight - currentHeight) > 200) {//键盘展开狀態
                    if (listener != null) listener.onShow(lastHeight - currentHeight);
                    lastHeight = currentHeight;
                    return;
                }

                if ((currentHeight - lastHeight) > 200) {//键盘收起狀態
                    if (listener != null) listener.onHide(currentHeight - lastHeight);
                    lastHeight = currentHeight;
                }
            }
        });
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onShow(int keyboardHeight);

        void onHide(int keyboardHeight);
    }
}
