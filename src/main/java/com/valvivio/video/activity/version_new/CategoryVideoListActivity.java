/*
 * Shows videos grouped by topic: a horizontal topic strip above a ViewPager with one
 * CategoryVideoListFragment per topic. Topics come from ApiHelper.getTopicEntities. On success
 * updateTopics filters them and picks the selection, then setupFragments builds the pages. The
 * strip and the pager stay in sync in both directions through selectedIndex and topicId. A handler
 * message with code 1 refreshes the visible page every 60 seconds, and any page change restarts
 * that countdown.
 */
package com.valvivio.video.activity.version_new;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.VideoCategoryAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.fragment.CategoryVideoListFragment;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryVideoListActivity extends BaseActivity {

    private View topicsLayout;
    private VideoCategoryAdapter categoryAdapter;
    private RecyclerView topicsRecycler;
    private View backLayout;
    private View statusBarView;
    private ViewPager videoPager;
    private List<Fragment> fragments;
    private CommonFragmentPagerAdapter pagerAdapter;
    protected List<TopicEntity> topics;
    private List<String> titles;
    /**
     * Topic to preselect; -1 when the intent gives none, in which case the first loaded topic is
     * chosen.
     */
    private long topicId;
    private int liveFlag;
    /**
     * Index shared by strip and pager; valid for both because both are built from the same topics
     * list in the same order.
     */
    private int selectedIndex = 0;
    private WeakHandler<BaseActivity> handler;
    private String title;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catogory_video_list);
        setFullLightStatusBar();
        topicId = getIntent().getLongExtra("extra_topic_id", -1);
        liveFlag = getIntent().getIntExtra("extra_topic_live", 0);
        // Created before loadTopics, because scheduleRefresh does nothing while handler is null.
        handler = new WeakHandler<>(this);
        title = getIntent().getStringExtra("extra_topic_title");
        initViews();
        initTopicList();
        loadTopics(false);
    }


    private void initTopicList() {
        topics = new ArrayList<>();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicsRecycler.setLayoutManager(layoutManager);
        categoryAdapter = new VideoCategoryAdapter(this, 11, topicId);
        categoryAdapter.setList(topics);
        categoryAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object data, int position) {
                selectTopic(holder, (TopicEntity) data, position);
            }

            // Tapping a topic only moves the pager; onPageSelected then records the index, scrolls
            // the strip and restarts the refresh timer.
            public void selectTopic(CommonBaseRVHolder holder, TopicEntity data, int position) {
                categoryAdapter.setSelectedId(data.getId());
                categoryAdapter.notifyDataSetChanged();
                topicId = data.getId();
                videoPager.setCurrentItem(position);
            }
        });
        topicsRecycler.setAdapter(categoryAdapter);
        videoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                // position maps straight into topics because setupFragments adds one page per
                // topic in list order.
                categoryAdapter.setSelectedId(topics.get(position).getId());
                categoryAdapter.notifyDataSetChanged();
                topicsRecycler.smoothScrollToPosition(selectedIndex);
                scheduleRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        statusBarView = findViewById(R.id.view_status_bar);
        titleView = findViewById(R.id.catagory_title);
        setStatusHeight(statusBarView);
        topicsLayout = findViewById(R.id.ll_topics_layout);
        backLayout = findViewById(R.id.layout_video_category_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topicsRecycler = (RecyclerView) findViewById(R.id.rcv_topics_category);
        videoPager = (ViewPager) findViewById(R.id.vp_category_video);
    }

    protected void loadTopics(final boolean showLoadingDialog) {
        scheduleRefresh();
        ApiHelper.getInstance(mActivity);
        ApiHelper.getTopicEntities(mActivity, new LotusCallback<List<TopicEntity>>() {

            @Override
            public void onSuccess(Response<List<TopicEntity>> response) {
                List<TopicEntity> entities = response.body();
                // Skips the update when the screen is closing or the response has no body, so no
                // views are touched after finish.
                if (!isFinishing() && entities != null) {
                    updateTopics(entities);
                    // Order matters: updateTopics sets selectedIndex, and setupFragments then uses
                    // it for the pager's first page.
                    setupFragments();
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1 is the periodic refresh posted by scheduleRefresh.
        if (msg.what == 1) {
            // 刷新界面
            if (isFinishing()) {
                // Returning without rescheduling ends the refresh cycle once the screen is
                // closing.
                return;
            }
            int pagerIndex = videoPager.getCurrentItem();
            // Before any fragments exist the list is empty, so only the timer is renewed.
            if (pagerIndex < fragments.size()) {
                Fragment fragment = fragments.get(pagerIndex);
                if (fragment instanceof CategoryVideoListFragment) {
                    ((CategoryVideoListFragment) fragment).refresh();
                }
            }
            scheduleRefresh();
        }
    }

    private void scheduleRefresh() {
        if (handler != null) {
            // Removing the pending message first keeps at most one refresh queued, so each call
            // restarts the 60-second wait instead of adding another.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 60 * 1000);
        }
    }

    private void updateTopics(List<TopicEntity> entities) {
        if (entities != null && entities.size() > 0) {
            topicsLayout.setVisibility(View.VISIBLE);
            topics.clear();
            for (TopicEntity entity : entities) {
                // Topics with id zero or below are dropped. Example: ids 0, 5 and 9 with topicId
                // -1 leave topics 5 and 9, topicId becomes 5, and selectedIndex then resolves to
                // 0.
                if (entity.getId() > 0) {
                    topics.add(entity);
                }
            }
            if (topicId <= 0 && topics.size() > 0) {
                topicId = topics.get(0).getId();
                categoryAdapter.setSelectedId(topicId);
            }
        } else {
            // INVISIBLE keeps the strip's space in the layout; topicId 0 matches none of the kept
            // topics, whose ids are all positive.
            topicsLayout.setVisibility(View.INVISIBLE);
            topicId = 0;
        }
        categoryAdapter.setList(topics);
        categoryAdapter.notifyDataSetChanged();
        scrollToSelected();
    }

    private void setupFragments() {
        // With no topics the existing pages are left as they are and only a toast is shown.
        if (topics == null || topics.size() == 0) {
            ToastUtils.showToast(mActivity, R.string.msg_server_exception_retry);
            return;
        }
        fragments.clear();
        titles.clear();
        for (int i = 0; i < topics.size(); i++) {
            TopicEntity entity = topics.get(i);
            CategoryVideoListFragment fragment = CategoryVideoListFragment.newInstance(entity.getId(), liveFlag, entity.getRoll());
            fragments.add(fragment);
            titles.add(entity.getTitle());
        }
        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(titles, fragments);
        // Keeps up to six pages on each side of the current one alive, so swiping between nearby
        // topics does not tear their fragments down.
        videoPager.setOffscreenPageLimit(6);
        videoPager.setAdapter(pagerAdapter);
        videoPager.setCurrentItem(selectedIndex);
    }

    private void scrollToSelected() {
        for (int i = 0; i < topics.size(); i++) {
            // If no topic matches topicId, selectedIndex keeps its previous value.
            if (topicId == topics.get(i).getId()) {
                selectedIndex = i;
                break;
            }
        }
        topicsRecycler.smoothScrollToPosition(selectedIndex);
        // Repeats the scroll after the pending layout pass, since the first call can run before
        // the new list has been laid out.
        topicsRecycler.post(new Runnable() {
            @Override
            public void run() {
                topicsRecycler.smoothScrollToPosition(selectedIndex);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Nulling the handler turns any later scheduleRefresh call into a no-op.
            handler = null;
        }
    }
}
