/*
 * Shows one activity's details above a two-column grid of its videos, headed by a full-width row.
 * The detail request runs first, and whether it succeeds or errors it then starts the first video
 * load. That load rebuilds the list with a pinned placeholder entry as the header. Detail data
 * sets the title, a floating vote or join button, and the state that decides whether the button
 * appears. Later loads with refresh set append the following page.
 */
package com.valvivio.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ccvideo.R;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.adapter.recycler.ActivityDetailAdapter;
import com.valvivio.video.app.AppUrls;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseRvcActivity;
import com.valvivio.video.bean.ActivityEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity extends BaseRvcActivity {
    private List<VideoEntity> videos;
    private ActivityDetailAdapter activityAdapter;
    private String activityId;
    /**
     * Stays -1 until the detail loads; only state 1 makes the floating button visible.
     */
    private int activityState = -1;
    /**
     * Number of leading full-width rows in the grid; set to 1 once a non-refresh load adds the
     * placeholder header.
     */
    private int headerCount;
    private TextView floatTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityId = getIntent().getStringExtra("extra_key_activity_id");
        String title = getIntent().getStringExtra("extra_key_activity_title");
        // When the screen is opened from a raw URL, the activityId extra replaces the id passed
        // under the usual key.
        if (AppUrls.hasRawUrl(getIntent())) {
            activityId = getIntent().getStringExtra("activityId");
        }
        if (TextUtils.isEmpty(activityId)) {
            finish();
        } else {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
        setContentView(R.layout.activity_activity_detail);
        // If the app reports being in the foreground, a toast is shown and the screen closes
        // before the list or any request is set up.
        if (YZBApplication.getInstance().isForeground()) {
            Toast.makeText(this, R.string.push_not_living_massage_advise, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videos = new ArrayList<>();
        floatTipView = (TextView) findViewById(R.id.list_float_tv);
        pullLoadView = (PullToLoadView) findViewById(R.id.pull_load_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows before headerCount span both columns. With headerCount 1, position 0 is
                // full-width and each later position takes one column.
                return position < headerCount ? 2 : 1;
            }
        });
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);
        activityAdapter = new ActivityDetailAdapter(this, videos);
        pullLoadView.getRecyclerView().setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener((view, position) -> ActivityDetailActivity.this.onItemClick(view, position));
        // Only the detail request starts here; the video list is first filled when that request
        // finishes, through loadData(false).
        loadActivity(activityId);
        pullLoadView.initLoad();
        pullLoadView.setHeaderCount(1);
    }


    private void onItemClick(View view, int position) {
        // Rows without a vid are not opened.
        if (!TextUtils.isEmpty(videos.get(position).getVid())) {
            ShareUtils.watchVideo(getApplicationContext(), videos.get(position).getVideoEntity2());
            AnalyticsUtils.logEvent("plaza_now_thumb");
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);

        // The local page shadows the field. A refresh call continues from the stored page when it
        // is above zero, and every other call requests page 0. For example, after a response whose
        // next was 20, loadData(true) asks for page 20 and loadData(false) asks for page 0.
        int page = 0;
        if (refresh && this.page > 0) {
            page = this.page;
        }

        ApiHelper reqVideosApi = ApiHelper.getInstance(this);
        reqVideosApi.getActivityVideos("" + activityId, page, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleVideos((VideoEntityArray) o);
            }

            public void handleVideos(VideoEntityArray videoList) {
                // Ignores a response that arrives after the screen has begun finishing.
                if (isFinishing()) {
                    return;
                }
                // A non-refresh load replaces the list and puts a placeholder with pinned 2 at
                // index 0 as the header row, so the videos start at position 1.
                if (!refresh) {
                    videos.clear();
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setPinned(2);
                    videos.add(videoEntity);
                    headerCount = 1;
                }
                videos.addAll(videoList.getVideos());
                activityAdapter.notifyDataSetChanged();
                // The server's next value becomes the page for the following refresh call.
                ActivityDetailActivity.this.page = videoList.getNext();
                onLoadResult(videoList.getCount());
                // The floating button is revealed only if it is hidden and the detail reported
                // state 1. After a non-refresh load the placeholder keeps the size above zero, so
                // this check passes then.
                if (videos.size() > 0) {
                    if (!findViewById(R.id.list_float_tv).isShown()) {
                        if (activityState == 1) {
                            floatTipView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Reports zero new items so the loading state ends.
                onLoadResult(0);
            }

            @Override
            public void onFailure(String msg) {
                onError2(msg);
                RequestUtil.showNetworkErrorToast(msg);
            }
        });
    }

    private void loadActivity(String activityId) {
        ApiHelper reqVideosApi = ApiHelper.getInstance(this);
        reqVideosApi.getActivityDetail(activityId, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleActivity((ActivityEntity) o);
            }

            public void handleActivity(ActivityEntity activity) {
                if (activity != null) {
                    // A non-empty vote URL selects the vote button; otherwise the button opens the
                    // join flow.
                    if (!TextUtils.isEmpty(activity.getVote_url())) {
                        floatTipView.setText(R.string.activity_info_vote_2_line);
                        floatTipView.setBackgroundResource(R.drawable.circle_base_yellow_30);
                        floatTipView.setOnClickListener(view -> openVoteUrl(activity, view));
                    } else {
                        floatTipView.setText(R.string.activity_info_join_2_line);
                        floatTipView.setBackgroundResource(R.drawable.circle_base_blue_30);
                        floatTipView.setOnClickListener(view -> openJoinPage(activity, view));
                    }
                    setTitle(activity.getTitle());
                    activityState = activity.getState();
                    activityAdapter.setActivity(activity);
                }
                // Runs even when activity is null, so the video list loads whatever the detail
                // result.
                loadData(false);
            }

            private void openVoteUrl(ActivityEntity activity, View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("extra_key_url", activity.getVote_url());
                intent.putExtra("extra_title", activity.getTitle());
                intent.putExtra("extra_key_type", 11);
                startActivity(intent);
            }

            private void openJoinPage(ActivityEntity activity, View view) {
                Intent intent = new Intent(getApplicationContext(), LivePrepareActivity.class);
                // Passes this screen's own id, not one from the detail response, as the activity
                // to join.
                intent.putExtra("extra_live_activity_id", ActivityDetailActivity.this.activityId);
                intent.putExtra("extra_live_activity_title", activity.getVideo_title());
                startActivity(intent);
                AnalyticsUtils.logEvent("activity_join_click");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // An error still loads the video list, only without detail data.
                loadData(false);
            }

            @Override
            public void onFailure(String msg) {
                RequestUtil.showNetworkErrorToast(msg);
            }
        });
    }
}
