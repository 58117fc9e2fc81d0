/*
 * Shows a horizontal RecyclerView list of filter items and passes the user's pick to the host
 * through a FilterSelectListener callback. Before the view exists, the host supplies the
 * FilterSource and SparseIntArray through the chained setters. onViewCreated then attaches a
 * FilterListProvider presenter, builds the FilterRVAdapter from its items and those two values,
 * and signals an optional view-complete listener. Later calls select, reload or redraw rows
 * through the adapter, and each does nothing while no adapter exists yet.
 */
package com.bytedance.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.FilterSource;
import com.bytedance.adapter.FilterRVAdapter;
import com.bytedance.beauty.FilterListProvider;
import com.bytedance.model.FilterItem;
import com.bytedance.provider.ItemsContract;
import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;

public class FilterFragment extends BaseFeatureFragment<ItemsContract.ItemsProvider,
        FilterFragment.FilterSelectListener>
        implements ItemsContract.ItemsCallback, FilterRVAdapter.OnFilterClickListener {

    private RecyclerView recyclerView;
    private FilterRVAdapter adapter;

    private FilterSource filterSource;
    private SparseIntArray filterValues;

    private PreferenceStore beautyConfigStore;
    private BeautyFaceFragment.OnCreateViewCompleteListener beautyFaceCallback;

    public FilterFragment() {
        beautyConfigStore = PreferenceStore.getInstance(YZBApplication.getInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cast straight to RecyclerView, so fragment_filter must have a
        // RecyclerView as its root; it is inflated with no parent, so the container argument is
        // ignored.
        recyclerView = (RecyclerView) View.inflate(getContext(),R.layout.fragment_filter,null);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // The presenter must be attached before the adapter is built, because the adapter's
        // initial list comes from presenter.getItems().
        attachPresenter(new FilterListProvider());

        adapter = new FilterRVAdapter(presenter.getItems(),this);
        // These read the fields as they are at this moment, so setFilterSource and setFilterValues
        // must be called before the view is created or the adapter receives null.
        adapter.setValueProvider(filterSource);
        adapter.setCounts(filterValues);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        // Called last so the listener only runs once the list already has its adapter and layout
        // manager.
        if (beautyFaceCallback != null) {
            beautyFaceCallback.onCreateViewComplete();
        }
    }

    public void setBeautyFaceCallback(BeautyFaceFragment.OnCreateViewCompleteListener listener) {
        beautyFaceCallback = listener;
    }


    /**
     * Returns this so the host can chain the setters while building the fragment.
     */
    FilterFragment setFilterSource(FilterSource filterSource) {
        this.filterSource = filterSource;
        return this;
    }

    FilterFragment setFilterValues(SparseIntArray filterValues) {
        this.filterValues = filterValues;
        return this;
    }

    public void updateItemAt(int pos) {
        if(adapter!=null){
            adapter.setSelectedPosition(pos);
        }
    }

    public void reloadFilters() {
        // Both are still null before onViewCreated runs, so a reload requested that early is
        // dropped.
        if (adapter != null && presenter != null) {
            adapter.setFilters(presenter.getItems());
        }
    }


    public FilterItem getSelectedFilter(){
        if(adapter==null){
            return null;
        }
        return adapter.getSelectedFilter();
    }

    @Override
    public void onFilterSelected2(FilterItem filterItem,int pos) {
        // With no listener set, the tap is ignored entirely, including the redraw.
        if (getCallback() == null) {
            return;
        }
        getCallback().onFilterSelected(filterItem,pos);
        notifyAdapterChanged();
    }

    /**
     * 通知适配器变化（更新视图）
     */
    public void notifyAdapterChanged(){
        if(recyclerView==null){
            return;
        }
        // Reads the adapter back from the RecyclerView rather than the field, so this only has an
        // effect once onViewCreated has attached it.
        FilterRVAdapter filterRVAdapter = (FilterRVAdapter) recyclerView.getAdapter();
        if(filterRVAdapter==null){
            return;
        }
        filterRVAdapter.notifyDataSetChanged();
    }

    /**
     * 更新Pos位置上的Item
     * @param pos
     */
    public void refreshItemAt(int pos){
        if(recyclerView==null){
            return;
        }
        FilterRVAdapter filterRVAdapter = (FilterRVAdapter) recyclerView.getAdapter();
        if(filterRVAdapter==null){
            return;
        }
        filterRVAdapter.notifyItemChanged(pos);
    }




    public interface FilterSelectListener {
        void onFilterSelected(FilterItem item,int pos);
    }



}
