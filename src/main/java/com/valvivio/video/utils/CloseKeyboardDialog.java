/*
 * Dialog that hides the soft keyboard when it is dismissed, if a text view inside it holds focus.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public class CloseKeyboardDialog extends AppCompatDialog {

    public CloseKeyboardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss() because the focused view's window token
        // belongs to this dialog's window, which dismiss tears down. With no focused view the
        // instanceof test is false and only the dismiss runs.
        View current = getCurrentFocus();
        if (current instanceof TextView){
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromWindow(current.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
