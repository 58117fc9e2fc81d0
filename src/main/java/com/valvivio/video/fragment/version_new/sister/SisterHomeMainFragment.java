/*
 * Runs the home screen: a tab strip of topics, a popup listing the same topics, and a grid of
 * videos for the selected tab. The first loadData call only fetches topics and builds one tab per
 * topic. Later calls read the selected tab, record its id and roll, and request either the
 * recommend feed (topic id 0) or that topic's videos. showVideos marks fetched videos so the span
 * lookup lays them out two per row, while placeholder entries at the top span the full width. Tab
 * selection, popup selection through onNumber, and the initial setup all go through refreshData.
 */
package com.valvivio.video.fragment.version_new.sister;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.VideoRcvAdapterEx;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.fragment.yaomei.TopicPopup;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SisterHomeMainFragment extends BaseRefreshListFragment implements NumberCallback {

    @BindView(R.id.home_tablayout)
    XTabLayout homeTablayout;
    @BindView(R.id.iv_home_more)
    View ivHomeMore;
    /**
     * Shared with videoAdapter; it starts with the placeholder entries added in initRecyclerView
     * and is rebuilt in place by showVideos.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    private VideoRcvAdapterEx videoAdapter;

    /**
     * Created in initRecyclerView and filled by loadTopics; while it is empty, loadData fetches
     * topics instead of videos.
     */
    private List<TopicEntity> topics;
    private TopicPopup moreMenu;
    private long selectedTopicId;
    /**
     * roll of the selected topic; a value of 1 is passed to watchVideo as true.
     */
    private int roll;
    /**
     * True when the selected topic has id 0, which switches loading to the recommend endpoint.
     */
    private boolean isRecommend;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sister_home_main_layout;
    }

    @Override
    protected void loadData(final boolean pull, int page) {
        // Until topics exist, a load fetches them and builds the tabs; no video request is made in
        // that call.
        if (topics.size() == 0) {
            loadTopics();
        } else {
            int index = homeTablayout.getSelectedTabPosition();

            // Keeps the popup's highlighted entry in step with the selected tab.
            if (moreMenu != null) {
                moreMenu.setSelectedIndex(index);
            }
            // When the index is past the end of topics, the previous selection values are kept.
            if (topics.size() > 0 && topics.size() > index) {
                selectedTopicId = topics.get(index).getId();
                roll = topics.get(index).getRoll();
                isRecommend = topics.get(index).getId() == 0;
            }
            if (isRecommend) {
                loadRecommendVideos(pull, page);
            } else {
                loadTopicVideos(pull, page);
            }
        }


    }

    @Override
    protected void initViews() {
        super.initViews();
        homeTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Selecting a tab calls refreshData, which loads the grid for that tab's topic.
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // topics is created here, before refreshData at the end of this method, because loadData
        // reads its size.
        topics = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only entries marked 1025, which showVideos gives every fetched video, take one
                // column; placeholders and anything else span both columns, so with a known
                // channel the grid shows two full-width rows and then videos in pairs.
                if (videoAdapter != null && position < videoAdapter.getItemCount() && ((VideoEntity) videoAdapter.getDataList().get(position)).getPinned() == 1025) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        // The 150 placeholder is added only when the channel is known, while the 1040 entry is
        // always added, so videos start at index 1 or 2.
        if (!YZBApplication.getInstance().isChannelUnknown()) {
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setPinned(150);
            videos.add(videoEntity);
        }

        VideoEntity videoEntity = new VideoEntity();
        videoEntity.setPinned(1040);
        videos.add(videoEntity);


        videoAdapter = new VideoRcvAdapterEx(activity, videos, null, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Index 0 is always a placeholder and is only reported; other placeholder entries
                // have no vid and stop at the vid check below.
                if (position > 0 && position < videos.size()) {
                    // While the app is in solo mode, a click shows a toast and nothing plays.
                    if (YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(activity, R.string.is_waiting_cant_watching);
                        return;
                    }
                    VideoEntity videoEntity = videos.get(position);
                    if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(activity, R.string.solo_waiting_cant_watching);
                        return;
                    }
                    if (TextUtils.isEmpty(videoEntity.getVid())) {
                        return;
                    }
                    if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(activity, R.string.is_waiting_cant_watching);
                        return;
                    }
                    // The recommend flag, the topic id and whether roll equals 1 are passed along
                    // with the video.
                    ShareUtils.watchVideo(activity, videoEntity.getVideoEntity2(), isRecommend, selectedTopicId, roll == 1, false);
                } else {
                    AnalyticsUtils.reportCatchInfo("TimelineCategoryList", "invalid position: " + position + ", size: " + videos.size());
                }
            }
        });
        refreshData();
    }

    @OnClick({R.id.iv_home_more, R.id.iv_home_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_more:
                // The popup exists only after topics have loaded once, so before that the button
                // does nothing.
                if (moreMenu != null) {
                    if (moreMenu.isShowing()) {
                        moreMenu.dismiss();
                    } else {
                        moreMenu.show(ivHomeMore);
                    }
                }
                break;
            case R.id.iv_home_search:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    //获取频道下的视频
    private void loadTopicVideos(final boolean refresh, int page) {
        // A detached fragment or null body reports next -1 and count 0; a body is shown, then
        // reported with its next page and count. Errors call markLoading, and onFinish ends the
        // load with onLoadFinished.
        ApiHelper.getInstance(activity).getTopicVideoList(activity, String.valueOf(selectedTopicId), true, page, new JsonCallback<VideoEntityArray>() {
            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                final VideoEntityArray videoEntityArray = response.body();
                if (!isAdded() || videoEntityArray == null) {
                    onDataLoaded(refresh, -1, 0);
                    return;
                }
                showVideos(refresh, videoEntityArray);
                onDataLoaded(refresh, videoEntityArray.getNext(), videoEntityArray.getCount());
            }

            @Override
            public void onErrorInfo(String errorMsg, String errorCode) {
                super.onErrorInfo(errorMsg, errorCode);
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

    //推荐下的videos
    private void loadRecommendVideos(final boolean refresh, int page) {
        // Same callback flow as loadTopicVideos, but against the recommend feed, which takes no
        // topic id.
        ApiHelper.getInstance(activity).getVideoListByGreenChannel(activity, page, new JsonCallback<VideoEntityArray>() {
            @Override
            public void onSuccess(Response<VideoEntityArray> response) {
                final VideoEntityArray videoEntityArray = response.body();
                if (!isAdded() || videoEntityArray == null) {
                    onDataLoaded(refresh, -1, 0);
                    return;
                }
                showVideos(refresh, videoEntityArray);
                onDataLoaded(refresh, videoEntityArray.getNext(), videoEntityArray.getCount());
            }

            @Override
            public void onErrorInfo(String errorMsg, String errorCode) {
                super.onErrorInfo(errorMsg, errorCode);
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


    protected void showVideos(boolean pull, VideoEntityArray videoEntityArray) {
        // Every fetched video is marked 1025 so the span lookup gives it one column; a null video
        // list leaves the list unchanged, but the adapter is still notified.
        if (videoEntityArray.getVideos() != null) {
            for (VideoEntity videoEntity : videoEntityArray.getVideos()) {
                videoEntity.setPinned(1025);
            }

            // A non-pull load rebuilds the same placeholders as initRecyclerView before adding the
            // new page; a pull appends after the existing entries.
            if (!pull) {
                videos.clear();
                if (!YZBApplication.getInstance().isChannelUnknown()) {
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setPinned(150);
                    videos.add(videoEntity);
                }

                VideoEntity videoEntity = new VideoEntity();
                videoEntity.setPinned(1040);
                videos.add(videoEntity);
            }
            videos.addAll(videoEntityArray.getVideos());
        }
        // The combined list goes through removeDuplicates before the adapter is notified.
        removeDuplicates(videos);
        videoAdapter.notifyDataSetChanged();
    }

    protected void loadTopics() {
        ApiHelper.getInstance(activity).getTopicEntities(activity, new com.lzy.okgo.callback.LotusCallback<List<TopicEntity>>() {
            @Override
            public void onSuccess(Response<List<TopicEntity>> response) {
                List<TopicEntity> topicList = response.body();
                // A detached fragment or a null body leaves topics and tabs untouched.
                if (!isAdded() || topicList == null) return;
                topics.clear();
                topics.addAll(topicList);

                // Tabs are rebuilt from scratch so their order matches topics, which loadData
                // indexes by tab position.
                homeTablayout.setxTabDisplayNum(topics.size());
                homeTablayout.removeAllTabs();
                XTabLayout.Tab tab;

                for (int i = 0; i < topics.size(); i++) {
                    TopicEntity topicEntity = topics.get(i);
                    if (i == 0) {
                        // Only the first topic sets isRecommend here, ready for a load made before
                        // any tab change.
                        isRecommend = topicEntity.getId() == 0;
                    }
                    tab = homeTablayout.newTab();
                    homeTablayout.addTab(tab.setText(topicEntity.getTitle()));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Returns early when topics is empty, so the popup is never built without entries.
                if (!isAdded() || topics == null || topics.isEmpty()) {
                    return;
                }
                // The popup is built once and reused, its topic list is refreshed each time this
                // callback finishes with topics, and its selections come back through onNumber.
                if (moreMenu == null) {
                    View v = getLayoutInflater().inflate(R.layout.view_recyclerview, null);
                    moreMenu = new TopicPopup(activity, v);
                    moreMenu.setOnTopicSelectListener(SisterHomeMainFragment.this);
                }
                moreMenu.setTopics(topics);

            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    @Override
    public void onNumber(int number) {
        // An index beyond the tab count selects nothing, but the popup still closes and the grid
        // still refreshes for the current tab.
        if (number < homeTablayout.getTabCount()) {
            XTabLayout.Tab tab = homeTablayout.getTabAt(number);
            if (tab != null) {
                tab.select();
            }
        }
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoAdapter stays null if initRecyclerView never ran.
        if (videoAdapter != null) {
            videoAdapter.releaseSliders();
        }
    }

}
