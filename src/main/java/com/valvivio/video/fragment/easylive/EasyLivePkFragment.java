/*
 * Pages through the PK video list 20 at a time with a POST request and shows it in a two-column
 * grid with 1dp gaps. loadData sends the page value as start. On success it replaces or appends
 * the list depending on refresh, and passes the server's next value and count to onDataLoaded.
 * Errors mark the loading state, and onFinish always ends it. Tapping a cell plays its video
 * unless the app is in solo mode.
 */
package com.valvivio.video.fragment.easylive;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.easylive.EasyLivePKAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.pk.easylive.PkEntityArray;
import com.valvivio.video.bean.pk.easylive.PkVideoEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

/**
 * 直播间-PK
 */
public class EasyLivePkFragment extends BaseRefreshListFragment {
    private EasyLivePKAdapter adapter;

    @Override
    protected void loadData(final boolean refresh, int page) {
        PostRequest<PkEntityArray> request = OkGo.<PkEntityArray>post(ApiUrls.EASYLIVE_PK_LIST).tag(this);
        // start takes the cursor from the previous response's getNext, and count is fixed at 20.
        request.params("start", String.valueOf(page), new boolean[0])
                .params("count", 20, new boolean[0]);
        request.executeLotus(new LotusCallback<PkEntityArray>() {
            @Override
            public void onSuccess(Response<PkEntityArray> response) {
                PkEntityArray entity = response.body();
                try {
                    if (isAdded() && entity != null) {
                        if (entity.getList() != null) {
                            // As in the nearby list, false replaces the list and true appends the
                            // new page.
                            if (!refresh) {
                                adapter.setList(entity.getList());
                            } else {
                                adapter.addList(entity.getList());
                            }
                        }
                        // The server's next value becomes the page argument of the following
                        // loadData call.
                        onDataLoaded(refresh, entity.getNext(), entity.getCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<PkEntityArray> response) {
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

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // The empty view is shown before the first request, so the grid starts out in the empty
        // state.
        showEmptyView();
        recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets a 1dp gap below it, and only odd positions get a 1dp left gap,
                // so the two columns are split by one gap. Example: position 0 has left 0 and
                // position 1 has left 1dp.
                int space = DensityUtil.dp2px(1.0F);
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = space;
                outRect.left = space;
                if (position % 2 == 0) {
                    outRect.left = 0;
                }
            }
        });
        adapter = new EasyLivePKAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<PkVideoEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, PkVideoEntity data, int position) {
                // In solo mode watching is blocked with a toast; if there is no application
                // instance, the check is skipped and the tap goes on.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(activity, R.string.solo_waiting_cant_watching);
                    return;
                }
                // Cells without a video id do nothing when tapped.
                if (!TextUtils.isEmpty(data.getVid())) {
                    ShareUtils.watchVideo(activity, data.getVid());
                }
            }
        });
        refreshData();
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // The base empty view is replaced with the video icon and the no-data title.
        mEmptyLayout.show(R.drawable.icon_empty_video,getString(R.string.empty_no_data_title));
    }
}
