/*
 * Shows nearby live streams in a two-column grid, loaded page by page from the nearby live list
 * endpoint around the current location. initRecyclerView sets up the grid and starts the first
 * load through refreshData. loadData receives a refresh flag and a distance, merges each response
 * into videos, drops repeated names and hands the list to the adapter. It reports the outcome
 * through onDataLoaded, markLoading and onLoadFinished.
 */
package com.valvivio.video.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter_new.NearByLiveRvAdapter;
import com.valvivio.video.bean.VideoInfoEntity;
import com.valvivio.video.bean.VideosArrayEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 附近直播
 */
public class NearByLiveFragment extends BaseRefreshListFragment {

    private NearByLiveRvAdapter adapter;
    /**
     * Accumulates every video shown; the adapter is given this same list after each successful
     * load.
     */
    private List<VideoInfoEntity> videos = new ArrayList<>();
    /**
     * Refreshed from LocationHelper at the start of every load.
     */
    private LocationHelper.LocationInfo location;

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        adapter = new NearByLiveRvAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 1dp converted to pixels; used as the gap below every cell and to the left of
                // right-column cells.
                int space = DensityUtil.dp2px(1.0F);
                int pos = parent.getChildAdapterPosition(view);
                outRect.bottom = space;
                outRect.left = space;
                // With two spans, even adapter positions sit in the left column and get no left
                // offset; e.g. positions 0 and 1 get left offsets of 0 and 1dp, leaving one 1dp
                // gap between the columns.
                if (pos % 2 == 0) {
                    outRect.left = 0;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    @Override
    protected void loadData(final boolean refresh, int distance) {
        location = LocationHelper.getLocation();
        // Asks for up to 20 live entries beyond mindistance around the current GPS position; the
        // request is tagged with the activity so OkGo can cancel it by that tag.
        OkGo.<VideosArrayEntity>get(ApiUrls.NEARBY_LIVE_LIST)
                .tag(activity)
                .params("live", "1")
                .params("gps_longitude", location.longitude)
                .params("gps_latitude", location.latitude)
                .params("mindistance", distance)
                .params("count", "20")
                .execute(new JsonCallback<VideosArrayEntity>() {
                    @Override
                    public void onSuccess(Response<VideosArrayEntity> response) {
                        VideosArrayEntity videosArrayEntity = response.body();
                        List<Integer> list = new ArrayList<>();
                        int sizeBefore = 0, sizeAfter = 0;
                        // isAdded keeps the adapter from being touched after the fragment has left
                        // its activity.
                        if (videosArrayEntity != null && isAdded()) {
                            if (videosArrayEntity.getVideos() != null) {
                                // When refresh is false the old entries are dropped first, so the
                                // list holds only this response; when true the new entries are
                                // appended.
                                if (!refresh) {
                                    videos.clear();
                                }
                                // sizeBefore is taken before the append and sizeAfter after
                                // deduplication, so equal sizes mean nothing new survived; e.g.
                                // with 20 held and 20 received that all repeat names, both sizes
                                // are 20 and the else branch reports 0, 0.
                                sizeBefore = videos.size();
                                videos.addAll(videosArrayEntity.getVideos());
                            }
                            removeDuplicates(videos);
                            sizeAfter = videos.size();
                            if (videos != null && !videos.isEmpty()) {
                                adapter.setList(videos);
                                for (int i = 0; i < videos.size(); i++) {
                                    list.add(videos.get(i).getDistance());
                                }
                            }
                        }
                        if (!list.isEmpty() && sizeBefore != sizeAfter) {
                            // Otherwise the largest distance across all held videos is passed on
                            // together with the server's count.
                            onDataLoaded(refresh, Collections.max(list), videosArrayEntity.getCount());
                        } else {
                            onDataLoaded(refresh, 0, 0);
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorInfo, String url) {
                        super.onErrorInfo(errorInfo, url);
                        // Both error callbacks call markLoading with the same flag before onFinish
                        // runs.
                        markLoading(refresh);
                    }

                    @Override
                    public void onError(Response<VideosArrayEntity> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs when the request ends, after success or error, so
                        // onLoadFinished is reached either way.
                        onLoadFinished(refresh);
                    }
                });
    }

    @Override
    protected void removeDuplicates(List list) {
        // Keeps the first entry for each name: for each i it scans j from the end down to i+1 and
        // removes matches, and scanning downward means a removal never shifts an index still to be
        // visited. Example: names A, B, A, C, B become A, B, C, B after i=0 removes index 2, then
        // A, B, C after i=1 removes index 3.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                VideoInfoEntity nextIndex = (VideoInfoEntity) list.get(j);
                VideoInfoEntity preIndex = (VideoInfoEntity) list.get(i);
                if (nextIndex.getName().equals(preIndex.getName())) {
                    list.remove(j);
                }
            }
        }

    }
}
