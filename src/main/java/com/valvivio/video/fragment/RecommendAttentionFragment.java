/*
 * Shows package records in a three-column grid inside a pull-to-load list, fetching twenty at a
 * time through ApiHelper. onCreateView inflates the layout and wires the grid, adapter, empty view
 * and click listeners. loadData overrides the base fragment's loader and shares its page,
 * pullLoadView and emptyView fields. Each response either replaces or extends the records list the
 * adapter holds, stores the next offset in page and reports the item count through onLoadResult.
 */
package com.valvivio.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class RecommendAttentionFragment extends BaseRvcFragment implements View.OnClickListener {


    private PackageRecordAdapter adapter;
    private List<PackageRecordEntity> records;
    /**
     * Passed both to the adapter and to every getPackageRecords call, so the rows and the request
     * use the same mode.
     */
    private int viewMode = 1;
    private Button addButton;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.item_attention_list, container, false);
        initViews3();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullLoadView.initLoad();
    }

    private void initViews3() {
        records = new ArrayList<PackageRecordEntity>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        pullLoadView = (PullToLoadView) rootView.findViewById(R.id.attention_list);
        addButton = (Button) rootView.findViewById(R.id.attention_btn_add);
        rootView.findViewById(R.id.attention_iv_close).setOnClickListener(this);
        addButton.setOnClickListener(this);
        pullLoadView.getRecyclerView().setLayoutManager(gridLayoutManager);
        // The adapter is given the records list itself, so the grid updates by clearing or filling
        // that list and then calling notifyDataSetChanged.
        adapter = new PackageRecordAdapter(getActivity(), records, viewMode);
        pullLoadView.getRecyclerView().setAdapter(adapter);
        initEmptyView();
        pullLoadView.initLoad();
        // Puts the refresh spinner's start at the action bar height and its end 200 px lower, so
        // it appears below the action bar.
        pullLoadView.getSwipeRefreshLayout().setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.action_bar_height),
                getResources().getDimensionPixelSize(R.dimen.action_bar_height) + 200);
        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
            }
        });
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // A non-refresh load always starts at offset 0. A refresh load with page above 0 continues
        // from the offset the last response returned; for example, page 20 asks for records from
        // 20 onward.
        int off = 0;
        if (refresh && page >0) {
            off = page;
        }
        ApiHelper.getInstance(getActivity()).getPackageRecords(off, 20, viewMode, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResult((PackageRecordEntityArray) obj);
            }
            private void handleResult(PackageRecordEntityArray obj) {
                if (obj != null) {
                    // Only a non-refresh load clears the list first; a refresh load appends the
                    // new page after the existing records.
                    if (!refresh) {
                        records.clear();
                    }
                    records.addAll(obj.getList());
                    adapter.notifyDataSetChanged();
                    page = obj.getNext();
                }
                // Runs even for a null result, and reports 0 items in that case.
                onLoadResult(obj == null ? 0 : obj.getCount());

            }

            @Override
            public void onError(String roomIdString) {
                super.onError(roomIdString);
                onLoadResult(0);
            }

            @Override
            public void onFailure(String result) {
                // A network failure shows a toast and then hands the message to the base's
                // onError3.
                RequestUtil.showNetworkErrorToast(result);
                onError3(result);
            }
        });

    }

    private void initEmptyView() {
        emptyView = pullLoadView.getEmptyView();
        emptyView.setSubTitle("");
        emptyView.setSubTitle(getString(R.string.not_recommend));
        emptyView.setTitle(getString(R.string.package_use));
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
