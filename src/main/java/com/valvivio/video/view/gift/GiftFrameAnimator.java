/*
 * Plays a frame-by-frame animation from image file paths into one ImageView on the main looper,
 * through a process-wide singleton. After bind and the setters, start decodes frame 0 and posts a
 * start message. Each frame step shows the decoded bitmap, decodes the next one, and schedules
 * itself after frameDelay minus the decode time. A run covers repeatCount passes through the list;
 * then loops is decremented, and the listener either hears onFinished or the run restarts after a
 * half-second pause. release drops messages, recycles bitmaps and unbinds the view and listener.
 */
package com.valvivio.video.view.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 这个类是一个序列帧动画的统一加载类。
 */
public class GiftFrameAnimator {

    /**
     * Volatile for the double-checked locking in getInstance; every caller shares this one
     * animator and its bound view.
     */
    private static volatile GiftFrameAnimator instance;

    private List<String> frames;

    private ImageView imageView;

    private FrameListener listener;

    private Bitmap currentBitmap;

    /**
     * The frame decoded ahead; showNextFrame moves it into currentBitmap and recycles the old
     * bitmap.
     */
    private Bitmap nextBitmap;

    /**
     * Whole runs left; repeatCount is the number of passes through the frame list in each run.
     */
    private int loops;

    private int repeatCount;

    /**
     * Set by start as repeatCount times the frame count; e.g. 3 repeats of 20 frames gives 60.
     */
    private int totalFrames;

    private int frameIndex;

    private BitmapFactory.Options decodeOptions;

    /**
     * Bound to the main looper, so frame steps and ImageView updates run on the UI thread.
     */
    private FrameHandler handler = new FrameHandler(Looper.getMainLooper(), this);

    private static final int MSG_START = 1;

    private static final int MSG_RESTART = 2;

    private static final int MSG_NEXT_FRAME = 3;

    public interface FrameListener {
        void onLoopCompleted();

        void onLoopsLeft(int loopsLeft);

        void onFinished();
    }

    private static class FrameHandler extends Handler {

        /**
         * Held weakly; a message that arrives after the owner has been collected is dropped.
         */
        private WeakReference<GiftFrameAnimator> owner;

        public FrameHandler(Looper looper, GiftFrameAnimator animator) {
            super(looper);
            owner = new WeakReference<>(animator);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftFrameAnimator animator = owner.get();
            if (animator == null) return;
            animator.dispatchMessage(msg);
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                handler.sendEmptyMessage(MSG_NEXT_FRAME);
                break;
            case MSG_NEXT_FRAME:
                showNextFrame();
                break;
            case MSG_RESTART:
                // Only adds a 500 ms pause before the next frame step.
                handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, 500);
                break;
        }
    }


    private void showNextFrame() {
        // On the first step nextBitmap is null, so the frame decoded by start or restart is shown.
        if (nextBitmap != null) {
            recycleBitmap(currentBitmap);
            currentBitmap = nextBitmap;
            nextBitmap = null;
        }

        imageView.setImageBitmap(currentBitmap);
        frameIndex += 1;

        //一轮结束
        if (frameIndex % frames.size() == 0 && listener != null) {
            listener.onLoopCompleted();
        }
        //如果帧的数量小于帧阈值，则继续播放。反之停止。这里的意思就是一共有多少动画的总长度。
        if (frameIndex < totalFrames) {
            //当前帧显示时，就去解码下一帧。
            long start = System.currentTimeMillis();
            // Wraps around the list; with 20 frames, frameIndex 25 decodes the path at index 5.
            int index = frameIndex % frames.size();
            nextBitmap = decodeFrame(frames.get(index));
            long decode = System.currentTimeMillis() - start;
            //然后延时播放下一帧。
            if (frameDelay > decode) {
                handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, frameDelay - decode);
            } else {
                handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, 0);
            }
        } else {
            //一次重复结束逻辑
            loops -= 1;
            imageView.setImageResource(0);
            if (loops <= 0) {
                //所有重复结束，或者在当前循环次数<=0的时候不再继续。
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    listener.onFinished();
                }
            } else {
                restart();
                if (listener != null) {
                    listener.onLoopsLeft(loops);
                }
            }
        }
    }

    /**
     * Begins the next run: frameIndex returns to zero and frame 0 is decoded before the delayed
     * restart message.
     */
    private void restart() {
        frameIndex = 0;
        recycleBitmap(currentBitmap);
        recycleBitmap(nextBitmap);
        imageView.setImageResource(0);
        currentBitmap = decodeFrame(frames.get(0));
        //停留0.5s后再开始下一轮。
        handler.sendEmptyMessage(MSG_RESTART);
    }

    private GiftFrameAnimator() {
    }

    public static GiftFrameAnimator getInstance() {
        if (instance == null) {
            synchronized (GiftFrameAnimator.class) {
                if (instance == null) instance = new GiftFrameAnimator();
            }
        }
        return instance;
    }

    private Bitmap decodeFrame(String name) {
        // Created once and reused for every decode: full size, ARGB_8888.
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodeOptions.inJustDecodeBounds = false;
        }

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(name, decodeOptions);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        bitmap.recycle();
    }

    public void start() {
        // Nothing happens unless repeatCount, loops and frameDelay are positive and a view with a
        // non-empty frame list is bound.
        if (repeatCount <= 0 || loops <= 0 || frameDelay <= 0) return;
        if (imageView == null || frames == null || frames.isEmpty()) return;
        frameIndex = 0;
        totalFrames = repeatCount * frames.size();
        currentBitmap = decodeFrame(frames.get(0));
        // getHandler is used because release may have set handler to null.
        getHandler().sendEmptyMessage(MSG_START);
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // handler stays null until getHandler or start creates a new one.
            handler = null;
        }

        recycleBitmap(currentBitmap);
        recycleBitmap(nextBitmap);
        frames = null;
        currentBitmap = null;
        nextBitmap = null;
        listener = null;
        imageView = null;
    }

    public void bind(@NonNull ImageView imageView, @NonNull List<String> frames) {
        this.imageView = imageView;
        this.frames = frames;
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /**
     * Milliseconds between frame steps, compared with the measured decode time.
     */
    private int frameDelay;

    public void setFrameDelay(int frameDelay) {
        this.frameDelay = frameDelay;
    }

    public FrameHandler getHandler() {
        if (handler == null) handler = new FrameHandler(Looper.getMainLooper(), this);
        return handler;
    }

    //在主线程中执行
    public void post2(Runnable action) {
        // Runs the action on the main looper through the same handler as the frame steps.
        getHandler().post(action);
    }
}
