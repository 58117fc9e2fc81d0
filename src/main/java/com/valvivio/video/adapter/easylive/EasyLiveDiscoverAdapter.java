/*
 * Chooses a card for each VideoEntity from its pinned value, which also serves as the RecyclerView
 * view type. Section types receive the two lists held by this adapter.
 */
package com.valvivio.video.adapter.easylive;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.video.VideoEntity;

import java.util.List;

public class EasyLiveDiscoverAdapter extends CommonBaseRvAdapter<VideoEntity> {
    private List<VideoEntity> gridVideos;

    /**
     * Section items take these lists when they are created, so the lists must be set before the
     * adapter creates type 1 or type 2 items.
     */
    public void setGridVideos(List<VideoEntity> gridVideos) {
        this.gridVideos = gridVideos;
    }

    public void setHorizontalVideos(List<VideoEntity> horizontalVideos) {
        this.horizontalVideos = horizontalVideos;
    }

    private List<VideoEntity> horizontalVideos;

    public EasyLiveDiscoverAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Changing an entity's pinned value changes which item getAdaperItem builds for that
        // position.
        return getList().get(position).getPinned();
    }

    @Override
    protected AdapterItem<VideoEntity> getAdaperItem(int i) {
        // 1 and 2 build section rows from the stored lists, and 3 to 6 build single cards. Any
        // other value gives a section with no lists, which hides itself when bound.
        if (i == 1) {
            return new DiscoverSectionItem(mContext, gridVideos, null);
        } else if (i == 2) {
            return new DiscoverSectionItem(mContext, null, horizontalVideos);
        } else if (i == 6) {
            return new EasyLiveEmptyItem();
        } else if (i == 3) {
            return new EasyLiveVideoItem();
        } else if (i == 4) {
            return new EasyLiveRecommendItem();
        } else if (i == 5) {
            return new EasyLiveHotItem();
        } else {
            return new DiscoverSectionItem(mContext, null, null);
        }
    }
}
