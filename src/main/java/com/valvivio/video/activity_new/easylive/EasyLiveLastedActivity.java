/*
 * Shows the latest easy-live videos in a two-column grid inside a pull-to-refresh list screen. The
 * base screen calls loadData with a start offset, and each page of 20 either replaces or extends
 * the adapter's list. The next offset and the count are then handed back through onDataLoaded, and
 * onFinish reports completion through onLoadFinished after success or failure. initRecyclerView
 * creates the adapter that loadData fills, so it has to run before the first response is handled.
 * Tapping a cell opens that video unless the application reports a solo wait.
 */
package com.valvivio.video.activity_new.easylive;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.easylive.EasyLiveDiscoverAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.List;

public class EasyLiveLastedActivity extends BaseRefreshListActivity {

    private EasyLiveDiscoverAdapter discoverAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText(getString(R.string.reasylive_lasted));
    }

    @Override
    protected void loadData(final boolean loadMore, int start) {
        // Asks for up to 20 videos beginning at the offset the base screen supplies, tagged with
        // this activity.
        OkGo.<VideoEntityArray>get(ApiUrls.EASY_LIVE_LASTED_LIST)
                .tag(this)
                .params("start", String.valueOf(start))
                .params("count", 20)
                .execute(new JsonCallback<VideoEntityArray>() {
                    @Override
                    public void onSuccess(Response<VideoEntityArray> response) {
                        VideoEntityArray dataEntity = response.body();
                        // An empty body, or a screen that is closing, drops the response without
                        // touching the adapter. onFinish still runs, so the refresh or load-more
                        // state is cleared anyway.
                        if (isFinishing() || dataEntity == null) {
                            return;
                        }
                        if (dataEntity.getVideos() != null) {
                            List<VideoEntity> videoList = dataEntity.getVideos();
                            for (VideoEntity videoEntity : videoList) {
                                // Every video in the page gets pinned value 5 before it reaches
                                // the adapter, whichever mode is loading.
                                videoEntity.setPinned(5);
                            }
                            // A refresh or first load (loadMore false) replaces the grid; paging
                            // appends the new page to the end.
                            if (!loadMore) {
                                discoverAdapter.setList(videoList);
                            } else {
                                discoverAdapter.addList(videoList);
                            }
                        }
                        // This runs even when the video list is null, so the base still receives
                        // the server's next offset and count.
                        onDataLoaded(loadMore, dataEntity.getNext(), dataEntity.getCount());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(loadMore);
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The even or odd adapter position picks the column. With a 1dp spacing, positions
                // 0, 2 and 4 get left 0 and bottom 1dp, while positions 1 and 3 get a 1dp left gap
                // that separates the columns. A view with no adapter position returns -1, and -1 %
                // 2 is -1, so that view keeps the left gap.
                int itemPosition = parent.getChildAdapterPosition(view);
                final int space = DensityUtil.dp2px(1.0F);
                outRect.bottom = space;
                outRect.left = space;
                if (itemPosition % 2 == 0) {
                    outRect.left = 0;
                }
            }
        });

        discoverAdapter = new EasyLiveDiscoverAdapter(mActivity);
        discoverAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<VideoEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, VideoEntity data, int position) {

                // While a solo wait is in progress, opening a video is refused with a toast.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloWaiting()) {
                    ToastUtils.showToast(EasyLiveLastedActivity.this.mActivity, R.string.solo_waiting_cant_watching);
                    return;
                }

                // Items without a video id are ignored on tap.
                if (!TextUtils.isEmpty(data.getVid())) {
                    ShareUtils.watchVideo(EasyLiveLastedActivity.this.mActivity, data.getVid());
                }

            }
        });

        recyclerView.setAdapter(discoverAdapter);
    }

}
