/*
 * Shows a vertically scrolling, paged list of cooperation entries inside a pull-to-load view,
 * fetched twenty at a time through ApiHelper. onCreateView builds the list and sends the first
 * request. loadData then replaces or appends rows and stores the next page number returned by the
 * server. Tapping a row opens its detail screen, and Glide image loading is paused while the user
 * drags the list.
 */
package com.valvivio.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.activity_new.CooperationDetailListActivity;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.CooperationRcvAdapter;
import com.valvivio.video.base.BaseRvcFragment;
import com.valvivio.video.bean.CooperationEntity;
import com.valvivio.video.bean.CooperationEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public class TabChannelFragment extends BaseRvcFragment {

    /**
     * Rows shown by the adapter and read by the click handler; a fresh load clears them and a
     * load-more appends to them.
     */
    private List<CooperationEntity> entities;
    private boolean visibleRefresh = true;
    private CooperationRcvAdapter adapter;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_commen_recycler, container, false);
        setupRecycler();
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleRefresh = true;
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullLoadView.initLoad();


    }

    /**
     * 初始化列表并加载首页数据
     */
    private void setupRecycler() {
        entities = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pullLoadView = (PullToLoadView) rootView.findViewById(R.id.pull_load_view);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new CooperationRcvAdapter(getActivity(), entities);
        pullLoadView.getRecyclerView().setAdapter(adapter);
        pullLoadView.initLoad();
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes entities directly, so this list must hold the rows
                // in the same order the adapter shows them.
                CooperationEntity cooperationEntity = entities.get(position);
                if (cooperationEntity != null) {
                    Intent intent = new Intent(getActivity(), CooperationDetailListActivity.class);
                    // The coid is sent as text, converted by string concatenation, and the whole
                    // entity object is sent alongside it.
                    intent.putExtra("extra_key_coid", "" + cooperationEntity.getCoid());
                    intent.putExtra("extra_key_co_entity", cooperationEntity);
                    activity.startActivity(intent);

                }
            }
        });

        pullLoadView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only the first item gets a top gap of 10 dp, converted to pixels for the device;
                // the base getItemOffsets leaves every other item with zero offsets.
                int offset = ScreenUtils.dpToPx(activity, 10);
                if (position == 0) {
                    outRect.top = offset;
                }

            }
        });

        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any other state, such as settling after a fling, changes nothing, so requests
                // paused while dragging stay paused until scrolling becomes idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && null != activity) {
                    // 正在拖动时，暂停图片加载
                    Glide.with((Activity) activity).pauseRequests();

                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && null != activity) {
                        // 停止滚动时，恢复图片加载
                        Glide.with((Activity) activity).resumeRequests();
                    }
                }

            }
        });
        // Sends the first request, for page zero, replacing any rows already held.
        loadData(false);

    }

    @Override
    protected void loadData(final boolean loadMore) {
        super.loadData(loadMore);
        // A refresh always asks for page zero. A load-more uses the inherited page only when it is
        // positive: after a reply whose next was 2, the following load-more asks for page 2, while
        // a page of 0 asks for page 0 again.
        int newPage = 0;
        if (loadMore && page > 0) {
            newPage = page;
        }
        ApiHelper.getInstance(getActivity()).getCooperations(newPage, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((CooperationEntityArray) result);

            }

            public void handleResult(CooperationEntityArray entityArray) {
                try {
                    if (null != entityArray) {

                        // A refresh clears the old rows first so the result replaces them; a
                        // load-more keeps them and appends.
                        if (!loadMore) {
                            entities.clear();
                        }
                        entities.addAll(entityArray.getCooperations());
                        adapter.notifyDataSetChanged();

                        // The server's next value becomes the page for the following load-more
                        // request.
                        page = entityArray.getNext();
                    }
                    // A null result reports a count of zero, so onLoadResult is still called on
                    // every path through handleResult.
                    onLoadResult(null == entityArray ? 0 : entityArray.getCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadResult(0);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // Server-reported errors end the load with zero items, while network failures
                // below show a toast and go through onError3 instead.
                onLoadResult(0);
            }

            @Override
            public void onFailure(String errMsg) {
                RequestUtil.showNetworkErrorToast(errMsg);
                onError3(errMsg);
            }
        });
    }
}
