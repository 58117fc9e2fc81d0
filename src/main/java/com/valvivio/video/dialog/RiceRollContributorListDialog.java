/*
 * Shows a bottom-sheet dialog that ranks a user's gift contributors. It has a three-slot
 * top-contributor header, day, week and year tabs over a paged list, and a checkbox that switches
 * to the surpass ("spike") mode. Every load runs in two steps. loadContributorSettings first
 * fetches per-type page sizes into countsByType, and its onFinish then calls loadContributorList,
 * which requests one page for a tab. Tab 0 (ALL) only fills the header view, while tabs 1–3
 * replace or append to the shared contributors list behind the adapter. The tab, spike mode, rank
 * state and paging flag live in fields that every reload reads, so callers change them before
 * calling loadContributorSettings.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.brivatix.ui.view.RiceRollContributorView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valvivio.video.activity_new.UserCenterActivity;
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
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog whose views are bound by ButterKnife in the constructor and unbound in dismiss, after
 * which the bound fields are cleared, so the asynchronous callbacks check those fields before
 * touching views.
 */
public class RiceRollContributorListDialog extends Dialog {

    @BindView(R.id.rice_roll_contributor_view)
    RiceRollContributorView mRiceRollContributorView;

    @BindView(R.id.index_0)
    View mViewIndex_0;

    @BindView(R.id.index_1)
    View mViewIndex_1;

