/*
 * Button that runs a countdown. startTimer disables it, swaps in the countdown colour and
 * background, and schedules a java.util.Timer that fires once a second. Each tick becomes a
 * message to CountdownHandler, which updates the label and, once the remaining time drops below
 * zero, restores the original text, colour and background before calling stopTimer. stopTimer
 * cancels the task and the timer and re-enables the button, but it restores neither the label nor
 * the colours itself.
 */
package com.valvivio.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ccvideo.R;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends AppCompatButton {  
    private static final String TAG = "TimeButton";
    
    private final String timeKey = "time";
    private final String cTimeKey = "ctime";

    private long totalMillis;
    private long remainingMillis;

    private TimerTask timerTask;

    private String originalText;
    private String countdownSuffix;

    private Drawable originalBackground;
    private ColorStateList originalTextColor;
    private ColorStateList countdownTextColor;
    private int backgroundResId;

    private Timer timer;
    private Handler handler;

    public TimeButton(Context context) {  
        super(context);
        readAttributes(null);
    }

    public TimeButton(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TimeButton);
        readAttributes(typedArray);
        typedArray.recycle();
    }

    private void readAttributes(TypedArray typedArray) {
        // The handler is created during construction, so ticks are handled on the looper of the
        // thread that builds the view.
        handler = new CountdownHandler(this);
        totalMillis = 60 * 1000L;
        countdownTextColor = getTextColors();
        originalTextColor = getTextColors();
        backgroundResId = -1;
        originalBackground = getBackground();
        originalText = getText().toString();

        // Any attribute left out keeps the default set above: 60 seconds, the current text as
        // suffix, and -1 meaning no background swap. A missing colour makes getColorStateList
        // return null, which startTimer checks.
        if (typedArray != null) {
            totalMillis = typedArray.getInt(1, (int) totalMillis);
            countdownSuffix = typedArray.getString(3);
            countdownTextColor = typedArray.getColorStateList(2);
            backgroundResId = typedArray.getResourceId(0, backgroundResId);
        }

        // A missing or empty suffix falls back to the button's current text.
        if (TextUtils.isEmpty(countdownSuffix)) {
            countdownSuffix = getText().toString();
        }
    }

    private void resetTimer() {
        remainingMillis = totalMillis;

        // A new Timer and TimerTask are built on each start because cancelled ones cannot be
        // scheduled again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so it only sends message 0 instead of
                // touching the view.
                handler.sendEmptyMessage(0);
            }
        };
    }


    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
        }

        timer = null;
        setEnabled(true);
    }

    public void startTimer() {
        resetTimer();

        if (countdownTextColor != null) {
            setTextColor(countdownTextColor);
        }

        // Only a positive resource id is applied; the -1 default keeps the current background.
        if (backgroundResId > 0) {
            setBackgroundResource(backgroundResId);

        }
        setText(remainingMillis / 1000 + originalText);
        setEnabled(false);
        // With a delay of 0, the first tick fires at once and replaces the starting label with one
        // built from countdownSuffix.
        timer.schedule(timerTask, 0, 1000);
    }

    private static class CountdownHandler extends Handler {
        /**
         * A SoftReference lets pending messages avoid holding the button strongly; once it has
         * been collected, ticks are dropped.
         */
        private SoftReference<TimeButton> timeButtonRef;

        public CountdownHandler(TimeButton button) {
            timeButtonRef = new SoftReference<>(button);
        }

        @TargetApi(16)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TimeButton button = timeButtonRef.get();
            if (button == null) {
                return;
            }

            button.setText(button.remainingMillis / 1000 + button.countdownSuffix);
            // With a 60000 ms total, the label shows 60, 59 and so on down to 0 over 61 ticks;
            // after the tick that shows 0, remainingMillis is -1000 and the reset below runs.
            button.remainingMillis -= 1000;

            if (button.remainingMillis < 0) {
                button.setText(button.originalText);
                button.setTextColor(button.originalTextColor);
                // The background is restored only when startTimer replaced it.
                if (button.backgroundResId > 0) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        button.setBackground(button.originalBackground);
                    } else {
                        button.setBackgroundDrawable(button.originalBackground);
                    }
                }
                button.setEnabled(true);
                button.stopTimer();
            }
        }
    }
}
