/*
 * Binds one VideoEntity as a live-video row: avatar, nickname, location, title, thumbnail and
 * watch count, plus a pay icon on the live tag when permission equals 7. Tapping the avatar sends
 * the entity's name to onTextClick, and tapping the thumbnail sends the whole entity to
 * onVideoClick. The live tag view is looked up in onBindView and cached in a field that onBindData
 * reads, so onBindView must run before onBindData.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.CooperationDetailRvAdapter;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.UserDisplayUtils;

public class LivingVideoItem implements AdapterItem<Object> {

    private Context context;
    private CooperationDetailRvAdapter.OnCooperationActionListener listener;
    /**
     * Null until onBindView runs; it holds the view from the most recent onBindView.
     */
    private TextView liveTag;

    public LivingVideoItem(Context context, CooperationDetailRvAdapter.OnCooperationActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        liveTag = (TextView) holder.getView(R.id.tv_live);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object value, int position) {
        VideoEntity entity = (VideoEntity) value;
        ImageView ivHead = (ImageView) holder.getView(R.id.item_user_head);
        String cover;
        // The avatar URL comes straight from the video entity; UserDisplayUtils.loadAvatar handles
        // the loading.
        cover = entity.getLogourl();
        UserDisplayUtils.loadAvatar(context, cover, ivHead);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextClick(entity.getName());
                }
            }
        });
        holder.setText(R.id.item_user_name, entity.getNickname());
        holder.setText(R.id.item_location, entity.getLocation());
        holder.setText(R.id.item_title, entity.getTitle());

        // Both branches set the compound drawable, so a view that showed the pay icon on an
        // earlier bind does not keep it.
        if (entity.getPermission() == 7) {
            liveTag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_live_pay), null, null, null);
        } else {
            liveTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        ImageView ivThumb = (ImageView) holder.getView(R.id.item_video_thumb);
        holder.setImageUrl(R.id.item_video_thumb, entity.getThumb(), R.drawable.ic_default_thumb);
        // The listener captures this bind's entity, so a tap reports the video shown when the row
        // was bound.
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(entity);
                }
            }
        });
        // Concatenating with "" turns the numeric count into text.
        holder.setText(R.id.item_watch_count, "" + entity.getWatch_count());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_coop_detail_living;
    }
}