    @BindView(R.id.pulltoloadview)
    SmartRefreshLayout mPullToLoadView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tab_text_0)
    TextView mTvTab_0;
    @BindView(R.id.tab_text_1)
    TextView mTvTab_1;
    @BindView(R.id.tab_text_2)
    TextView mTvTab_2;

    @BindView(R.id.index_2)
    View mViewIndex_2;

    @BindView(R.id.empty_view)
    View emptyView;


    @BindView(com.magic.channel.R.id.rl_rank_layout)
    View mRlRank;
    @BindView(com.magic.channel.R.id.tv_contributor_value)
    AppCompatTextView tvValue;
    @BindView(com.magic.channel.R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(com.magic.channel.R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(com.magic.channel.R.id.rank_layout)
    LinearLayout rankLayout;

    /**
     * Backing list shared with the adapter; it is cleared on a fresh load and appended to on
     * load-more, and its size gives the next page's start offset.
     */
    private List<ContributorListBean> contributors = new ArrayList<>();
    private ContributorAdapter adapter;
    /**
     * List tab in use: 1 is DAY, 2 is WEEK and 3 is YEAR; tab 0 (ALL) is only requested from
     * show() to fill the header.
     */
    private int currentTab = 1;
    /**
     * True while a load-more is in flight; it decides whether results are appended and which
     * refresh-finish call is made.
     */
    private boolean loadingMore;
    private Unbinder unbinder;
    private boolean isLiving = false;
    private boolean isSolo = false;
    private String userName;
    private Context context;
    /**
     * Set in dismiss so a late network error does not touch views that have already been unbound.
     */
    private boolean dismissed = false;
    /**
     * Sent as displaySurpass on every list request: 0 for the normal ranking and 1 when the spike
     * checkbox puts the list into surpass mode.
     */
    private int spikeMode = 0;
    private String vid;
    private SurpassRankSuccessDialog confirmDialog;
    private SpikeRankDialog surpassDialog;
    private SpikeTipDialog spikeDialog;
    /**
     * Page size per ranking type from the settings call, keyed by type (0–3); a tab with no entry
     * loads nothing.
     */
    private final Map<Integer, Integer> countsByType = new HashMap<>();

    /**
     * Result of ShareUtils.extractLeadingDigits on the server's rank description; the value "1"
     * blocks switching into surpass mode, and a non-empty value turns on highlighting of the rank
     * text.
     */
    private String rankState;

    /**
     * Binds views, sizes the window, wires the click listeners and the pull-to-refresh, then
     * starts the first load for tab 1.
     */
    public RiceRollContributorListDialog(@NonNull Context context, String userName, int orientation, boolean isLiving, boolean isSolo) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_rice_roll_contributor_list);
        unbinder = ButterKnife.bind(this);

        // Full-screen bottom defaults; the orientation branch below overrides the size, and in
        // landscape the height stays MATCH_PARENT from here.
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.Dialog_Anim_Slide);
            final WindowManager.LayoutParams windowAttributes = dialogWindow.getAttributes();
            windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(windowAttributes);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);


        this.userName = userName;

        this.isLiving = isLiving;

        this.isSolo = isSolo;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Scales the screen height by 560/666; for example, a 1332 px tall screen gives 1332 /
            // 666 * 560 = 1120 px.
            int maxDialogHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / 666d * 560d);
            Window dialogWindow1 = this.getWindow();
            if (dialogWindow1 != null) {
                final WindowManager.LayoutParams windowAttributes = dialogWindow1.getAttributes();
                windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowAttributes.height = maxDialogHeight;
                dialogWindow1.setGravity(Gravity.BOTTOM);
                dialogWindow1.setAttributes(windowAttributes);
            }
        } else {
            // Landscape uses the screen height in pixels as the width and pins the dialog to the
            // bottom end corner.
            Window dialogWindow1 = this.getWindow();
            if (dialogWindow1 != null) {
                final WindowManager.LayoutParams windowAttributes = dialogWindow1.getAttributes();
                windowAttributes.width = context.getResources().getDisplayMetrics().heightPixels;
                dialogWindow1.setGravity(Gravity.BOTTOM | Gravity.END);
                dialogWindow1.setAttributes(windowAttributes);
            }
        }


        // The adapter holds the same list instance, so changes to contributors show up after
        // setContributors or a notify.
        adapter = new ContributorAdapter(context, contributors);
        adapter.setBeanListener(new ContributorAdapter.OnBeanClickListener() {
            @Override
            public void onBeanClick(ContributorListBean bean) {
                showSurpassDialog(RiceRollContributorListDialog.this.userName, bean.getUser().getName(), currentTab);
            }
        });
        // A row tap opens that contributor's user page, unless the row has no name, the room is
        // solo, or the viewer is the owner watching their own live room.
        adapter.setPositionListener(position -> {
            final ContributorListBean contributor = contributors.get(position);
            if (contributor == null || TextUtils.isEmpty(contributor.getUser().getName())) {
                return;
            }
            if (isSolo)
                return;
            if (userName != null && userName.equals(YZBApplication.getCurrentUser().getName()) && isLiving)
                return;
            // Stealth contributors and the viewer's own row are not opened.
            if (!TextUtils.isEmpty(contributor.getUser().getName()) && !contributor.getUser().getStealth() && !contributor.getUser().getName().equals(YZBApplication.getCurrentUser().getName())) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("extra_user_id", contributor.getUser().getName());
                // NEW_TASK is needed because the stored context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Header taps go through openHonorList, which adds a preference check before opening the
        // honor list.
        mRiceRollContributorView.setOnContributorClickListener((name, stealth) -> openHonorList(userName, name, stealth));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Only owners viewing their own list may page; everyone else sees just the first page.
        final boolean enableLoadMore = isSelf();
        mPullToLoadView.setEnableLoadMore(enableLoadMore);
        mPullToLoadView.setEnableAutoLoadMore(enableLoadMore);
        mPullToLoadView.setEnableRefresh(true);

        //设置下拉刷新的样式
        final MaterialHeader mMaterialHeader = new MaterialHeader(context).setColorSchemeColors(Color.parseColor("#ffff6092"), Color.parseColor("#ffffa679"));
        mPullToLoadView.setRefreshHeader(mMaterialHeader);

        // Both gestures reload the current tab: refresh restarts at offset 0 and load-more appends
        // from the current list size.
        mPullToLoadView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                loadContributorSettings(currentTab);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                loadContributorSettings(currentTab);
            }
        });

        loadContributorSettings(currentTab);
    }

    /**
     * Non-solo variant that also keeps the video id; vid is only set after the chained constructor
     * has already started its first load, and that load does not read it.
     */
    public RiceRollContributorListDialog(@NonNull Context context, String userName, int orientation, boolean isLiving, String vid) {
        this(context, userName, orientation, isLiving, false);
        this.vid = vid;
    }

    /**
     * Opens the honor list for a header tap; it returns early for an empty name, a solo room, or
     * the owner in their own live room.
     */
    private void openHonorList(String userName, String nickName, boolean stealth) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        if (isSolo)
            return;
        if (userName != null && userName.equals(YZBApplication.getCurrentUser().getName()) && isLiving)
            return;
        // Acts only for a visible contributor other than the current user, and only after the
        // "key_rank_click" preference has been set to a non-empty value.
        if (nickName != null && (!stealth && !nickName.equals(YZBApplication.getCurrentUser().getName()))) {
            String rankClickFlag = PreferenceStore.getInstance().getString("key_rank_click");
            if (TextUtils.isEmpty(rankClickFlag)) {
                return;
            }
            Intent intent = new Intent(getContext(), HonorListActivity.class);
            // Passes the dialog's owner name, not the tapped nickname.
            intent.putExtra("userName", this.userName);
            intent.putExtra("mIsSolo", isSolo);
            intent.putExtra("mIsLiving", isLiving);
            intent.putExtra("vid", vid);
            getContext().startActivity(intent);
        }
    }

    /**
     * True when the list being shown belongs to the logged-in user; TextUtils.equals also treats
     * two nulls as equal.
     */
    private boolean isSelf() {
        return TextUtils.equals(userName, YZBApplication.getCurrentUser().getName());
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Tab views map to tabs 1–3 (tab_0 to 1, tab_1 to 2, tab_2 to 3); the spike checkbox instead
     * toggles surpass mode and reloads.
     */
    @OnClick({R.id.tab_0, R.id.tab_1, R.id.tab_2, com.magic.channel.R.id.spikeCheck})
    public void onClick(View view) {
        int id = view.getId();
        if (id != com.magic.channel.R.id.spikeCheck) {
            switch (id) {
                case R.id.tab_0:
                    selectTab(1);
                    break;
                case R.id.tab_1:
                    selectTab(2);
                    break;
                case R.id.tab_2:
                    selectTab(3);
                    break;
                default:
                    break;
            }
        } else {
            // When rankState is "1", surpass mode is refused: the list stays normal, a tip dialog
            // is shown, and the box is forced back to checked.
            if ("1".equals(rankState)) {
                spikeMode = 0;
                if (spikeDialog == null)
                    spikeDialog = new SpikeTipDialog(context);
                spikeDialog.show();
                spikeCB.setChecked(true);
            } else {
                // A checked box shows the spike label and an unchecked box shows the think-again
                // label; surpass buttons in the adapter are enabled only while the box is
                // unchecked.
                spikeMode = 1;
                if (spikeCB.isChecked()) {
                    spikeCB.setText(context.getString(R.string.spike_rank));
                } else {
                    spikeCB.setText(context.getString(R.string.think_again));
                }
                adapter.setSurpassEnabled(!spikeCB.isChecked());
            }
            // Reloads so the server applies the new displaySurpass value.
            loadContributorSettings(currentTab);
        }
    }

    @Override
    public void show() {
        super.show();
        loadContributorSettings(0);
    }

    /**
     * Requests the amount needed to pass rankName in anchorName's ranking for the given tab type,
     * then opens the spike dialog with those numbers and the same params.
     */
    private void showSurpassDialog(String name1, String name2, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", name1);
        params.put("rankName", name2);
        params.put("type", type + "");
        OkGo.<SurpassInfoEntity>get(ApiUrls.SURPASS_INFO)
                .tag(this)
                .params(params)
                .execute(new com.lzy.okgo.callback.JsonCallback<SurpassInfoEntity>() {
                    @Override
                    public void onSuccess(Response<SurpassInfoEntity> response) {
                        final SurpassInfoEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showToast(context, R.string.data_error_enter_again);
                            return;
                        }

                        // The spike and confirm dialogs are created once and reused on later taps.
                        if (surpassDialog == null)
                            surpassDialog = new SpikeRankDialog(context);

                        surpassDialog.showSpikeRank(entity.getAnchorName(), entity.getNeedEcoin(), entity.getCurrentEcoin(), type, params, vid);
                        surpassDialog.setCallback(new SpikeRankDialog.SpikeSuccessListener() {
                            @Override
                            public void onSpikeSuccess() {
                                // After a successful spike, the dialog returns to normal mode and
                                // reloads; a live room with a need of at least 2000 does this at
                                // once, and any other case waits until the success dialog is
                                // dismissed.
                                if (isLiving && entity.getNeedEcoin() >= 2000) {
                                    spikeMode = 0;
                                    loadContributorSettings(currentTab);
                                    spikeCB.setChecked(true);
                                    spikeCB.setText(context.getString(R.string.spike_rank));
                                } else {
                                    // The dismiss listener is set again on each success, so only
                                    // the latest one is active.
                                    if (confirmDialog == null)
                                        confirmDialog = new SurpassRankSuccessDialog(context);
                                    confirmDialog.setOnDismissListener(new SurpassRankSuccessDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            spikeMode = 0;
                                            loadContributorSettings(currentTab);
                                            spikeCB.setChecked(true);
                                            spikeCB.setText(context.getString(R.string.spike_rank));
                                        }
                                    });
                                    confirmDialog.show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onErrorInfo(String code, String msg) {
                        super.onErrorInfo(code, msg);
                        ToastUtils.showToast(context, msg);
                    }

                    @Override
                    public void onError(Response<SurpassInfoEntity> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, R.string.msg_network_bad);
                    }
                });
    }

    @Override
    public void dismiss() {
        dismissed = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.dismiss();
    }

    /**
     * Switching tabs leaves surpass mode, restyles the three tab headers and reloads from offset
     * 0; picking the tab already in use does nothing.
     */
    private void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        spikeMode = 0;
        spikeCB.setChecked(true);
        spikeCB.setText(context.getString(R.string.spike_rank));

        currentTab = tab;

        if (1 == tab) {
            updateTabStyle(mTvTab_0, mViewIndex_0, true);
            updateTabStyle(mTvTab_1, mViewIndex_1, false);
            updateTabStyle(mTvTab_2, mViewIndex_2, false);
        } else if (2 == tab) {
            updateTabStyle(mTvTab_0, mViewIndex_0, false);
            updateTabStyle(mTvTab_1, mViewIndex_1, true);
            updateTabStyle(mTvTab_2, mViewIndex_2, false);
        } else if (3 == tab) {
            updateTabStyle(mTvTab_0, mViewIndex_0, false);
            updateTabStyle(mTvTab_1, mViewIndex_1, false);
            updateTabStyle(mTvTab_2, mViewIndex_2, true);
        }

        // Clearing loadingMore makes the new tab replace the list instead of appending to the
        // previous tab's rows.
        loadingMore = false;
        loadContributorSettings(currentTab);
    }

    /**
     * The selected tab gets the accent text color and a visible underline; INVISIBLE keeps the
     * underline's space so the tabs don't shift.
     */
    private void updateTabStyle(TextView tvTab, View viewIndex, boolean selected) {
        if (selected) {
            tvTab.setTextColor(Color.parseColor("#A554F4"));
            viewIndex.setVisibility(View.VISIBLE);
        } else {
            tvTab.setTextColor(Color.parseColor("#333333"));
            viewIndex.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the bar showing the viewer's own rank, which is hidden for the owner or in a solo
     * room.
     */
    private void updateRankView(ContributorBean bean) {


        if (mRlRank == null)
            return;
        // Because && binds before ||, isSolo alone is enough to hide the bar.
        if (!TextUtils.isEmpty(userName) && (userName.equals(YZBApplication.getCurrentUser().getName())) || isSolo) {
            mRlRank.setVisibility(View.GONE);
        } else {
            mRlRank.setVisibility(View.VISIBLE);
        }
        // A rank above 0 shows the score and the description; otherwise rankState is cleared and
        // placeholder texts ask the viewer to send gifts.
        if (bean.getRank() > 0) {
            tvValue.setText(String.format(context.getString(R.string.rice_rank_count), bean.getRankScore()));
            String rankStr = bean.getRankDesc();
            // A non-empty rankState gets highlighted rank text; otherwise the text is plain in the
            // default color.
            if (!TextUtils.isEmpty(rankState)) {
                ShareUtils.setHighlightText(context, tvRank, rankStr, R.color.color_3, R.color.pk_color, -1);
            } else {
                tvRank.setText(rankStr);
                tvRank.setTextColor(context.getResources().getColor(R.color.color_3));
            }
        } else {
            rankState = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    /**
     * First step of every load: plays the refresh header animation, refreshes the per-type page
     * sizes, then loads the list in onFinish.
     */
    private void loadContributorSettings(final int tab) {
        mPullToLoadView.autoRefreshAnimationOnly();
        ApiHelper.getInstance(YZBApplication.getInstance()).getContributorSettings(this, new com.lzy.okgo.callback.LotusCallback<ContributorSettingListEntity>() {
            @Override
            public void onSuccess(Response<ContributorSettingListEntity> response) {
                if (response == null) {
                    return;
                }
                ContributorSettingListEntity entity = response.body();
                if (entity == null) {
                    return;
                }
                // Later entries with the same type overwrite earlier ones; types missing from the
                // response keep their previous counts.
                ArrayList<ContributorSettingEntity> rankNumEntity = entity.getRankNum();

                for (int i = 0; i < rankNumEntity.size(); i++) {
                    ContributorSettingEntity settingEntity = rankNumEntity.get(i);
                    final int type = settingEntity.getType();
                    final int count = settingEntity.getCount();
                    countsByType.put(type, count);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadContributorList(tab);
            }
        });
    }

    /**
     * Requests one page for the tab using its stored page size; with no stored size it only ends
     * the loading state.
     */
    private void loadContributorList(final int tab) {
        final Integer countValue = countsByType.get(tab);
        if (countValue == null) {
            finishLoading(0);
            return;
        }
        final int count = countValue;

        final HashMap<String, String> param = new HashMap<>();
        param.put("name", userName);

        // Tab numbers map to the server's type names; the same numbers key countsByType.
        switch (tab) {
            case 0://all
                param.put("type", "ALL");
                break;
            case 1:
                param.put("type", "DAY");
                break;
            case 2:
                param.put("type", "WEEK");
                break;
            case 3:
                param.put("type", "YEAR");
                break;
        }

        // For example, with 20 rows loaded and a page size of 20, load-more asks for start 20,
        // while a refresh always asks for start 0.
        final int start = loadingMore ? contributors.size() : 0;
        param.put("start", String.valueOf(start));
        param.put("count", String.valueOf(count));
        param.put("displaySurpass", spikeMode + "");

        MainApi2.INSTANCE.getContributors(param).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object data) {
                bindContributors((ContributorBean) data);
            }

            @Override
            protected void onError(ApiException exception) {
                if (!dismissed) {
                    mRlRank.setVisibility(View.GONE);
                    finishLoading(0);
                }
            }

            public void bindContributors(ContributorBean data) {
                // Tab 0 only updates the header view for each returned user; it leaves the list,
                // the rank bar and the refresh state untouched.
                if (tab == 0) {
                    List<ContributorListBean> contributorList = data.getUsers().getList();
                    for (int i = 0; i < contributorList.size(); i++) {
                        final ContributorListBean contributorListBean = contributorList.get(i);
                        final String name = contributorListBean.getUser().getName();
                        final String nickName = contributorListBean.getUser().getNickname();
                        final String logoUrl = contributorListBean.getUser().getLogoUrl();

                        try {
                            final boolean stealth = contributorListBean.getUser().getStealth();
                            Drawable drawable = null;
                            // Slots 0–2 use the frame URL stored under "living_zong_bang_1" to
                            // "_3" when it is set, and the bundled frame image otherwise.
                            if (i == 0) {
                                String url = PreferenceStore.getInstance().getString("living_zong_bang_1", "");
                                if (TextUtils.isEmpty(url)) {
                                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_1, null);
                                } else {
                                    // The downloaded frame is applied later for the same slot,
                                    // replacing the null frame that the synchronous call below
                                    // sets first.
                                    Glide.with(context).asDrawable().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            if (mRiceRollContributorView != null)
                                                mRiceRollContributorView.updateContributor(0, name, logoUrl, nickName, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                    });
                                }
                            } else if (i == 1) {
                                String url = PreferenceStore.getInstance().getString("living_zong_bang_2", "");
                                if (TextUtils.isEmpty(url)) {
                                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_2, null);
                                } else {
                                    Glide.with(context).asDrawable().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            if (mRiceRollContributorView != null)
                                                mRiceRollContributorView.updateContributor(1, name, logoUrl, nickName, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                    });
                                }
                            } else if (i == 2) {
                                String url = PreferenceStore.getInstance().getString("living_zong_bang_3", "");
                                if (TextUtils.isEmpty(url)) {
                                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_3, null);
                                } else {
                                    Glide.with(context).asDrawable().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            if (mRiceRollContributorView != null)
                                                mRiceRollContributorView.updateContributor(2, name, logoUrl, nickName, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                    });
                                }
                            }
                            // Runs for every user; positions beyond the first three, and slots
                            // whose frame is still downloading, get a null drawable.
                            mRiceRollContributorView.updateContributor(i, name, logoUrl, nickName, drawable, stealth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-null page is merged into the list and the rank bar is refreshed; a
                    // null page hides the rank bar.
                    if (data != null) {
                        if (!loadingMore) {
                            contributors.clear();
                        }
                        contributors.addAll(data.getUsers().getList());
                        rankState = ShareUtils.extractLeadingDigits(data.getRankDesc());
                        // Row numbers are recomputed across all loaded pages, so appended rows
                        // continue the numbering.
                        updateRankIndexes();
                        updateRankView(data);
                    } else {
                        mRlRank.setVisibility(View.GONE);
                    }

                    // The adapter is given the tab before the data, so rows render for the right
                    // ranking type.
                    adapter.setRankMode(tab);
                    adapter.setContributors(contributors);

                    // The server's count for this page decides whether auto load-more stays on.
                    finishLoading(data != null ? data.getUsers().getCount() : 0);
                }
            }
        });
    }

    /**
     * Numbers rows from 1 in list order; for example, three loaded rows get the indexes 1, 2 and
     * 3.
     */
    private void updateRankIndexes() {
        if (contributors.size() > 0) {
            for (int i = 0; i < contributors.size(); i++) {
                contributors.get(i).setIndex(i + 1);
            }
        }
    }

    /**
     * Ends whichever gesture started the load, decides whether paging continues, and toggles the
     * empty view.
     */
    protected void finishLoading(int resultCount) {
        if (null == mPullToLoadView)
            return;

        if (loadingMore) {
            mPullToLoadView.finishLoadMore();
        } else {
            mPullToLoadView.finishRefresh();
        }
        // Paging continues only for the owner while the last page was full and fewer than 100 rows
        // are loaded; for example, with a page size of 20, a page of 20 with 40 rows loaded keeps
        // it on, and a page of 15 turns it off. If no count is stored for the tab, the unboxing
        // throws and the catch leaves the setting as it was.
        try {
            mPullToLoadView.setEnableAutoLoadMore(isSelf() && resultCount != 0 && (resultCount == countsByType.get(currentTab)
            ) && contributors.size() < 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty view depends only on the accumulated list, so an empty page that is appended
        // keeps the earlier rows visible.
        if (contributors.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else {

            emptyView.setVisibility(View.GONE);

        }
    }
}
