/*
 * Shows follow rows built from SisterFollowItem and runs their animations only while the rows are
 * on screen. Attaching a holder starts its item's animation and records the item; detaching stops
 * it and drops it, so attachedItems tracks the items currently attached. startItems and stopItems
 * let the host pause and resume every attached animation at once.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.item.SisterFollowItem;
import com.valvivio.video.bean.MultiTypeContentEntity;

import java.util.ArrayList;
import java.util.List;

public class YaomeiFollowsRvAdapter extends CommonBaseRvAdapter {

    //动画itemHolder
    private List<SisterFollowItem> attachedItems = new ArrayList<>();

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because the base adapter creates CommonBaseRVHolder instances; the work
        // is handed to onHolderAttached.
        onHolderAttached((CommonBaseRVHolder<MultiTypeContentEntity>) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderDetached((CommonBaseRVHolder<MultiTypeContentEntity>) holder);
    }

    public YaomeiFollowsRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<MultiTypeContentEntity> getAdaperItem(int viewType) {
        // Every view type uses the same item class.
        return new SisterFollowItem();
    }

    public void onHolderAttached(@NonNull CommonBaseRVHolder<MultiTypeContentEntity> holder) {
        // The base attach handling runs first, then the item's animation begins.
        super.onViewAttachedToWindow(holder);
        AdapterItem<MultiTypeContentEntity> sisterFollowItem = holder.getAdapterItem();
        if (sisterFollowItem instanceof SisterFollowItem) {
            SisterFollowItem item = (SisterFollowItem) sisterFollowItem;
            item.startAnimation();
            // RecyclerView pairs each attach with a detach, so the item added here is removed
            // again in onHolderDetached.
            attachedItems.add(item);
        }
    }

    public void onHolderDetached(@NonNull CommonBaseRVHolder<MultiTypeContentEntity> holder) {
        super.onViewDetachedFromWindow(holder);
        AdapterItem<MultiTypeContentEntity> sisterFollowItem = holder.getAdapterItem();
        if (sisterFollowItem instanceof SisterFollowItem) {
            SisterFollowItem item = (SisterFollowItem) sisterFollowItem;
            item.stopAnimation();
            attachedItems.remove(item);
        }
    }

    /**
     * Stops the animations but keeps the items recorded, so startItems can restart the same
     * attached set.
     */
    public void stopItems() {
        for (SisterFollowItem item : attachedItems) {
            item.stopAnimation();
        }
    }

    public void startItems() {
        for (SisterFollowItem item : attachedItems) {
            item.startAnimation();
        }
    }
}
