/*
 * Shows a paged four-column grid of entries fetched from the multi-content list endpoint with type
 * 2, where a tap either opens the entry's video or reloads the list. loadData fetches one page and
 * fills the adapter. A successful load reports to the base refresh list class through
 * onDataLoaded, and other outcomes call markLoading. onFinish follows with onLoadFinished.
 * Playback of items is stopped and started as the fragment is hidden or shown.
 */
package com.valvivio.video.fragment.yaomei;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.YaomeiFollowsRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.MultiContentEntity;
import com.valvivio.video.bean.MultiContentEntityArray;
import com.valvivio.video.bean.MultiTypeContentEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

public class FollowsListFragment extends BaseRefreshListFragment {

    private YaomeiFollowsRvAdapter adapter;

    @Override
    protected void loadData(final boolean refresh, int page) {
        // Requests twenty items starting at the given page value. Tagging with the activity groups
        // these requests under that activity's tag.
        OkGo.<MultiContentEntityArray>get(ApiUrls.MULTI_CONTENT_LIST)
                .params("start", String.valueOf(page))
                .params("count", String.valueOf(20))
                .params("type", "2")
                .tag(getActivity())
                .execute(new JsonCallback<MultiContentEntityArray>() {
                    @Override
                    public void onSuccess(Response<MultiContentEntityArray> response) {
                        final MultiContentEntityArray body = response.body();
                        // A missing body, or a fragment no longer added to its activity, leaves
                        // the adapter untouched; onFinish still runs afterwards.
                        if (body == null || !isAdded()) {
                            markLoading(refresh);
                            return;
                        }
                        // The adapter is emptied only when refresh is false, before the new page's
                        // objects are appended.
                        if (!refresh) {
                            adapter.removeAll();
                        }
                        adapter.addList(body.getObjects());
                        onDataLoaded(refresh, body.getNext(), body.getCount());
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        markLoading(refresh);
                    }

                    @Override
                    public void onError(Response<MultiContentEntityArray> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after either error callback, so the base class is
                        // told the load ended in every case.
                        FollowsListFragment.this.onLoadFinished(refresh);
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new YaomeiFollowsRvAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<MultiTypeContentEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder rvHolder, MultiTypeContentEntity item, int position) {
                // While the application is in solo mode, no video is opened and a toast is shown
                // instead.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(activity, R.string.solo_waiting_cant_watching);
                    return;
                }
                MultiContentEntity contentEntity = item.getContent();
                // An entry with no content or an empty vid cannot be played, so the whole list is
                // fetched again instead.
                if(contentEntity == null || TextUtils.isEmpty(contentEntity.getVid())){
                    refreshData();
                }else{
                    ShareUtils.watchVideo(activity, contentEntity.getVideoEntity2());
                }
            }
        });
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops the adapter's items, and showing it again starts them.
        if(hidden){
            adapter.stopItems();
        }else{
            adapter.startItems();
        }
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // Replaces the base empty view's data with this list's own image and message.
        mEmptyLayout.setEmptyData(R.drawable.icon_sister_follow_list_empty, getString(R.string.sister_follow_empty));
    }
}
