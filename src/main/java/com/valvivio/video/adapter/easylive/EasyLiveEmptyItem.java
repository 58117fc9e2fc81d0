/*
 * Shows a fixed placeholder layout in a list slot. The entity only selects this view type, and
 * none of its fields are bound.
 */
package com.valvivio.video.adapter.easylive;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.video.VideoEntity;

public class EasyLiveEmptyItem implements AdapterItem<VideoEntity> {
    @Override
    public void onBindData(CommonBaseRVHolder holder, VideoEntity o, int position) {
        bindVideo(holder, o, position);
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    /**
     * Leaves the inflated layout exactly as it was created.
     */
    public void bindVideo(CommonBaseRVHolder<VideoEntity> holder, VideoEntity videoEntity, int i) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_lastliving;
    }
}
