/*
 * Shows each ButtonItem in a ButtonView and highlights the row at selectedPosition, inherited from
 * SelectRVAdapter. Each row prints its node value as a percentage. A tap goes through a fast-click
 * filter and an optional FilterSource check before it reaches the listener. Any row except 0 then
 * becomes the new selection. setItems swaps the list and the selection together and then rebinds
 * every row.
 */
package com.bytedance.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ButtonView;
import com.bytedance.FilterSource;
import com.bytedance.model.ButtonItem;
import com.bytedance.utils.TimeUtils;
import com.ccvideo.R;

import java.util.List;

public class ButtonViewRVAdapter extends SelectRVAdapter {
    private List<ButtonItem> items;
    private OnItemClickListener listener;
    private FilterSource valueProvider;
    private int mode;
    private SparseArray<Float> scales;
    private SparseIntArray counts;

    public ButtonViewRVAdapter(List<ButtonItem> items, OnItemClickListener listener, int mode) {
        this.items = items;
        this.listener = listener;
        // Starts with the row at index 1 highlighted, instead of the base class default of -1.
        selectedPosition = 1;
    }

    public ButtonViewRVAdapter(List<ButtonItem> items, OnItemClickListener listener) {
        this(items, listener, 0);
        selectedPosition = 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    public ItemViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a ButtonView, because ItemViewHolder casts itemView to
        // one.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_item, parent, false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        ButtonItem item = items.get(position);
        holder.buttonView.setIcon(item.icon);
        holder.buttonView.setTitle(item.title);
        holder.buttonView.setDesc(item.description);
        holder.buttonView.updateSelection(selectedPosition == position);
        // The adapter position is passed in so that the row at index 0 hides its value text.
        holder.buttonView.setVisible(position);
        float v = item.node.value;
        // The cast truncates toward zero, so 0.5 becomes 50 and shows "50%".
        int value = (int) (v * 100);
        // A value of 160% is displayed as 100%
        holder.buttonView.setItemValue((value == 160 ? 100 : value) + "%");
        // The lambda captures this bind's position and item. Rows get fresh ones only when they
        // are rebound.
        holder.itemView.setOnClickListener(v1 -> onItemClicked(item, position, v1));
    }

    private void onItemClicked(ButtonItem item, int position, View v) {
        // Rapid repeat taps are dropped before any other check.
        if (TimeUtils.isFastClick()) return;
        // When a provider is set, an item whose node id it rejects is ignored. Without a provider,
        // every tap passes.
        if (valueProvider != null && !valueProvider.canSelect(item.node.nodeId)) {
            return;
        }
        // The listener must be non-null. It is called for row 0 too.
        listener.onItemSelected(item, position);
        // Row 0 notifies the listener but leaves the highlight where it was.
        if (position != 0) {
            setSelectedPosition(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ButtonItem> items2, int position) {
        // Set directly instead of through setSelectedPosition, because notifyDataSetChanged below
        // rebinds every row anyway.
        this.selectedPosition = position;
        this.items = items2;
        notifyDataSetChanged();
    }

    @Nullable
    public ButtonItem getSelectedItem() {
        // The item at the current selection. Returns null when no item is at that position.
        return items == null || selectedPosition < 0 || selectedPosition >= items.size() ? null : items.get(selectedPosition);
    }

    public void setValueProvider(FilterSource valueProvider) {
        this.valueProvider = valueProvider;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ButtonView buttonView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Throws ClassCastException if the inflated root is not a ButtonView.
            buttonView = (ButtonView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemSelected(ButtonItem item, int position);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScales(SparseArray<Float> scales) {
        this.scales = scales;
    }

    public void setCounts(SparseIntArray counts) {
        this.counts = counts;
    }
}
