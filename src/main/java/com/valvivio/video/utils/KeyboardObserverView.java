/*
 * Detects the soft keyboard the same way as the activity version, but measures the visible frame
 * through a given view. Opening or closing is reported to a callback that can be set at any time.
 */
package com.valvivio.video.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class KeyboardObserverView {

    private View rootView;
    private int lastHeight;
    private KeyboardCallback listener;

    public KeyboardObserverView(@NonNull View view) {
        rootView = view;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // The first pass stores a baseline. After that, a drop of over 200 px calls onShow
                // and a rise of over 200 px calls onHide, each with the size of the change. For
                // example, 1100 back to 1920 gives onHide(820).
                int currentHeight = rect.height();
                if (lastHeight == 0) {
                    lastHeight = currentHeight;
                    return;
                }
                if (lastHeight == currentHeight) {
                    return;
                }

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

    public void setListener(KeyboardCallback listener) {
        this.listener = listener;
    }

    public interface KeyboardCallback {
        void onHide(int keyboardHeight);

        void onShow(int keyboardHeight);
    }
}
