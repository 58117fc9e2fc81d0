/*
 * Lists one kind of payment record in a paged list with pull-to-refresh and swipe delete. The kind
 * is chosen by the intent's extra_activity_type: barley_record, cash_out_record or cash_in_record.
 * loadData calls the matching ApiHelper method for page nextPage with 20 rows; for the cash-out
 * and cash-in kinds it also requests a total, shown above the list. Every page reply goes to the
 * shared recordCallback, which reads isLoadingMore and isReloading to decide whether to replace or
 * append and which loading indicator to stop. A confirmed delete sends the order id and, on an
 * "ok" reply, reloads from page 0.
 */
package com.valvivio.video.activity_new.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.adapter.recycler.PayCommonRcvAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.PayCommonRecordEntityArray;
import com.valvivio.video.bean.pay.PayRecordListEntity;
import com.valvivio.video.bean.pay.PayRecordTotalBean;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.dialog.CommonAlertDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class PayRecordActivity extends BaseActivity {

    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.amount_total_ll)
    View mTotalView;
    @BindView(R.id.total_amount_tv)
    TextView mTotalAmountTv;
    @BindView(R.id.total_amount_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter. handleRecords clears it on a reload and appends every page it
     * accepts.
     */
    private List<PayRecordListEntity> records;
    private PayCommonRcvAdapter adapter;
    /**
     * Record kind taken from the intent and compared in onCreate, loadData and showTotal. Any
     * other value leaves the title unset and sends no request.
     */
    private String activityType;
    /**
     * Page index for the next request: 0 for a reload, otherwise the next value from the last
     * accepted reply.
     */
    private int nextPage = 0;
    /**
     * Set at the start of every loadData that sends a request. Callbacks read it to tell a reload
     * from a page append, so a newer request of the other kind changes how an earlier reply is handled.
     */
    private boolean isLoadingMore;
    /**
     * True while a reload from page 0 is pending.
     */
    private boolean isReloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWhiteBarColor();
        setContentView(R.layout.activity_new_pay_record_layout);
        mEmptyView.setEmptyIcon(R.drawable.icon_no_cash_record);
        // The total row stays hidden until totalCallback receives a body.
        mTotalView.setVisibility(View.GONE);

        // activityType must be non-null by this point, because equals is called on it directly.
        if (activityType.equals("barley_record")) {//大麦记录
            mTvTitle.setText(R.string.score_detail);
            mEmptyView.setTitle(getString(R.string.empty_no_score));
            // Barley records never show the total row, and loadData sends no total request for
            // them.
            findViewById(R.id.amount_total_ll).setVisibility(View.GONE);
        } else if (activityType.equals("cash_out_record")) {//提现记录
            mTvTitle.setText(R.string.cash_out_record);
            mEmptyView.setTitle(getString(R.string.have_no_cash_out));
        } else if (activityType.equals("cash_in_record")) {//充值记录
            mTvTitle.setText(R.string.cash_in_record);
            mEmptyView.setTitle(getString(R.string.empty_no_amount));
        }

        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        // The refresh layout only handles pull-to-refresh. Paging comes from SwipeRecyclerView's
        // auto load-more, which calls loadData(true).
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        records = new ArrayList<>();
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.left_delete_color));
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setText(R.string.delete);
                // Height -1 matches the row height; the width is 100 dp converted to pixels.
                deleteItem.setHeight(-1);
                deleteItem.setWidth(ScreenUtils.dpToPx(mActivity, 100));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        mRecyclerView.setSwipeItemMenuEnabled(true);
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger2.error("dianji===",position+"");

            }
        });
        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {

                menuBridge.closeMenu();
                // Ignores a position that is no longer valid because the list shrank while the
                // menu was open.
                if (position >= adapter.getItemCount()) {
                    return;
                }
                final PayRecordListEntity record = adapter.getDataList().get(position);
                String content = mActivity.getString(R.string.delete_no_recover);
                CommonAlertDialog dialog = new CommonAlertDialog(mActivity, content, new CommonAlertDialog.OnAlertActionListener() {
                    @Override
                    public void onSubmit() {
                        // The record is looked up when the menu was clicked, not when the user
                        // confirms.
                        deleteRecord(record, position);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();

            }
        });
        // The adapter gets the same records list, and handleRecords calls notifyDataSetChanged
        // after changing it.
        adapter = new PayCommonRcvAdapter(mActivity, records, activityType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        loadData(false);
    }

    @Override
    protected void getIntentExtra() {
        super.getIntentExtra();
        activityType = getIntent().getStringExtra("extra_activity_type");
    }

    @Override
    @OnClick({R.id.iv_common_back})
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (R.id.iv_common_back == v.getId()) {
            finish();
        }
    }

    protected void loadData(boolean more) {
        // A load-more that arrives while a reload is pending is not sent. The list is told loading
        // ended with more data available, so it can ask again once the reload completes, for
        // example when the user pulls to refresh and then scrolls to the bottom before the reply.
        if (more && isReloading) {
            mRecyclerView.loadMoreFinish(false, true);
            return;
        }
        isLoadingMore = more;
        if (!more) {
            isReloading = true;
            nextPage = 0;
        }
        if (activityType.equals("barley_record")) {//大麦记录
            // All three kinds share recordCallback. The two cash kinds also fetch their total on
            // every call, load-more included.
            ApiHelper.getInstance(this).getPayRecords(nextPage, 20, recordCallback);
        } else if (activityType.equals("cash_out_record")) {//提现记录
            ApiHelper.getInstance(this).getIncomeRecords(nextPage, 20, recordCallback);
            OkGo.<PayRecordTotalBean>get(ApiUrls.CASH_OUT_TOTAL)
                    .tag(this)
                    .execute(totalCallback);
        } else if (activityType.equals("cash_in_record")) {//充值记录
            ApiHelper.getInstance(this).getRechargeRecords(nextPage, 20, recordCallback);

            OkGo.<PayRecordTotalBean>get(ApiUrls.RECHARGE_TOTAL)
                    .tag(this)
                    .execute(totalCallback);
        }
    }

    private void showTotal(long totalEcoin, long totalCash) {
        // For barley records nothing is written here.
        if (activityType.equals("cash_out_record")) {//提现记录
            mTotalMoneyTv.setText(R.string.cash_out_money_total);
            // The unit string is appended to the number, so a totalCash of 35 shows as "35"
            // followed by the crash_tag text.
            mTotalAmountTv.setText(totalCash + getString(R.string.crash_tag));
        } else if (activityType.equals("cash_in_record")) {//充值记录
            mTotalMoneyTv.setText(R.string.recharge_money_total);
            mTotalAmountTv.setText(totalEcoin + getString(R.string.unit_e_coin));
        }
    }

    private void showEmptyView(boolean isShow, int errorType) {
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private RequestCallback<PayCommonRecordEntityArray> recordCallback = new RequestCallback<PayCommonRecordEntityArray>() {
        @Override
        public void onSuccess(PayCommonRecordEntityArray data) {
            handleRecords(data);
        }

        @Override
        public void onFailure(String info) {
            // For a reload, this clears isReloading so load-more can run again, stops the refresh
            // and picks the empty view from the rows already held. For a load-more, the rows are
            // kept and more data is still reported, so scrolling can retry.
            RequestUtil.showNetworkErrorToast(info);
            if (!isFinishing()) {
                if (!isLoadingMore) {
                    isReloading = false;
                    mRefreshLayout.finishRefresh();
                    if (!isLoadingMore) {
                        if (records.size() <= 0) {
                            showEmptyView(true, 0);
                        } else {
                            showEmptyView(false, 0);
                        }
                    }
                } else {
                    mRecyclerView.loadMoreFinish(false, true);
                }
            }
        }

        @Override
        public void onError(String errMsg) {
            // Same handling as onFailure, but it always shows the fixed no-record toast.
            ToastUtils.showToast(mActivity, R.string.msg_no_score_record);
            if (!isFinishing()) {
                if (!isLoadingMore) {
                    isReloading = false;
                    mRefreshLayout.finishRefresh();
                    if (!isLoadingMore) {
                        if (records.size() <= 0) {
                            showEmptyView(true, 0);
                        } else {
                            showEmptyView(false, 0);
                        }
                    }
                } else {
                    mRecyclerView.loadMoreFinish(false, true);
                }
            }
        }

        public void handleRecords(PayCommonRecordEntityArray data) {
            // When the activity is finishing or data is null, the list is left alone, but the
            // refresh end and the empty-view check below still run.
            if (!isFinishing() && data != null) {
                if (!isLoadingMore) {
                    records.clear();
                }
                if (data.getRecordlist() != null) {
                    records.addAll(data.getRecordlist());
                }
                adapter.notifyDataSetChanged();

                // nextPage is taken from every accepted reply, and the end of data is an empty or
                // missing record list. Example: 20 rows with next 2 sets nextPage = 2 and keeps
                // load-more on; a following reply with 0 rows calls loadMoreFinish(true, false).
                nextPage = data.getNext();
                if (data.getRecordlist() != null && data.getRecordlist().size() > 0) {
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(true, false);
                }
            }
            // Runs after every reply, whether it came from a reload or a load-more.
            mRefreshLayout.finishRefresh();
            if (!isLoadingMore) {
                // Clearing isReloading here lets load-more requests through again; until then
                // loadData turns them away.
                isReloading = false;
                if (records.size() <= 0) {
                    showEmptyView(true, 0);
                } else {
                    showEmptyView(false, 0);
                }
            }
        }
    };

    private JsonCallback<PayRecordTotalBean> totalCallback = new JsonCallback<PayRecordTotalBean>() {
        @Override
        public void onSuccess(Response<PayRecordTotalBean> response) {
            PayRecordTotalBean data = response.body();
            if (!isFinishing() && data != null) {
                long totalEcoin = data.getTotalEcoin();
                // Integer division by 100 drops the remainder, so 12345 becomes 123. A
                // non-positive ecoin total is shown as 0.
                long totalCash = data.getTotal() / 100;
                showTotal(totalEcoin <= 0 ? 0 : totalEcoin, totalCash);
                mTotalView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            // Stops the refresh spinner whether the total request succeeded or failed. The layout
            // field is checked for null before use.
            super.onFinish();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    };

    private void deleteRecord(PayRecordListEntity data, final int position) {
        OkGo.<BaseEntity>get(ApiUrls.DELETE_PAY_RECORD).tag(mActivity)
                .params("order_id", data.getOrderId())
                .execute(new WholeAnswerCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity entity = response.body();
                        if (null != entity) {
                            // Only a retval of "ok" counts as deleted. The whole list is then
                            // reloaded from page 0 instead of removing a single row; any other
                            // retval shows the server's reterr text.
                            if ("ok".equals(entity.getRetval())) {
                                ToastUtils.showToast(PayRecordActivity.this.mActivity, R.string.delete_success);
                                loadData(false);
                            } else {
                                ToastUtils.showToast(PayRecordActivity.this.mActivity, entity.getReterr());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // A transport failure shows a generic network error toast, and the list is
                        // left unchanged.
                        ToastUtils.showToast(PayRecordActivity.this.mActivity, R.string.Network_error);
                    }
                });
    }

    @Override
    protected boolean allowButterKnife() {
        return true;
    }
}
