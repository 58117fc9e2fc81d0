/*
 * Lists FilterItems with an icon, a name and a percentage. At construction it restores the last
 * selected position from a stored preference. Row 0 is the "none" entry: its value is hidden, it
 * is never drawn as highlighted, and getSelectedFilter returns null for it. A tap is throttled,
 * optionally gated by a FilterSource, and ignored if it repeats the current non-zero row.
 * Otherwise it is forwarded to the listener and then the selection moves.
 */
package com.bytedance.adapter;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.FilterSource;
import com.bytedance.model.FilterItem;
import com.bytedance.utils.TimeUtils;
import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.List;

public class FilterRVAdapter extends SelectRVAdapter {
    private List<FilterItem> filters;
    private SparseIntArray counts;
    private OnFilterClickListener listener;
    private int flags;
    private PreferenceStore preferences;
    private FilterSource valueProvider;

    public FilterRVAdapter(List<FilterItem> filters, OnFilterClickListener listener) {
        this.filters = filters;
        this.listener = listener;
        this.flags = 327680;
        preferences = PreferenceStore.getInstance(YZBApplication.getInstance());
        // Defaults to 0, the none row, when nothing is stored. getSelectedFilter indexes with this
        // value directly, so it must be below the list size.
        selectedPosition = preferences.getInt("byte_dance_filter_position", 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    public FilterViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    public void bindItem(FilterViewHolder holder, int position) {
        FilterItem item = filters.get(position);
        // While row 0 is selected, every row is drawn white, so the none entry never looks
        // highlighted.
        if (selectedPosition != 0) {
            if (selectedPosition == position) {
                // Only the selected row, when it is not 0, gets the accent color on both labels.
                holder.valueText.setTextColor(Color.parseColor("#FF667C"));
                holder.nameText.setTextColor(Color.parseColor("#FF667C"));
            } else {
                holder.valueText.setTextColor(Color.WHITE);
                holder.nameText.setTextColor(Color.WHITE);
            }
        } else {
            holder.valueText.setTextColor(Color.WHITE);
            holder.nameText.setTextColor(Color.WHITE);
        }
        // Truncates the same way as the button adapter: 0.75 becomes 75 and shows "75%".
        int value = (int) (item.value * 100);
        holder.valueText.setText(value + "%");
        // INVISIBLE keeps row 0 the same height as the other rows.
        holder.valueText.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.icon.setImageResource(item.iconRes);
        holder.nameText.setText(item.name);
        // The lambda captures this bind's position and item. They are refreshed only when the row
        // is rebound.
        holder.container.setOnClickListener(v -> onItemClicked(position, item, v));
    }

    private void onItemClicked(int position, FilterItem item, View v) {
        if (TimeUtils.isFastClick()) return;
        // The gate checks a fixed id, not the tapped item, so a refusal blocks every row alike.
        if (valueProvider != null && !valueProvider.canSelect(327680)) {
            return;
        }

        // Re-selecting the current filter does nothing, except for the first item
        if (selectedPosition == position && position != 0) {
            return;
        }

        // The listener must be non-null. Tapping position 0 clears the selection, so no row stays
        // highlighted.
        listener.onFilterSelected2(item, position);
        // Runs after the listener, so during the callback selectedPosition still holds the
        // previous row.
        setSelectedPosition(position);
    }


    @Override
    public int getItemCount() {
        return filters.size();
    }

    public void setValueProvider(FilterSource valueProvider) {
        this.valueProvider = valueProvider;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView nameText;
        TextView valueText;

        FilterViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item_filter);
            icon = itemView.findViewById(R.id.iv_item_filter);
            nameText = itemView.findViewById(R.id.tv_item_filter_name);
            valueText = itemView.findViewById(R.id.tv_item_filter_value);
        }
    }

    public interface OnFilterClickListener {
        void onFilterSelected2(FilterItem item, int position);
    }

    public void setFilters(List<FilterItem> filters) {
        // selectedPosition is kept, so the new list must still contain that index.
        this.filters = filters;
        notifyDataSetChanged();
    }

    @Nullable
    public FilterItem getSelectedFilter() {
        // Any non-zero position is read straight from the list and throws
        // IndexOutOfBoundsException if it lies past the end.
        return selectedPosition == 0 ? null : filters.get(selectedPosition);
    }

    public void setCounts(SparseIntArray counts) {
        this.counts = counts;
    }
}
