/*
 * Shows the videos of one topic in a two-column grid, with ad banners mixed in as full-width rows.
 * Each load first asks for the topic's ads in requestAds. It then always goes on to loadVideos,
 * whether the ad call succeeds, fails or returns after the fragment was detached. The video
 * response goes to handleVideos. That method replaces or extends the shared videos list, adds user
 * entries on special channels, and inserts banner items at the positions the ads ask for. The
 * videos list backs the adapter, the span lookup and item clicks. The adList and offset fields
 * carry ad placement state for a single request, and page, from the base class, sets where the
 * next load-more starts.
 */
package com.valvivio.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.VideoRcvAdapterEx;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.AdListEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.fragment.version_new.AbstractBaseRvFragment;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryVideoListFragment extends AbstractBaseRvFragment {
    private long topicId;
    /**
     * topicLive == 1 marks a live topic: it changes the video query and turns on saving of the
     * latest play URL.
     */
    private int topicLive;
    /**
     * Passed to watchVideo as a boolean, true only when the value is 1.
     */
    private int topicSwipe;
    private VideoRcvAdapterEx adapter;
    /**
     * This same list instance is handed to the adapter. Every change must be followed by
     * notifyDataSetChanged, and the span lookup indexes into it directly.
     */
    private List<VideoEntity> videos;
    /**
     * Ads still waiting to be placed. Each entry is removed once it has been merged into the list.
     */
    private List<AdListEntity> adList;
    /**
     * Number of banner rows inserted during the current request. Later ad positions are shifted by
     * this amount.
     */
    private int offset = 0;

    /**
     * initView reads these arguments back, so the fragment must be created here for getArguments()
     * to be non-null.
     */
    public static CategoryVideoListFragment newInstance(long topicId, int topicLive, int topicSwipe) {
        CategoryVideoListFragment fragment = new CategoryVideoListFragment();
        Bundle args = new Bundle();
        args.putLong("extra_topic_id", topicId);
        args.putInt("extra_topic_live", topicLive);
        args.putInt("extra_topic_swipe", topicSwipe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_category;
    }

    @Override
    protected void initView() {
        super.initView();
        topicId = getArguments().getLong("extra_topic_id");
        topicLive = getArguments().getInt("extra_topic_live");
        topicSwipe = getArguments().getInt("extra_topic_swipe");
        videos = new ArrayList<>();
        adList = new ArrayList<>();
        // Two columns. getSpanSize2 widens banner rows to both columns.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new VideoRcvAdapterEx(activity, videos, null, topicLive);
        adapter.setShowFlag(true);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getSpanSize2(position, videos);
            }
        });
        mPullToLoadView.getRecyclerView().setLayoutManager(manager);
        mPullToLoadView.getRecyclerView().setAdapter(adapter);
        // Moves the refresh spinner's end point down to 200 px.
        mPullToLoadView.getSwipeRefreshLayout().setProgressViewOffset(false, 0, 200);
        mPullToLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide pauses image loads while the user drags and resumes them when scrolling
                // stops. Settling leaves the current state unchanged.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (activity != null) {
                        Glide.with((Activity) activity).pauseRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (activity != null) {
                        Glide.with((Activity) activity).resumeRequests();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position outside the list means the adapter and the data have drifted apart.
                // The fragment reports it and reloads from the top.
                if (position < 0 || position >= videos.size()) {
                    AnalyticsUtils.reportCatchInfo("TimelineCategoryList", "invalid position: " + position + ", size: " + videos.size());
                    CategoryVideoListFragment.this.loadData(false);
                    return;
                }
                VideoEntity entity = videos.get(position);
                // categoryType -1 marks the user rows built in handleVideos. Their name is sent to
                // UserCenterActivity as the user id.
                if (entity.categoryType == -1) {
                    Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                    intent.putExtra("extra_user_id", entity.getName());
                    startActivity(intent);
                } else {
                    if (TextUtils.isEmpty(entity.getVid())) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.error_watch_video));
                    } else {
                        // While solo mode is on, watching a video is blocked and only a toast is
                        // shown.
                        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                            ToastUtils.showToast(activity, R.string.is_waiting_cant_watching);
                            return;
                        }
                        ShareUtils.watchVideo(activity, entity.getVideoEntity2(), false, topicId, topicSwipe == 1, true);
                    }
                }
            }
        });
    }

    /**
     * Pinned 157 marks a banner row, which takes both grid columns. Fetched videos are set to 1025
     * in handleVideos and take one column.
     */
    private int getSpanSize2(int pos, List<VideoEntity> videos) {
        VideoEntity entity = videos.get(pos);
        if (entity.getPinned() == 157) { // 是滚动图ｂａｎｎｅｒ
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected void loadData(boolean loadEarlier) {
        super.loadData(loadEarlier);
        // Only a fresh load resets the pull-to-load view. A load-more keeps what is already shown.
        if (!loadEarlier) {
            mPullToLoadView.prepareRefresh();
        }
        requestAds(loadEarlier);
    }

    public void refresh() {
        if (isAdded()) {
            loadData(false);
        }
    }

    private void requestAds(final boolean loadEarlier) {
        // Pending ads and the insert offset are reset on every request, including load-more. New
        // ads are only stored on a fresh load, so banners are placed only into the first page.
        adList.clear();
        offset = 0;
        Map<String, String> params = new ArrayMap<>();
        params.put("topicId", topicId + "");
        ApiHelper.getAdList(activity, params, new LotusCallback<List<AdListEntity>>() {
            @Override
            public void onSuccess(Response<List<AdListEntity>> response) {
                // A null response or a detached fragment still goes on to load videos, but any ads
                // are skipped.
                if (response == null || !isAdded()) {
                    loadVideos(loadEarlier, topicId);
                    return;
                }
                List<AdListEntity> adList = response.body();
                if (adList != null && !loadEarlier) {
                    CategoryVideoListFragment.this.adList.addAll(adList);
                }
                loadVideos(loadEarlier, topicId);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onLotusError(int errCode, String errMsg) {
                super.onLotusError(errCode, errMsg);
                // After an ad error a toast is shown, and the videos are still loaded without
                // banners.
                ToastUtils.showToast(activity, errMsg);
                loadVideos(loadEarlier, topicId);
            }
        });

    }

    protected void loadVideos(final boolean loadEarlier, long topicId) {
        // A fresh load starts at 0. A load-more starts at the next value saved from the previous
        // response, for example 20 after a first page of 20, and always asks for 20 items.
        int start = loadEarlier && page > 0 ? page : 0;
        ApiHelper.getInstance(activity).getTopicVideos(topicId + "", topicLive == 1, start, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleVideoEntityArray((VideoEntityArray) result);
            }

            private void handleVideoEntityArray(VideoEntityArray livedata) {
                if (livedata != null) {
                    handleVideos(loadEarlier, true, topicLive == 1, livedata);
                }
                // A null response counts as zero videos, so onLoadFinished is still called and the
                // loading state ends.
                int videoCount = livedata == null ? 0 : livedata.getCount();
                onLoadFinished(videoCount);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                onLoadFailed(msg);
            }

            @Override
            public void onFailure(String msg) {
                onLoadFailed(msg);
            }
        });
    }

    protected void handleVideos(boolean loadEarlier, boolean checkHotData, final boolean isLiveData, VideoEntityArray livedata) {
        // A refresh replaces the list, while a load-more appends to it.
        if (!loadEarlier) {
            videos.clear();
        }
        if (livedata.getVideos() != null && !livedata.getVideos().isEmpty()) {
            boolean isSaved = false;

            // Each fetched video is marked 1025, the one-column type. For live topics, the play
            // URL of the first entry that is living and has a URL is stored under key_latest_url.
            for (VideoEntity entity : livedata.getVideos()) {
                entity.setPinned(1025);
                if (isLiveData && !isSaved && entity.getLiving() == 1 && !TextUtils.isEmpty(entity.getPlay_url())) {
                    PreferenceStore.getInstance(activity).putString("key_latest_url", entity.getPlay_url());
                    isSaved = true;
                }
            }
        }

        if (isLiveData) {
            // removeDuplicates runs on the current list before the new batch is appended.
            removeDuplicates(videos);
        }

        if (ChannelConfig.isSpecialChannel()) {
            if (livedata.getVideos() != null) {
                videos.addAll(livedata.getVideos());
            }
            // On special channels, each returned user becomes an extra one-column row at the end,
            // marked with categoryType -1.
            if (livedata.users != null && !livedata.users.isEmpty()) {
                for (int i = 0; i < livedata.users.size(); i++) {
                    VideoEntity entity = new VideoEntity();
                    entity.categoryType = -1;
                    entity.setPinned(1025);
                    entity.setNickname(livedata.users.get(i).nickname);
                    entity.setName(livedata.users.get(i).name);
                    entity.setThumb(livedata.users.get(i).logourl);
                    videos.add(entity);
                }
            }
        } else {
            if (livedata.getVideos() != null) {
                videos.addAll(livedata.getVideos());
            }
        }
        // Ad positions are 1-based and counted against the grown list. Example: with 10 videos and
        // offset 0, an ad at position 4 checks index 3. Index 3 is not a banner, so a new banner
        // is inserted at index 4 and offset becomes 1. A second ad at position 4 then checks index
        // 4, finds that banner, and joins its ad list. Ads whose slot falls beyond the list stay
        // in adList unplaced.
        if (adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                AdListEntity adListEntity = adList.get(i);
                //如果设定的滚动图的位置大于总数量，则不会添加
                if (adListEntity.getPosition() > videos.size()) {
                } else if (adListEntity.getPosition() + offset - 1 >= videos.size()) {
                } else {
                    if (videos.get(adListEntity.getPosition() + offset - 1).getPinned() == 157) {
                        List<AdListEntity> adLists = videos.get(adListEntity.getPosition() + offset - 1).getAdList();
                        adLists.add(adListEntity);
                        videos.get(adListEntity.getPosition() + offset - 1).setAdList(adLists);
                    } else {
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setPinned(157);
                        List<AdListEntity> adLists = videoEntity.getAdList();
                        adLists.add(adListEntity);
                        videos.add(adListEntity.getPosition() + offset, videoEntity);
                        offset++;
                    }
                    // Removing the placed ad and stepping i back keeps the loop from skipping the
                    // element that moves into slot i.
                    adList.remove(i);
                    i--;
                }
            }
        }
        // The server's next value becomes the start for the following load-more.
        page = livedata.getNext();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Sliders held by banner rows are released when the fragment is destroyed.
            adapter.releaseSliders();
        }
    }
}
