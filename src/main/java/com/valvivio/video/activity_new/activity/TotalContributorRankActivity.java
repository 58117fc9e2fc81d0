/*
 * Shows a ranked list of a user's all-time contributors and, to other viewers, their own rank
 * panel with an option to pay to move up. initViews reads the user id from the intent and wires
 * the adapter and pull-to-refresh. initData fetches the list through MainApi2, numbers the
 * entries, and updateRankInfo fills the rank panel and checkbox. The checkbox, a refresh and the
 * surpass success dialog all call initData again. displaySurpass, rankStatus and requestFailed are
 * shared state that each reload reads or resets, and tapping an entry opens either a surpass quote
 * or that user's profile.
 */
package com.valvivio.video.activity_new.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.activity_new.dialog.SpikeRankDialog;
import com.valvivio.video.activity_new.dialog.SpikeTipDialog;
import com.valvivio.video.activity_new.dialog.SurpassRankSuccessDialog;
import com.valvivio.video.adapter_new.ContributorAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.SurpassInfoEntity;
import com.valvivio.video.mvp.bean.ContributorBean;
import com.valvivio.video.mvp.bean.ContributorListBean;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class TotalContributorRankActivity extends BaseInjectActivity implements OnRefreshListener{

    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.magic.channel.R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @BindView(com.magic.channel.R.id.tv_contributor_rank)
    AppCompatTextView tvRank;

    @BindView(com.magic.channel.R.id.tv_contributor_value)
    AppCompatTextView tvValue;

    @BindView(com.magic.channel.R.id.spikeCheck)
    AppCompatCheckBox spikeCB;

    @BindView(R.id.tv_common_title)
    TextView mTitleTv;

    @BindView(com.magic.channel.R.id.rl_rank_layout)
    RelativeLayout rankLayout;

    /**
     * Name of the user whose contributors are listed; it is sent as the "name" parameter, used as
     * the anchor in surpass requests, and compared with the logged-in user's name to tell whether
     * the viewer is looking at their own list.
     */
    private String userId;

    /**
     * Backing list shared with the adapter; each load clears and refills it in place, and the
     * position listener reads entries from it by adapter position.
     */
    private List<ContributorListBean> contributors = new ArrayList<>();

    private ContributorAdapter adapter;

    private SpikeRankDialog surpassDialog;
    /**
     * Leading digits of the last response's rank description, or empty when the viewer has no
     * rank; the value "1" puts the checkbox into a state that cannot be unchecked.
     */
    private String rankStatus;
    private SpikeTipDialog spikeTipDialog;
    private SurpassRankSuccessDialog confirmDialog;
    /**
     * Sent as "displaySurpass" on the next load: 0 after a status of "1", a "1"-status click or a
     * completed surpass, and 1 in the other cases.
     */
    private int displaySurpass = 0;

    @Override
    protected void initViews() {
        userId = getIntent().getStringExtra("extra_user_id");
        mTitleTv.setText(R.string.asset_rank_total);
        adapter = new ContributorAdapter(mActivity, contributors);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setBeanListener(new ContributorAdapter.OnBeanClickListener() {
            @Override
            public void onBeanClick(ContributorListBean bean) {
                // Tapping an entry asks the server for a surpass quote against that entry's user
                // name, always with type 0.
                requestSurpass(userId,bean.getUser().getName(),0);
            }
        });

        adapter.setPositionListener(new ContributorAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // A profile opens only for a named user who is not in stealth mode and is not the
                // logged-in user; the size check ignores taps while the list is empty.
                if (contributors.size() > 0 && !TextUtils.isEmpty(contributors.get(position).getUser().getName())) {
                    if (!contributors.get(position).getUser().getStealth() && !contributors.get(position).getUser().getName().equals(YZBApplication.getCurrentUser().getName())) {
                        //显示用户资料
                        Intent intent = new Intent(mActivity, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", contributors.get(position).getUser().getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_contributor_rank;
    }

    @Override
    protected void initData() {
        int dataNum;
        // Viewing one's own list fetches up to 100 entries and hides the panel that shows the
        // viewer's own rank; anyone else's list fetches 20.
        if (userId != null && userId.equals(YZBApplication.getCurrentUser().getName())) {
            dataNum = 100;
            rankLayout.setVisibility(View.GONE);
        } else {
            dataNum = 20;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("name",userId);
        params.put("type","ALL");
        params.put("start","0");
        params.put("count",dataNum + "");
        // Uses whatever value the previous response or click left, so a change made in
        // updateRankInfo only reaches the server on the following request.
        params.put("displaySurpass",displaySurpass + "");
        MainApi2.INSTANCE.getContributors(params).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                onContributorsLoaded((ContributorBean) o);
            }

            @Override
            protected void onError(ApiException e) {
                // Lets onComplete choose which empty-state helper to call for this load.
                requestFailed = true;
            }

            public void onContributorsLoaded(ContributorBean contributorBean) {
                // Responses that arrive while the activity is finishing are dropped without
                // touching the views.
                if (contributorBean != null && !isFinishing()) {
                    contributors.clear();
                    contributors.addAll(contributorBean.getUsers().getList());
                    // Must be set before updateRankInfo, which branches on it.
                    rankStatus = ShareUtils.extractLeadingDigits(contributorBean.getRankDesc());
                    // Runs before setContributors so the adapter receives entries that already
                    // carry their 1-based ranks.
                    assignIndexes();
                    TotalContributorRankActivity.this.updateRankInfo(contributorBean);
                    adapter.setContributors(contributors);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.finishRefresh();
                // With entries the list and checkbox are shown; with none the checkbox is hidden
                // and an empty view is shown instead.
                if (contributors.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    spikeCB.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else {
                    spikeCB.setVisibility(View.GONE);
                    // Both helpers hide the list and show the same icon and title, so either
                    // branch leaves the screen looking the same.
                    if (requestFailed) {
                        showNoData();
                    }else {
                        showLoadError();
                    }
                }
                // Cleared so a later load is not treated as failed because of this one.
                requestFailed = false;
            }
        });
    }

    /**
     * Writes each entry's 1-based rank from its list position, so the server's order is the
     * ranking; for example, the third entry gets index 3.
     */
    private void assignIndexes() {
        if (contributors.size() > 0) {
            for (int i = 0; i < contributors.size(); i++) {
                ContributorListBean bean = contributors.get(i);
                bean.setIndex(i+1);
            }
        }
    }

    private void updateRankInfo(ContributorBean contributorBean) {
        // A status of "1" forces the box checked and sets displaySurpass to 0; any other status
        // sets it to 1 and leaves the box as the user left it. For example, status "2" with the
        // box unchecked keeps it unchecked and shows the think_again text.
        if ("1".equals(rankStatus)) {
            displaySurpass = 0;
            spikeCB.setChecked(true);
        } else {
            displaySurpass = 1;
        }
        if (spikeCB.isChecked()) {
            spikeCB.setText(mActivity.getString(R.string.spike_rank));
        } else {
            spikeCB.setText(mActivity.getString(R.string.think_again));
        }
        // The adapter's surpass action is enabled only while the box is unchecked.
        adapter.setSurpassEnabled(!spikeCB.isChecked());
        // A positive rank means the viewer is on the list; the score is formatted into the
        // rice_rank_count string.
        if (contributorBean.getRank() > 0) {
            tvValue.setText(String.format(mActivity.getString(R.string.rice_rank_count),contributorBean.getRankScore()));
            String desc = contributorBean.getRankDesc();
            if (!TextUtils.isEmpty(rankStatus)) {
                // When the status has digits, ShareUtils draws the description with color_3 and
                // pk_color; otherwise it is shown plainly in color_3.
                ShareUtils.setHighlightText(mActivity, tvRank, desc, R.color.color_3,R.color.pk_color, -1);
            } else {
                tvRank.setText(desc);
                tvRank.setTextColor(mActivity.getResources().getColor(R.color.color_3));
            }
        } else {
            // Clearing the status means a later checkbox click takes the else branch in
            // onViewClick.
            rankStatus = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    @Override
    @OnClick({R.id.iv_common_back, com.magic.channel.R.id.spikeCheck})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.magic.channel.R.id.spikeCheck:
                // With status "1" the box cannot be unchecked: the tip dialog is shown and the box
                // is checked again right after the click toggled it.
                if ("1".equals(rankStatus)) {
                    displaySurpass = 0;
                    if (spikeTipDialog == null) {
                        spikeTipDialog = new SpikeTipDialog(mActivity);
                    }
                    spikeTipDialog.show();
                    spikeCB.setChecked(true);
                } else {
                    displaySurpass = 1;
                    if (spikeCB.isChecked()) {
                        spikeCB.setText(mActivity.getString(R.string.spike_rank));
                    } else {
                        spikeCB.setText(mActivity.getString(R.string.think_again));
                    }
                    adapter.setSurpassEnabled(!spikeCB.isChecked());
                }
                // Both branches reload so the server receives the displaySurpass just chosen.
                initData();
                break;
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the cost for the viewer to pass rankName in anchorName's ranking, then shows it in
     * the spike dialog. params is final because the dialog receives the same map, and a successful
     * surpass chains into the confirm dialog.
     */
    private void requestSurpass(String anchorName,String rankName,int type) {
        final Map<String,String> params = new HashMap<>();
        params.put("anchorName",anchorName);
        params.put("rankName",rankName);
        params.put("type",type + "");
        // The request is tagged with the activity itself.
        OkGo.<SurpassInfoEntity>get(ApiUrls.SURPASS_INFO)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<SurpassInfoEntity>() {
                    @Override
                    public void onSuccess(Response<SurpassInfoEntity> response) {
                        SurpassInfoEntity entity = response.body();
                        if (entity != null && !isFinishing()) {
                            // Both dialogs are created on first use and reused afterwards.
                            if (surpassDialog == null) {
                                surpassDialog = new SpikeRankDialog(mActivity);
                            }
                            surpassDialog.showSpikeRank(entity.getAnchorName(),entity.getNeedEcoin(),entity.getCurrentEcoin(),type,params,"");
                            surpassDialog.setCallback(new SpikeRankDialog.SpikeSuccessListener() {
                                @Override
                                public void onSpikeSuccess() {
                                    if (confirmDialog == null) {
                                        confirmDialog = new SurpassRankSuccessDialog(mActivity);
                                    }
                                    // The listener is replaced on each success, so only the latest
                                    // one runs when the confirm dialog closes.
                                    confirmDialog.setOnDismissListener(new SurpassRankSuccessDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // After a completed surpass, the list is reloaded with
                                            // displaySurpass 0 and the box is shown checked with
                                            // the spike_rank text.
                                            displaySurpass = 0;
                                            initData();

                                            spikeCB.setChecked(true);
                                            spikeCB.setText(getString(R.string.spike_rank));
                                        }
                                    });
                                    confirmDialog.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorInfo) {
                        super.onErrorInfo(errorCode, errorInfo);
                        // The server-supplied error text is shown to the user as a toast.
                        ToastUtils.showToast(mActivity, errorInfo);
                    }

                    @Override
                    public void onError(Response<SurpassInfoEntity> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Set by onError and read then cleared in onComplete of the same load.
     */
    protected boolean requestFailed;

    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    private void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole list; load-more is turned off in initViews.
        initData();
    }
}
