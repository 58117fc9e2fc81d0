/*
 * Fills the home grid with solo video entries and supports refresh and load-more through
 * BaseRefreshListFragment, which calls initRecyclerView to set up and loadData for each page. Each
 * page asks ApiHelper.getSoloArray for 20 entries. The callback fills HomeVideoRvAdapter and
 * passes paging counts back to the base class. Tapping an entry opens LiveWaitingCallActivity
 * unless the application is already in solo mode.
 */
package com.valvivio.video.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.HomeVideoRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo2.SoloArrayEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

import java.util.List;

public class MainFragment extends BaseRefreshListFragment {
    private HomeVideoRvAdapter videoAdapter;

    @Override
    protected void loadData(boolean isLoadMore, int page) {
        ApiHelper.getSoloArray(activity, page, 20, "1", new LotusCallback<SoloArrayEntity>() {
            @Override
            public void onSuccess(Response<SoloArrayEntity> response) {
                SoloArrayEntity data = response.body();
                try {
                    // Stops when the fragment is detached or the body is null, so no view or
                    // adapter work happens after the fragment has left its activity.
                    if (!isAdded() || data == null) {
                        return;
                    }
                    List<SoloEntity> list = data.getList();
                    if (list != null && !list.isEmpty()) {

                        // On a refresh, old items are cleared only when the new page has items, so
                        // an empty refresh result leaves the previous list on screen.
                        if (!isLoadMore) {
                            videoAdapter.removeAll();
                        }
                        videoAdapter.addList(list);
                    }
                    // Paging values are reported even when the page was empty, so the base class
                    // still receives the next marker and the count.
                    onDataLoaded(isLoadMore, data.getNext(), data.getCount());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLotusError(int code, String errMsg) {
                super.onLotusError(code, errMsg);
                // Both error paths hand markLoading the same isLoadMore flag that loadData
                // received.
                markLoading(isLoadMore);
            }

            @Override
            public void onError(Response<SoloArrayEntity> response) {
                super.onError(response);
                markLoading(isLoadMore);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(isLoadMore);
            }
        });
    }

    @Override
    protected void initRecyclerView(final RecyclerView recyclerView) {
        videoAdapter = new HomeVideoRvAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Example: with space = 6dp, left-column items get 6 on the left and 3 on the
                // right, and right-column items get 3 and 6. Neighbouring cards are therefore 6
                // apart horizontally, and rows are 3 + 3 = 6 apart vertically.
                int space = DensityUtil.dp2px(6.0F);
                // The column is taken from the parity of the adapter position, which matches the
                // two-span grid only while every item spans one column.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = space;
                    outRect.right = space / 2;

                } else {
                    outRect.left = space / 2;
                    outRect.right = space;
                }
                outRect.bottom = outRect.top = space / 2;
            }
        });
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object mData, int position) {
                openWaitingCall(holder, (SoloEntity) mData, position);
            }

            public void openWaitingCall(CommonBaseRVHolder holder, SoloEntity mData, int position) {

                // While the application is in solo mode, the tap only shows a toast and no
                // activity starts.
                if (!YZBApplication.getInstance().isSoloMode()) {
                    Intent intent = new Intent(activity, LiveWaitingCallActivity.class);
                    intent.putExtra("data", mData);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, R.string.is_waiting_cant_solo);
                }
            }
        });
        // The first load starts here, after videoAdapter is assigned, because the loadData
        // callback writes into that adapter.
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_layout;
    }
}
