/*
 * Shows short toasts one at a time. A static field remembers the last toast, and it is cancelled
 * before a new one is made.
 */
package com.brivatix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import kotlin.Metadata;

@Metadata
public final class ToastUtil {

    private static Toast currentToast;

    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    @SuppressLint("ShowToast")
    public static final void showToast(Context context, String text) {
        // Null or empty text returns at once and leaves any visible toast on screen.
        if (text == null || text.length() == 0) return;
        // Cancelling first keeps quick repeated calls from queueing toasts behind each other.
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        // The toast is created with empty text, and the message is set with setText before show.
        currentToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        Toast toast2 = currentToast;
        if (toast2 != null) {
            toast2.setText(text);
        }
        Toast toast3 = currentToast;
        if (toast3 != null) {
            toast3.show();
        }
    }
}
