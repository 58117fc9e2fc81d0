/*
 * Shows a horizontal bar of topic titles above a two-column grid of high-definition videos for the
 * selected topic. A non-pull load fetches the topic list, restores or defaults the selected topic,
 * then requests page 0 of that topic's videos, which replaces the grid contents behind one
 * full-width placeholder row. A pull load asks for the next page and appends it. The topics and
 * videos lists are shared with their adapters and changed in place, each change followed by
 * notifyDataSetChanged. Event-bus messages and visibility changes slide the title bar up out of
 * view or back down.
 */
package com.valvivio.video.fragment.version_new;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ccvideo.R;
import com.valvivio.video.adapter.HighDefinationTitleAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.HighDefinitionVideoAdapter;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.TopicEntityArray;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VodHighDefinitionFragment extends AbstractBaseRvFragment {

    @BindView(R.id.recycler_title)
    RecyclerView mRecyclerView;


    protected HighDefinitionVideoAdapter videoAdapter;
    protected HighDefinationTitleAdapter titleAdapter;

    protected List<VideoEntity> videos;
    protected List<TopicEntity> topics;

    /**
     * Number of leading full-width rows in the grid; appendVideos resets it to 1 for the single
     * placeholder it inserts at index 0.
     */
    protected int headerCount = 1;
    protected int selectedIndex = -1;

    protected String selectedTopicId = "";//记录用户点击到哪号topic

    private boolean initialLoad = true;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        super.onEventMessage(event);
        // Event codes 3 and 4 slide the title bar in and out; the isAdded check matters because
        // animateRecycler calls getResources, which needs an attached fragment.
        if (event == null || !isAdded()) {
            return;
        }
        if (3 == event.getWhat()) {
            animateRecycler(ANIMATE_STATE_SHOW);
        }
        if (4 == event.getWhat()) {
            animateRecycler(ANIMATE_STATE_HIDE);
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // Both lists are created before the adapters because each adapter is given these same list
        // instances, and later loads clear and refill them rather than replacing them.
        topics = new ArrayList<>();
        videos = new ArrayList<>();

        titleAdapter = new HighDefinationTitleAdapter(activity, topics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(titleAdapter);

        titleAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the current topic list.
                if (topics.size() <= position || position < 0) {
                    return;
                }
                selectedTopicId = "" + topics.get(position).getId();
                mRecyclerView.smoothScrollToPosition(position);
                titleAdapter.setSelectedIndex(position);
                // Selecting a topic fetches page 0 of its videos with pull false, so the grid is
                // rebuilt rather than appended to.
                loadVideos(false);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With headerCount 1, position 0 spans both columns and positions 1, 2, 3 and 4
                // fill two rows of two.
                if (position < headerCount) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mPullToLoadView.getRecyclerView().setLayoutManager(gridLayoutManager);
        videoAdapter = new HighDefinitionVideoAdapter(videos);
        mPullToLoadView.getRecyclerView().setAdapter(videoAdapter);
        // The refresh spinner starts at the action_bar_height2 offset and travels to 200 pixels
        // beyond it.
        mPullToLoadView.getSwipeRefreshLayout().setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.action_bar_height2),
                getResources().getDimensionPixelSize(R.dimen.action_bar_height2) + 200);

        videoAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Index 0 is the placeholder row, so only positions 1 to size minus 1 open a
                // video; any other position is reported and triggers a full non-pull reload.
                if (position > 0 && position < videos.size()) {
                    VideoEntity videoEntity = videos.get(position);
                    // Entries without a vid cannot be played and are ignored.
                    if (TextUtils.isEmpty(videoEntity.getVid())) {
                        return;
                    }
                    ShareUtils.watchVideo(activity, videoEntity.getVideoEntity2());
                } else {
                    AnalyticsUtils.reportCatchInfo("TimelineCategoryList", "invalid position: " + position + ", size: " + videos.size());
                    loadData(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_high_definition;
    }


    @Override
    protected void initData() {
        super.initData();
        mPullToLoadView.initLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the title bar again whenever this page becomes visible, in case an earlier event
        // hid it.
        if (isVisibleToUser && isAdded()) {
            animateRecycler(ANIMATE_STATE_SHOW);
        }
    }

    @Override
    protected void loadData(boolean pull) {
        super.loadData(pull);
        // A non-pull load refreshes topics first, which chains on to page 0 of videos; a pull load
        // only fetches the next video page for the current topic.
        if (!pull) {
            loadTopics(false);
            mPullToLoadView.setComplete();
        } else {
            loadVideos(pull);
        }
    }


    private void loadTopics(final boolean pull) {
        ApiHelper.getInstance(getActivity()).getTopicList(0, 10000, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTopics((TopicEntityArray) result);
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                onLoadFailed(errorInfo);
            }

            @Override
            public void onFailure(String errorInfo) {
                onLoadFailed(errorInfo);
            }

            public void handleTopics(TopicEntityArray topicEntityArray) {
                // Responses can arrive after the views are unbound, when mRecyclerView is null;
                // nothing is touched then.
                if (mRecyclerView == null) {
                    return;
                }
                if (topicEntityArray != null && topicEntityArray.getTopics() != null && topicEntityArray.getTopics().size() > 0) {
                    topics.clear();
                    topics.addAll(topicEntityArray.getTopics());
                    mRecyclerView.setVisibility(View.VISIBLE);

                    // The first load selects topic 0; later loads keep the user's topic if it is
                    // still listed, and indexOfTopic falls back to index 0 otherwise, so a saved
                    // id missing from the new list selects the first topic and stores that topic's
                    // id.
                    if (TextUtils.isEmpty(selectedTopicId)) {
                        titleAdapter.setSelectedIndex(0);
                        selectedTopicId = "" + topics.get(0).getId();
                    } else {
                        int position = indexOfTopic(Long.parseLong(selectedTopicId));
                        selectedTopicId = "" + topics.get(position).getId();
                        titleAdapter.setSelectedIndex(position);
                    }
                    titleAdapter.notifyDataSetChanged();
                    // loadTopics is only called with pull false, so this branch completes the pull
                    // view and loads page 0.
                    if (!pull) {
                        mPullToLoadView.setComplete();
                        loadVideos(pull);
                    }
                } else {
                    // With no topics, the grid is emptied, the title bar is removed from layout,
                    // and the load ends with a count of 0.
                    videos.clear();
                    videoAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.GONE);
                    onLoadFinished(0);
                }
            }
        });
    }

    private void loadVideos(boolean pull) {
        // The local page shadows the field: it is 0 for a fresh load, otherwise the next-page
        // value stored by appendVideos, with 20 videos requested per call.
        int page = 0;
        if (pull && this.page > 0) {
            page = this.page;
        }
        ApiHelper.getInstance(activity).getTopicHighVideos(selectedTopicId, page, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleVideos((VideoEntityArray) result);
            }

            public void handleVideos(VideoEntityArray videoEntityArray) {
                // A null response appends nothing and finishes with a count of 0.
                if (videoEntityArray != null) {
                    appendVideos(pull, videoEntityArray);
                }
                onLoadFinished(videoEntityArray == null ? 0 : videoEntityArray.getCount());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                onLoadFailed(error);
            }

            @Override
            public void onFailure(String error) {
                onLoadFinished(0);
                onLoadFailed(error);
            }
        });
    }

    private void appendVideos(boolean pull, VideoEntityArray videoEntityArray) {
        if (mRecyclerView == null) {
            return;
        }
        // Gives the adapter the combined height of the action bar and the measured title bar.
        videoAdapter.setMode(getResources().getDimensionPixelSize(R.dimen.action_bar_height) + mRecyclerView.getMeasuredHeight());
        // A fresh load rebuilds the list with one placeholder entry, pinned value 1024, at index
        // 0; the span lookup makes it full width and the click listener skips it.
        if (!pull) {
            videos.clear();
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setPinned(1024);
            videos.add(videoEntity);
            headerCount = 1;
        }
        videos.addAll(videoEntityArray.getVideos());
        // Stores the server's next-page value, which the following pull passes to loadVideos.
        page = videoEntityArray.getNext();
        videoAdapter.notifyDataSetChanged();
    }


    /**
     * Values passed to animateRecycler; onEventMessage maps event codes 3 and 4 onto them.
     */
    private static final int ANIMATE_STATE_SHOW = 3;
    private static final int ANIMATE_STATE_HIDE = 2;

    /**
     * Kept so a running slide can be cancelled before a new one starts.
     */
    private ObjectAnimator animator;

    private void animateRecycler(int state) {
        if (mRecyclerView == null) {
            return;
        }
        // Hiding moves the bar up by its own height plus action_bar_height2; for example, a 120 px
        // bar with a 90 px offset ends at translationY -210.
        float y = getResources().getDimension(R.dimen.action_bar_height2) + mRecyclerView.getMeasuredHeight();
        // Starting from the current translation lets an interrupted slide reverse from wherever it
        // stopped.
        float from = mRecyclerView.getTranslationY();
        float to = 0;

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        switch (state) {
            case ANIMATE_STATE_HIDE:
                animator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", from, -y);
                animator.setDuration(200);
                animator.start();
                break;
            case ANIMATE_STATE_SHOW:
                animator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", from, to);
                animator.setDuration(200);
                animator.start();
                break;
        }
    }

    protected int indexOfTopic(long topicId) {
        // Linear search by id; it returns 0, not -1, when the id is absent or the list is empty.
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).getId() == topicId) {
                return i;
            }
        }
        return 0;
    }
}
