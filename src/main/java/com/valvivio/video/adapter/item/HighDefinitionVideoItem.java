/*
 * Grid item for a video showing its thumbnail, a permission badge, its title and its watch count.
 * onBindViews caches the four views. Each update casts the model to VideoEntity and fills the
 * views in bindData.
 */
package com.valvivio.video.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.ImageLoader;

public class HighDefinitionVideoItem implements AdapterItem {
    private ImageView thumbIv;
    private ImageView permissionIv;
    private TextView titleTv;
    private TextView watchCountTv;

    @Override
    public int getLayoutResId() {
        return R.layout.item_high_definition_video;
    }

    @Override
    public void onBindViews(View view) {
        thumbIv = (ImageView) view.findViewById(R.id.iv_video_thumb);
        permissionIv = (ImageView) view.findViewById(R.id.iv_permission);
        titleTv = (TextView) view.findViewById(R.id.tv_video_title);
        watchCountTv = (TextView) view.findViewById(R.id.tv_video_watch_count);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((VideoEntity)model,position);
    }

    public void bindData(VideoEntity entity, int position) {
        // The loader's context comes from the thumbnail view itself, so the item needs no
        // constructor argument.
        ImageLoader.loadImage(thumbIv.getContext(), thumbIv, entity.getThumb(), R.drawable.load_logo_icon_small);
        // Only the permission value 7 shows the money icon. Every other value hides the badge,
        // which also clears it on a recycled view.
        if (entity.getPermission() == 7) {
            permissionIv.setImageResource(R.drawable.icon_permission_money);
            permissionIv.setVisibility(View.VISIBLE);
        } else {
            permissionIv.setVisibility(View.GONE);
        }
        // A null or empty title leaves the text view as it is.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            titleTv.setText(entity.getTitle());
        }
        // Concatenation with an empty string only converts the count to text; a count of 1500
        // shows as 1500, with no unit or grouping.
        watchCountTv.setText("" + entity.getWatch_count());
    }
}
