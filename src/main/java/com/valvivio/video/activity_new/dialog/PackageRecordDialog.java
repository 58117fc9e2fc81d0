/*
 * Shows a dialog anchored to the bottom-end of the screen that pages through package records in
 * two tabs, record types 1 and 2, inside a PullToLoadView. Tab clicks, pull-to-refresh, the
 * load-more callback and an idle scroll at the bottom all lead to requestRecords. That method
 * either reloads page 0 or appends the page held in nextPage, with the loading flag preventing
 * overlapping load-more requests. Results go into the records list shared with the adapter.
 * onDataLoaded and onLoadFailed then stop the pull indicator and choose between the empty view,
 * the network-error view and the no-more-data footer. showAndRefresh starts the first request
 * before showing the dialog.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.PackageRecordAdapter;
import com.valvivio.video.bean.PackageRecordEntity;
import com.valvivio.video.bean.PackageRecordEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.view.EmptyView;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public class PackageRecordDialog extends Dialog {
    private List<PackageRecordEntity> records;
    private PackageRecordAdapter adapter;
    protected PullToLoadView pullLoadView;
    protected EmptyView emptyView;
    /**
     * Set from the response's getNext. A value of 0 or below means no further page, so load-more
     * stops. It starts at 0, so load-more before the first response does not request anything.
     */
    protected int nextPage;
    /**
     * True from the start of a request until any of its callbacks runs.
     */
    private boolean loading;
    /**
     * 1 for the getTab tab, 2 for the useTab tab. It is sent as the request's type and also given
     * to the adapter.
     */
    private int recordType = 1;
    private ImageView backButton;
    private TextView getTab;
    private TextView useTab;
    private Context context;

    public PackageRecordDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_package_record);
        this.context = context;
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = context.getResources().getDisplayMetrics().heightPixels;
            window.setGravity(Gravity.END | Gravity.BOTTOM);
            window.setAttributes(params);
        }

        records = new ArrayList<>();
        getTab = findViewById(R.id.record_tv_get);
        getTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tab sets the type, swaps the highlight colours and reloads page 0,
                // replacing the list once the response arrives.
                recordType = 1;
                getTab.setTextColor(ContextCompat.getColor(context, R.color.color_3));
                useTab.setTextColor(ContextCompat.getColor(context, R.color.color_9));
                adapter.setType(recordType);
                refreshRecords(false);
            }
        });
        useTab = findViewById(R.id.record_tv_use);
        useTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordType = 2;
                useTab.setTextColor(ContextCompat.getColor(context, R.color.color_3));
                getTab.setTextColor(ContextCompat.getColor(context, R.color.color_9));
                adapter.setType(recordType);
                refreshRecords(false);
            }
        });
        backButton = findViewById(R.id.user_info_back);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pullLoadView = findViewById(R.id.pull_load_view);
        pullLoadView.getRecyclerView().setLayoutManager(manager);
        // The adapter holds the same records list; requestRecords mutates it and then calls
        // notifyDataSetChanged.
        adapter = new PackageRecordAdapter(context, records,recordType);
        pullLoadView.getRecyclerView().setAdapter(adapter);
        initEmptyView();
        pullLoadView.initLoad();
        // The refresh spinner starts at the action-bar height and ends 200 px below it.
        pullLoadView.getSwipeRefreshLayout()
                .setProgressViewOffset(false,
                        context.getResources().getDimensionPixelSize(R.dimen.action_bar_height),
                        context.getResources().getDimensionPixelSize(R.dimen.action_bar_height) + 200);
        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Recomputed on every scroll and read when scrolling stops.
            boolean atTop, atBottom;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePos = -1;
                int lastVisiblePos = -1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                }
                atTop = (firstVisiblePos == 0);
                // For example, with 20 items and item 19 visible, atBottom is true.
                atBottom = (lastVisiblePos == recyclerView.getAdapter().getItemCount() - 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 停止滑动且已到底部时加载下一页
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !atTop && atBottom) {
                    // The !atTop check stops a short list that shows both its first and last item
                    // from triggering load-more.
                    refreshRecords(true);
                }
            }
        });
        pullLoadView.setPullCallback(new PullCallback() {

            @Override
            public void onLoadMore() {
                refreshRecords(true);
            }

            @Override
            public void onRefresh() {
                refreshRecords(false);
            }

            @Override
            public boolean isLoading() {
                // Always false, so PullToLoadView gets no busy or end signal from here;
                // requestRecords applies its own loading and nextPage checks.
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
    }

    public void showAndRefresh(){
        // The request is sent before the dialog is shown; results fill the list when they arrive.
        refreshRecords(false);
        super.show();
    }

    private void initEmptyView() {
        emptyView = pullLoadView.getEmptyView();
        emptyView.setSubTitle("");
        emptyView.setEmptyIcon(R.drawable.ic_record_no_data);
        emptyView.setTitle("");
    }

    private void refreshRecords(boolean loadMore) {
        requestRecords(loadMore);
    }

    private void requestRecords(boolean loadMore) {
        // Load-more is refused while a request is in flight or there is no next page. When nothing
        // is loading, onDataLoaded(0) still stops the spinner and, if rows exist, shows the
        // no-more-data footer. A refresh is never refused here.
        if (loadMore && (loading || nextPage <= 0)) {
            if (!loading) {
                onDataLoaded(0);
            }
            return;
        }
        loading = true;
        int requestPage = 0;
        // Load-more only runs while nextPage is above 0 and no request is in flight, and its items
        // are appended rather than replacing the list.
        if (loadMore && nextPage > 0) {
            requestPage = nextPage;
        }
        // Page size is 20; a refresh always asks for page 0.
        ApiHelper.getInstance(context).getPackageRecords(requestPage, 20,recordType, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                loading = false;
                PackageRecordEntityArray response = (PackageRecordEntityArray) data;
                if (response != null) {
                    // A refresh clears the rows only when its response arrives, so old rows stay
                    // visible until then. A null response leaves the list untouched.
                    if (!loadMore) {
                        records.clear();
                    }
                    records.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                    nextPage = response.getNext();
                }
                // A null response counts as an empty page.
                PackageRecordDialog.this.onDataLoaded(response == null ? 0 : response.getCount());
            }

            @Override
            public void onError(String error) {
                loading = false;
                super.onError(error);
                // A server error is treated as an empty page, whereas onFailure below shows the
                // network-error view when the list is empty.
                PackageRecordDialog.this.onDataLoaded(0);
            }

            @Override
            public void onFailure(String error) {
                loading = false;
                RequestUtil.showNetworkErrorToast(error);
                PackageRecordDialog.this.onLoadFailed(error);
            }
        });
    }
    protected void onDataLoaded(int listCount) {
        if (pullLoadView != null) {
            pullLoadView.setComplete();
            if (isListEmpty()) {
                showEmptyState(1, context.getString(R.string.empty_title));
            } else {
                hideEmptyState();
                // A page with count 0 after existing rows, for example after 40 rows already
                // loaded, shows the no-more-data footer.
                if (listCount == 0) {
                    pullLoadView.setNoMoreData();
                }
            }
        }

    }

    protected void onLoadFailed(String mErrorString) {
        if (pullLoadView != null) {
            pullLoadView.setComplete();
        }
        if (isListEmpty()) {
            showEmptyState(4, context.getString(R.string.msg_network_bad_check_click_retry));
        }
    }

    protected boolean isListEmpty() {
        int itemCount = 0;
        if (pullLoadView != null && pullLoadView.getRecyclerView() != null && pullLoadView.getRecyclerView().getAdapter() != null) {
            // Header rows are subtracted, so a list holding only headers counts as empty.
            itemCount = pullLoadView.getRecyclerView().getAdapter().getItemCount() - pullLoadView.getHeaderCount();
        }
        return itemCount == 0;
    }

    /**
     * State 1 shows the empty view, 2 the loading view and 4 the network-error view; any other
     * value does nothing.
     */
    protected void showEmptyState(int state, String emptyTip) {
        if (emptyView == null) {
            return;
        }
        switch (state) {
            case 1:
                emptyView.showEmpty();
                break;
            case 2:
                emptyView.showLoading();
                break;
            case 4:
                emptyView.showNetworkError();
                break;
        }
    }

    protected void hideEmptyState() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }
}
