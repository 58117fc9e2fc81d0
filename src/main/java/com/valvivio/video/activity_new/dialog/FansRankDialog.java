/*
 * Shows a paged fan ranking in a dialog with two tabs, a monthly ranking and a total ranking,
 * loaded through ApiHelper.getFansRank in pages of 20. Tab clicks, pull-to-refresh and showDialog
 * all go through reloadRank, which resets the paging offset and bumps reloadSeq. Load-more
 * continues from the offset the server returned last. Each accepted response replaces or extends
 * rankList, renumbers it and hands it to the adapter. onFinish then closes the refresh or
 * load-more indicator and switches between the list and the empty layout.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.adapter_new.FansRankAdapter;
import com.valvivio.video.bean.FansRankEntity;
import com.valvivio.video.bean.FansRankEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansRankDialog extends Dialog implements com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.old.listener.OnRefreshListener {
    private Context context;
    ImageView backView;
    AppCompatTextView monthRankText;
    AppCompatTextView totalRankText;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;

    /**
     * False selects the monthly tab, which is also the state before any tab is clicked; reloadRank
     * and onLoadMore read it to pick the rank parameter.
     */
    private boolean totalRankSelected;
    /**
     * Paging offset sent as the start parameter: reset to 0 on a reload and replaced by the
     * server's next value after each accepted response.
     */
    private int start;

    /**
     * Incremented on every reload so responses from an earlier reload or tab are ignored.
     */
    private int reloadSeq;

    /**
     * Set by onLotusError and cleared at the end of every onFinish, so onFinish only sees whether
     * the request that just ended failed, and uses it to choose between showNetworkError and
     * showNoData.
     */
    protected boolean loadFailed;

    /**
     * One list instance shared with the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<FansRankEntity> rankList = new ArrayList<>();
    private FansRankAdapter adapter;

    public FansRankDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_landscape_fans_rank);
        this.context = context;
        initViews();
    }

    private void initViews() {
        Window mWindow = getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width is taken from the display's height in pixels and height wraps content; with
            // gravity bottom|end the window sits in the bottom-end corner.
            lp.width = context.getResources().getDisplayMetrics().heightPixels;
            mWindow.setGravity(Gravity.BOTTOM | Gravity.END);
            mWindow.setAttributes(lp);
        }
        adapter = new FansRankAdapter(context, rankList);
        adapter.setOnNameClickListener(new FansRankAdapter.OnNameClickListener() {
            @Override
            public void onNameClick(String nickName) {
                UserDisplayUtils.openUserCenter(context, nickName);
            }
        });
        backView = findViewById(R.id.iv_common_back);
        monthRankText = findViewById(R.id.tv_month_rank);
        totalRankText = findViewById(R.id.tv_total_rank);
        // The recycler and refresh layout ids come from com.magic.channel.R, not com.ccvideo.R
        // like the other views.
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = findViewById(com.magic.channel.R.id.smart_refresh_layout);
        emptyLayout = findViewById(R.id.empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more may fire even when the first page does not fill the list, so a short first
        // page can trigger the next request at once.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        monthRankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalRankSelected = false;
                highlightTab(monthRankText, totalRankText);
                reloadRank();
            }
        });
        totalRankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalRankSelected = true;
                highlightTab(totalRankText, monthRankText);
                reloadRank();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void highlightTab(TextView textView, TextView otherTextView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        otherTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextColor(ContextCompat.getColor(context, R.color.fans_violet));
        otherTextView.setTextColor(ContextCompat.getColor(context, R.color.color_9));
    }

    public void showDialog() {
        reloadRank();
        super.show();
    }


    /**
     * The month tab sends rank 2 and the total tab sends rank 1; loadMore=false starts over and
     * invalidates responses still in flight.
     */
    private void reloadRank() {
        if (!totalRankSelected) {
            loadRankPage(false, 2);
        } else {
            loadRankPage(false, 1);
        }
    }

    /**
     * loadMore=false resets start to 0 and increments reloadSeq, while loadMore=true keeps both.
     * Example: a month reload runs with seq 1, then a tab switch runs with seq 2; when the seq-1
     * response arrives it finds seq != reloadSeq and leaves rankList alone.
     */
    private void loadRankPage(final boolean loadMore, int rank) {
        if (!loadMore) {
            start = 0;
            reloadSeq++;
        }
        // Captured per request so the callback can compare it with reloadSeq at the time the
        // response arrives.
        final int seq = reloadSeq;

        Map<String, String> params = new HashMap<>();
        params.put("start", start + "");
        params.put("rank", rank + "");
        params.put("count", "20");
        ApiHelper.getFansRank(this, params, new com.lzy.okgo.callback.LotusCallback<FansRankEntityArray>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FansRankEntityArray> response) {
                FansRankEntityArray body = response.body();
                // A null body, a dialog already dismissed or a response to a superseded reload
                // leaves the list untouched. onFinish still runs and updates the refresh and
                // empty state.
                if (body == null || !isShowing() || seq != reloadSeq) {
                    return;
                }
                // A reload replaces the list, and a load-more appends to it.
                if (!loadMore) {
                    rankList.clear();
                }
                if (body.getList() != null) {
                    rankList.addAll(body.getList());
                    // Ranks are renumbered over the whole list after every append, so each entry's
                    // rank is its position plus one.
                    assignRanks();
                    adapter.setItems(rankList);
                }
                // The server's next offset is stored even when the page's list is null.
                start = body.getNext();
            }

            @Override
            public void onLotusError(int errCode, String message) {
                super.onLotusError(errCode, message);
                // Read by onFinish, which runs after this and resets the flag.
                loadFailed = true;
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the indicator that belongs to the kind of request that just ended.
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }

                // The empty layout appears only when nothing is loaded at all; a failed load-more
                // over a non-empty list keeps the list visible and only shows the toast.
                if (rankList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else {
                    if (loadFailed) {
                        showNetworkError();
                    } else {
                        showNoData();
                    }
                }
                loadFailed = false;
            }
        });
    }

    /**
     * Example: a list of three entries gets ranks 1, 2 and 3.
     */
    private void assignRanks() {
        if (rankList.size() > 0) {
            for (int i = 0; i < rankList.size(); i++) {
                rankList.get(i).setRank(i + 1);
            }
        }
    }

    private void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_fans_rank, context.getString(R.string.fans_rank_empty));
    }


    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_fans_rank, context.getString(R.string.fans_rank_empty));
    }

    // Loads the next page of the selected ranking
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
        if (!totalRankSelected) {
            loadRankPage(true, 2);
        } else {
            loadRankPage(true, 1);
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the currently selected tab from offset 0.
        reloadRank();
    }
}
