/*
 * Shows a two-column grid of replay videos, loaded page by page from the topic video list, with a
 * search shortcut in the title bar. The refresh base class drives paging through loadData, which
 * calls requestVideos. The request callback merges each page into videoList through
 * onVideosLoaded, then reports paging state back through onDataLoaded, markLoading and
 * onLoadFinished. videoList is shared by the adapter and the click listener, so both always see
 * the same entries.
 */
package com.valvivio.video.sister;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.VideoRcvAdapterEx;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 姐妹转播版
 * 精彩回播
 *
 */
public class BackPlayerActivity extends BaseRefreshListActivity {

    /**
     * Created in initRecyclerView and null until then, which onDestroy checks for.
     */
    private VideoRcvAdapterEx adapter;
    /**
     * The adapter is given this same list, and it is only edited in place, so notifyDataSetChanged
     * is enough to redraw.
     */
    private List<VideoEntity> videoList;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle3(R.string.selective_playback);
        // The inherited title-bar function button becomes a search entry that opens
        // SearchActivity.
        funButton.setImageResource(R.drawable.ic_sister_search);
        funButton.setVisibility(View.VISIBLE);
        funButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh, int idx) {
        // idx is the paging index kept by the base class and is passed unchanged as the request
        // index.
        requestVideos(isRefresh, idx);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        videoList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new VideoRcvAdapterEx(mActivity, videoList, null, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position past the end of the list, for example a stale one after the list
                // shrank, opens nothing and is only reported to analytics.
                if (position < videoList.size()) {
                    // In solo mode, opening a video is refused with a toast. The same check
                    // repeats below with different messages, and the first one that matches
                    // returns.
                    if (YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(mActivity, R.string.is_waiting_cant_watching);
                        return;
                    }
                    VideoEntity video = videoList.get(position);
                    if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(mActivity, R.string.solo_waiting_cant_watching);
                        return;
                    }
                    // Entries with an empty vid are ignored. Other entries are opened through
                    // ShareUtils using their converted entity.
                    if (!TextUtils.isEmpty(video.getVid())) {
                        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                            ToastUtils.showToast(mActivity, R.string.is_waiting_cant_watching);
                            return;
                        }
                        ShareUtils.watchVideo(mActivity, video.getVideoEntity2(), false, 0L, false, false);
                    }
                } else {
                    AnalyticsUtils.reportCatchInfo("TimelineCategoryList", "invalid position: " + position + ", size: " + videoList.size());
                }

            }
        });
        // Loading starts only after the list and adapter exist, because the response handler
        // writes into both.
        initData();
    }

    private void requestVideos(final boolean isRefresh, int index) {
        // The first two arguments are fixed ("0" and false), so only the index changes between
        // pages.
        ApiHelper.getInstance(mActivity).getTopicVideoList(mActivity, "0", false, index, new JsonCallback<VideoEntityArray>() {

            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                VideoEntityArray dataArray = response.body();
                // A response that arrives after the activity starts finishing, or one without a
                // body, still reports next -1 and count 0, so the base class leaves its loading
                // state.
                if (isFinishing() || dataArray == null) {
                    onDataLoaded(isRefresh, -1, 0);
                    return;
                }
                onVideosLoaded(isRefresh, dataArray);
                onDataLoaded(isRefresh, dataArray.getNext(), dataArray.getCount());
            }

            @Override
            public void onErrorInfo(String errorCode, String errorMsg) {
                super.onErrorInfo(errorCode, errorMsg);
                // Both failure paths reset the base class loading marker for this refresh or
                // load-more.
                markLoading(isRefresh);
            }

            @Override
            public void onError(Response<VideoEntityArray> response) {
                super.onError(response);
                markLoading(isRefresh);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(isRefresh);
            }
        });
    }

    /**
     * Every received video is pinned with 1028 before merging. When isRefresh is false the list is
     * cleared first; when it is true the page is appended, e.g. 10 shown plus 10 received gives
     * 20. A response with no videos leaves the list unchanged, but the list is still passed
     * through removeDuplicateData and redrawn.
     */
    protected void onVideosLoaded(boolean isRefresh, VideoEntityArray dataArray) {
        if (dataArray.getVideos() != null) {
            for (VideoEntity videoEntity : dataArray.getVideos()) {
                videoEntity.setPinned(1028);
            }
            if (!isRefresh) {
                videoList.clear();
            }
            videoList.addAll(dataArray.getVideos());
        }
        removeDuplicateData(videoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null){
            // Releases the adapter's sliders when the activity is destroyed.
            adapter.releaseSliders();
        }
    }
}
