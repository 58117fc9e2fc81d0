/*
 * Vertical flipper whose children fl_mid, iv_previous and iv_next are each sized to this view's
 * height, with the view resting at a scroll offset of one height. Touches do not arrive through
 * onTouchEvent: a caller hands them to handleFlipTouch. That method drags the scroll while a move
 * is mostly vertical. On release it snaps back to the rest offset and, when the drag or a fling
 * was large enough, posts onPrevious2 or onNext2 to the OnFlipListener. setFlipEnabled(false)
 * hides the two images, and onMeasure then holds the scroll at zero.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.utils.Logger2;

public class VerticalFlipViewWrapper extends LinearLayout {
    private FrameLayout midLayout;
    private ImageView nextImageView;
    private ImageView previousImageView;
    private boolean flipEnabled = true;
    /**
     * Counts the measure passes that have forced the rest offset; capped at 2 so later passes do
     * not undo a drag in progress.
     */
    private int initialScrollCount = 0;

    private int viewHeight;
    private Scroller scroller;

    private OnFlipListener flipListener;

    private int maxFlingVelocity;
    private int minFlingVelocity;
    private Context context;

    /**
     * Set by lockFlip and cleared nowhere in this class; while it is set, handleFlipTouch returns
     * true for every event without scrolling.
     */
    private boolean flipLocked;

    private VelocityTracker velocityTracker;
    /**
     * Holds the last touch point, not the down point, because each ACTION_MOVE overwrites both, so
     * deltas are measured per move.
     */
    private float downX;
    private float downY;

    private boolean touchDisabled = false;

    public VerticalFlipViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        // The fling threshold is 160 raw pixels per second, not scaled by density, unlike
        // maxFlingVelocity.
        minFlingVelocity = 160;
    }

    public VerticalFlipViewWrapper(Context context) {
        this(context, null);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout, because onMeasure and setFlipEnabled use
        // all three without null checks.
        midLayout = (FrameLayout) findViewById(R.id.fl_mid);
        nextImageView = (ImageView) findViewById(R.id.iv_next);
        previousImageView = (ImageView) findViewById(R.id.iv_previous);
        nextImageView.setImageResource(R.drawable.ic_living_pk_bg);
        previousImageView.setImageResource(R.drawable.ic_living_pk_bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the spec size rather than the measured height, so under AT_MOST it
        // is the parent's limit.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        ViewGroup.LayoutParams params = midLayout.getLayoutParams();
        // Setting layout params here requests a new layout, so the new heights take effect on a
        // following pass.
        params.height = viewHeight;
        midLayout.setLayoutParams(params);

        params = nextImageView.getLayoutParams();
        params.height = viewHeight;
        nextImageView.setLayoutParams(params);

        params = previousImageView.getLayoutParams();
        params.height = viewHeight;
        previousImageView.setLayoutParams(params);

        // The middle page sits one view height down; scroll to it on the first measures
        if (flipEnabled) {
            if (initialScrollCount < 2) {
                initialScrollCount++;
                setScrollY(viewHeight);
            }
        } else {
            // With the neighbour images GONE they take no space, so an offset of zero shows the
            // middle page.
            setScrollY(0);
        }
    }

    public boolean handleFlipTouch(MotionEvent ev) {
        if (touchDisabled) {
            return false;
        }
        if (!flipEnabled) {
            return false;
        }
        // While the scroller reports an active animation, events are claimed as handled and left
        // untouched.
        if (scroller.computeScrollOffset()) {
            return true;
        }
        if (flipLocked) {
            return true;
        }
        // While the hosting PlayerActivity reports a game showing, the gesture is claimed as
        // handled without scrolling.
        if(context instanceof PlayerActivity && ((PlayerActivity)context).isGameShowing()){
            return true;
        }

        // A tracker is obtained lazily on the first event of a gesture; it is recycled below on UP
        // or CANCEL when nothing was posted.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                Logger2.debug("VerticalFlipViewWrapper", "ACTION_DOWN");
                downX = ev.getX();
                downY = ev.getY();
                break;  
            case MotionEvent.ACTION_MOVE:
                Logger2.debug("VerticalFlipViewWrapper", "ACTION_MOVE");
                float dX = ev.getX() - downX;
                float dY = ev.getY() - downY;
                // Only mostly vertical moves scroll. Moving the finger down 30 px scrolls from
                // 1920 to 1890, showing content above the middle page. Mostly horizontal moves
                // only update the reference point and fall through to return false.
                if(Math.abs(dX)< Math.abs(dY)) {
                    scrollBy(0,-(int)dY);
                    downY = ev.getY();
                    downX = ev.getX();
                    return true;
                }else{
                    downY = ev.getY();
                    downX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dragged far enough towards a neighbour page, or else check for a fling
                if(getScrollY()<viewHeight*0.9){
                    // The scroll snaps back before the callback, which is posted so that it runs
                    // after this event has been handled.
                    setScrollY(viewHeight);
                    Logger2.debug("VerticalFlipViewWrapper", "onPrevious()");
                    if(flipListener!=null){
                        this.post(new Runnable() {
                            @Override
                            public void run() {
                                flipListener.onPrevious2();
                            }
                        });
                        return true;
                    }
                }else if(getScrollY()>viewHeight*1.1){
                    setScrollY(viewHeight);
                    Logger2.debug("VerticalFlipViewWrapper", "onNext()");
                    if(flipListener!=null){
                        this.post(new Runnable() {
                            @Override
                            public void run() {
                                flipListener.onNext2();
                            }
                        });
                        return true;
                    }
                }else{
                    setScrollY(viewHeight);
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    final int pointerId = ev.getPointerId(0);
                    // Gives velocity in pixels per second, clipped to maxFlingVelocity; pointer
                    // index 0 is the first pointer of the event.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    final float velocityY = velocityTracker.getYVelocity(pointerId);
                    final float velocityX = velocityTracker.getXVelocity(pointerId);
                    // A fling needs more than 160 px/s of vertical speed that beats the horizontal
                    // speed, plus over 160 px between this release and the last recorded point. A
                    // positive velocityY is a downward finger motion and maps to previous, the
                    // same as a downward drag.
                    if (Math.abs(velocityY) > minFlingVelocity && Math.abs(velocityX) < Math.abs(velocityY)) {
                        if(Math.abs(ev.getY() - downY)>160) {
                            Logger2.debug("VerticalFlipViewWrapper", "velocityY=" + velocityY);
                            if (velocityY > 0f) {
                                Logger2.debug("VerticalFlipViewWrapper", "on Flip onPrevious()");
                                if (flipListener != null) {
                                    this.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            flipListener.onPrevious2();
                                        }
                                    });
                                    return true;
                                }
                            } else {
                                Logger2.debug("VerticalFlipViewWrapper", "on Flip onNext()");
                                if (flipListener != null) {
                                    this.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            flipListener.onNext2();
                                        }
                                    });
                                    return true;
                                }
                            }
                        }
                    }
                }
                if(this.velocityTracker!=null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores the rest offset and notifies no one.
                setScrollY(viewHeight);
                if(this.velocityTracker!=null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger2.error("VerticalFlipViewWrapper", "w = "+w+" h= "+h+" oldw="+oldw+" oldh = "+oldh);
        // Only a height change resets the scroll, using the viewHeight from the latest measure.
        if(oldh!=h){
            if(this.flipEnabled) {
                resetScroll();
            }
        }
    }

    public ImageView getNextImageView() {
        return nextImageView;
    }

    public ImageView getPreviousImageView() {
        return previousImageView;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
        // Showing or hiding the neighbour images here pairs with the scroll choice in onMeasure,
        // which uses the same flag.
        if(flipEnabled){
            nextImageView.setVisibility(VISIBLE);
            previousImageView.setVisibility(VISIBLE);
        }else{
            nextImageView.setVisibility(GONE);
            previousImageView.setVisibility(GONE);
        }
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    public OnFlipListener getOnFlipListener() {
        return flipListener;
    }

    public void setOnFlipListener(OnFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public void lockFlip(){
        flipLocked = true;
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }
    @Override
    public void setScrollY(int value) {
        super.setScrollY(value);
    }
    public void resetScroll(){
        Logger2.error("VerticalFlipViewWrapper", "reset");

        setScrollY(viewHeight);

    }

    public interface OnFlipListener{
        void onPrevious2();
        void onNext2();
    }
}
