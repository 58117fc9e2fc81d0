/*
 * Shows a two-column video feed that mixes header rows, a recommendation marker and ad rows into
 * one list. A first-page load (refresh false) runs as a chain: loadAds fills adList, its onFinish
 * calls loadTopics, and that onFinish calls loadVideos. This order puts ads and topics in place
 * before appendVideos builds the rows, while a next-page load (refresh true) goes straight to
 * loadVideos. Rows are told apart by their pinned value, which drives both the span lookup and
 * where the extra rows are inserted. A weak-reference handler refreshes the feed a minute after
 * each first-page load of type 1, and EventBus messages can trigger refreshes too.
 */
package com.valvivio.video.fragment.version_new;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.VideoRcvAdapterEx;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.AdListEntity;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.TopicVideoEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends BaseRefreshListFragment {

    private VideoRcvAdapterEx adapter;
    /**
     * Set by cacheTopics to the first topic with a positive id; loadTopicVideos sends it, so it
     * stays 0 until topics have been cached.
     */
    private long topicId;
    /**
     * Row list shared with the adapter. appendVideos mixes fetched videos with synthetic
     * VideoEntity rows whose pinned value marks their role.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    /**
     * Topics with positive ids. cacheTopics refills this same list object instead of replacing it,
     * and this object is the one passed to the adapter constructor.
     */
    private List<TopicEntity> topics = new ArrayList<TopicEntity>();
    private List<TopicVideoEntity> topicVideos = new ArrayList<TopicVideoEntity>();

    /**
     * Ads waiting to be placed; loadAds refills it before each first page, and appendVideos
     * removes each ad it places.
     */
    private List<AdListEntity> adList;
    private PreferenceStore prefs;
    /**
     * Picks the loader (0 topic videos, 1 feed) and decides whether auto refresh and ads apply.
     */
    private int videoType = 1;
    /**
     * listType is only passed to the adapter. roll is taken from the topic with id 0 and handed to
     * watchVideo as roll == 1.
     */
    private int listType = 1, roll = 1;
    private FragmentHandler handler;
    private boolean topicsDisabled;
    /**
     * headerCount is the number of leading header rows, 2 after a first page of type 0 or 1.
     * adOffset counts the ad rows inserted so far on the current first page, which shifts the
     * indexes of later ads.
     */
    private int headerCount = 0, adOffset = 0;
    /**
     * Updated by setUserVisibleHint so that refreshCurrentFragment reloads only the tab the user
     * sees.
     */
    private boolean userVisible;

    public static VideoListFragment newInstance(int videoType) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        // Stored in arguments so the type survives fragment re-creation; onCreate reads it back.
        args.putInt("key_video_type", videoType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the fragment weakly so a delayed message does not keep a destroyed fragment alive. Any
     * message, whatever its what, leads to refreshData.
     */
    private static class FragmentHandler extends Handler {

        private WeakReference<VideoListFragment> fragmentRef;

        public FragmentHandler(VideoListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isAdded()) {
            if (message != null) {
                switch (message.getWhat()) {
                    // Code 44 reloads through refreshData whether or not the tab is visible,
                    // unlike refreshCurrentFragment.
                    case 44:
                        refreshData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void scheduleAutoRefresh() {
        // Only the feed type refreshes itself. Removing message 0 first keeps at most one refresh
        // pending, so each first-page load restarts the 60-second countdown.
        if (videoType == 1) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoType = arguments.getInt("key_video_type", 1);
            // videoType falls back to 1 when the key is absent, but listType falls back to 0,
            // because getInt without a default returns 0.
            listType = arguments.getInt("key_video_type");
        }
        EventBus.getDefault().register(this);
        handler = new FragmentHandler(this);
        adList = new ArrayList<>();
        prefs = YZBApplication.getSettingsStore();
        topicsDisabled = YZBApplication.getInstance().isHomePageVideo();
        // topicsDisabled follows isHomePageVideo only on the yzb-only channel; on any other
        // channel topics are cached.
        if (!ChannelConfig.isYzbOnly()) {
            topicsDisabled = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseSliders();
        }
        if (handler != null) {
            // Dropping all callbacks and messages stops a pending auto refresh from reaching a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void loadData(boolean refresh, int offset) {
        // False means a first-page load, which restarts the timer and begins the ads, topics,
        // videos chain. True loads only the next page of videos, reusing the ads and topics from
        // the last first page.
        if (!refresh) {
            scheduleAutoRefresh();
            loadAds(refresh, offset);
        } else {
            loadVideos(refresh, offset);
        }
    }

    private void loadAds(boolean refresh, int offset) {
        // Each first page starts with an empty ad queue and no inserted ad rows, so appendVideos
        // computes ad indexes from scratch.
        adList.clear();
        adOffset = 0;
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("topicId", "0");
        ApiHelper.getAdList(activity, params, new LotusCallback<List<AdListEntity>>() {
            @Override
            public void onSuccess(Response<List<AdListEntity>> response) {
                try {
                    if (response != null && isAdded()) {
                        final List<AdListEntity> adListEntities = response.body();
                        if (adListEntities != null && adListEntities.size() > 0) {
                            // loadAds is only called with refresh false, so ads are always added
                            // here.
                            if (!refresh) {
                                adList.addAll(adListEntities);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(activity, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // onFinish follows both success and error, so topics and videos still load
                    // when the ad request fails; adList is simply empty then.
                    loadTopics(refresh, offset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The first load starts as soon as views exist, through the base class's refreshData.
        refreshData();
    }

    @Override
    protected void initRecyclerView(RecyclerView view) {
        final GridLayoutManager gm = new GridLayoutManager(activity, 2);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only rows that appendVideos marks 1025 take one column, so two videos sit side
                // by side. The two header rows (1024, 150), the recommendation marker (1026), ad
                // rows (157) and positions past the data list all span both columns.
                if (adapter != null
                        && position < adapter.getItemCount()
                        && ((VideoEntity) adapter.getDataList().get(position)).getPinned() == 1025) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        adapter = new VideoRcvAdapterEx(activity, videos, topics, listType);
        view.setLayoutManager(gm);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the first header row and never plays. Other out-of-range positions
                // are reported and trigger a full refresh.
                if (position > 0 && position < videos.size()) {
                    if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(activity, R.string.solo_waiting_cant_watching);
                    } else {
                        VideoEntity video = videos.get(position);
                        // Rows with an empty video id do nothing on click.
                        if (!TextUtils.isEmpty(video.getVid())) {
                            ShareUtils.watchVideo(activity, video.getVideoEntity2(),
                                    1 == videoType, 0, roll
                                            == 1, true);
                        }
                    }
                } else {
                    AnalyticsUtils.reportCatchInfo("TimelineCategoryList", "invalid position: "
                            + position + ", size: " + videos.size());
                    refreshData();
                }
            }
        });
    }

    protected void loadTopics(final boolean refresh, final int offset) {
        ApiHelper.getInstance(activity);
        ApiHelper.getTopicEntities(activity, new LotusCallback<List<TopicEntity>>() {
            @Override
            public void onSuccess(Response<List<TopicEntity>> response) {
                // This local shadows the field; cacheTopics writes to this.topics.
                final List<TopicEntity> topics = response.body();
                try {
                    if (!isAdded() || topics == null) {
                        return;
                    }
                    // Topics are cached only when the home video is not to be shown. Errors from
                    // this request stay silent because enableErrorToast returns false.
                    if (!YZBApplication.getInstance().shouldShowHomeVideo()) {
                        cacheTopics(topics);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    if (isAdded()) {
                        // onFinish continues the chain after success or failure, so videos load
                        // even without topics; topicId then keeps its earlier value.
                        loadVideos(refresh, offset);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadVideos(boolean refresh, int offset) {
        // Types other than 0 and 1 start no request.
        switch (videoType) {
            case 0:
                loadTopicVideos(refresh, offset);
                break;
            case 1:
                loadFeedVideos(refresh, offset);
                break;
            default:
                break;
        }
    }

    private void loadTopicVideos(final boolean refresh, int offset) {
        ApiHelper.getInstance(activity).getTopicVideoList(activity, String.valueOf
                (topicId), false, offset, new JsonCallback<VideoEntityArray>() {
            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                final VideoEntityArray data = response.body();
                try {
                    if (isAdded() && data != null) {
                        appendVideos(refresh, data);
                        onDataLoaded(refresh, data.getNext(), data.getCount());
                    } else {
                        // A detached fragment or a null body is reported to the base class as an
                        // empty page with next set to -1.
                        onDataLoaded(refresh, -1, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorInfo(String errorMsg, String returnCode) {
                super.onErrorInfo(errorMsg, returnCode);
                // Errors only call markLoading; onFinish still runs afterwards, so onLoadFinished
                // is called once per request whatever the outcome.
                markLoading(refresh);
            }

            @Override
            public void onError(Response<VideoEntityArray> response) {
                super.onError(response);
                markLoading(refresh);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(refresh);
            }
        });
    }

    private void loadFeedVideos(final boolean refresh, int offset) {
        ApiHelper.getInstance(activity).getVideoListByGreenChannel(activity, offset, new
                JsonCallback<VideoEntityArray>() {
                    @Override
                    public void onSuccess(Response<VideoEntityArray> response) {
                        final VideoEntityArray data = response.body();
                        try {
                            // Unlike the topic loader, a null body or detached fragment reports
                            // nothing through onDataLoadedMore; only onFinish reaches the base
                            // class.
                            if (isAdded() && data != null) {
                                appendVideos(refresh, data);
                                onDataLoadedMore(refresh, data.getNext(), data.getCount());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorMsg, String returnCode) {
                        super.onErrorInfo(errorMsg, returnCode);
                        markLoading(refresh);
                    }

                    @Override
                    public void onError(Response<VideoEntityArray> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(refresh);
                    }
                });
    }

    protected void appendVideos(boolean refresh, VideoEntityArray videoArray) {
        // A first page rebuilds the list from scratch. For types 0 and 1 it starts with two header
        // rows, so headerCount becomes 2 and fetched items begin at index 2.
        if (!refresh) {
            videos.clear();
            if (videoType == 0 || 1 == videoType) {
                adapter.setSpaceHeight(1);
                VideoEntity topicHeader = new VideoEntity();
                topicHeader.setPinned(1024);
                videos.add(topicHeader);
                VideoEntity topicList = new VideoEntity();
                topicList.setPinned(150);
                videos.add(topicList);
                headerCount = 2;
            }
        }
        if (null != videoArray.getVideos()) {
            for (VideoEntity en : videoArray.getVideos()) {
                // Every fetched item is marked 1025, which the span lookup treats as a
                // single-column video row.
                en.setPinned(1025);
            }
            videos.addAll(videoArray.getVideos());
        }
        if (!refresh) {
            VideoEntity recommendHeader = new VideoEntity();
            recommendHeader.setPinned(1026);

            // On a first page the recommendation marker goes after the first four videos on the
            // yzb-only channel, or right after the headers elsewhere, and at the end when there
            // are too few rows. With 10 videos, for example, the list holds 12 rows and the
            // yzb-only marker lands at index 6.
            if (ChannelConfig.isYzbOnly()) {
                if (videos.size() > headerCount + 4) {
                    videos.add(headerCount + 4, recommendHeader);
                } else {
                    videos.add(recommendHeader);
                }
            } else {
                if (videos.size() > headerCount) {
                    videos.add(headerCount, recommendHeader);
                } else {
                    videos.add(recommendHeader);
                }
            }
        }

        // Ads are placed only on a first page of the feed type. Ads not placed here stay in adList
        // until the next loadAds clears it.
        if (!refresh && adList.size() > 0 && 1 == videoType) {
            for (int index = 0; index < adList.size(); index++) {
                AdListEntity ad = adList.get(index);
                // An ad's position counts video rows. It is shifted past the headers and, if it
                // falls after the recommendation marker, by one more; each shift is written back
                // to the ad object itself.
                if (ad.getPosition() <= videos.size()) {
                    //经过上面的调整，videos列表已经增加了两个条目（即热门话题标签部分）
                    ad.setPosition(ad.getPosition() + headerCount);

                    if (ad.getPosition() >= (ChannelConfig.isYzbOnly() ? headerCount + 4 : headerCount)) {
                        //经过上面的调整，videos列表已经增加了一个条目（即热门推荐标签部分）
                        ad.setPosition(ad.getPosition() + 1);
                    }

                    // position + adOffset - 1 is the row just before the ad's slot, counting ad
                    // rows already inserted; an existing ad row there absorbs the ad, otherwise a
                    // new ad row is inserted. Example, not yzb-only, 10 videos, 13 rows: an ad at
                    // 3 becomes 5, then 6; row 5 is a video, so an ad row goes in at 6, after the
                    // third video; a second ad at 3 finds row 6 is 157 and joins it.
                    if (ad.getPosition() + adOffset - 1 < videos.size()) {
                        if (videos.get(ad.getPosition() + adOffset - 1).getPinned()
                                == 157) {
                            List<AdListEntity> tempAds = videos.get
                                    (ad.getPosition() + adOffset - 1).getAdList();
                            tempAds.add(ad);
                            videos.get(ad.getPosition() + adOffset - 1).setAdList(tempAds);
                        } else {
                            VideoEntity adVideo = new VideoEntity();
                            adVideo.setPinned(157);
                            adVideo.getAdList().add(ad);
                            videos.add(ad.getPosition() + adOffset, adVideo);
                            adOffset++;
                        }
                        // Removing the placed ad shifts the remaining ads left, so index steps
                        // back to visit the next one.
                        adList.remove(index);
                        index--;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    private void cacheTopics(List<TopicEntity> topics) {
        // Every topic, including id 0, goes into the saved TopicVideoEntity list. Only positive
        // ids reach this.topics, the first of them becomes topicId, and the id 0 entry supplies
        // roll. A null or empty input leaves the previous topics untouched.
        if (topicsDisabled) {
            return;
        }
        if (topics == null || topics.size() <= 0) {
            return;
        }
        this.topics.clear();
        topicVideos.clear();
        boolean firstTopic = true;
        for (int i = 0; i < topics.size(); i++) {
            TopicEntity topic = topics.get(i);
            topicVideos.add(new TopicVideoEntity(topic.getId(), topic.getTitle()));
            if (topic.getId() == 0) {
                roll = topic.getRoll();
            }
            if (topic.getId() > 0) {
                this.topics.add(topic);
                if (firstTopic) {
                    topicId = topic.getId();
                    firstTopic = false;
                }
            }
        }

        if (topicVideos != null && topicVideos.size() > 0) {
            // The JSON for all topics replaces whatever was stored under
            // key_param_topic_list_json.
            prefs.remove("key_param_topic_list_json");
            String jsonString = JsonUtils.toJson(topicVideos);
            prefs.putString("key_param_topic_list_json", jsonString);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCurrentFragment(RefreshMainPageFragmentEvent event) {
        // Only the visible tab reloads, and it does so as a first-page load, restarting ads,
        // topics and the auto-refresh timer.
        if (userVisible && event != null) {
            loadData(false, 0);
        }
    }
}
