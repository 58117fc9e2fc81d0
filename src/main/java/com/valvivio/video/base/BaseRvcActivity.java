/*
 * Base activity for list screens built on PullToLoadView. initViews finds the view, takes its
 * empty view, and adds a scroll listener that hides the back-to-top button when scrolling stops at
 * the top. Pull-to-refresh calls loadData(false) and load-more calls loadData(true). Subclasses
 * set isLoading while a request runs. onLoadResult and onError2 clear it, end the pull animations,
 * and use canLoadMore, which is true when the list holds no rows beyond headers, to decide on an
 * empty or retry state.
 */
package com.valvivio.video.base;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

/**
 * 带下拉刷新、上拉加载的列表 Activity 基类
 */
public abstract class BaseRvcActivity extends AbstractListActivity {

    protected PullToLoadView pullLoadView;

    /**
     * Reported to PullToLoadView through PullCallback.isLoading; cleared when a result or an error
     * arrives.
     */
    protected boolean isLoading;

    @Override
    public void initViews() {

        pullLoadView = (PullToLoadView) findViewById(R.id.pull_load_view);
        emptyView = pullLoadView.getEmptyView();

        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean atTop = false;  //是否滚动到列表顶部
            boolean atBottom = false;  //是否滚动到列表底部

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Both positions stay -1 for other layout managers, so atTop stays false.
                // GridLayoutManager is tested first, but both branches make the same calls.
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

                // Uses visible rather than completely visible positions, so atTop is true as soon
                // as any part of item 0 shows. Example: with 10 items, atBottom is true once
                // position 9 is visible.
                atTop = firstCompletelyVisibleItemPosition == 0;
                atBottom = lastCompletelyVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops, and hides the button only when showTopButton is
                // set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (atTop) {
                        if (topButton != null && showTopButton){
                            topButton.setVisibility(View.GONE);
                        }
                    } else if (atBottom) {

                    }
                }
            }
        });
        pullLoadView.getRecyclerView().setOnTouchListener(touchListener);
        pullLoadView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        pullLoadView.getRecyclerView().setHasFixedSize(true);

        pullLoadView.setLoadMoreEnabled(true);
        pullLoadView.setLoadMoreOffset(4);
        pullLoadView.setPullCallback(new PullCallback() {

            @Override
            public void onLoadMore() {
                BaseRvcActivity.this.loadData(true);
            }

            @Override
            public void onRefresh() {
                BaseRvcActivity.this.loadData(false);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Never reports the list as exhausted, so the view never stops offering load-more
                // on its own.
                return false;
            }
        });

        // Enables load-more again through the same path that subclasses use after a refresh.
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
        isLoading = false;
        if (pullLoadView == null) {
            return;
        }
        pullLoadView.setComplete();
        // canLoadMore is true when there are no data rows. The empty placeholder then appears only
        // if there are no headers either. Example: 2 adapter items that are both headers give
        // canLoadMore true and a header count of 2, so no placeholder is shown.
        if (canLoadMore()) {
            if (pullLoadView.getHeaderCount() == 0) {
                showEmptyState(1, getString(R.string.empty_no_data_title));
            }
        } else {
            hideEmptyState();
            // A requestType of 0 calls setComplete a second time.
            if (requestType == 0) {
                pullLoadView.setComplete();
            }
        }
    }

    @Override
    protected void onError2(String msg) {
        isLoading = false;
        if (pullLoadView != null) {
            pullLoadView.setComplete();
        }
        // The retry state appears only when the list is empty, so a failed load-more keeps the
        // existing rows visible.
        if (canLoadMore()) {
            showEmptyState(4, getString(R.string.msg_network_bad_check_click_retry));
        }
    }

    @Override
    protected boolean canLoadMore() {
        // A missing view or adapter counts as empty. Example: 5 items with 1 header leaves 4 data
        // rows, so the result is false.
        return pullLoadView == null || pullLoadView.getRecyclerView().getAdapter() == null ? true :
                pullLoadView.getRecyclerView().getAdapter().getItemCount() - pullLoadView.getHeaderCount() == 0;
    }

    @Override
    protected void onRefreshed(boolean refresh) {
        if (pullLoadView != null) {
            pullLoadView.setLoadMoreEnabled(refresh);
        }
    }

}
