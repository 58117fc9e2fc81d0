/*
 * Detects the soft keyboard opening or closing by measuring the visible window height on every
 * global layout of the decor view. Jumps of more than 200 px are reported to a listener set
 * through attach.
 */
package com.valvivio.video.callback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightProvider {

    private View contentView;
    private KeyboardListener listener;
    int previousHeight;

    public KeyboardHeightProvider(Activity activity) {
        this.contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your
                        // view that area still visible.
                        contentView.getWindowVisibleDisplayFrame(r);
                        int rHeight = r.height();

                        System.out.println(rHeight + "");
                        // The first measurement becomes the baseline. Changes of 200 px or less
                        // leave it unchanged and report nothing.
                        if (previousHeight == 0) {
                            previousHeight = rHeight;
                        } else if (previousHeight != rHeight) {
                            // E.g. a drop from 1800 to 1100 reports open with 700 and makes 1100
                            // the baseline; going back to 1800 then reports close with 700.
                            if ((previousHeight - rHeight) > 200) {
                                // The listener is null-checked, so a jump seen before setListener
                                // still moves the baseline without a report.
                                if (listener != null) {
                                    listener.onKeyboardOpen(previousHeight - rHeight);
                                }
                                previousHeight = rHeight;
                            } else if ((rHeight - previousHeight) > 200) {
                                if (listener != null) {
                                    listener.onKeyboardClose(rHeight - previousHeight);
                                }
                                previousHeight = rHeight;
                            }
                        }
                    }
                });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 监听键盘高度的变化
     * 
     * @param activity
     * @param listener
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightProvider(activity).setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardOpen(int height);

        void onKeyboardClose(int height);
    }
}
