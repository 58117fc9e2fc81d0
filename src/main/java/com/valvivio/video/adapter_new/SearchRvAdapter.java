/*
 * Mixes users and videos in one search-result list. getItemViewType maps user entities to type 1,
 * and video entities to 2 when living or 3 otherwise. getAdaperItem builds the matching row item.
 * Both video types use SearchVideoItem, with the liveMode flag from the constructor passed to it.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.item.SearchUserAdapterItem;
import com.valvivio.video.adapter_new.item.SearchVideoItem;
import com.valvivio.video.bean.search.SearchUserEntity;
import com.valvivio.video.bean.search.SearchVideoEntity;

/**
 * Rv模式的直播 短视频搜索adapter
 */
public class SearchRvAdapter extends CommonBaseRvAdapter<Object> {
    //视频笔记模式的视频& 直播模式的视频
    private boolean liveMode;

    /**
     * Defaults liveMode to false.
     */
    public SearchRvAdapter(Context context) {
        this(context,false);
    }

    public SearchRvAdapter(Context context,boolean liveMode) {
        super(context);
        this.liveMode = liveMode;
    }

    @Override
    public int getItemViewType(int position) {
        Object t = getList().get(position);
        if (t instanceof SearchUserEntity) {
            return 1;
        } else if (t instanceof SearchVideoEntity) {
            if (((SearchVideoEntity) t).isLiving()) {//living
                return 2;
            } else {
                return 3;//短视频
            }
        }
        // Objects of any other class get type 0, for which getAdaperItem creates no item.
        return 0;
    }

    @Override
    protected AdapterItem<Object> getAdaperItem(int viewType) {
        if (viewType == 1) {//搜索用户列表项
            return new SearchUserAdapterItem(mContext);

        } else if (viewType == 2) {//搜索直播中视频列表项
            // Types 2 and 3 build the same item class; keeping them as separate view types means
            // RecyclerView recycles living and short-video rows in separate pools.
            return new SearchVideoItem(mContext, liveMode);
        } else if (viewType == 3) {//搜索短视频列表项
            return new SearchVideoItem(mContext, liveMode);
        }
        return null;
    }
}
