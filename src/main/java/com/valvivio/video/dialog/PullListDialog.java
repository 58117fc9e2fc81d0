/*
 * Fills in BaseSwipeDialog's list behavior on top of a PullToLoadView. initViews takes the empty
 * view from it, tracks whether the list rests on its first item so it can hide the tap-top button,
 * and maps pull-to-refresh and load-more to updateRequestState. onLoadFinished and onLoadFailed
 * are where a request ends. They clear requesting, finish the pull indicator, and choose between
 * the list, the empty placeholder and the retryable network-error state.
 */
package com.valvivio.video.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

public abstract class PullListDialog extends BaseSwipeDialog {
    protected PullToLoadView pullLoadView;

    public PullListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews() {
        // The layout must contain a PullToLoadView with id pull_load_view; otherwise the cast or
        // the calls that follow fail.
        pullLoadView = (PullToLoadView) findViewById(R.id.pull_load_view);
        emptyView = pullLoadView.getEmptyView();

        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept across scroll events; onScrolled updates them and onScrollStateChanged reads
            // isAtTop once scrolling stops.
            boolean isAtBottom, isAtTop;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int first = -1, last = -1;

                // GridLayoutManager is tested first because it extends LinearLayoutManager. Any
                // other manager leaves first and last at -1, so isAtTop stays false.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
                    first = linearLayoutManager.findFirstVisibleItemPosition();
                    last = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    first = linearLayoutManager.findFirstVisibleItemPosition();
                    last = linearLayoutManager.findLastVisibleItemPosition();
                }

                isAtTop = first == 0;
                // With 20 items, a last visible position of 19 marks the bottom.
                isAtBottom = last == recyclerView.getAdapter().getItemCount() - 1;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The tap-top button is hidden only after the list has come to rest showing the
                // first item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtTop) {
                        if (tapTopView != null && tapTopEnabled){
                            tapTopView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Shares the base touch listener, so each finger lift on the list toggles the tap-top
        // view.
        pullLoadView.getRecyclerView().setOnTouchListener(touchListener);

        pullLoadView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        pullLoadView.getRecyclerView().setHasFixedSize(true);
        pullLoadView.setPullEnabled(true);
        pullLoadView.setLoadMoreOffset(4);
        pullLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                // A refresh resets pageIndex to 0 through the base method.
                updateRequestState(false);
            }

            @Override
            public void onLoadMore() {
                // Sets requesting, so isLoading reports busy until onLoadFinished or onLoadFailed
                // clears it.
                updateRequestState(true);
            }

            @Override
            public boolean isLoading() {
                return requesting;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Always false, so load-more is never stopped by an end-of-data check here.
                return false;
            }
        });

        setRefreshEnabled(true);
    }

    @Override
    protected void scrollToTop() {
        if (pullLoadView != null) {
            pullLoadView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    protected void onLoadFinished(int hideRequestStatusDelay) {
        // Cleared before the null check, so later refresh and load-more calls are accepted even
        // without pullLoadView.
        requesting = false;
        if (pullLoadView == null) {
            return;
        }
        pullLoadView.setComplete();
        if (isListEmpty()) {
            // The empty placeholder appears only when the list has no header rows as well as no
            // items.
            if (pullLoadView.getHeaderCount() == 0) {
                showEmptyState(1, getContext().getString(R.string.empty_no_data_title));
            }
        } else {
            resetEmptyView();
            if (hideRequestStatusDelay == 0){
                pullLoadView.setComplete();
            }
        }
    }

    @Override
    protected void onLoadFailed(String errorMsg) {
        requesting = false;
        if (pullLoadView != null) {
            pullLoadView.setComplete();
        }
        if (isListEmpty()) {
            // State 4 is the one the base class's tap handler retries, so an empty list after a
            // failure becomes tappable.
            showEmptyState(4, getContext().getString(R.string.msg_network_bad_check_click_retry));
        }
    }

    @Override
    protected boolean isListEmpty() {
        int count = 0;
        if (pullLoadView != null && pullLoadView.getRecyclerView().getAdapter() != null) {
            // Header rows are subtracted so that a list holding only headers counts as empty: 2
            // adapter items with 2 headers gives 0. With no view or adapter, count stays 0 and the
            // list is treated as empty.
            count = pullLoadView.getRecyclerView().getAdapter().getItemCount() - pullLoadView.getHeaderCount();
        }
        return count == 0;
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
        if (pullLoadView != null) {
            pullLoadView.setPullEnabled(enabled);
        }
    }
}
