/*
 * Shows a paged list of records fetched from the server, where pull-to-refresh reloads from the
 * first page and the recycler view's auto load-more appends the next page. The list `records` is
 * shared with the adapter, so each response edits it in place and then notifies the adapter.
 * `page` and `loadingMore` are shared with the request callbacks, which read them when they run.
 * Tapping a row fetches that record's detail and opens CashOutDetailActivity with it.
 * requestRecords relies on `records` and `adapter`, which initViews creates.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.third_cash_out.PayRecordDetailEntity;
import com.valvivio.video.bean.third_cash_out.ThirdPayRecordListEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdPayRecordActivity extends BaseInjectActivity {

    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;
    private ThirdPayCommonRcvAdapter adapter;
    private List<PayRecordDetailEntity> records;
    /**
     * Page index sent with the next request: reset to 0 on refresh, then taken from the server's
     * next value after each handled response.
     */
    private int page = 0;
    /**
     * Mode of the latest requestRecords call; the callbacks read this field rather than their own
     * argument, so they follow the most recent request's mode.
     */
    private boolean loadingMore;
    /**
     * Receives bus messages on the main thread once initViews has registered the activity;
     * messages that arrive while finishing, or null messages, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing() || message == null)
            return;
        switch (message.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_pay_record_layout;
    }


    /**
     * 注册Eventbus
     */
    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        registerEventBus();
        mEmptyView.setEmptyIcon(R.drawable.icon_no_cash_record);
        mTvTitle.setText(R.string.cash_out_record);
        mEmptyView.setTitle(getString(R.string.have_no_cash_out));

        // Reaching the list end calls requestRecords(true), which keeps the current page and
        // appends the results.
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestRecords(true);
            }
        });
        // Paging comes from the recycler view's load-more, so the refresh layout only handles
        // pull-down refresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestRecords(false);
            }
        });
        // Created before the adapter, which receives this same list, so later edits to it show up
        // after notifyDataSetChanged.
        records = new ArrayList<>();
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Null entries are skipped; otherwise the tapped record's id is passed to
                // loadRecordDetail.
                if (records.get(position) != null)
                    loadRecordDetail(records.get(position).getId());
            }
        });
        adapter = new ThirdPayCommonRcvAdapter(mActivity,records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestRecords(true);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The first load runs as a refresh: page is reset to 0 and the list is replaced.
        requestRecords(false);
    }

    /**
     * Exactly one of the empty view and the list is visible after each call.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求提现记录
     */
    private void requestRecords(boolean loadingMore) {
        // Stored so the callbacks know whether to replace or append.
        this.loadingMore = loadingMore;
        // A refresh starts at page 0; a load-more keeps the page that the last handled response
        // set.
        if (!loadingMore)
            page = 0;
        // Page and size are sent as strings, with a fixed size of 20; tagging with the activity
        // groups the request under it in OkGo.
        PostRequest<ThirdPayRecordListEntity> request = OkGo.<ThirdPayRecordListEntity>post(ApiUrls.THIRD_PAY_RECORD_LIST)
                .tag(this).params("page", page + "")
                .params("type", 0).params("size", "20");
        request.executeLotus(new LotusCallback<ThirdPayRecordListEntity>() {
            // Per-request flag, set only when onSuccess has applied a page, so onFinish knows
            // whether load-more state is already settled.
            private boolean pageHandled;

            @Override
            public void onStart(Request<ThirdPayRecordListEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<ThirdPayRecordListEntity> response) {
                ThirdPayRecordListEntity recordsInfo = response.body();
                Logger2.error("ThirdPayRecordActivity",recordsInfo + "==CashInfo");
                // A null body, or a response after finishing, changes nothing and leaves
                // pageHandled false.
                if (recordsInfo != null && !isFinishing()) {
                    // A refresh replaces the list; a load-more appends to it.
                    if (!ThirdPayRecordActivity.this.loadingMore) {
                        records.clear();
                    }
                    records.addAll(recordsInfo.getList());
                    adapter.notifyDataSetChanged();
                    // The next request uses the server's next value: for example, page 0 returning
                    // 20 items with next 1 leaves 20 rows, and the following load-more sends
                    // page=1.
                    page = recordsInfo.getNext();
                    pageHandled = true;
                    // A non-empty page finishes loading with data present and more available; an
                    // empty page reports no data and no more, which stops auto load-more.
                    if ((recordsInfo.getList() != null && recordsInfo.getList().size() > 0)) {
                        mRecyclerView.loadMoreFinish(false, true);
                    } else {
                        mRecyclerView.loadMoreFinish(true, false);
                    }

                }
            }

            // Shows the message passed with the error code and closes the loading dialog.
            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                if (!isFinishing())
                    ToastUtils.showGrayToast(ThirdPayRecordActivity.this, message);
                dismissLoadingDialog();
            }

            // Transport-level failure: shows a generic network toast, and onFinish closes the
            // dialog.
            @Override
            public void onError(Response<ThirdPayRecordListEntity> response) {
                super.onError(response);
                if (!isFinishing())
                    ToastUtils.showGrayToast(ThirdPayRecordActivity.this, R.string.msg_network_bad_check_retry);
            }

            // Runs after success or error. A refresh stops the pull animation and chooses the
            // empty view or the list by the record count. A load-more that applied no page (error
            // or null body) is marked finished with more available, so scrolling can try again.
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    dismissLoadingDialog();
                    if (!ThirdPayRecordActivity.this.loadingMore) {
                        mRefreshLayout.finishRefresh();
                        if (records.size() <= 0) {
                            showEmptyState(true);
                        } else {
                            showEmptyState(false);
                        }
                    } else if (!pageHandled) {
                        mRecyclerView.loadMoreFinish(false, true);
                    }

                }
            }
        });
    }

    /**
     * Fetches one record by id and, on success, opens CashOutDetailActivity with the entity as the
     * "record_detail" extra; it shows and closes the same loading dialog as the list request.
     */
    private void loadRecordDetail(int id) {
        PostRequest<PayRecordDetailEntity> request = OkGo.<PayRecordDetailEntity>post(ApiUrls.THIRD_PAY_RECORD_DETAIL)
                .tag(this).params("id", id + "");
        request.executeLotus(new LotusCallback<PayRecordDetailEntity>() {
            @Override
            public void onStart(Request<PayRecordDetailEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<PayRecordDetailEntity> response) {
                PayRecordDetailEntity recordDetailInfo = response.body();
                // Nothing opens on a null body or once the activity is finishing.
                if (recordDetailInfo != null && !isFinishing()) {
                    startActivity(new Intent(ThirdPayRecordActivity.this,
                            CashOutDetailActivity.class).putExtra("record_detail", recordDetailInfo));
                }
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                if (!isFinishing())
                    ToastUtils.showGrayToast(ThirdPayRecordActivity.this, message);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Response<PayRecordDetailEntity> response) {
                super.onError(response);
                if (!isFinishing())
                    ToastUtils.showGrayToast(ThirdPayRecordActivity.this, R.string.msg_network_bad_check_retry);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * The back button closes the activity.
     */
    @Override
    @OnClick({R.id.iv_common_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }
}
