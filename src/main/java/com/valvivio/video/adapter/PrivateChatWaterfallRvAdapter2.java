/*
 * Builds the rows of a video waterfall list: an entity of type 1 becomes a spacer the height of
 * the action bar, and any other entity becomes a video item. Video items are added to a list when
 * their view attaches and removed when it detaches, so that list always holds the items that are
 * on screen. The host calls pauseVideos, resumeVideos and releaseVideos to drive playback on just
 * those items, and releaseVideos also empties the list.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.item.ActionBarSpaceItem;
import com.valvivio.video.adapter.item.PrivateChatWaterfallItemV2;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatWaterfallRvAdapter2 extends CommonBaseRvAdapter {

    /**
     * Handed to every video item created in getAdaperItem.
     */
    private RecyclerView recyclerView;
    /**
     * Filled by attachHolder and emptied by detachHolder and releaseVideos; the bulk playback
     * methods walk only these items.
     */
    private List<PrivateChatWaterfallItemV2> attachedItems = new ArrayList<>();

    public PrivateChatWaterfallRvAdapter2(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    protected AdapterItem<OneToOneEntity> getAdaperItem(int i) {
        // The base adapter is raw-typed here, so the element must be cast before its type can be
        // read.
        if (1 == ((OneToOneEntity) getList().get(i)).getType()) {
            // The dimension resource is converted to whole pixels, so the spacer pushes the first
            // real row below the action bar.
            return new ActionBarSpaceItem(mContext.getResources().getDimensionPixelSize(R.dimen.action_bar_height2));
        }
        return new PrivateChatWaterfallItemV2(mContext, recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((CommonBaseRVHolder<OneToOneEntity>) holder);
    }

    /**
     * Public so callers can replay an attach by hand; the base attach runs first, then only video
     * items are tracked, and release is called on the item right after it is added.
     */
    public void attachHolder(CommonBaseRVHolder<OneToOneEntity> holder) {
        super.onViewAttachedToWindow(holder);
        AdapterItem<OneToOneEntity> adapterItem = holder.getAdapterItem();
        if (adapterItem instanceof PrivateChatWaterfallItemV2) {
            PrivateChatWaterfallItemV2 item = (PrivateChatWaterfallItemV2) adapterItem;
            attachedItems.add(item);
            item.release();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((CommonBaseRVHolder<OneToOneEntity>) holder);
    }

    /**
     * Mirrors attachHolder: a video item leaving the screen is dropped from tracking and stopped,
     * so later pause and resume calls skip it.
     */
    public void detachHolder(CommonBaseRVHolder<OneToOneEntity> holder) {
        super.onViewDetachedFromWindow(holder);
        AdapterItem<OneToOneEntity> adapterItem = holder.getAdapterItem();
        if (adapterItem instanceof PrivateChatWaterfallItemV2) {
            PrivateChatWaterfallItemV2 item = (PrivateChatWaterfallItemV2) adapterItem;
            attachedItems.remove(item);
            item.stopPlayback();
        }
    }

    /**
     * Stops every tracked item, then clears the list, so a later pause or resume does nothing
     * until views attach again.
     */
    public void releaseVideos() {
        if (attachedItems != null) {
            for (PrivateChatWaterfallItemV2 item : attachedItems) {
                item.stopPlayback();
            }
            attachedItems.clear();
        }
    }

    public void pauseVideos() {
        Logger2.error("resumeVideoInFisrtononPauseVideo", "onPauseVideo");
        if (attachedItems != null) {
            for (PrivateChatWaterfallItemV2 item : attachedItems) {
                item.pausePlayback();
            }
        }
    }

    public void resumeVideos() {
        Logger2.error("resumeVideoInFisrtonResumeVideo", "onResumeVideo");
        if (attachedItems != null) {
            for (PrivateChatWaterfallItemV2 item : attachedItems) {
                item.updatePlayback();
            }
        }
    }
}
