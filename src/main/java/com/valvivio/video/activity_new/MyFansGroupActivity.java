/*
 * Shows two fan-group lists behind a pair of tab labels. The first is the groups the current user
 * has joined, paged from the member-list request into joinList. The second is the user's own
 * group, built from the fans-options request as a header row followed by its members in mineList.
 * showingMine records which tab is visible and sends pull-to-refresh, load-more and event-bus
 * reloads to either loadMembers or loadFansGroup. initData starts both loads, and each request's
 * onFinish ends the spinner and rebuilds its list and empty state, so the adapters must exist
 * before any load starts.
 */
package com.valvivio.video.activity_new;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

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
import com.valvivio.video.adapter_new.FansGroupRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.MemberListEntity;
import com.valvivio.video.bean.MineFansGroupEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的粉丝团
 * 通过两个TextView切换加入的粉丝团列表和自己创建的粉丝团
 */

public class MyFansGroupActivity extends BaseInjectActivity implements com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tv_join_groups)
    AppCompatTextView tvJoinGroup;
    @BindView(R.id.tv_mine_group)
    AppCompatTextView tvMineGroup;

    /**
     * The one refresh layout wraps both lists, so a single refresh or load-more gesture serves
     * whichever tab is showing.
     */
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.JoinRecycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.MineRecycler_view)
    RecyclerView MineRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Rows of the own-group tab: one header with data type 1 first, then members with type 2, or a
     * type 3 row when only the header exists.
     */
    private List<MineFansGroupEntity> mineList;
    /**
     * Rows of the joined-groups tab, each set to data type 2 with the renew option on.
     */
    private List<MineFansGroupEntity> joinList;
    /**
     * Members of the user's own group. The list is kept across reloads and cleared only when a
     * response carries a member list.
     */
    private List<MineFansGroupEntity> memberList;
    /**
     * Each adapter holds its list instance, so the lists are changed in place and then announced
     * with notifyDataSetChanged.
     */
    private FansGroupRvAdapter mineAdapter, joinAdapter;

    /**
     * Header row of the own group. It is reused across reloads, and onFinish creates a blank one
     * if no response has filled it.
     */
    private MineFansGroupEntity headerEntity;
    /**
     * Paging offset for loadMembers. A fresh load resets it to 0, each page sets it to the
     * server's next value, and a negative value stops further paging.
     */
    private int nextStart = 0;
    /**
     * Set by a failed member request so that onFinish and the tab switch show the error state. The
     * end of each loadMembers finish clears it.
     */
    protected boolean loadFailed;
    private boolean showingMine;
    private boolean fromLiving;//是否来源于直播间

    /**
     * Reloads the visible tab on event 56, which RenameFansActivity posts after a rename, and on
     * event 60; both events are handled the same way. It runs on the main thread because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage busMessage) {
        // Events that arrive while the activity is closing are ignored, so the reload never
        // updates views that are being torn down.
        if (isFinishing()) return;
        if (busMessage != null) {
            if (busMessage.getWhat() == 56) {//更改粉丝团成功
                if (!showingMine) {
                    loadMembers(false);
                } else {
                    loadFansGroup();//重新加载粉丝团数据
                }
            } else if (busMessage.getWhat() == 60) {
                if (!showingMine) {
                    loadMembers(false);
                } else {
                    loadFansGroup();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        initStatusBar();
        registerEventBus();

        // The lists are created before the adapters, which keep these same instances for the life
        // of the page.
        mineList = new ArrayList<>();
        joinList = new ArrayList<>();
        memberList = new ArrayList<>();
        joinAdapter = new FansGroupRvAdapter(mActivity, joinList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(joinAdapter);
        mineAdapter = new FansGroupRvAdapter(mActivity, mineList);
        MineRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        MineRecyclerView.setAdapter(mineAdapter);

        // Load-more is allowed even when the content does not fill the screen, so a short first
        // page can still fetch the next one.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Registered under both listener interfaces: onRefresh reloads the visible tab, onLoadMore pages
        // the joined list.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // This flag only picks the selected-tab colour in switchTab.
        fromLiving = getIntent().getBooleanExtra("is_from_living",false);


    }

    @Override
    protected void initData() {
        // Both tabs load up front, so switching tabs shows data without a new request.
        loadMembers(false);
        loadFansGroup();
    }

    /**
     * 加载当前用户的粉丝团数据
     * 有成员时在粉丝团数据之后追加成员列表
     */
    private void loadFansGroup() {
        // Old rows are cleared before the request so they cannot remain under the new ones;
        // onFinish refills mineList.
        emptyLayout.hide();
        mineList.clear();
        mineAdapter.notifyDataSetChanged();
        Map<String, String> map = new HashMap<>();
        // The own group is looked up by the current user's name.
        map.put("anchorName", YZBApplication.getCurrentUser().getName());

        ApiHelper.getFansOptions(this, map, new LotusCallback<FansOptionsEntity>() {

            @Override
            public void onSuccess(Response<FansOptionsEntity> response) {
                if (response == null || isFinishing()) return;
                FansOptionsEntity entity = response.body();
                if (entity != null) {
                    headerEntity = new MineFansGroupEntity();
                    headerEntity.setGroupName(entity.getName());
                    headerEntity.setLogoUrl(YZBApplication.getCurrentUser().getLogourl());
                    headerEntity.setMonthRank(entity.getThisMonthRank());
                    headerEntity.setExpOfMonth(entity.getThisMonthExp());
                    headerEntity.setMemberCount(entity.getTotalMembers());
                    headerEntity.setLevel(entity.getLevel());
                    // Data type 1 is the row placed first in mineList, ahead of the members.
                    headerEntity.setDataType(1);
                    headerEntity.setFid(entity.getFid());

                    if (entity.getMemberList() != null && entity.getMemberList().getList() != null) {
                        memberList.clear();
                        for (MineFansGroupEntity memberEntity : entity.getMemberList().getList()) {
                            // Before being copied into memberList, each member takes the group's
                            // level and name and data type 2.
                            memberEntity.setLevel(entity.getLevel());
                            memberEntity.setGroupName(entity.getName());
                            memberEntity.setDataType(2);
                        }
                        memberList.addAll(entity.getMemberList().getList());
                    }
                }
            }

            @Override
            public void onLotusError(int lotusCode, String s) {
                super.onLotusError(lotusCode, s);
                ToastUtils.showToast(mActivity, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshLayout.finishRefresh();

                // When members exist, the list is the header plus the members. Otherwise it is the
                // header alone, made blank if no response filled it.
                if (memberList.size() > 0) {
                    //最多取前三个成员的头像，隐身成员用"secret"占位
                    List<String> logoList = new ArrayList<>();
                    // At most three logos are taken. Example: with five members and a stealth
                    // member at index 1, the list becomes [logo0, "secret", logo2].
                    for (int i = 0; i < memberList.size() && i < 3; i++) {
                        if (memberList.get(i).getStealth()) {
                            logoList.add("secret");
                        } else {
                            logoList.add(memberList.get(i).getLogoUrl());
                        }
                    }
                    headerEntity.setLogoList(logoList);
                    mineList.add(headerEntity);
                    mineList.addAll(memberList);
                } else {
                    if (headerEntity == null) {
                        headerEntity = new MineFansGroupEntity();
                        headerEntity.setDataType(1);
                    }
                    mineList.add(headerEntity);
                }
                // When only the header is present, a type 3 row is appended, so a group with no
                // members gives [header, type 3 row].
                if (mineList.size() == 1) {
                    MineFansGroupEntity bottomEntity = new MineFansGroupEntity();
                    bottomEntity.setDataType(3);
                    mineList.add(bottomEntity);
                }
                removeDuplicateData(mineList);
                mineAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载成员数据
     */
    private void loadMembers(final boolean refresh) {
        // refresh true means load-more, which appends the page at nextStart. false restarts from
        // offset 0 and replaces joinList.
        if (!refresh) {
            nextStart = 0;
        }
        // A negative nextStart from the last page means there are no more pages, so both spinners
        // stop without a request.
        if (nextStart < 0) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The page size is fixed at 20. The first call sends start=0, and each later load-more
        // sends the next value the server returned.
        map.put("start", nextStart + "");
        map.put("count", "20");
        ApiHelper.getMemberList(this, map, new LotusCallback<MemberListEntity>() {
            @Override
            public void onSuccess(Response<MemberListEntity> response) {
                MemberListEntity entity = response.body();
                if (!isFinishing() && entity != null && entity.getList() != null) {
                    // A fresh load replaces the rows and a load-more appends to them.
                    if (!refresh) {
                        joinList.clear();
                    }
                    for (MineFansGroupEntity groupEntity : entity.getList()) {
                        groupEntity.setShowRenew(true);
                        groupEntity.setDataType(2);
                    }
                    joinList.addAll(entity.getList());
                    nextStart = entity.getNext();
                }
                removeDuplicateData(joinList);
                joinAdapter.notifyDataSetChanged();
            }


            @Override
            public void onLotusError(int lotusCode, String s) {
                super.onLotusError(lotusCode, s);
                loadFailed = true;
                ToastUtils.showToast(mActivity, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the spinner that matches the gesture: load-more for appended pages, refresh
                // otherwise.
                if (refresh) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                // Rows present show the list; with no rows, a failed request shows the error state
                // and anything else shows the no-fans state.
                if (joinList.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else if (loadFailed) {
                    showErrorEmpty();
                } else {
                    showNoFansEmpty();
                }
                // Cleared here so the next load does not inherit this request's failure.
                loadFailed = false;
            }
        });
    }

    /**
     * 网络错误状态
     */
    private void showErrorEmpty() {
        recyclerView.setVisibility(View.GONE);
        // Both lists are hidden, which leaves the empty layout as the only content.
        MineRecyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_fans, getString(R.string.empty_fans));
    }

    /**
     * 无数据状态
     */
    private void showNoFansEmpty() {
        recyclerView.setVisibility(View.GONE);
        MineRecyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.icon_empty_fans, getString(R.string.empty_fans));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_fans_group;
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.tv_join_groups, R.id.tv_mine_group})
    public void onViewClick(View view) {

        // Tab clicks flip showingMine and restyle the labels. Switching tabs only changes
        // visibility and never reloads.
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_join_groups:
                showingMine = false;
                switchTab(tvMineGroup, tvJoinGroup);
                MineRecyclerView.setVisibility(View.GONE);

                // Uses the same empty-state choice as the onFinish of loadMembers, based on the
                // current joinList and loadFailed.
                if (joinList.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else if (loadFailed) {
                    showErrorEmpty();
                } else {
                    showNoFansEmpty();
                }
                break;
            case R.id.tv_mine_group:
                showingMine = true;
                switchTab(tvJoinGroup, tvMineGroup);
                // The own-group list is shown with no empty-state check, since mineList always
                // holds at least a header after a load.
                MineRecyclerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * TextView切换
     *
     * @param textView1 需要设置为灰色的textView
     * @param textView2 需要设置为加粗选中样式的textView
     */
    private void switchTab(TextView textView1, TextView textView2) {
        // textView1 becomes normal weight and grey, and textView2 becomes bold. The selected
        // colour depends on fromLiving.
        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (fromLiving) {
            textView1.setTextColor(ContextCompat.getColor(this, R.color.color_9));
            textView2.setTextColor(ContextCompat.getColor(this, R.color.fans_violet));
        } else {
            textView1.setTextColor(ContextCompat.getColor(this, R.color.color_9));
            textView2.setTextColor(ContextCompat.getColor(this, R.color.color_3));
        }


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only the joined list pages. On the own-group tab the spinner ends at once because that
        // list comes from a single request.
        if (!showingMine) {
            loadMembers(true);
        } else {
            mRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads only the data of the visible tab.
        if (!showingMine) {
            loadMembers(false);
        } else {
            loadFansGroup();
        }
    }
}
