/*
 * Waterfall adapter for one-to-one chat entries. An entity of type 1 becomes an ActionBarSpaceItem
 * spacer, and every other entity becomes a PrivateChatWaterfallItem sharing the RecyclerView.
 * Attach and detach callbacks run the base behaviour and then add or remove the waterfall item in
 * attachedItems, and playback stops when a row leaves the screen. The host can then act on exactly
 * the rows on screen: releaseItems stops them and clears the list, pauseItems pauses them, and
 * resumeItems calls updatePlayback on each.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.item.ActionBarSpaceItem;
import com.valvivio.video.adapter.item.PrivateChatWaterfallItem;
import com.valvivio.video.bean.solo.OneToOneEntity;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatWaterfallRvAdapter extends CommonBaseRvAdapter {

    private RecyclerView recyclerView;
    /**
     * Kept in attach order. An item is removed by equality when its row detaches.
     */
    private List<PrivateChatWaterfallItem> attachedItems = new ArrayList<>();

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((CommonBaseRVHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemDetached((CommonBaseRVHolder) holder);
    }

    public PrivateChatWaterfallRvAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    protected AdapterItem<OneToOneEntity> getAdaperItem(int viewType) {
        // viewType is read as the index of the entity whose type selects the item.
        if (1 == ((OneToOneEntity) getList().get(viewType)).getType()) {
            return new ActionBarSpaceItem(mContext.getResources().getDimensionPixelSize(R.dimen.action_bar_height2));
        }
        return new PrivateChatWaterfallItem(mContext, recyclerView);
    }

    public void onItemAttached(CommonBaseRVHolder<OneToOneEntity> holder) {
        super.onViewAttachedToWindow(holder);
        AdapterItem<OneToOneEntity> item = holder.getAdapterItem();
        if (item instanceof PrivateChatWaterfallItem) {
            PrivateChatWaterfallItem attachItem = (PrivateChatWaterfallItem) item;
            attachedItems.add(attachItem);
            attachItem.release();
        }
    }

    public void onItemDetached(CommonBaseRVHolder<OneToOneEntity> holder) {
        super.onViewDetachedFromWindow(holder);
        AdapterItem<OneToOneEntity> item = holder.getAdapterItem();
        if (item instanceof PrivateChatWaterfallItem) {
            PrivateChatWaterfallItem detachItem = (PrivateChatWaterfallItem) item;
            attachedItems.remove(detachItem);
            detachItem.stopPlayback();
        }
    }

    /**
     * Stops every attached item and empties the list, so pauseItems and resumeItems reach nothing
     * until rows attach again.
     */
    public void releaseItems() {
        if (attachedItems != null) {
            for (PrivateChatWaterfallItem attachItem : attachedItems) {
                attachItem.stopPlayback();
            }
            attachedItems.clear();
        }
    }

    /**
     * Leaves the list unchanged so resumeItems can reach the same items later.
     */
    public void pauseItems() {
        if (attachedItems != null) {
            for (PrivateChatWaterfallItem attachItem : attachedItems) {
                attachItem.pausePlayback();
            }
        }
    }

    public void resumeItems() {
        if (attachedItems != null) {
            for (PrivateChatWaterfallItem attachItem : attachedItems) {
                attachItem.updatePlayback();
            }
        }
    }

}
