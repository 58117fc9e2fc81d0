/*
 * Shows a vertical list of package records of one type, read from the fragment's arguments, loaded
 * in pages of 20 through ApiHelper. onCreateView inflates the shared recycler layout and builds
 * the list, adapter and empty view, and onActivityCreated starts loading through pullLoadView.
 * loadData receives a refresh flag. Its callback merges the page into records, notifies the
 * adapter, stores the next page index and reports the count through onLoadResult.
 */
package com.valvivio.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.PackageRecordAdapter;
import com.valvivio.video.base.BaseRvcFragment;
import com.valvivio.video.bean.PackageRecordEntity;
import com.valvivio.video.bean.PackageRecordEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包记录
 */
public class PackRecordFragment extends BaseRvcFragment {
    private View rootView;
    private PackageRecordAdapter adapter;
    private List<PackageRecordEntity> records;
    /**
     * Starts at 1 but is overwritten from the arguments in initViews2 before the adapter and empty
     * view read it.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_commen_recycler, container, false);
        initViews2();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullLoadView.initLoad();
    }

    private void initViews2() {
        records = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        pullLoadView = (PullToLoadView) rootView.findViewById(R.id.pull_load_view);
        pullLoadView.getRecyclerView().setLayoutManager(linearLayoutManager);
        // getArguments must not be null here; a Bundle without "type" yields 0.
        type = getArguments().getInt("type");
        adapter = new PackageRecordAdapter(getActivity(), records, type);
        pullLoadView.getRecyclerView().setAdapter(adapter);
        initEmptyView();
        pullLoadView.initLoad();
        // Places the pull-to-refresh spinner at the action bar height and lets it travel 200
        // pixels further down.
        pullLoadView.getSwipeRefreshLayout().setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.action_bar_height),
                getResources().getDimensionPixelSize(R.dimen.action_bar_height) + 200);
        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);

        // Only a true refresh flag reuses page, and a zero or negative page becomes 0; e.g.
        // refresh with page 40 requests from 40, while a false flag always starts at 0.
        int nextIndex = refresh ? (page > 0 ? page : 0) : 0;

        ApiHelper.getInstance(getActivity()).getPackageRecords(nextIndex, 20, type, new RequestCallback() {
            @Override
            public void onSuccess(Object json) {
                handleRecords((PackageRecordEntityArray) json);
            }

            public void handleRecords(PackageRecordEntityArray array) {
                if (array != null) {
                    // A false flag clears records first, matching the request that started at 0.
                    if (!refresh) {
                        records.clear();
                    }
                    records.addAll(array.getList());
                    adapter.notifyDataSetChanged();
                    // The server's next index is kept for the following request.
                    page = array.getNext();
                }
                // A null array counts as zero results.
                onLoadResult(array == null ? 0 : array.getCount());
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                onLoadResult(0);
            }

            @Override
            public void onFailure(String message) {
                RequestUtil.showNetworkErrorToast(message);
                // Network failures show a toast and go to onError3 instead of onLoadResult.
                onError3(message);
            }
        });
    }

    /**
     * 初始化空状态
     */
    private void initEmptyView() {
        // Reads the empty view from pullLoadView, so this must run after pullLoadView is assigned.
        emptyView = pullLoadView.getEmptyView();
        emptyView.setSubTitle("");
        emptyView.setEmptyIcon(R.drawable.ic_record_no_data);
        if (type == 1) {
            emptyView.setTitle("");
        } else {
            emptyView.setTitle("");
        }
    }
}
