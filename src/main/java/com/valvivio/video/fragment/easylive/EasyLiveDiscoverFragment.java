/*
 * Fills the discover page from two requests made one after the other: up to 4 recommended videos,
 * then up to 10 latest videos. loadData starts the recommend request, and only its success starts
 * loadLastedVideos. The finish of the second request, or an error on the first, calls
 * showHeldLists, which rebuilds the adapter from the two list fields and ends the loading state.
 * The fields keep the last lists received, so a null body leaves the earlier data in place.
 */
package com.valvivio.video.fragment.easylive;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.easylive.EasyLiveDiscoverAdapter;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间-发现
 */
public class EasyLiveDiscoverFragment extends BaseRefreshListFragment {

    /**
     * This is overwritten only when a response body is non-null; until then it stays null, which
     * updateAdapterData treats as empty.
     */
    private List<VideoEntity> recommendVideos;
    private List<VideoEntity> lastedVideos;
    private EasyLiveDiscoverAdapter adapter;

    @Override
    protected void loadData(final boolean refresh, int page) {
        GetRequest<VideoEntityArray> request = OkGo.<VideoEntityArray>get(ApiUrls.EASYLIVE_DISCOVER_RECOMMEND).tag(this);
        request.params("start", "0").params("count", "4").execute(new JsonCallback<VideoEntityArray>() {
            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                VideoEntityArray entity = response.body();
                try {
                    if (isAdded()) {
                        if (entity != null) {
                            recommendVideos = entity.getVideos();
                        }
                        // The latest request starts only after this success while the fragment is
                        // attached; if it is detached, no further request is made.
                        loadLastedVideos();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<VideoEntityArray> response) {
                super.onError(response);
                // On error the latest request is skipped, and the adapter is rebuilt from whatever
                // lists are already held.
                showHeldLists();
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EasyLiveDiscoverAdapter(activity);
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    /** Rebuilds the adapter from the lists held now and ends the loading. */
    private void showHeldLists() {
        try {
            if (isAdded()) {
                updateAdapterData();
                onLoadFinished(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLastedVideos() {
        GetRequest<VideoEntityArray> request = OkGo.<VideoEntityArray>get(ApiUrls.EASYLIVE_DISCOVER_LATEST).tag(this);
        request.params("start", "0").params("count", "10").execute(new JsonCallback<VideoEntityArray>() {
            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                VideoEntityArray entity = response.body();
                try {
                    if (isAdded()) {
                        if (entity != null) {
                            lastedVideos = entity.getVideos();
                        }
                        onDataLoaded(false,-1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the adapter is always rebuilt and
                // loading always ends; after a success this comes after onDataLoaded.
                showHeldLists();
            }
        });
    }

    private void updateAdapterData() {
        // If both lists are null or empty, the empty view is shown. Otherwise the two fetched
        // lists go to the adapter separately, and setList receives only marker rows.
        if (isListEmpty(recommendVideos) && isListEmpty(lastedVideos)) {
            showEmptyView();
        } else {
            showContent();
            adapter.setGridVideos(recommendVideos);
            adapter.setHorizontalVideos(lastedVideos);
            List<VideoEntity> videos = new ArrayList<>();
            // Each marker is a new entity holding just a title and a pinned value. Example: 4
            // recommended and no latest gives rows [pinned 1 with the recommend title, pinned 6];
            // both non-empty gives [pinned 1, pinned 2].
            if (recommendVideos!=null && !recommendVideos.isEmpty()) {
                VideoEntity videoEntity = new VideoEntity();
                videoEntity.setTitle(getString(R.string.reasylive_ecommend));
                videoEntity.setPinned(1);
                videos.add(videoEntity);
            }
            if (lastedVideos!=null && !lastedVideos.isEmpty()) {
                VideoEntity videoEntity = new VideoEntity();
                videoEntity.setTitle(getString(R.string.reasylive_lasted));
                videoEntity.setPinned(2);
                videos.add(videoEntity);
            }else {
                VideoEntity entity = new VideoEntity();
                entity.setPinned(6);
                videos.add(entity);
            }
            adapter.setList(videos);
        }
    }

    /**
     * A null list counts as empty, so the checks above need no separate null test.
     */
    private boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

}
