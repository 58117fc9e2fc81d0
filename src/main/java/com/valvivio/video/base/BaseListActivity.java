/*
 * Pull-to-refresh list screen built on AbstractListActivity: pulling down calls loadData(false),
 * pulling up or reaching the last item calls loadData(true). Load results switch the pull mode and
 * the empty view based on page size and on whether the list has any data rows. An optional top
 * button scrolls back to the first row.
 */
package com.valvivio.video.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvivio.video.view.EmptyView;

/**
 * 下拉刷新上拉加载ListView基类
 *
 * 要使用，只需要实现抽象load data与设置一下adapter即可
 *
 */
public abstract class BaseListActivity extends AbstractListActivity {
    protected PullToRefreshListView refreshListView;
    @Override
    protected void initViews() {
        topButton = findViewById(R.id.tap_top_iv);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_lv);

        // Used as the list's empty view and stretched to fill the list's height.
        emptyView = new EmptyView(this);
        ((ListView) refreshListView.getRefreshableView()).setEmptyView(emptyView);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        emptyView.setLayoutParams(layoutParams);

        // Starts with both pull directions; onLoadResult narrows this to pull-down only once a
        // page comes back short.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });

        // Enables auto-loading of the next page when the last item becomes visible.
        onRefreshed(true);

        // The top button is wired only when the layout has one and showTopButton is set; scrolling
        // hides it once the list settles with the first row visible.
        if (topButton != null && showTopButton) {
            topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ListView) refreshListView.getRefreshableView()).setSelection(0);
                }
            });
            ((ListView) refreshListView.getRefreshableView())
                    .setOnTouchListener(touchListener);
            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                boolean isAtTop;

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (isAtTop) {
                            topButton.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view,
                                     int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    isAtTop = firstVisibleItem == 0;
                }
            });
        }
    }

    @Override
    protected void scrollToTop() {
        if (refreshListView != null) {
            ((ListView) refreshListView.getRefreshableView()).setSelection(0);
        }
    }

    @Override
    protected void onLoadResult(int resultSize) {
        if (isFinishing()) {
            return;
        }
        // Resets noMoreData before the pull mode is chosen from the result.
        noMoreData = false;

        refreshListView.onRefreshComplete();
        // canLoadMore() is true only when the list has no data rows, so this branch shows empty
        // state 1 and allows only pull-down.
        if (canLoadMore()) {
            showEmptyState(1, getString(R.string.empty_title));
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // A page size of 20 is assumed: 12 results means the last page, so pull-up is turned
            // off; exactly 20 re-enables both directions; more than 20 leaves the mode unchanged.
            if (resultSize < 20) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else if (resultSize == 20) {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }

        if (!canLoadMore()) {
            hideEmptyState();
        }

    }

    @Override
    protected void onError2(String error) {
        if (isFinishing()) {
            return;
        }
        noMoreData = false;

        refreshListView.onRefreshComplete();
        // The retry empty state (type 4) appears only when the list has no rows; rows already
        // shown stay on screen after a failed load.
        if (canLoadMore()) {
            showEmptyState(4,
                    getString(R.string.msg_network_bad_check_click_retry));
        }

    }

    @Override
    protected boolean canLoadMore() {
        ListView lv = (ListView) refreshListView.getRefreshableView();
        // Counts only adapter rows, excluding header and footer views, so a list showing just a
        // header still counts as empty.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 0;
    }

    @Override
    protected void onRefreshed(boolean mayMore) {
        // Passing false removes the last-item listener, so loading more needs an explicit pull-up.
        if (mayMore) {
            refreshListView
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                        @Override
                        public void onLastItemVisible() {
                            loadData(true);
                        }

                    });
        } else {
            refreshListView.setOnLastItemVisibleListener(null);
        }
    }

    /**
     * 关闭滑到底部时的自动加载更多
     */
    protected void disableAutoLoadMore() {
        onRefreshed(false);
    }
}
