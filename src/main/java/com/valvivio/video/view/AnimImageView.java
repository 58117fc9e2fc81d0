/*
 * ImageView that plays a frame animation by stepping through the resource ids in frameResIds.
 * frameRunnable reposts itself every frameDelay ms and sends message 0 to FrameHandler on the main
 * looper. The handler shows the current frame and advances frameIndex. When the index reaches the
 * array length minus five, it resets to zero, and finishAnimation stops the runnable, hides the
 * parent view and notifies the OverListener. Detaching from the window drops all pending callbacks
 * and messages.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.SoftReference;

public class AnimImageView extends androidx.appcompat.widget.AppCompatImageView {
    private long frameDelay = 40;//设置每帧延迟时间
    private int frameIndex = 0;
    private int[] frameResIds = new int[]{};
    private static class FrameHandler extends Handler {
        private SoftReference<AnimImageView> viewRef;

        FrameHandler(AnimImageView view) {
            super(Looper.getMainLooper());
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnimImageView imageView = viewRef.get();
            if (null == imageView) {
                return;
            }
            // Example: with 20 frames the check fires when frameIndex is 15; the index resets to
            // 0, so frame 0 is still set after finishing and the index then becomes 1.
            if (imageView.frameIndex == imageView.frameResIds.length - 5) {
                imageView.frameIndex = 0;
                imageView.finishAnimation();
            }
            imageView.setImageResource(imageView.frameResIds[imageView.frameIndex]);
            // With a single frame, the runnable reposted just before this message is removed after
            // that frame is set, so the frame is shown once.
            if (imageView.frameResIds.length <= 1) {
                imageView.frameHandler.removeCallbacks(imageView.frameRunnable);
            }
            imageView.frameIndex++;
        }
    }

    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            frameHandler.postDelayed(frameRunnable, frameDelay);
            frameHandler.sendEmptyMessage(0);
        }
    };
    private OverListener overListener;
    private FrameHandler frameHandler = new FrameHandler(this);

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverListener(OverListener overListener) {
        this.overListener = overListener;
    }


    /*****
     * 停止帧动画并隐藏父视图
     */
    public void finishAnimation() {
        frameHandler.removeCallbacks(frameRunnable);
        ((View) getParent()).setVisibility(View.GONE);
        if (overListener != null) {
            overListener.onOver();
        }

    }

    public interface OverListener {
        void onOver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (frameHandler != null)frameHandler.removeCallbacksAndMessages(null);
    }
}
