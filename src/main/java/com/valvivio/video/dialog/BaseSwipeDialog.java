/*
 * Abstract base for list dialogs that adds an optional tap-to-top button, an empty or error
 * placeholder, and paging state. setContentView looks up the tap-top view and wires its click to
 * the subclass's scrollToTop. It then calls initViews, so a subclass that assigns emptyView there
 * has it ready when onStart attaches the retry tap. The shared touchListener shows or hides the
 * tap-top view on each finger lift, based on how far the finger moved vertically. pageIndex and
 * requesting record which page is wanted and whether a load-more is running.
 */
package com.valvivio.video.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.view.EmptyView;
import com.valvivio.video.utils.dialog.BaseDialog;

/*子类可以定制下拉刷新和上拉加载控件*/
public abstract class BaseSwipeDialog extends BaseDialog {

    /**
     * Found by R.id.tap_top_iv and stays null when the layout lacks it, so every use checks it
     * together with tapTopEnabled.
     */
    protected View tapTopView;
    protected EmptyView emptyView;

    protected int pageIndex;
    protected boolean requesting;
    /**
     * Not set in this class; it must be true before setContentView runs, because the click
     * listener is attached only there.
     */
    protected boolean tapTopEnabled;

    public BaseSwipeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tapTopView = findViewById(R.id.tap_top_iv);
        if (tapTopView != null && tapTopEnabled) {
            tapTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToTop();
                    tapTopView.setVisibility(View.GONE);
                }
            });
        }
        // Runs after the layout is inflated so subclasses can find their views, including
        // emptyView.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // emptyView is only non-null if a subclass assigned it in initViews.
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type 4 is the error state that can be retried by a tap
                    if (emptyView.getEmptyType() == 4) {
                        // A retry goes back to the first page by resetting pageIndex, unless a
                        // request is already running.
                        updateRequestState(false);
                    }
                }
            });
        }
    }

    protected abstract void initViews();

    protected abstract void scrollToTop();

    protected abstract void onLoadFinished(int hideRequestStatusDelay);

    protected abstract void onLoadFailed(String errorMsg);

    protected abstract boolean isListEmpty();

    protected abstract void setRefreshEnabled(boolean enabled);

    /**
     * One shared instance that subclasses attach to their scrolling view.
     */
    protected View.OnTouchListener touchListener = new TouchListener();

    /**
     * State 1 shows empty, 2 shows error and 4 shows network error; any other code leaves the view
     * as it is.
     */
    protected void showEmptyState(int state, String msg) {
        if (emptyView == null) {
            return;
        }
        switch (state) {
            case 1:
                emptyView.showEmpty();
                break;
            case 2:
                emptyView.showError();
                break;
            case 4:
                emptyView.showNetworkError();
                break;
        }
    }

    protected void resetEmptyView() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    /**
     * next true marks a load-more as running, and false resets pageIndex to 0 for a refresh. Both
     * calls are ignored while requesting is true, and this class never clears requesting;
     * PullListDialog does that in its load callbacks.
     */
    protected void updateRequestState(boolean next) {
        if (requesting) {
            return;
        }
        if (next) {
            requesting = true;
        } else {
            pageIndex = 0;
        }
    }

    private class TouchListener implements View.OnTouchListener {
        /**
         * Recomputed on every ACTION_UP, so it only reflects the latest gesture.
         */
        boolean swipedDown = true;
        int downX, downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    // A lift more than 20 pixels below the touch-down point counts as a downward
                    // swipe. Down at y=100 and up at y=125 gives 25 > 20, which shows the tap-top
                    // view; up at y=110 gives 10 and hides it.
                    swipedDown = upY - downY > 20;
                    if (swipedDown) {
                        if (tapTopView != null && tapTopEnabled) {
                            tapTopView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tapTopView != null && tapTopEnabled) {
                            tapTopView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // Returning false leaves the event to the view itself, so scrolling still works.
            return false;
        }
    }

}
