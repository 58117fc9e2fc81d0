/*
 * Nearby one-to-one chat list built on CommonRcvAdapter. Entities of type 1 become a
 * PinnedHeightItem spacer sized by action_bar_height, and all others become NearbyPrivateChatItem
 * rows.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.NearbyPrivateChatItem;
import com.valvivio.video.adapter.item.PinnedHeightItem;
import com.valvivio.video.bean.solo.OneToOneEntity;

import java.util.List;

public class PrivateChatNearbyAdapter extends CommonRcvAdapter<OneToOneEntity> {

    /**
     * A boxed Integer 1 used as a marker. getItemView compares by reference, which works because
     * resolveViewType returns this same object.
     */
    public static final Object VIEW_TYPE_SPECIAL = 1;

    private Context context;

    public PrivateChatNearbyAdapter(Context context, List<OneToOneEntity> recVideos) {
        super(recVideos);
        this.context = context;
    }

    @Override
    public Object getItemViewType(OneToOneEntity oneToOneEntity) {
        return resolveViewType(oneToOneEntity);
    }

    @NonNull
    @Override
    public AdapterItem<OneToOneEntity> getItemView(Object viewType) {
        if (viewType == VIEW_TYPE_SPECIAL)
            return new PinnedHeightItem(context.getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        else
            return new NearbyPrivateChatItem(context);
    }

    public Object resolveViewType(OneToOneEntity oneToOneEntity) {
        if (oneToOneEntity != null) {
            if (oneToOneEntity.getType() == 1) {
                return VIEW_TYPE_SPECIAL;
            }
        }
        // Null entities and any type other than 1 share the null view type, so getItemView builds
        // a NearbyPrivateChatItem for them.
        return null;
    }
}
