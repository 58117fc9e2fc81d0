/*
 * Dialog that stretches its window to the display width, wraps its height and insets its content
 * on the left and right by a dimension resource.
 */
package com.valvivio.video.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.ccvideo.R;

public class FullScreenDialog extends Dialog {

    public FullScreenDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Starts from the current window attributes so that only width and height change when they
        // are set back.
        p.copyFrom(getWindow().getAttributes());
        // Both branches read the default display's width in pixels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            p.width = windowManager.getDefaultDisplay().getWidth();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            p.width = point.x;
        }
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The decor view padding leaves a full_screen_dialog_margin gap on each side of the
        // content inside the full-width window.
        getWindow().getDecorView().setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.full_screen_dialog_margin), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.full_screen_dialog_margin), 0);
        getWindow().setAttributes(p);
    }
}
