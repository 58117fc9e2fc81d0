/*
 * Shows a contributor ranking for the user passed in "extra_user_id", with two parts: a top-three
 * strip filled from the ALL ranking and a list for the day, week or year tab. Each reload goes
 * through initData, which fetches per-type row counts into rankCounts and then requests the list
 * for the current rankType from that callback's onFinish. The list response refills the shared
 * contributors list and derives spikeFlag from the rank description. It then sets the header text,
 * the surpass checkbox and the adapter's surpass mode. Tapping a row requests surpass info and
 * opens a chain of dialogs, and closing the last one resets displaySurpass and reloads.
 */
package com.valvivio.video.activity_new.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivatix.ui.view.RiceRollContributorView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.statusbar.util.StatusBarHelper;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.activity_new.dialog.SpikeRankDialog;
import com.valvivio.video.activity_new.dialog.SpikeTipDialog;
import com.valvivio.video.activity_new.dialog.SurpassRankSuccessDialog;
import com.valvivio.video.adapter_new.ContributorAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.SurpassInfoEntity;
import com.valvivio.video.bean.user.ContributorSettingEntity;
import com.valvivio.video.bean.user.ContributorSettingListEntity;
import com.valvivio.video.mvp.activity.HonorListActivity;
import com.valvivio.video.mvp.bean.ContributorBean;
import com.valvivio.video.mvp.bean.ContributorListBean;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 贡献榜
* */

