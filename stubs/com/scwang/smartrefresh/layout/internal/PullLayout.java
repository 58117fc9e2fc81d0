// Shared body of the SmartRefreshLayout 1.x stand-ins (com.scwang.smartrefresh.layout and the app's
// relocated "old" copy): a layout around one content view that refreshes when the content is pulled
// down at its top and loads more when pulled up (or scrolled) at its end; the finish calls move it back.
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.old.util.DensityUtil;

public abstract class PullLayout extends ViewGroup {

    protected static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    protected View content;
    protected View headerView;
    protected View footerView;
    protected boolean enableRefresh = true;
    protected boolean enableLoadMore;
    protected boolean manualLoadMore;
    protected boolean enableAutoLoadMore = true;
    protected boolean enableContentFollow = true;
    protected boolean enableOverScrollBounce = true;
    protected boolean enableLoadMoreWhenNotFull = true;
    protected boolean noMoreData;
    protected float dragRate = 0.5f;
    protected int state = IDLE;
    protected float offset;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator animator;
    private int[] primaryColorIds;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadMore && canStartLoadMore() && content.canScrollVertically(-1)
                    && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    /** Whether the child is the header (or footer) rather than the content. */
    protected abstract boolean isHeader(View view);

    protected abstract boolean isFooter(View view);

    /** The header/footer views made by the default creators when the layout declares none. */
    protected abstract View createDefaultHeader();

    protected abstract View createDefaultFooter();

    /** Tells the refresh / load-more listener. */
    protected abstract void notifyRefresh();

    protected abstract void notifyLoadMore();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeader(child)) {
                headerView = child;
            } else if (isFooter(child)) {
                footerView = child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null) {
            onFinishInflate();
        }
        if (headerView == null) {
            setHeaderView(createDefaultHeader());
        }
        if (footerView == null) {
            setFooterView(createDefaultFooter());
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    protected void setHeaderView(View view) {
        if (view == null) {
            return;
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        applyPrimaryColors();
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    protected void setFooterView(View view) {
        if (view == null) {
            return;
        }
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        int w = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        int h = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                lp.height == LayoutParams.WRAP_CONTENT && MeasureSpec.getMode(parentHeightMeasureSpec) == MeasureSpec.EXACTLY
                        ? LayoutParams.MATCH_PARENT : lp.height);
        child.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int width = r - l;
        int height = bottom - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(0, -h, width, 0);
            } else if (child == footerView) {
                child.layout(0, height, width, height + h);
            } else {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + h);
            }
        }
        applyOffset(offset);
    }

    protected int headerHeight() {
        return headerView != null && headerView.getMeasuredHeight() > 0
                ? headerView.getMeasuredHeight() : DensityUtil.dp2px(60);
    }

    protected int footerHeight() {
        return footerView != null && footerView.getMeasuredHeight() > 0
                ? footerView.getMeasuredHeight() : DensityUtil.dp2px(60);
    }

    /** Moves header, content and footer by the given amount (positive: pulled down). */
    protected void applyOffset(float value) {
        offset = value;
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, value));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, value));
        }
        if (content != null && enableContentFollow) {
            content.setTranslationY(value);
        }
        onOffsetChanged(value);
    }

    /** Called on every move; subclasses tell their header about it. */
    protected void onOffsetChanged(float value) {
    }

    /** Called when refreshing starts and ends; subclasses tell their header about it. */
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    private boolean canStartRefresh() {
        return enableRefresh && state == IDLE && content != null && isEnabled();
    }

    private boolean canStartLoadMore() {
        return enableLoadMore && !noMoreData && state == IDLE && content != null && isEnabled()
                && (enableLoadMoreWhenNotFull || content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canStartRefresh() && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                } else if (dy < -touchSlop && canStartLoadMore() && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                } else {
                    return false;
                }
                lastY = ev.getY();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float next = offset + (ev.getY() - lastY) * dragRate;
                lastY = ev.getY();
                applyOffset(state == PULL_DOWN ? Math.max(0, next) : Math.min(0, next));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= headerHeight()) {
                    state = IDLE;
                    startRefresh();
                } else if (state == PULL_UP && -offset >= footerHeight()) {
                    state = IDLE;
                    startLoadMore();
                } else {
                    state = IDLE;
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    protected void startRefresh() {
        state = REFRESHING;
        animateTo(headerHeight());
        onRefreshStateChanged(true);
        notifyRefresh();
    }

    protected void startLoadMore() {
        state = LOADING;
        animateTo(-footerHeight());
        notifyLoadMore();
    }

    /** Shows the refreshing header without telling the listener. */
    protected void showRefreshing() {
        if (state == IDLE) {
            state = REFRESHING;
            animateTo(headerHeight());
            onRefreshStateChanged(true);
        }
    }

    protected void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    protected void finishRefreshing() {
        if (state == REFRESHING) {
            state = IDLE;
            onRefreshStateChanged(false);
            animateTo(0);
        }
    }

    protected void finishLoading() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
    }

    private void applyPrimaryColors() {
        if (primaryColorIds != null && primaryColorIds.length > 0 && headerView != null) {
            headerView.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
        }
    }

    public void setPrimaryColorsId(int... colorIds) {
        primaryColorIds = colorIds;
        applyPrimaryColors();
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        manualLoadMore = true;
    }

    /** A load-more listener turns loading more on unless the app set it itself. */
    protected void onLoadMoreListenerSet(boolean set) {
        if (!manualLoadMore && set) {
            enableLoadMore = true;
        }
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    protected void setEnableContentFollow(boolean enabled) {
        enableContentFollow = enabled;
    }

    public void setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenNotFull = enabled;
    }

    public void setDragRate(float rate) {
        dragRate = rate;
    }

    protected void finishLoadingAfter(int delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoading();
            }
        }, delayMillis);
    }

    /** Starts refreshing as if pulled, calling the refresh listener. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (canStartRefresh()) {
                    startRefresh();
                }
            }
        });
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoading();
    }

    protected void setNoMoreData(boolean value) {
        noMoreData = value;
    }
}
