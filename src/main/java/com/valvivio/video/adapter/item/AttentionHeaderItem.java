/*
 * Header for the attention list that shows a grid of recommended entries, taken from the list
 * passed to the constructor. The host sets the callbacks through the three setters. The framework
 * then calls onBindViews once to find the views, and onUpdateViews to fill them; the model and
 * position passed to it are ignored. Each update builds a fresh ItemListenerHolder over the same
 * list, so handlers set after an update reach the grid only at the next update.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ccvideo.R;
import com.valvivio.video.adapter.ItemListenerHolder;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.callback2.AttentionCallback;

import java.util.List;

/**
 * <p>功能描述：关注header上的推荐关注布局</p>
 */

public class AttentionHeaderItem implements AdapterItem {
    /**
     * Read when the header is tapped, not when the item is bound, so it may be set after binding
     * but must be set before the first tap.
     */
    private OnHeaderClickListener headerListener;

    /**
     * This and itemClickHandler are handed to the grid adapter inside onUpdateViews; changing
     * either later has no effect until the next update.
     */
    private ItemListenerHolder.ItemActionListener adapterListener;
    private AttentionCallback itemClickHandler;

    private Context context;
    private List<AttentionEntity> attentions;
    View header;
    GridView recommendGrid;
    View headerBg;


    public AttentionHeaderItem(Context context, List<AttentionEntity> attentions) {
        this.context = context;
        this.attentions = attentions;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.header_attention_list;
    }

    @Override
    public void onBindViews(View view) {
        header = view.findViewById(R.id.header_attention);
        headerBg = view.findViewById(R.id.header_attention_bg);
        recommendGrid = (GridView) view.findViewById(R.id.recommend_gv);
    }

    @Override
    public void onSetViews() {

    }

    private void onHeaderClick(View v){
        headerListener.onClick(v);
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // Registered again on every update. The lambda forwards to onHeaderClick, so whatever
        // headerListener holds at tap time is used.
        header.setOnClickListener(view->this.onHeaderClick(view));
        // A null or empty list only hides the background; the grid still gets an adapter over that
        // same list.
        if (attentions == null || attentions.size() == 0) {
            headerBg.setVisibility(View.GONE);
        } else {
            headerBg.setVisibility(View.VISIBLE);
        }
        ItemListenerHolder recommendAdapter = new ItemListenerHolder(
                context,
                attentions, itemClickHandler, adapterListener);
        recommendGrid.setAdapter(recommendAdapter);
    }

    public interface OnHeaderClickListener {
        void onClick(View view);
    }

    public void setHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setItemClickHandler(AttentionCallback itemClickHandler) {
        this.itemClickHandler = itemClickHandler;
    }

    public void setAdapterListener(ItemListenerHolder.ItemActionListener adapterListener) {
        this.adapterListener = adapterListener;
    }
}
