/*
 * Lists videos: entries whose pinned value is 1024 become a PinnedHeightItem built with the
 * current mode, and all others become HighDefinitionVideoItem rows.
 */
package com.valvivio.video.adapter.recycler;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.HighDefinitionVideoItem;
import com.valvivio.video.adapter.item.PinnedHeightItem;
import com.valvivio.video.bean.video.VideoEntity;

import java.util.List;

public class HighDefinitionVideoAdapter extends CommonRcvAdapter {


    /**
     * Plain Object instances used as type keys; they match only by identity with what
     * resolveViewType returns.
     */
    public static Object pinnedType = new Object();
    public static Object defaultType = new Object();

    private int mode;

    public HighDefinitionVideoAdapter(List list) {
        super(list);
    }

    @Override
    public Object getItemViewType(Object object) {
        return resolveViewType((VideoEntity) object);
    }

    @NonNull
    @Override
    public AdapterItem<VideoEntity> getItemView(Object type) {
        if (type == pinnedType) {
            return new PinnedHeightItem(mode);
        } else {
            return new HighDefinitionVideoItem();
        }
    }

    /**
     * Read only when a pinned row is created, so it should be set before the list is shown.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public Object resolveViewType(VideoEntity entity) {
        if (entity.getPinned() == 1024) {
            return pinnedType;
        } else {
            return defaultType;
        }
    }
}
