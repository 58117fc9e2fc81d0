/*
 * Shows a fans ranking in two modes, monthly and total, loaded from the server in pages of 20 with
 * pull-to-refresh and automatic load-more. A tap on a tab sets isTotalRank, restyles both tabs and
 * reloads from the first page; initData and onLoadMore turn that flag into the request's rank
 * parameter (2 for monthly, 1 for total). loadRank keeps a paging cursor taken from each accepted
 * response and a request counter so that only the latest request's data is applied. Every request
 * ends in onFinish, which closes the refresh or load-more indicator and shows either the list or
 * the empty view.
 */
package com.valvivio.video.activity_new;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter_new.FansRankAdapter;
import com.valvivio.video.bean.FansRankEntity;
import com.valvivio.video.bean.FansRankEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansGroupRankActivity extends BaseInjectActivity implements com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tv_month_rank)
    AppCompatTextView tvMonthRank;
    @BindView(R.id.tv_total_rank)
    AppCompatTextView tvTotalRank;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.magic.channel.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * One list shared with the adapter: emptied when a fresh load is accepted, appended to on
     * load-more, and renumbered before each adapter update.
     */
    private List<FansRankEntity> rankList;
    /**
     * Paging cursor sent as "start"; reset to 0 for a fresh load and replaced by the server's
     * "next" value after each accepted response.
     */
    private int nextStart;
    private FansRankAdapter rankAdapter;
    /**
     * Set only by the error callback, read and reset in onFinish, so it reflects just the request
     * that is finishing.
     */
    protected boolean loadFailed;
    /**
     * Incremented once per request; a response whose captured number differs from this value is
     * stale and its data is not used.
     */
    private int requestSeq;
    /**
     * false selects the monthly ranking (rank 2), true the total ranking (rank 1); false at start
     * matches the monthly tab being styled as selected.
     */
    private boolean isTotalRank;
    /**
     * Read from the intent; only picks the highlight colour of the selected tab.
     */
    private boolean isFromLiving;

    public FansGroupRankActivity() {
        rankList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_rank;
    }

    @Override
    protected void initViews() {
        // Tapping a ranked name opens that user's center, except on restricted channels where the
        // tap does nothing.
        rankAdapter = new FansRankAdapter(mActivity, rankList);
        rankAdapter.setOnNameClickListener(rankName -> {
            if(!ChannelConfig.isRestrictedChannel()){
                UserDisplayUtils.openUserCenter(mActivity, rankName);
            }

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(rankAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // With this and auto load-more, the next page is requested even when the first page does
        // not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Read before the tab styling below, which depends on it.
        isFromLiving = getIntent().getBooleanExtra("is_from_living", false);
        tvMonthRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTotalRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (isFromLiving) {
            tvMonthRank.setTextColor(ContextCompat.getColor(this, R.color.fans_violet));
            tvTotalRank.setTextColor(ContextCompat.getColor(this, R.color.color_9));
        } else {
            tvMonthRank.setTextColor(ContextCompat.getColor(this, R.color.color_3));
            tvTotalRank.setTextColor(ContextCompat.getColor(this, R.color.color_9));
        }
    }

    @Override
    protected void initData() {
        // Example: with the monthly tab selected this requests rank 2 starting from 0.
        if (!isTotalRank) {
          loadRank(false, 2);
        }   else {
            loadRank(false, 1);
        }

    }

    private void loadRank(boolean loadMore, int rank) {
        // A fresh load restarts at the first page; load-more keeps the cursor from the last
        // accepted response.
        if (!loadMore) {
          nextStart = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + nextStart);
        params.put("rank", "" + rank);
        params.put("count", "" + 20);
        // Example: the user taps the total tab while the monthly request 3 is pending; the new
        // request becomes 4, so when request 3 answers, 3 != 4 and its rows are dropped.
        final int seq = ++requestSeq;
        ApiHelper.getFansRank(this, params, new LotusCallback<FansRankEntityArray>() {
            @Override
            public void onSuccess(Response<FansRankEntityArray> response) {
                FansRankEntityArray fansRankEntityArray = response.body();
                // Results that arrive after the activity has started finishing, or after a newer
                // request was sent, are ignored.
                if (fansRankEntityArray != null && !isFinishing() && seq == requestSeq) {
                    // The old rows are cleared only once new data is accepted, so the previous
                    // ranking stays visible while a reload is in flight.
                    if (!loadMore) {
                        rankList.clear();
                    }
                    if (fansRankEntityArray.getList() != null) {
                        rankList.addAll(fansRankEntityArray.getList());
                        // Ranks are renumbered before the adapter receives the list so displayed
                        // positions match list order.
                        updateRanks();
                        rankAdapter.setItems(rankList);
                    }
                    // The cursor advances even when the page carried no list.
                    nextStart = fansRankEntityArray.getNext();
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                // Recorded for onFinish, which decides between error and empty views after the
                // indicator is closed.
                loadFailed = true;
                ToastUtils.showToast(mActivity, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish does not check the request counter, so a stale request still closes the
                // indicator that matches its own loadMore flag.
                if (loadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                // Any loaded rows keep the list visible even if this request failed; e.g. a failed
                // load-more after 40 rows still shows those 40.
                if (rankList.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else {
                    if (loadFailed) {
                        showErrorView();
                    } else {
                        showEmptyView();
                    }
                }
                // Cleared so the next request starts without a failure carried over.
                loadFailed = false;
            }
        });
    }

    /**
     * Numbers ranks by position across all loaded pages: after two pages of 20, the first row of
     * the second page gets rank 21.
     */
    private void updateRanks() {
        if (rankList.size() > 0) {
            for (int i = 0; i < rankList.size(); i++) {
                FansRankEntity entity = rankList.get(i);
                entity.setRank(i + 1);
            }
        }
    }

    private void showErrorView() {
        // Only the list is hidden; the refresh layout stays, so pull-to-refresh can still retry
        // from the empty state.
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_fans_rank, getString(R.string.fans_rank_empty));
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_fans_rank, getString(R.string.fans_rank_empty));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the current mode from the first page.
        initData();
    }

    @Override
    @OnClick({R.id.iv_common_back,R.id.tv_month_rank,R.id.tv_total_rank})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_month_rank:
                isTotalRank = false;
                tvMonthRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTotalRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL ));
                if (isFromLiving) {
                    tvMonthRank.setTextColor(ContextCompat.getColor(this, R.color.fans_violet));
                    tvTotalRank.setTextColor(ContextCompat.getColor(this, R.color.color_9));
                } else {
                    tvMonthRank.setTextColor(ContextCompat.getColor(this, R.color.color_3));
                    tvTotalRank.setTextColor(ContextCompat.getColor(this, R.color.color_9));
                }
                // Reloads the monthly ranking from the start; rows from the other tab remain until
                // this response is accepted.
                initData();
                break;
            case R.id.tv_total_rank:
                isTotalRank = true;
                tvTotalRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMonthRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (isFromLiving) {
                    tvTotalRank.setTextColor(ContextCompat.getColor(this, R.color.fans_violet));
                    tvMonthRank.setTextColor(ContextCompat.getColor(this, R.color.color_9));
                } else {
                    tvTotalRank.setTextColor(ContextCompat.getColor(this, R.color.color_3));
                    tvMonthRank.setTextColor(ContextCompat.getColor(this, R.color.color_9));
                }
                // Same as the monthly case with the roles of the two tabs swapped, requesting rank
                // 1.
                initData();
                break;
            default:break;
        }
    }

    // Load the next page of the current ranking
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page of the current mode from nextStart, which the last accepted
        // response set.
        if (!isTotalRank) {
           loadRank(true, 2);
        } else {
            loadRank(true, 1);
        }
    }
}