public class ContributorRankActivity extends BaseInjectActivity implements OnRefreshListener {
    @BindView(com.ccvideo.R.id.fl_common_title)
    View titleLayout;
    @BindView(com.ccvideo.R.id.iv_common_back)
    AppCompatImageView backBtn;
    @BindView(com.ccvideo.R.id.tv_common_title)
    TextView mTitleTv;
    @BindView(com.ccvideo.R.id.tab_week)
    AppCompatTextView weekTab;
    @BindView(com.ccvideo.R.id.index_1)
    View weekView;
    @BindView(com.ccvideo.R.id.tab_year)
    AppCompatTextView yearTab;
    @BindView(com.ccvideo.R.id.index_2)
    View yearView;
    @BindView(com.ccvideo.R.id.tab_day)
    AppCompatTextView dayTab;
    @BindView(com.ccvideo.R.id.index_0)
    View dayView;
    @BindView(com.magic.channel.R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(com.magic.channel.R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(com.magic.channel.R.id.tv_contributor_value)
    AppCompatTextView tvValue;
    @BindView(com.magic.channel.R.id.rl_rank_layout)
    RelativeLayout rankLayout;
    @BindView(com.ccvideo.R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(com.magic.channel.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.ccvideo.R.id.rice_roll_contributor_view)
    RiceRollContributorView mRiceRollContributorView;
    @BindView(com.ccvideo.R.id.contribute_rank_content_layout)
    View rootLayout;
    /**
     * Current tab type: 1 day, 2 week, 3 year, matching the mapping in loadRankList. Type 0 (ALL)
     * is requested only for the top-three strip and is never stored here, since switchRankType is
     * only called with 1 to 3.
     */
    private int rankType = 1;
    private ContributorAdapter adapter;
    /**
     * Backing list handed to the adapter at construction and again through setContributors after
     * each refill. onPositionClick indexes into it with adapter positions, so it must match what
     * the adapter shows.
     */
    private List<ContributorListBean> contributors = new ArrayList<>();
    /**
     * Set by onError, then read and cleared in onComplete, so only the request that failed shows
     * the error view.
     */
    protected boolean loadFailed;
    /**
     * Result of ShareUtils.extractLeadingDigits on the rank description. The value "1" sends
     * checkbox taps down the tip-dialog path and forces displaySurpass to 0. It is cleared when
     * the user is not ranked.
     */
    private String spikeFlag;
    /**
     * Dialogs are created on first need and reused afterwards.
     */
    private SpikeRankDialog surpassDialog;
    private String userId;
    /**
     * Sent as the displaySurpass request parameter. It takes 0 or 1 and is recomputed in
     * bindRankHeader, by checkbox taps and on tab switches.
     */
    private int displaySurpass = 0;
    /**
     * Maps a rank type to the number of rows to request. It is rebuilt empty at the start of every
     * fetchRankSettings.
     */
    private HashMap<Integer, Integer> rankCounts;
    private SurpassRankSuccessDialog confirmDialog;
    private SpikeTipDialog spikeDialog;

    @Override
    protected int getLayoutId() {
        return com.ccvideo.R.layout.activity_contributor_rank;
    }

    @Override
    protected void initViews() {
        setFullscreen();
        StatusBarHelper.setTransparent(this);
        setStatusBarColor(android.R.color.transparent);
        // Identifies whose ranking is shown. It is sent as "name" in list requests and as
        // "anchorName" in surpass requests.
        userId = getIntent().getStringExtra("extra_user_id");
        mTitleTv.setText("尊贵榜");
        adapter = new ContributorAdapter(mActivity, contributors);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled. Each list is fetched in a single request sized by
        // count, so load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setBeanListener(new ContributorAdapter.OnBeanClickListener() {
            @Override
            public void onBeanClick(ContributorListBean bean) {
                // The tapped row's user is the rank target and the page user is the anchor. The
                // current tab type chooses which ranking to surpass.
                requestSurpassInfo(userId, bean.getUser().getName(), rankType);
            }
        });

        adapter.setPositionListener(new ContributorAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Ignores taps when the list is empty or the user has no name or is stealthed. The
                // position is used directly as an index into contributors.
                if (contributors.size() > 0 && !TextUtils.isEmpty(contributors.get(position).getUser().getName()) && !contributors.get(position).getUser().getStealth()) {
                    // Tapping your own row does nothing.
                    if (!contributors.get(position).getUser().getName().equals(YZBApplication.getCurrentUser().getName())) {
                        Intent intent = new Intent(mActivity, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", contributors.get(position).getUser().getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        // Matches the initial rankType of 1 (day).
        setTabSelected(dayTab, dayView, true);
        mRiceRollContributorView.setOnContributorClickListener((name, isStealth) -> {
            onContributorClick(name, isStealth);
        });
        // Requests the ALL ranking (type 0), which fills only the top-three strip and leaves
        // contributors untouched.
        loadRankList(0);
    }

    /**
     * Uses the same filtering as row taps. When the "key_rank_click" preference holds any text,
     * the tap opens HonorListActivity instead of the tapped user's profile.
     */
    private void onContributorClick(String name, boolean isStealth) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name == null || isStealth || name.equals(YZBApplication.getCurrentUser().getName())) {
            return;
        }
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_rank_click"))) {
            Intent intent = new Intent(this, UserCenterActivity.class);
            intent.putExtra("extra_user_id", name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // This branch passes the page's userId, not the tapped name, as "userName".
            Intent intent = new Intent(this, HonorListActivity.class);
            intent.putExtra("userName", userId);
            intent.putExtra("mIsSolo", false);
            intent.putExtra("mIsLiving", false);
            intent.putExtra("vid", "");
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // Every reload goes through here: start, pull-to-refresh, tab switch, checkbox tap and
        // surpass-dialog dismissal. So the row counts are fetched again before each list request.
        fetchRankSettings(rankType);
    }

    private void fetchRankSettings(int type) {
        // A new map is made before the request. Until onSuccess fills it, loadRankList sees an
        // empty map and falls back to 20 rows.
        rankCounts = new HashMap<>();
        ApiHelper.getInstance(YZBApplication.getInstance()).getContributorSettings(this, new LotusCallback<ContributorSettingListEntity>() {
            @Override
            public void onSuccess(Response<ContributorSettingListEntity> response) {
                if (response == null) {
                    return;
                }
                ContributorSettingListEntity body = response.body();
                if (body == null) {
                    return;
                }
                // Entries with a repeated type overwrite earlier ones, so the last count wins.
                ArrayList<ContributorSettingEntity> entities = body.getRankNum();
                for (int i = 0; i < entities.size(); i++) {
                    ContributorSettingEntity entity = entities.get(i);
                    int rankId = entity.getType();
                    int rankCount = entity.getCount();
                    rankCounts.put(rankId, rankCount);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The list request sits in onFinish rather than onSuccess. It therefore does not
                // depend on onSuccess having run, and it still happens after the early returns
                // above.
                loadRankList(type);
            }
        });
    }

    private void loadRankList(int type) {
        // Default row count, used when rankCounts is null or has no entry for this type.
        int count = 20;
        if (rankCounts != null) {
            try {
                // A missing key returns null, and unboxing it into int throws
                // NullPointerException. That is caught below and count stays 20. For example, with
                // rankCounts {1=50}, DAY requests 50 rows and WEEK requests 20.
                count = rankCounts.get(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", userId);
        // Types 0 to 3 map to ALL, DAY, WEEK and YEAR. Any other value sends no "type" parameter.
        switch (type) {
            case 0:
                map.put("type", "ALL");
                break;
            case 1:
                map.put("type", "DAY");
                break;
            case 2:
                map.put("type", "WEEK");
                break;
            case 3:
                map.put("type", "YEAR");
                break;
        }
        // Every request starts at row 0; there is no paging.
        map.put("start", "0");
        map.put("count", count + "");
        map.put("displaySurpass", displaySurpass + "");
        MainApi2.INSTANCE.getContributors(map).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                updateRankList((ContributorBean) o);
            }

            @Override
            protected void onError(ApiException e) {
                loadFailed = true;
                ToastUtils.showToast(mActivity, e.getMessage());
            }

            public void updateRankList(ContributorBean bean) {
                // Type 0 only updates the top-three strip. Other types replace the list and the
                // header.
                if (type == 0) {
                    List<ContributorListBean> allRanks = bean.getUsers().getList();
                    for (int i = 0; i < allRanks.size(); i++) {
                        ContributorListBean data = allRanks.get(i);
                        String name = data.getUser().getName();
                        String nickName = data.getUser().getNickname();
                        String logoUrl = data.getUser().getLogoUrl();
                        try {
                            boolean stealth = data.getUser().getStealth();
                            Drawable decorateDrawable = null;
                            // Each of the first three slots gets a frame. It comes from the
                            // "living_zong_bang_N" preference URL when one is set, otherwise from
                            // a bundled mipmap.
                            if (i == 0) {
                                String first = PreferenceStore.getInstance().getString("living_zong_bang_1", "");
                                if (TextUtils.isEmpty(first)) {
                                    decorateDrawable = ResourcesCompat.getDrawable(getResources(), com.ccvideo.R.mipmap.icon_rice_roll_contributor_avatar_frame_1, null);
                                } else {
                                    // When a URL is set, decorateDrawable stays null. The call
                                    // after this block first draws the slot without a frame, and
                                    // the Glide callback redraws it once the framed drawable is
                                    // ready.
                                    Glide.with(ContributorRankActivity.this).asDrawable()
                                            .load(first)
                                            .into(new CustomTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                    mRiceRollContributorView.updateContributor(0, name, logoUrl, nickName, resource, stealth);
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            });
                                }
                            } else if (i == 1) {
                                String second = PreferenceStore.getInstance().getString("living_zong_bang_2", "");
                                if (TextUtils.isEmpty(second)) {
                                    decorateDrawable = ResourcesCompat.getDrawable(getResources(), com.ccvideo.R.mipmap.icon_rice_roll_contributor_avatar_frame_2, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable()
                                            .load(second)
                                            .into(new CustomTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                    mRiceRollContributorView.updateContributor(1, name, logoUrl, nickName, resource, stealth);
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            });
                                }
                            } else if (i == 2) {
                                String third = PreferenceStore.getInstance().getString("living_zong_bang_3", "");
                                if (TextUtils.isEmpty(third)) {
                                    decorateDrawable = ResourcesCompat.getDrawable(getResources(), com.ccvideo.R.mipmap.icon_rice_roll_contributor_avatar_frame_3, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable()
                                            .load(third)
                                            .into(new CustomTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                    mRiceRollContributorView.updateContributor(2, name, logoUrl, nickName, resource, stealth);
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            });
                                }
                            }
                            // Runs for every row in the response, not just the first three. Rows
                            // past index 2, and slots still waiting for a remote frame, get a null
                            // frame.
                            mRiceRollContributorView.updateContributor(i, name, logoUrl, nickName, decorateDrawable, stealth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (bean == null || isFinishing()) {
                        return;
                    }
                    // The list is cleared and refilled in place, so the instance the adapter
                    // received stays the same.
                    contributors.clear();
                    contributors.addAll(bean.getUsers().getList());
                    // spikeFlag must be set before bindRankHeader, which branches on it.
                    spikeFlag = ShareUtils.extractLeadingDigits(bean.getRankDesc());
                    // Indexes are assigned before the adapter gets the list, so rows show their
                    // 1-based positions.
                    assignRankIndexes();
                    bindRankHeader(bean);
                    adapter.setContributors(contributors);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh animation for both the type-0 request and list requests.
                mRefreshLayout.finishRefresh();
                // Which view shows depends only on contributors, so the ALL request reaches this
                // branch with whatever the tab list holds at that moment.
                if (contributors.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    spikeCB.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else {
                    spikeCB.setVisibility(View.GONE);
                    if (loadFailed) {
                        showLoadError();
                    } else {
                        showEmpty();
                    }
                }
                // Reset so the next request starts without a stale failure.
                loadFailed = false;
            }
        });
    }

    /**
     * Numbers rows 1 to n in response order. For example, the third item in the response gets
     * index 3.
     */
    private void assignRankIndexes() {
        if (contributors.size() > 0) {
            for (int i = 0; i < contributors.size(); i++) {
                ContributorListBean bean = contributors.get(i);
                bean.setIndex(i + 1);
            }
        }
    }

    /**
     * 设置Tab的选中状态
     */
    private void setTabSelected(TextView tabTv, View view, boolean selected) {
        // A selected tab is purple and bold with its indicator shown. INVISIBLE keeps the
        // indicator's space, so the tab row does not shift when selection moves.
        if (selected) {
            tabTv.setTextColor(Color.parseColor("#A554F4"));
            tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setVisibility(View.VISIBLE);
        } else {
            tabTv.setTextColor(ContextCompat.getColor(this, com.ccvideo.R.color.colorBlack3));
            tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 切换榜单类型
     */
    private void switchRankType(int type) {
        // Tapping the current tab does nothing.
        if (type == rankType) return;
        // Resets surpass mode (displaySurpass 0, box checked with the spike text) and empties the
        // list before the reload.
        displaySurpass = 0;
        spikeCB.setChecked(true);
        spikeCB.setText(getString(com.ccvideo.R.string.spike_rank));
        contributors.clear();
        rankType = type;
        if (1 == type) {
            setTabSelected(dayTab, dayView, true);
            setTabSelected(weekTab, weekView, false);
            setTabSelected(yearTab, yearView, false);
        } else if (2 == type) {
            setTabSelected(dayTab, dayView, false);
            setTabSelected(weekTab, weekView, true);
            setTabSelected(yearTab, yearView, false);
        } else if (3 == type) {
            setTabSelected(dayTab, dayView, false);
            setTabSelected(weekTab, weekView, false);
            setTabSelected(yearTab, yearView, true);
        }
        // Checked again after the tabs update. The reload then recomputes displaySurpass and the
        // checkbox from the response.
        spikeCB.setChecked(true);
        initData();
    }

    /**
     * 设置排行榜头部数据
     */
    private void bindRankHeader(ContributorBean bean) {
        // With spikeFlag "1", displaySurpass becomes 0 and the box is forced checked. For any
        // other value, displaySurpass is 1 and the box keeps the user's state.
        if (TextUtils.equals("1", spikeFlag)) {
            displaySurpass = 0;
            spikeCB.setChecked(true);
        } else {
            displaySurpass = 1;
        }
        if (spikeCB.isChecked()) {
            spikeCB.setText(mActivity.getString(com.ccvideo.R.string.spike_rank));
        } else {
            spikeCB.setText(mActivity.getString(com.ccvideo.R.string.think_again));
        }
        // Rows allow surpassing only while the checkbox is unchecked.
        adapter.setSurpassEnabled(!spikeCB.isChecked());
        int rank = bean.getRank(); // rank>0 时表示已上榜，否则显示未上榜样式
        // rank > 0 means the user is ranked, so the score and description are shown. The
        // description is highlighted through setHighlightText when spikeFlag is non-empty.
        if (rank > 0) {
            tvValue.setText(String.format(mActivity.getString(com.ccvideo.R.string.rice_rank_count), bean.getRankScore()));
            String riceTxt = bean.getRankDesc();
            if (!TextUtils.isEmpty(spikeFlag)) {
                ShareUtils.setHighlightText(mActivity, tvRank, riceTxt, com.ccvideo.R.color.color_3, com.ccvideo.R.color.pk_color, -1);
            } else {
                tvRank.setText(riceTxt);
                tvRank.setTextColor(mActivity.getResources().getColor(com.ccvideo.R.color.color_3));
            }
        } else {
            // Clearing spikeFlag here makes later checkbox taps take the non-"1" branch.
            spikeFlag = "";
            tvRank.setText(com.ccvideo.R.string.not_on_the_list);
            tvValue.setText(com.ccvideo.R.string.hurry_to_brush_gift);
        }

    }

    @OnClick({com.ccvideo.R.id.tab_0, com.ccvideo.R.id.tab_1, com.ccvideo.R.id.tab_2, com.magic.channel.R.id.spikeCheck, com.ccvideo.R.id.iv_common_back})
    @Override
    public void onViewClick(View v) {
        // tab_0, tab_1 and tab_2 map to rank types 1, 2 and 3.
        switch (v.getId()) {
            case com.ccvideo.R.id.iv_common_back:
                finish();
                break;
            case com.ccvideo.R.id.tab_0:
                switchRankType(1);
                break;
            case com.ccvideo.R.id.tab_1:
                switchRankType(2);
                break;
            case com.ccvideo.R.id.tab_2:
                switchRankType(3);
                break;
            case com.magic.channel.R.id.spikeCheck:
                // With spikeFlag "1", the tap shows the tip dialog and re-checks the box, which
                // undoes the toggle.
                if (TextUtils.equals("1", spikeFlag)) {
                    displaySurpass = 0;
                    if (spikeDialog == null) {
                        spikeDialog = new SpikeTipDialog(mActivity);
                    }
                    spikeDialog.show();
                    spikeCB.setChecked(true);
                } else {
                    // Otherwise the box keeps its new state, and its text and the adapter's
                    // surpass mode follow it.
                    displaySurpass = 1;
                    if (spikeCB.isChecked()) {
                        spikeCB.setText(mActivity.getString(com.ccvideo.R.string.spike_rank));
                    } else {
                        spikeCB.setText(mActivity.getString(com.ccvideo.R.string.think_again));
                    }
                    adapter.setSurpassEnabled(!spikeCB.isChecked());
                }
                // Reloads with the new displaySurpass. bindRankHeader then sets displaySurpass
                // again from the new response's spikeFlag.
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the list and shows the empty layout. onComplete calls it when the last request failed
     * and there are no rows.
     */
    private void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(com.ccvideo.R.drawable.icon_empty_rank, getString(com.ccvideo.R.string.empty_no_data_title));
    }

    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(com.ccvideo.R.drawable.icon_empty_rank, getString(com.ccvideo.R.string.empty_no_data_title));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the row counts and then the current tab, not the top-three
        // strip.
        initData();
    }

    /**
     * 请求超越信息并弹出超越弹窗
     */
    private void requestSurpassInfo(String anchorName, String rankName, final int type) {
        // The same map is sent with the request and handed to the dialog.
        final Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        params.put("rankName", rankName);
        params.put("type", type + "");
        // Tagging with the activity lets OkGo cancel these requests by tag.
        GetRequest<SurpassInfoEntity> request = OkGo.<SurpassInfoEntity>get(ApiUrls.SURPASS_INFO).tag(this);
        request.params(params).execute(new JsonCallback<SurpassInfoEntity>() {
            @Override
            public void onSuccess(Response<SurpassInfoEntity> response) {
                SurpassInfoEntity infoEntity = response.body();
                // No dialog is shown for an empty body or while the activity is finishing.
                if (infoEntity == null || isFinishing()) {
                    return;
                }
                if (surpassDialog == null) {
                    surpassDialog = new SpikeRankDialog(mActivity);
                }
                // Passes the anchor name, the needed and current coin amounts, the rank type and
                // the original request parameters.
                surpassDialog.showSpikeRank(infoEntity.getAnchorName(), infoEntity.getNeedEcoin(), infoEntity.getCurrentEcoin(), type, params, "");
                // The listener is replaced on every successful request, so it always belongs to
                // the latest surpass attempt.
                surpassDialog.setCallback(new SpikeRankDialog.SpikeSuccessListener() {
                    @Override
                    public void onSpikeSuccess() {
                        if (confirmDialog == null) {
                            confirmDialog = new SurpassRankSuccessDialog(mActivity);
                        }
                        confirmDialog.setOnDismissListener(new SurpassRankSuccessDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // After a successful surpass is dismissed, surpass mode is reset
                                // and the list reloaded so the new rank shows.
                                displaySurpass = 0;
                                initData();
                                spikeCB.setChecked(true);
                                spikeCB.setText(getString(com.ccvideo.R.string.spike_rank));
                            }
                        });
                        confirmDialog.show();

                    }
                });
            }

            @Override
            public void onErrorInfo(String errorId, String msg) {
                super.onErrorInfo(errorId, msg);
                // Server-reported errors are shown as a toast with the server's message.
                ToastUtils.showToast(mActivity, msg);
            }

            @Override
            public void onError(Response<SurpassInfoEntity> response) {
                super.onError(response);
            }
        });
    }
}
