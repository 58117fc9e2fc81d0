/*
 * Base fragment for list screens built on PullToLoadView. pullLoadView must be assigned by the
 * subclass before initViews runs, because initViews dereferences it without a check. initViews
 * finds the back-to-top button in the root view and adds a scroll listener that pauses Glide while
 * dragging, resumes it on idle and hides the button at the top. It also routes refresh to
 * loadData(false) and load-more to loadData(true). onLoadResult and onError3 clear isLoading, end
 * the pull animations and pick an empty or retry state; results for a detached fragment are
 * dropped.
 */
package com.valvivio.video.base;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

public abstract class BaseRvcFragment extends AbstractListFragment {

    /**
     * Dereferenced in initViews without a null check, so a subclass must set it first.
     */
    protected PullToLoadView pullLoadView;

    /**
     * Reported to PullToLoadView through PullCallback.isLoading; cleared on result or error.
     */
    protected boolean isLoading;

    @Override
    public void initViews() {
        // Without a root view the button stays null, and the idle handler then skips it.
        topButton = getView() == null ? null :
                getView().findViewById(R.id.tap_top_iv);
        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean atTop = false;  //是否滚动到列表顶部
            boolean atBottom = false;  //是否滚动到列表底部

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Both positions stay -1 for other layout managers, so atTop stays false.
                int firstCompletelyVisibleItemPosition = -1;
                int lastCompletelyVisibleItemPosition = -1;

                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Any visible part of item 0 counts as the top, because visible rather than
                // completely visible positions are used.
                atTop = firstCompletelyVisibleItemPosition == 0;
                atBottom = lastCompletelyVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while a finger drags the list and resume once it is idle;
                // fling settling leaves them unchanged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (activity != null) {
                        Glide.with(activity).pauseRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (activity != null) {
                        Glide.with(activity).resumeRequests();
                    }
                    if (atTop) {
                        // The button is hidden only when showTopButton is set.
                        if (topButton != null && showTopButton){
                            topButton.setVisibility(View.GONE);
                        }
                    } else if (atBottom) {

                    }
                }
            }
        });
        emptyView = pullLoadView.getEmptyView();

        pullLoadView.getRecyclerView().setOnTouchListener(touchListener);
        pullLoadView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        pullLoadView.getRecyclerView().setHasFixedSize(true);

        pullLoadView.setLoadMoreEnabled(true);
        pullLoadView.setLoadMoreOffset(4);
        pullLoadView.setPullCallback(new PullCallback() {

            @Override
            public void onLoadMore() {
                BaseRvcFragment.this.loadData(true);
            }

            @Override
            public void onRefresh() {
                BaseRvcFragment.this.loadData(false);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Never reports the list as exhausted, so load-more is not stopped by the view
                // itself.
                return false;
            }
        });
        onRefreshed(true);

    }

    @Override
    protected void scrollToTop() {
        if (pullLoadView != null) {
            pullLoadView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    protected void onLoadResult(int requestType) {
        try {
            // getString needs an attached fragment, so results that arrive after detach are
            // dropped.
            if (!isAdded()) {
                return;
            }
            isLoading = false;
            if (pullLoadView == null) {
                return;
            }
            pullLoadView.setComplete();
            if (canLoadMore()) {
                // The empty placeholder is shown whenever there are no data rows, whatever the
                // header count.
                showEmptyState(1, getString(R.string.empty_title));
            } else {
                hideEmptyState();
                if (requestType == 0) {
                    pullLoadView.setComplete();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onError3(String msg) {
        try {
            if (!isAdded()) {
                return;
            }
            isLoading = false;
            if (pullLoadView != null) {
                pullLoadView.setComplete();
            }
            // The retry state appears only when the list is empty; a failed load-more keeps the
            // rows visible.
            if (canLoadMore()) {
                showEmptyState(4, getString(R.string.msg_network_bad_check_click_retry));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected boolean canLoadMore() {
        // A missing view, recycler or adapter counts as empty; otherwise the result is true only
        // when the item count equals the header count.
        return (pullLoadView == null || pullLoadView.getRecyclerView() ==null || pullLoadView.getRecyclerView().getAdapter() == null) ? true :
                (pullLoadView.getRecyclerView().getAdapter().getItemCount() - pullLoadView.getHeaderCount()) == 0;
    }

    @Override
    protected void onRefreshed(boolean refresh) {
        if (pullLoadView != null) {
            pullLoadView.setLoadMoreEnabled(refresh);
        }
    }


}
