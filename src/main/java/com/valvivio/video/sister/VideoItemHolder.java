/*
 * Binds one VideoEntity into an item_back_play_layout row: the thumbnail is loaded through Glide
 * with an error image, and the title, location and a watch-count label are filled in.
 */
package com.valvivio.video.sister;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.video.VideoEntity;

public class VideoItemHolder implements AdapterItem {
    protected Context context;
    private ImageView thumbView;
    private TextView titleView;
    private TextView countView;
    private TextView locationView;

    @Override
    public void onUpdateViews(Object entity, int position) {
        // The cast is unchecked, so only VideoEntity objects may be passed here.
        this.bindEntity((VideoEntity) entity, position);
    }

    public VideoItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_back_play_layout;
    }

    @Override
    public void onBindViews(final View itemView) {
        thumbView = itemView.findViewById(R.id.iv_video_thumb);
        titleView = itemView.findViewById(R.id.tv_video_title);
        countView = itemView.findViewById(R.id.tv_count);
        locationView = itemView.findViewById(R.id.tv_video_location);
    }

    @Override
    public void onSetViews() {
    }

    public void bindEntity(VideoEntity entity, final int position) {
        // With no context the thumbnail is skipped, but the text fields are still set.
        if (context != null)
            Glide.with(context)
                    .load(entity.getThumb())
                    .error(R.drawable.ic_sister_error)
                    .into(thumbView);
        titleView.setText(entity.getTitle());
        locationView.setText(entity.getLocation());
        // Permission 7 is the value setVideoMoney sends, and such rows get "¥" before the count,
        // so a count of 12 shows "¥12" followed by the live_over_see text.
        if (entity.getPermission() == 7) {
            countView.setText("¥" + entity.getWatch_count() + countView.getContext().getString(R.string.live_over_see));
        } else {
            countView.setText(entity.getWatch_count() + countView.getContext().getString(R.string.live_over_see));
        }
    }
}
