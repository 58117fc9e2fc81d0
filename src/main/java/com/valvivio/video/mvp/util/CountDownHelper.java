package com.valvivio.video.mvp.util;

import android.os.CountDownTimer;

/**
 * Runs at most one Android CountDownTimer per helper and reports each tick to a listener as hours,
 * minutes and seconds. start2 first calls stop, which fires the previous listener's onFinish2 and
 * cancels its timer, then installs the new listener and starts a fresh timer. When the timer ends
 * on its own, onFinish also goes through stop, so finishing and cancelling notify the listener the
 * same way. Because stop clears the listener after notifying it, a second stop call does not fire
 * onFinish2 again.
 */
public class CountDownHelper {

    private CountDownTimer timer;

    public CountDownListener listener;

    public void stop() {
        if (listener != null) {
            listener.onFinish2();
        }
        // Cleared before cancelling so repeated stop calls notify only once.
        listener = null;
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start2(
            final long start,
            final long step,
            final CountDownListener listener
    ) {
        stop();
        this.listener = listener;
        timer = new CountDownTimer(start, step) {
            @Override
            public void onTick(long l) {
                // Checks the captured parameter rather than the field, so ticks still reach this
                // listener even after the field is replaced.
                if (listener != null) {
                    TimeParts timeParts = splitTime(l);
                    listener.onTick2(timeParts.hours, timeParts.minutes, timeParts.seconds);
                }
            }

            @Override
            public void onFinish() {
                // Natural completion reuses stop, which delivers onFinish2 and clears the
                // listener.
                stop();
            }
        };
        timer.start();

    }

    private TimeParts splitTime(long millis) {
        // For 3,725,000 ms the hour is 1, the remaining 125,000 ms gives minute 2, and the
        // remaining 5,000 ms gives second 5; negative input is clamped to zero below.
        long hour = millis / (1000 * 60 * 60);
        long minute = (millis - hour * 3600000) / 60000;
        long second = (millis - hour * 3600000 - minute * 60000) / 1000;
        return new TimeParts(
                hour < 0 ? 0 : hour,
                minute < 0 ? 0 : minute,
                second < 0 ? 0 : second
        );
    }

    public class TimeParts {
        public long hours;
        public long minutes;
        public long seconds;

        public TimeParts(long hours, long minutes, long seconds) {
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }
    }

    public interface CountDownListener {
        void onTick2(long hours, long minutes, long seconds);

        void onFinish2();
    }

}
