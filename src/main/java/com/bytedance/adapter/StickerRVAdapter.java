package com.bytedance.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.FilterSource;
import com.bytedance.model.StickerItem;
import com.bytedance.utils.TimeUtils;
import com.ccvideo.R;

import java.util.List;

/**
 * Sticker list; position 0 is "no sticker". The selected row is highlighted.
 */
public class StickerRVAdapter extends SelectRVAdapter<StickerRVAdapter.StickerViewHolder> {
    /* Node id a sticker selection is checked under. */
    private static final int STICKER_NODE_ID = 393216;
    private final List<StickerItem> stickers;
    private final OnStickerClickListener listener;
    private FilterSource callback;

    public StickerRVAdapter(List<StickerItem> stickers, OnStickerClickListener listener) {
        this.stickers = stickers;
        this.listener = listener;
        selectedPosition = 0;
    }

    public void setCallback(FilterSource callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        StickerItem item = stickers.get(position);
        int color = selectedPosition == position ? Color.parseColor("#FF667C") : Color.WHITE;
        holder.nameText.setTextColor(color);
        holder.nameText.setText(item.name);
        holder.valueText.setVisibility(View.GONE);
        holder.icon.setImageResource(item.iconRes);
        holder.container.setOnClickListener(v -> onItemClicked(item, position));
        holder.itemView.setOnClickListener(v -> onItemClicked(item, position));
    }

    private void onItemClicked(StickerItem item, int position) {
        if (TimeUtils.isFastClick()) return;
        if (callback != null && !callback.canSelect(STICKER_NODE_ID)) {
            return;
        }
        setSelectedPosition(position);
        if (listener != null) {
            listener.onStickerClicked(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    public interface OnStickerClickListener {
        void onStickerClicked(StickerItem sticker, int pos);
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView nameText;
        TextView valueText;

        StickerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item_filter);
            icon = itemView.findViewById(R.id.iv_item_filter);
            nameText = itemView.findViewById(R.id.tv_item_filter_name);
            valueText = itemView.findViewById(R.id.tv_item_filter_value);
        }
    }
}
