/*
 * A RecyclerView adapter that shows a constant number of rows, each inflated from item_attention
 * into an AttentionViewHolder. onCreateViewHolder and onBindViewHolder forward to the public
 * createAttentionHolder and bindAttentionHolder helpers, so a subclass can change row creation or
 * binding by overriding those.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;

/**
 * 关注列表头像
 */
public class AttentionListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only what createAttentionHolder
        // builds, an AttentionViewHolder.
        bindAttentionHolder((AttentionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttentionHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The row count is a fixed 100 and does not depend on any data list.
        return 100;
    }

    public AttentionViewHolder createAttentionHolder(ViewGroup parent, int viewType) {
        return new AttentionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention,parent,false));
    }

    public void bindAttentionHolder(AttentionViewHolder holder, int position) {

    }

    /**
     * Finds the head and check image views once per inflated row, so later binds need not search
     * the view tree again.
     */
    class AttentionViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headImage;
        private final ImageView checkImage;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.attention_iv_head);
            checkImage = itemView.findViewById(R.id.attention_iv_check);
        }
    }
}
