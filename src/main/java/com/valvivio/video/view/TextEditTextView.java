/*
 * EditText that reports a released back key to an optional KeyCallback before the input method
 * handles it, without consuming the key.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.valvivio.video.callback.KeyCallback;

public class TextEditTextView extends AppCompatEditText {

    KeyCallback keyBoardHideListener;

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the ACTION_UP of back is reported, so one press notifies the listener once; the
        // down event and all other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            if (null != keyBoardHideListener) {
                keyBoardHideListener.onKey(keyCode, event);
            }
            // Returning false leaves the event unhandled, so it still goes on to the input method
            // and the usual back handling.
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public void setOnKeyBoardHideListener(KeyCallback listener) {
        this.keyBoardHideListener = listener;
    }
}
