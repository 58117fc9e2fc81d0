package com.valvivio.video.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivio.video.view.EmptyView;

/**
 * A list with pull-to-refresh and load-more: a RecyclerView inside a SwipeRefreshLayout, with an
 * {@link EmptyView} above it. Pulling down asks the callback for the first page; scrolling to
 * within loadMoreOffset rows of the end asks for the next one.
 */
public class PullToLoadView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final EmptyView emptyView;
    private PullCallback pullCallback;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private int loadMoreOffset = 1;
    private int headerCount;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new EmptyView(context);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                if (pullCallback != null) {
                    pullCallback.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (pullCallback == null || !loadMoreEnabled || noMoreData || swipeRefreshLayout.isRefreshing()
                || pullCallback.isLoading() || pullCallback.hasLoadedAllItems()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        int last;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        int total = lm.getItemCount();
        if (total > 0 && last >= total - loadMoreOffset) {
            pullCallback.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public void setPullCallback(PullCallback callback) {
        this.pullCallback = callback;
    }

    /** Shows the refresh spinner and asks the callback for the first page. */
    public void initLoad() {
        noMoreData = false;
        swipeRefreshLayout.setRefreshing(true);
        if (pullCallback != null) {
            pullCallback.onRefresh();
        }
    }

    /** Ends the running refresh. */
    public void setComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /** Whether more pages can be asked for. */
    public void setHasMore(boolean hasMore) {
        noMoreData = !hasMore;
    }

    /** Called as a first page is being loaded: more pages may follow again. */
    public void prepareRefresh() {
        noMoreData = false;
    }

    /** Stops asking for more pages until the next refresh. */
    public void setNoMoreData() {
        noMoreData = true;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setPullEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    /** How many rows before the end the next page is asked for. */
    public void setLoadMoreOffset(int offset) {
        this.loadMoreOffset = offset;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }
}
