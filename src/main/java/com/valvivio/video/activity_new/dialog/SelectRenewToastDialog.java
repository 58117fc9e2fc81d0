/*
 * Toast-like centered dialog with no dim and a transparent background that closes itself three
 * seconds after each show. Back presses and outside touches cannot cancel it, so it closes only
 * through the timed message or a direct dismiss call. show posts a delayed message to a handler
 * that reaches the dialog through a soft reference, and dismiss removes any pending message.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ccvideo.R;

import java.lang.ref.SoftReference;

public class SelectRenewToastDialog extends Dialog {

    // dismiss message
    public static int MSG_DISMISS = 1;
    /**
     * Created in the constructor, and created again in show if it is null.
     */
    DismissHandler dismissHandler;

    public SelectRenewToastDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.view_show_select_renew_toast_layout);


        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setGravity(Gravity.CENTER);
            // A zero dim amount leaves the screen behind the dialog undarkened.
            layoutParams.dimAmount = 0f;

            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(layoutParams);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The handler binds to the looper of the thread running this constructor, so the dialog
        // must be built on a thread that has a looper.
        dismissHandler = new DismissHandler(this);

    }

    @Override
    public void show() {
        super.show();

        if (null == dismissHandler) {
            dismissHandler = new DismissHandler(this);
        }
        // Each show queues a fresh 3000 ms message. A second show without a dismiss in between
        // leaves the earlier message queued, and the earlier message closes the dialog.
        dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS, 3000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing pending messages after a manual dismiss stops a stale message from closing a
        // later showing.
        cancelAutoDismiss();
    }

    public void cancelAutoDismiss() {
        if (dismissHandler != null) {
            dismissHandler.removeMessages(MSG_DISMISS);
        }
    }

    static class DismissHandler extends Handler {
        /**
         * A soft reference keeps the queued message from holding the dialog strongly. If the
         * reference has been cleared, the message does nothing.
         */
        private SoftReference<SelectRenewToastDialog> dialogRef;

        public DismissHandler(SelectRenewToastDialog dialog) {
            dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectRenewToastDialog dialog = dialogRef.get();
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }
}
