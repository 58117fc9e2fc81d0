/*
 * List screen built on a shared layout with a title bar, pull-to-refresh, load-more and an empty
 * view. Subclasses set up the RecyclerView and fetch data in loadData. A fetch runs markLoading,
 * then onDataLoaded on success, then onLoadFinished, which stops the refresh indicator and picks
 * content, empty view or network error. The page field holds the last page the subclass reported,
 * and a refresh resets it to 0.
 */
package com.valvivio.video.activity_new.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.view_new.EmptyLayout;

public abstract class BaseRefreshListActivity extends BaseInjectActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener{

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected EmptyLayout emptyLayout;
    protected Space statusSpace;
    /**
     * Last page reported through onDataLoaded; the first load and each refresh reset it to 0, and
     * load more passes it back to loadData unchanged.
     */
    protected int page;
    /**
     * True from markLoading until onDataLoaded or onLoadFinished clears it; if it is still true at
     * onLoadFinished, no data arrived.
     */
    protected boolean loading;
    protected AppCompatImageView backButton;
    protected TextView titleView;
    protected ImageView funButton;
    protected View titleBar;
    protected View refreshContainer;
    private int emptyImageRes = R.drawable.personal_empty;
    private int emptyTitleRes = R.string.empty_no_data_title;

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_rectcler_layout;
    }

    @Override
    protected void initViews() {
        statusSpace = findViewById(R.id.v_status_space);
        refreshLayout = findViewById(com.magic.channel.R.id.smart_refresh_layout);
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        titleView = findViewById(R.id.tv_common_title);
        backButton = findViewById(R.id.iv_common_back);
        funButton = findViewById(R.id.iv_title_fun);
        titleBar = findViewById(R.id.fl_common_title);
        refreshContainer = findViewById(R.id.android_refresh_layout);

        // Called after statusSpace is found, because this class's initStatusBar sets that view's
        // height.
        initStatusBar();

        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Lets load more fire even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        backButton.setOnClickListener(this);

        initRecyclerView(recyclerView);

        // swallow clicks on the empty view
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    protected void initData() {
        page = 0;
        loadData(false, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 0;
        loadData(false, page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Passes the stored page as it is; the subclass picks the next request from it and reports
        // the new page back through onDataLoaded.
        loadData(true, page);
    }

    protected abstract void initRecyclerView(RecyclerView recyclerView);

    protected abstract void loadData(boolean isLoadMore, int page);

    protected void initStatusBar() {
        setFullLightStatusBar();
        setStatusHeight(statusSpace);
        setStatusBarColor(R.color.white);
    }

    protected void markLoading(boolean isLoad) {
        loading = true;
    }

    /**
     * Example: onDataLoaded(true, 3, 20) stores page 3 and keeps load more on; onDataLoaded(true,
     * -1, 0) leaves page as it was and turns load more off, so a negative page or an empty batch
     * ends paging.
     */
    protected void onDataLoaded(boolean isLoadMore, int page, int size) {
        loading = false;
        if (page >= 0) {
            this.page = page;
        }

        if (size > 0 && page >= 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    protected void onLoadFinished(boolean isLoadMore) {

        // Views are not touched once the activity is finishing, since the request may complete
        // after finish.
        if (isFinishing()) {
            return;
        }

        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // The empty or error state is chosen only after a refresh; after load more, the rows
        // already shown stay.
        if (!isLoadMore) {
            if (getAdapterItemCount() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.hide();
            } else if (loading) {
                showNetworkError();
            } else {
                showEmptyView();
            }
        }

        loading = false;
    }

    protected void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(getEmptyImageRes(), getString(getEmptyTitleRes()));
    }

    protected void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.personal_empty, getString(R.string.Network_error));
    }

    protected int getAdapterItemCount() {
        // A missing adapter counts as zero items, which after a refresh leads to the empty or
        // error view.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return recyclerView.getAdapter().getItemCount();
        }

        return 0;
    }

    protected void setTitle3(int resId) {
        titleView.setText(resId);
    }

    protected void setTitle2(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_common_back) {
            finish();
        }
    }

    public int getEmptyImageRes() {
        return emptyImageRes;
    }

    public void setEmptyImageRes(int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
    }

    public int getEmptyTitleRes() {
        return emptyTitleRes;
    }

    public void setEmptyTitleRes(int emptyTitleRes) {
        this.emptyTitleRes = emptyTitleRes;
    }
}
