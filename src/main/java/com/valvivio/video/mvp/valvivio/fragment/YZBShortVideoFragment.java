/*
 * Shows one short-video category as a two-column grid with pull-to-refresh and paged loading,
 * acting as the view side of a presenter pair. The category string comes from the fragment
 * arguments set by newInstance6. Every presenter.loadShortVideos call passes it along with the
 * current offset. Refresh resets the offset to 0 and load-more advances it by 10. showShortVideos
 * then uses the same offset to decide whether to replace or extend the list it gives the adapter.
 * Tapping a cell opens YZBTikTokActivity with the tapped position and the category.
 */
package com.valvivio.video.mvp.valvivio.fragment;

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
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.adapter.ShortVideoAdapter;
import com.valvivio.video.base.mvp.MVPBaseFragment;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.mvp.contract.ShortVideoContract;
import com.valvivio.video.mvp.contributor.ShortVideoListPresenter;
import com.valvivio.video.mvp.valvivio.activity.YZBTikTokActivity;
import com.valvivio.video.view.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class YZBShortVideoFragment extends MVPBaseFragment<ShortVideoContract.ShortVideoListView, ShortVideoListPresenter>
        implements ShortVideoContract.ShortVideoListView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ShortVideoAdapter adapter;
    private ArrayList<ShortVideoListBean> videoList;
    /**
     * Start index of the page being requested: 0 for the first page, then 10, 20 and so on after
     * each load-more.
     */
    private int offset = 0;
    /**
     * Category key read from the arguments; it stays null if the fragment was built without
     * arguments, and that null is then passed to the presenter and the intent.
     */
    private String type;

    /**
     * Stores the category under the key "type", which onActivityCreated reads back; fragment
     * arguments are kept across re-creation, unlike constructor fields.
     */
    public static YZBShortVideoFragment newInstance6(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        YZBShortVideoFragment fragment = new YZBShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video, container, false);
        StateLayout stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        setStateLayout(stateLayout);
        recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = view.findViewById(com.magic.channel.R.id.smart_refresh_layout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initList must run before the first load so the list, adapter and listeners exist when
        // results or refresh events arrive.
        initList();

        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        // Initial request, with offset still 0.
        presenter.loadShortVideos(type, offset);

    }

    private void initList() {
        videoList = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ShortVideoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ShortVideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), YZBTikTokActivity.class);
                intent.putExtra("position", position);
                // The click listener reads the type field at click time, so it sees the value set
                // in onActivityCreated even though it was registered earlier.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        // load the next page of ten items
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset moves before the request, e.g. 0 becomes 10 on the first load-more,
                // so showShortVideos sees a non-zero offset and appends.
                offset += 10;
                presenter.loadShortVideos(type, offset);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 0 makes showShortVideos clear the old items before adding the
                // fresh first page.
                offset = 0;
                presenter.loadShortVideos(type, offset);
            }
        });

        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The flag picks which spinner to stop: true ends the load-more footer, false ends the
        // pull-down refresh header.
        if (refreshing) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        this.refreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    public void showShortVideos(List<ShortVideoListBean> shortVideos) {
        // Replace on the first page, append otherwise; e.g. after one load-more (offset 10), ten
        // new items join the first ten for twenty in total.
        if (offset == 0) {
            videoList.clear();
        }
        videoList.addAll(shortVideos);
        // The adapter gets the same list instance each time, followed by a full rebind.
        adapter.setVideos(videoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {
        // Sets the empty-state image before the base class switches the state view.
        stateLayout.setEmptyImageRes(R.drawable.icon_user_center_empty);
        super.showContent();
    }


    @Override
    protected void onRetryClicked(int id) {
        super.onRetryClicked(id);
        // Retries with the current offset, so a failed load-more asks for the same page again
        // instead of restarting at 0.
        presenter.loadShortVideos(type, offset);
    }
}
