/*
 * Plays a gift as a frame-by-frame AnimationDrawable instead of an Animator. play checks the
 * action's type, then on the main looper asks the subclass for a drawable, sets it to play once or
 * loop, starts it and schedules message 100 after getDuration milliseconds. DrawableHandler then
 * calls onPlayEnd, counts down the caller's latch, stops the drawable and drops it. An unsupported
 * type or a null drawable counts the latch down without starting anything.
 */
package com.valvivio.video.view.gift.anim2;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.valvivio.video.view.gift.action.Action;

import java.lang.ref.SoftReference;
import java.util.concurrent.CountDownLatch;

public abstract class DrawableGiftWorker extends GiftWorker {
    private AnimationDrawable drawable;
    private DrawableHandler handler;
    private CountDownLatch latch;
    private long duration;
    /**
     * 2 means the drawable loops until message 100 stops it; any other value plays the frames
     * once.
     */
    private int repeatState;

    protected int getRepeatCount() {
        return 1;
    }

    protected long getDuration() {
        // Milliseconds from the start until message 100 ends the play, for both one-shot and
        // looping drawables.
        return 4220;
    }

    public DrawableGiftWorker(ViewGroup parent) {
        super(parent);

        // This handler is bound to the looper of the thread running the constructor, and message
        // 100 is handled there.
        handler = new DrawableHandler(this);
    }

    private static class DrawableHandler extends Handler {
        private SoftReference<DrawableGiftWorker> reference;

        public DrawableHandler(DrawableGiftWorker worker) {
            reference = new SoftReference<>(worker);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DrawableGiftWorker worker = reference.get();
            if (worker == null) return;

            switch (msg.what) {
                case 100: {
                    // Acts only while a play is in progress; drawable is set to null below, so a
                    // repeated message 100 does nothing.
                    if (worker.parent != null && worker.itemView != null &&
                            worker.latch != null && worker.drawable != null) {
                        worker.onPlayEnd(worker.parent, worker.itemView);
                        worker.latch.countDown();
                        worker.drawable.stop();
                        worker.drawable = null;
                    }
                    break;
                }
            }
        }

    }

    protected void onPlayEnd(ViewGroup parent, ViewGroup itemView) {
    }

    protected AnimationDrawable createDrawable(ViewGroup parent, ViewGroup itemView, Action action) {
        return null;
    }

    @Override
    public final void play(final Action action, final CountDownLatch latch) {
        this.latch = latch;

        if (supportsType(action.getAnimType())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    drawable = createDrawable(parent, itemView, action);
                    repeatState = getRepeatCount();

                    if (drawable != null) {

                        if (repeatState == 2) {//无限循环

                            duration = getDuration();
                            drawable.setOneShot(false);
                        } else {
                            duration = getDuration();
                            drawable.setOneShot(true);
                        }

                        drawable.start();

                        handler.sendEmptyMessageDelayed(100, duration);
                    } else {
                        latch.countDown();
                    }
                }
            });

        } else {

            latch.countDown();
        }
    }
}
