/*
 * Grid adapter for one-to-one chat entries built on CommonBaseRvAdapter. An entity of type 1 gets
 * an ActionBarSpaceItem spacer sized by action_bar_height2, and every other entity gets a
 * PrivateChatItem that shares the RecyclerView. Attach and detach callbacks go through
 * onItemAttached and onItemDetached, which run the base behaviour first and then keep
 * attachedItems in step with the PrivateChatItem rows on screen. A row's player is paused when the
 * row leaves the screen.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.item.ActionBarSpaceItem;
import com.valvivio.video.adapter.item.PrivateChatItem;
import com.valvivio.video.bean.solo.OneToOneEntity;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatGridAdapter2 extends CommonBaseRvAdapter {

    private RecyclerView recyclerView;
    /**
     * PrivateChatItem rows between their attach and detach. Spacer items are never added.
     */
    private List<PrivateChatItem> attachedItems = new ArrayList<>();

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((CommonBaseRVHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemDetached((CommonBaseRVHolder) holder);
    }

    @Override
    protected AdapterItem<OneToOneEntity> getAdaperItem(int viewType) {
        // The viewType value is used as the list index of the entity whose type decides which item
        // is built.
        if (1 == ((OneToOneEntity) getList().get(viewType)).getType()) {
            return new ActionBarSpaceItem(mContext.getResources().getDimensionPixelSize(R.dimen.action_bar_height2));
        }
        return new PrivateChatItem(mContext, recyclerView);
    }

    public void onItemAttached(CommonBaseRVHolder<OneToOneEntity> holder) {
        super.onViewAttachedToWindow(holder);
        AdapterItem<OneToOneEntity> item = holder.getAdapterItem();
        if (item instanceof PrivateChatItem) {
            PrivateChatItem attachItem = (PrivateChatItem) item;
            attachedItems.add(attachItem);
            attachItem.onDetach();
        }
    }

    public void onItemDetached(CommonBaseRVHolder<OneToOneEntity> holder) {
        super.onViewDetachedFromWindow(holder);
        AdapterItem<OneToOneEntity> item = holder.getAdapterItem();
        if (item instanceof PrivateChatItem) {
            PrivateChatItem detachItem = (PrivateChatItem) item;
            attachedItems.remove(detachItem);
            // Detaching removes the item from the list before pausing its player.
            detachItem.pausePlayer();
        }
    }

    /**
     * Protected, so only subclasses and classes in this package can create it. The RecyclerView is
     * passed to each PrivateChatItem.
     */
    protected PrivateChatGridAdapter2(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

}
