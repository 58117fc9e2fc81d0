/*
 * Renders one tile of a personal image grid from a PersonalImageEntity: a rounded cover, plus
 * either the watch count with a media type icon or an under-review marker. onBindViews must run
 * first to fill the view fields that bindImage, reached through onUpdateViews, writes to.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;

public class PersonalImageItem implements AdapterItem {

    private ImageView thumbIv;
    private TextView watchCountTv;
    private ImageView typeIv;
    private ImageView selectedIv;
    private ImageView checkingIv;
    private Context context;

    @Override
    public void onUpdateViews(Object model, int position) {
        bindImage((PersonalImageEntity) model, position);
    }

    public PersonalImageItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        thumbIv = view.findViewById(R.id.image_thumb);
        watchCountTv = view.findViewById(R.id.image_watch_count);
        typeIv = view.findViewById(R.id.image_type);
        selectedIv = view.findViewById(R.id.image_selected);
        checkingIv = view.findViewById(R.id.image_checking);
    }

    @Override
    public void onSetViews() {

    }

    public void bindImage(PersonalImageEntity entity, int position) {
        if (context != null) {
            // Cover corners use radius 5 with a colour as placeholder; with a null context the
            // previous cover stays.
            ImageLoader.INSTANCE.loadRounded(thumbIv, 5, entity.getCover_thumb(), R.color.colorBlackC);
        }
        // Audit status 1 shows the count and type icon and hides the checking marker; any other
        // status does the reverse, so the tile shows exactly one of the two states.
        if (entity.getAudit_status() == 1) {
            watchCountTv.setVisibility(View.VISIBLE);
            typeIv.setVisibility(View.VISIBLE);
            checkingIv.setVisibility(View.GONE);
            // The watch count is inserted into the image_watch_count format string.
            watchCountTv.setText(String.format(watchCountTv.getContext().getString(R.string.image_watch_count), entity.getWatch_count()));
            // Type 0 shows the video icon; every other type shows the image icon.
            if (entity.getType() == 0) {
                typeIv.setImageResource(R.drawable.icon_image_type_video);
            } else {
                typeIv.setImageResource(R.drawable.icon_image_type_image);
            }
        } else {
            watchCountTv.setVisibility(View.GONE);
            typeIv.setVisibility(View.GONE);
            checkingIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_personal_image_layout;
    }
}
