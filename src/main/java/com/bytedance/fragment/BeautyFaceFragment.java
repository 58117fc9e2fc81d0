/*
 * Shows one category of beauty options as a horizontal row of buttons and reports taps to the
 * parent through the callback. The parent configures it with chained setters before the view
 * exists; onViewCreated then loads the option list for the type and hands the shared intensity and
 * index maps to the adapter. Once the list is bound, an optional listener is told, so the parent
 * can read the selected item. The refresh, lookup and update methods reach the adapter through the
 * RecyclerView, so they do nothing before the view is created.
 */
package com.bytedance.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.EffectType;
import com.bytedance.FilterSource;
import com.bytedance.adapter.ButtonViewRVAdapter;
import com.bytedance.beauty.BeautyItemProvider;
import com.bytedance.model.ButtonItem;
import com.bytedance.provider.OptionsContract;
import com.ccvideo.R;

import java.util.List;

public class BeautyFaceFragment
        extends BaseFeatureFragment<OptionsContract.OptionsProvider, BeautyFaceFragment.OnBeautySelectListener>
        implements OptionsContract.OptionsCallback, ButtonViewRVAdapter.OnItemClickListener {

    /**
     * Category key passed to the presenter's getOptions and to the adapter's setMode; it must be
     * set before onViewCreated runs.
     */
    private int type;
    /**
     * Same map instance the parent writes slider values into, so the adapter reads live values
     * rather than a copy.
     */
    private SparseArray<Float> intensities;
    /**
     * Shared selection map; the parent stores the chosen node id under the category key, which the
     * adapter receives through setCounts.
     */
    private SparseIntArray indexes;
    private EffectType effectType;
    private FilterSource effectData;

    private RecyclerView recyclerView;
    private ButtonViewRVAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_beauty, container , false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached here, so getOptions below depends on this line running first.
        attachPresenter(new BeautyItemProvider());
        recyclerView = view.findViewById(R.id.rv_beauty);

        List<ButtonItem> items = presenter.getOptions(type);

        adapter = new ButtonViewRVAdapter(items, this);
        // Every value handed to the adapter here comes from fields the setters filled, so setters
        // called after the view is created do not reach this adapter.
        adapter.setValueProvider(effectData);
        adapter.setMode(type);
        adapter.setCounts(indexes);
        adapter.setScales(intensities);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Fires only after the adapter is attached, so the listener can call getSelectedItem and
        // get an answer from the bound list.
        if (listener != null) {
            listener.onCreateViewComplete();
        }
    }

    public BeautyFaceFragment setType(int type) {
        this.type = type;
        return this;
    }

    public BeautyFaceFragment setIntensities(SparseArray<Float> intensities) {
        this.intensities = intensities;
        return this;
    }

    public BeautyFaceFragment setIndexes(SparseIntArray indexes) {
        this.indexes = indexes;
        return this;
    }

    public BeautyFaceFragment setEffectType(EffectType effectType) {
        this.effectType = effectType;
        return this;
    }

    public BeautyFaceFragment setEffectData(FilterSource effectData) {
        this.effectData = effectData;
        return this;
    }

    @Override
    public void onItemSelected(ButtonItem item, int position) {

        //item是选中的item,position是此时的position
        getCallback().onBeautySelect(item, position);
        // Redraws every row so the old selection loses its highlight and the new one gains it.
        refreshAdapter();
    }

    /**
     * The null checks make this a no-op when the view is not created yet or the adapter is not
     * set.
     */
    public void refreshAdapter() {
        if (recyclerView == null){
            return;
        }
        ButtonViewRVAdapter adapter = (ButtonViewRVAdapter) recyclerView.getAdapter();
        if (adapter == null){
            return;
        }
        //刷新适配器
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws just one row, used after the parent changes that item's value from the slider.
     */
    public void refreshItem(int position) {
        if (recyclerView == null){
            return;
        }
        ButtonViewRVAdapter adapter = (ButtonViewRVAdapter) recyclerView.getAdapter();
        if (adapter == null){
            return;
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Returns null when the view or adapter does not exist yet, so callers must check for null.
     */
    public ButtonItem getSelectedItem() {
        if (recyclerView == null){
            return null;
        }
        ButtonViewRVAdapter adapter = (ButtonViewRVAdapter) recyclerView.getAdapter();
        if (adapter == null){
            return null;
        }
        return adapter.getSelectedItem();
    }

    public interface OnBeautySelectListener {
        void onBeautySelect(ButtonItem item, int position);
    }

    /**
     * Optional; when unset, onViewCreated simply skips the notification.
     */
    private OnCreateViewCompleteListener listener;

    public interface OnCreateViewCompleteListener {
        void onCreateViewComplete();
    }

    public void setOnCreateViewCompleteListener(OnCreateViewCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the whole option list and marks currPosition as selected; ignored before the view
     * exists.
     */
    public void updateItems(List<ButtonItem> items, int currPosition) {
        if (recyclerView == null){
            return;
        }
        ButtonViewRVAdapter adapter = (ButtonViewRVAdapter) recyclerView.getAdapter();
        if (adapter == null){
            return;
        }
        adapter.setItems(items, currPosition);
    }
}
