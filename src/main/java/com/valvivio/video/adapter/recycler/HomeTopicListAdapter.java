/*
 * Shows VideoTopicEntity entries, each as a HomeTopicItem.
 */
package com.valvivio.video.adapter.recycler;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.HomeTopicItem;
import com.valvivio.video.bean.VideoTopicEntity;

public class HomeTopicListAdapter extends CommonRcvAdapter<VideoTopicEntity> {

    @NonNull
    @Override
    public AdapterItem<VideoTopicEntity> getItemView(Object type) {
        return new HomeTopicItem();
    }

    /**
     * Protected, so only subclasses or classes in this package can create it, and it passes null
     * data to the base class.
     */
    protected HomeTopicListAdapter() {
        super(null);
    }
}
