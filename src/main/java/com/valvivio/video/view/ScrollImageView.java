/*
 * Shows a remote image that is taller than the view's shape by panning a view-shaped window up and
 * down it. setImageUrl loads the bitmap through Glide and halves it. In a posted runnable it then
 * works out the window height, the scroll range, the step and the frame delay from the view size.
 * A ScrollHandler keeps posting messages to itself, each moving scrollOffset one step and
 * invalidating, and onDraw copies the window at scrollOffset into the whole view. stopScroll,
 * clearImage and recycleBitmaps all cancel queued frames, and startScroll restarts them from the
 * current offset.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ccvideo.R;
import com.rd.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class ScrollImageView extends ImageView {
    /**
     * Drives the animation and holds the view only weakly; cancelling its queued messages is how
     * every stop path halts the loop.
     */
    private ScrollHandler scrollHandler;
    /**
     * Half-size copy of the loaded image that onDraw samples; while it is null, after
     * recycleBitmaps or before any load, nothing is drawn.
     */
    private Bitmap scaledBitmap;
    private Bitmap spareBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Height, in scaled-bitmap pixels, of the slice with the same height-to-width ratio as the
     * view, so the slice fills the view without distortion.
     */
    private int visibleHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Top row of the drawn slice, kept within 0..maxScrollOffset by the handler.
     */
    private int scrollOffset;
    private int maxScrollOffset;
    /**
     * Direction flag: false moves the window down the image, true moves it back up.
     */
    private boolean scrollingBack = false;
    /**
     * Milliseconds that one pass from top to bottom should take.
     */
    private int scrollPeriod = 5000;
    private int scrollStep = 0;
    /**
     * Milliseconds between frames; starts at 50 and is replaced for each loaded image.
     */
    private int frameDelay = 50;
    private Paint paint;
    Path path;
    private float[] cornerRadii;
    private Rect viewRect;
    private RectF viewRectF;

    public ScrollImageView(Context context) {
        super(context);
        init();
    }

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scrollHandler = new ScrollHandler(this);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        path = new Path();
        float cornerRadius = DensityUtils.dpToPx(5) * 1.0f;
        this.cornerRadii = new float[]{//四个圆角
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
        };
    }

    public void setImageUrl(String url) {
        if (getContext() != null) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.video_loading_bg)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // Stops the running loop and frees the previous bitmaps before the new
                            // one is kept.
                            recycleBitmaps();
                            scaledBitmap = bitmap;
                            if (scaledBitmap != null) {
                                // Halving each side quarters the memory that onDraw samples; for
                                // example, a 1080x3000 download becomes 540x1500.
                                scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2, true);
                                bitmapWidth = scaledBitmap.getWidth();
                                bitmapHeight = scaledBitmap.getHeight();
                                // Deferred with post so the view size is read on the UI thread in
                                // a later message, not inside the Glide callback.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        float ratio = 0;
                                        viewWidth = getWidth();
                                        viewHeight = getHeight();
                                        // If the view has no width yet, ratio stays 0 and the code
                                        // falls through to clearImage below.
                                        if (viewWidth > 0) {
                                            ratio = viewHeight * 1.0f / viewWidth;
                                            viewRect = new Rect(0, 0, viewWidth, viewHeight);
                                            viewRectF = new RectF(0, 0, viewWidth, viewHeight);
                                        }
                                        if (bitmapWidth > 0 && ratio > 0) {
                                            // Example: a 360x640 view gives a ratio of about
                                            // 1.778, so a 540-wide bitmap shows a 960-row slice.
                                            visibleHeight = (int) (bitmapWidth * ratio);
                                            // Only an image taller than that slice can scroll; for
                                            // the 540x1500 example, maxScrollOffset is 1500 - 960
                                            // = 540.
                                            if (visibleHeight > 0 && visibleHeight < bitmapHeight) {
                                                maxScrollOffset = bitmapHeight - visibleHeight;
                                                scrollOffset = 0;
                                                scrollStep = (maxScrollOffset * frameDelay) / scrollPeriod;
                                                // Moves one pixel per frame. The delay then spreads
                                                // one pass over scrollPeriod ms, e.g. 5000 / 1140 =
                                                // 4 ms. A maxScrollOffset above 5000 moves more
                                                // pixels per frame, so the delay stays at least
                                                // 1 ms.
                                                scrollStep = (maxScrollOffset + scrollPeriod - 1) / scrollPeriod;
                                                // For maxScrollOffset 540 the step is (540 + 4999) /
                                                // 5000 = 1 and the delay is 5000 * 1 / 540 = 9 ms,
                                                // so one pass is 540 frames of about 4.9 s in total.
                                                frameDelay = scrollPeriod * scrollStep / maxScrollOffset;
                                                startScroll();
                                            } else {
                                                // The image is not taller than the view's shape, so
                                                // the loop is cancelled and the view's bitmap is set
                                                // to null.
                                                clearImage();
                                            }
                                        } else {
                                            clearImage();
                                        }
                                    }
                                });
                            } else {
                                clearImage();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load also cancels any loop still running for a previous
                            // image.
                            clearImage();
                        }
                    });
        }
    }

    /**
     * Pauses without resetting scrollOffset or the direction, so startScroll resumes from where
     * the image stopped.
     */
    public void stopScroll() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    public void clearImage() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        setImageBitmap(null);
    }

    public void startScroll() {
        // Needs a loaded bitmap with a computed slice. Pending messages are dropped first so only
        // one self-rescheduling chain runs; two chains would each step the offset and double the
        // speed.
        if (scrollHandler != null && scaledBitmap != null && bitmapWidth > 0 && visibleHeight > 0) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Frames are cancelled before the bitmaps are released so no queued message redraws with them;
     * after this, onDraw draws nothing until a new load finishes.
     */
    public void recycleBitmaps() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (spareBitmap != null) {
            spareBitmap.recycle();
            spareBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scaledBitmap != null) {
            // Source rows run from scrollOffset to scrollOffset+visibleHeight and are stretched
            // into the whole view; at offset 100 in the example, rows 100 to 1060 are copied.
            Rect rect = new Rect(0, scrollOffset, bitmapWidth, visibleHeight + scrollOffset);
            if (paint == null) {
                paint = new Paint();
            }
            // viewRect exists only once the posted runnable has seen a non-zero width, so nothing
            // is drawn before then.
            if (viewRect != null) {
                canvas.drawBitmap(scaledBitmap, rect, viewRect, paint);
            }
        }
    }

    /**
     * Static, with a WeakReference, so queued messages do not keep the view alive; once the view
     * is gone, no further message is sent and the chain ends.
     */
    static class ScrollHandler extends Handler {

        private WeakReference<ScrollImageView> viewRef;

        public ScrollHandler(ScrollImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScrollImageView view = viewRef.get();
            // A zero frameDelay or scrollStep also ends the chain here.
            if (view != null && view.frameDelay > 0 && view.scrollStep > 0) {
                view.setImageBitmap(view.spareBitmap);
                // Ping-pong: the offset is clamped at each end and the direction flips, so with
                // step 1 and range 540 the window goes from 0 to 540 and back to 0.
                if (view.scrollingBack) {
                    view.scrollOffset -= view.scrollStep;
                    if (view.scrollOffset <= 0) {
                        view.scrollOffset = 0;
                        view.scrollingBack = false;
                    }
                } else {
                    view.scrollOffset += view.scrollStep;
                    if (view.scrollOffset >= view.maxScrollOffset) {
                        view.scrollingBack = true;
                        view.scrollOffset = view.maxScrollOffset;
                    }
                }
                view.invalidate();
                // Each frame schedules the next, so the loop runs until its messages are removed
                // or the checks above fail.
                sendEmptyMessageDelayed(0, view.frameDelay);
            }
        }
    }
}
