/*
 * Centered, non-cancelable dialog that reports a finished task and closes itself after a
 * countdown. showTask sets the title, resets the count to 5 and starts a CountDownHandler. The
 * handler relabels the confirm button once a second and dismisses the dialog when the count
 * reaches zero. dismiss clears the handler's pending messages, so no tick runs after the dialog
 * closes.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

import java.lang.ref.SoftReference;

public class TaskFinishDialog extends Dialog {

    private TextView taskGetText;
    private TextView confirmText;

    /**
     * Seconds left; the handler reads and decrements this field directly.
     */
    private int remainingSeconds = 5;
    private CountDownHandler countDownHandler;

    public TaskFinishDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_task_finish_layout);
        taskGetText = findViewById(R.id.tv_task_get);
        confirmText = findViewById(R.id.tv_task_confirm);

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showTask(String title) {
        taskGetText.setText(title);
        remainingSeconds = 5;
        countDownHandler = new CountDownHandler(this);
        // Message 0 is handled without delay, so the button shows the count of 5 as soon as the
        // dialog appears.
        countDownHandler.sendEmptyMessage(0);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the queued tick so the handler does not relabel or dismiss a closed dialog.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A static class holding the dialog only through a SoftReference, so queued messages do not
     * keep the dialog strongly reachable.
     */
    static class CountDownHandler extends Handler {
        private SoftReference<TaskFinishDialog> dialogRef;

        public CountDownHandler(TaskFinishDialog dialog) {
            dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the dialog has been reclaimed, the message is dropped and the countdown stops.
            TaskFinishDialog dialog = dialogRef.get();
            if (dialog != null) {
                // Example: starting at 5, the button shows 5, 4, 3, 2, 1 one second apart, and the
                // next message, five seconds after the first, finds 0 and dismisses.
                if (dialog.remainingSeconds <= 0) {
                    dialog.dismiss();
                } else {
                    dialog.confirmText.setText(dialog.getContext().getString(R.string.count_down_sure, dialog.remainingSeconds));
                    dialog.remainingSeconds--;
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
