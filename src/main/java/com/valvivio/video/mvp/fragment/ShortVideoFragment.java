/*
 * Shows one category of short videos in a two-column grid with pull-to-refresh and load-more, asks
 * the presenter for data and receives results through the view-contract callbacks. The category
 * string comes from the fragment arguments and is sent with every request together with the page
 * value. That value is reset to 0 on refresh and grows by 10 on each load-more. showShortVideos
 * replaces the list when page is 0 and appends otherwise. An EventBus subscription, held between
 * onStart and onStop, lets an app-wide refresh event reload the list only while this fragment is
 * marked visible.
 */
package com.valvivio.video.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.valvivio.video.adapter.ShortVideoAdapter;
import com.valvivio.video.base.mvp.MVPBaseFragment;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.valvivio.video.mvp.activity.TikTokActivity;
import com.valvivio.video.mvp.contract.ShortVideoContract;
import com.valvivio.video.mvp.contributor.ShortVideoListPresenter;
import com.valvivio.video.view.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoFragment extends MVPBaseFragment<ShortVideoContract.ShortVideoListView, ShortVideoListPresenter> implements ShortVideoContract.ShortVideoListView {

    /**
     * Sent as the paging argument: 0 for the first load or a refresh, then 10, 20 and so on after
     * each load-more; showShortVideos also reads it to choose between replacing and appending.
     */
    private int page = 0;
    private String type;

    private ArrayList<ShortVideoListBean> videos;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ShortVideoAdapter adapter;
    /**
     * Set only through setUserVisibleHint, so it stays false until the host calls that method, and
     * refresh events are ignored before then.
     */
    private boolean visible;

    /**
     * The type travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so it is not lost the way a plain field would be.
     */
    public static ShortVideoFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_short_video, container, false);
        setStateLayout((StateLayout)view.findViewById(R.id.state_layout));

        recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = view.findViewById(com.magic.channel.R.id.smart_refresh_layout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before the first load, because showShortVideos writes into videos and adapter,
        // and initViews creates both.
        initViews();

        Bundle extras = getArguments();
        // The isRegistered guard matters because EventBus rejects registering the same subscriber
        // twice, and onStart registers as well.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (extras != null) {
            type = extras.getString("type");
        }
        // With no arguments, type stays null and is passed on as is.
        presenter.loadShortVideos(type, page);
    }

    private void initViews() {

        videos = new ArrayList<>();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ShortVideoAdapter();
        recyclerView.setAdapter(adapter);

        // The adapter position is forwarded with the category, so the opened activity must resolve
        // the same list order; position 3 opens the fourth cell of this category.
        adapter.setItemClickListener(new ShortVideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), TikTokActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        // load the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after the first load, the first load-more sends 10 and the next sends
                // 20; a refresh drops the value back to 0.
                page += 10;
                presenter.loadShortVideos(type, page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshlayout) {
                page = 0;
                presenter.loadShortVideos(type, page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The flag picks which indicator to stop: true ends the load-more footer, false ends the
        // pull-to-refresh header.
        if (refreshing) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    public void showShortVideos(List<ShortVideoListBean> datas) {
        // On page 0 the old items are dropped, so a refresh replaces the grid; any other page
        // appends. The adapter gets the same list instance each time and is redrawn in full.
        if (page == 0) {
            videos.clear();
        }

        videos.addAll(datas);
        adapter.setVideos(videos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {
        // The empty-state image is set before the base class switches to content.
        stateLayout.setEmptyImageRes(R.drawable.video_no_message);

        super.showContent();
    }

    @Override
    protected void onRetryClicked(int retryId) {
        super.onRetryClicked(retryId);

        // Retries with the current page value, so a failed load-more repeats the same chunk
        // instead of starting over.
        presenter.loadShortVideos(type, page);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering here means that events posted while the fragment is stopped are not
        // delivered to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCurrentFragment(RefreshMainPageFragmentEvent event) {
        // The visibility check stops off-screen sibling fragments from reloading when the same
        // event reaches all of them.
        if (visible && event != null) {
            page = 0;
            presenter.loadShortVideos(type, page);
        }
    }
}
