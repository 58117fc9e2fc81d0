/*
 * Shows up to six recommended videos, each with thumbnail, title, location and watch count, using
 * the same inline row item for every view type. Binding only fills the views; this adapter sets no
 * click handling.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.video.VideoEntity;

public class YaomeiRecommendVideoRvAdapter extends CommonBaseRvAdapter<VideoEntity> {

    public YaomeiRecommendVideoRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<VideoEntity> getAdaperItem(int viewType) {
        // onBindView is empty, so all per-row work happens in bindVideo on each bind.
        return new AdapterItem() {
            @Override
            public int getLayoutRes() {
                return R.layout.item_recommend_video_list;
            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, Object value, int position) {
                bindVideo(holder, (VideoEntity) value, position);
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            public void bindVideo(CommonBaseRVHolder<VideoEntity> holder, VideoEntity entity, int position) {
                // A null entry returns early, leaving the recycled row showing whatever it last
                // displayed.
                if (entity == null) return;
                holder.setImageUrl(R.id.iv_video_thumb, entity.getThumb());
                holder.setText(R.id.tv_video_title, entity.getTitle());
                holder.setText(R.id.tv_user_location, entity.getLocation());
                // The numeric watch count is turned into a string with String.valueOf before it is
                // shown.
                holder.setText(R.id.tv_watch_count, String.valueOf(entity.getWatch_count()));

            }
        };
    }

    @Override
    public int getItemCount() {
        // Caps the rows at six: nine videos show 6 rows, and three show 3.
        int itemCount = super.getItemCount();
        return itemCount > 6 ? 6 : itemCount;
    }
}
