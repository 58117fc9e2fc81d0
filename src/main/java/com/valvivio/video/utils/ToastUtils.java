/*
 * Shows toasts, either the standard kind or custom centered layouts. The showToast overloads all
 * funnel into showToastOnMainThread, which cancels the previous standard toast it still holds and
 * creates the new one from the application context. It runs on the main thread, posting there when
 * called from another thread. The custom-layout methods build a fresh Toast each time, are not
 * tracked by the shared reference, and mostly drop exceptions silently.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * Holds the last standard toast weakly, so a toast that has already been collected is simply
     * not cancelled. Only the main-thread runnable reads or writes this field.
     */
    private static WeakReference<Toast> toastRef;

    /**
     * A null context returns before the string lookup.
     */
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToastOnMainThread(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        showToastOnMainThread(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToastOnMainThread(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String text, int duration) {
        showToastOnMainThread(context, text, duration);
    }

    private static void showToastOnMainThread(final Context context, final String text, final int duration) {

        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        try {
            Runnable realRunnable = new Runnable() {
                @Override
                public void run() {

                    if (toastRef != null) {
                        Toast toastOld = toastRef.get();
                        if (toastOld != null) {
                            toastOld.cancel();
                        }
                    }

                    // The toast is built from the application context; the caller's context is
                    // only checked for null.
                    Toast toast = Toast.makeText(YZBApplication.getInstance(), text, duration);
                    toastRef = new WeakReference<>(toast);
                    toast.show();
                }
            };
            // On the main thread the toast is shown directly. From any other thread the work is
            // posted to the main looper, so the call returns at once and the toast appears later.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                realRunnable.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(realRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showGrayToast(Context context, String text) {
        if (context == null) {
            return;
        }
        try {
            // Creates a centered toast from the application context, with the layout inflated from
            // the caller's context. It is not tracked, so a later showToast does not cancel it.
            Toast toast = new Toast(YZBApplication.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = LayoutInflater.from(context).inflate(R.layout.view_gray_radius_toast, null);
            ((TextView) view.findViewById(R.id.toast_content)).setText(text);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showGrayToast(Context context, int resId) {
        showGrayToast(context, context.getString(resId));
    }

    public static void showBuyQuestionSuccessToast(Context context) {
        if (context == null) {
            return;
        }
        try {
            Toast toast = new Toast(YZBApplication.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Shows the fixed purchase-success layout for the long duration.
            View view = LayoutInflater.from(context).inflate(R.layout.view_buy_question_success_layout, null);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showIconToast(@NonNull Context context, @DrawableRes int resId, String text, int duration) {
        try {
            Toast toast = new Toast(YZBApplication.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Reuses the purchase-success layout, replacing its icon and description with the
            // given values.
            View view = LayoutInflater.from(context).inflate(R.layout.view_buy_question_success_layout, null);
            ImageView imageView = view.findViewById(R.id.iv_res);
            imageView.setImageResource(resId);
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(text);
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showIconTextToast(@NonNull Context context, @DrawableRes int iconResId, @StringRes int textResId) {
        showIconToast(context, iconResId, context.getString(textResId), Toast.LENGTH_SHORT);
    }

    public static void showOperateFailedToast(@NonNull Context context, @StringRes int textResId) {
        // Uses the operate-failed icon with a short duration.
        showIconToast(context, R.drawable.icon_tool_operate_failed, context.getString(textResId), Toast.LENGTH_SHORT);
    }


    public static void showCenterToast(@NonNull Context context, String text, int duration) {
        try {
            Toast toast = new Toast(YZBApplication.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = LayoutInflater.from(context).inflate(R.layout.view_show_center_toast_layout, null);
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(text);
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
        }
    }


    public static void showGuessSupportToast(Context context) {
        Toast toast = new Toast(YZBApplication.getInstance());
        // Centers the toast and raises it 60 dp above the middle, converting the offset to pixels
        // for the current screen.
        toast.setGravity(Gravity.CENTER, 0, ScreenUtils.dpToPx(context, -60));
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_guess_support_layout, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showGuessSupportToast(Context context, @StringRes int resId) {
        // Same as the overload above, plus text from the string resource. Neither overload catches
        // exceptions, so any failure reaches the caller.
        Toast toast = new Toast(YZBApplication.getInstance());
        toast.setGravity(Gravity.CENTER, 0, ScreenUtils.dpToPx(context, -60));
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_guess_support_layout, null);
        TextView tvText = view.findViewById(butterknife.R.id.text);
        tvText.setText(resId);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
