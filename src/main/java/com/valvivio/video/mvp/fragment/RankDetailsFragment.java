/*
 * Shows one ranking period as a list and switches between the income and consumption lists of the
 * same loaded data. onActivityCreated reads the arguments, sets up the adapter, and asks the
 * presenter to load. Pull-to-refresh reloads with the same type. The presenter replies through
 * showRankList, which stores the whole result so an IncomeToggleEvent can swap lists without a new
 * request. EventBus registration spans onCreate to onDestroy, so toggles also reach instances that
 * are hidden.
 */
package com.valvivio.video.mvp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.valvivio.video.base.mvp.MVPBaseFragment;
import com.valvivio.video.bean.NewAssetsRankUserEntity;
import com.valvivio.video.bean.NewRankListUserEntityArray;
import com.valvivio.video.mvp.contract.RankContract;
import com.valvivio.video.mvp.adapter.RankAdapter;
import com.valvivio.video.mvp.contributor.RankListPresenter;
import com.valvivio.video.mvp.event.IncomeToggleEvent;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.StateLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收入/消耗排行列表
 */
public class RankDetailsFragment extends MVPBaseFragment<RankContract.RankView, RankListPresenter> implements RankContract.RankView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Null if no arguments were set; passed unchanged to every loadRankList call.
     */
    String type;
    /**
     * Stays true when there is no arguments bundle.
     */
    boolean showIncome = true;
    /**
     * Null until the first showRankList; it holds both the income and consumption lists.
     */
    NewRankListUserEntityArray rankList;

    RankAdapter adapter;

    /**
     * The keys "type" and "isShowInCome" must match the ones read in onActivityCreated.
     */
    public static RankDetailsFragment newInstance(String type, boolean showInCome) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isShowInCome", showInCome);
        RankDetailsFragment fragment = new RankDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_details, container, false);
        recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = view.findViewById(com.magic.channel.R.id.smart_refresh_layout);
        // Passes the state view to the base class.
        setStateLayout((StateLayout) view.findViewById(R.id.state_layout));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view keeps the subscription across view
        // recreation; onDestroy unregisters to balance it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            // getBoolean returns false if a bundle exists but lacks this key.
            showIncome = args.getBoolean("isShowInCome");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankAdapter();
        recyclerView.setAdapter(adapter);

        // The first load starts before the refresh listener is attached; both use the same type.
        presenter.loadRankList(type);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.old.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.loadRankList(type);
            }
        });
        // Load-more is disabled because each request returns the whole list.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnRankItemClickListener(entity -> handleEntityClick(entity));
    }

    private void handleEntityClick(NewAssetsRankUserEntity entity) {
        // Example: in income mode, an entry whose live has a non-empty vid and perm 7 opens the
        // video, while perm 3 opens the user center by name. In consumption mode a click does
        // nothing.
        if (entity.getLive() != null && !TextUtils.isEmpty(entity.getLive().getVid())
                && (entity.getLive().getPerm() == 0 || entity.getLive().getPerm() == 7)
                && showIncome) {
            ShareUtils.watchVideo(getActivity(), entity.getLive().getVid(), entity.getLive().getPerm());
        } else {
            if (showIncome) {
                UserDisplayUtils.openUserCenter(getContext(), entity.getName());
            }
        }
    }

    @Override
    public void showRankList(String rankType, NewRankListUserEntityArray rankData) {
        this.rankList = rankData;
        if (showIncome) {
            // The adapter receives a mode tag, "income" or "consume", along with the list.
            adapter.setData(this.rankList.getIncome().getList(), "income");
        } else {
            adapter.setData(this.rankList.getConsume().getList(), "consume");
        }
        // Called on every delivery, so it stops the pull indicator both after a pull and after the
        // initial load.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    /**
     * MAIN thread mode keeps the adapter changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(IncomeToggleEvent toggleEvent) {
        showIncome = toggleEvent.showIncome;
        // no data loaded yet; the list is built with the new mode once it arrives
        if (rankList == null) {
            return;
        }
        // Reads the event's value, which equals the showIncome just assigned.
        if (toggleEvent.showIncome) {
            adapter.setData(rankList.getIncome().getList(), "income");
        } else {
            adapter.setData(rankList.getConsume().getList(), "consume");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
