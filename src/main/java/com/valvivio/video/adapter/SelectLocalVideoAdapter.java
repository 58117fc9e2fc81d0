/*
 * Shows local videos in a grid, each with a thumbnail, a duration label and a selection mark. Only
 * the row whose position equals selectedPosition gets the selected icon, and the default of -1
 * matches no row. Every entity uses a single view type, so one kind of item view serves all rows.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.bean.solo.LocalVideoEntity;

import java.util.List;

public class SelectLocalVideoAdapter extends CommonRcvAdapter<LocalVideoEntity> {

    private Context context;

    /**
     * -1 means nothing is selected, because adapter positions start at 0.
     */
    private int selectedPosition = -1;

    public SelectLocalVideoAdapter(Context context, List<LocalVideoEntity> list) {
        super(list);
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value and does not refresh any row, so the caller must notify the adapter
     * for the marks to change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public Object getItemViewType(LocalVideoEntity t) {
        return getViewType(t);
    }

    /**
     * Always 0, which gives every row the same item layout.
     */
    public Object getViewType(LocalVideoEntity t) {
        return 0;
    }

    @NonNull
    @Override
    public AdapterItem<LocalVideoEntity> getItemView(Object type) {
        return new AdapterItem<LocalVideoEntity>() {

            private ImageView thumbView;
            private ImageView selectView;
            private TextView durationText;

            @Override
            public int getLayoutResId() {
                return R.layout.item_select_local_video_layout;
            }

            @Override
            public void onBindViews(View root) {
                // The views are looked up once per item view here and reused on each update.
                thumbView = root.findViewById(R.id.iv_thumb);
                selectView = root.findViewById(R.id.select_type);
                durationText = root.findViewById(R.id.select_duration);
            }

            @Override
            public void onSetViews() {
            }

            @Override
            public void onUpdateViews(LocalVideoEntity model, int position) {
                bindEntity(model,position);
            }

            public void bindEntity(LocalVideoEntity model,int position) {
                // Thumbnails load only when a context was given; if loading fails, the colour
                // resource is shown instead.
                if (context != null) {
                    Glide.with(context).load(model.getFilePath()).error(R.color.colorBlack6).into(thumbView);
                }
                // The rows are compared by position, so the selection belongs to the index and not
                // to the entity.
                if (position == selectedPosition) {
                    selectView.setImageResource(R.drawable.icon_image_selected_one);
                } else {
                    selectView.setImageResource(R.drawable.icon_personal_image_unsel);
                }
                // A duration of zero or less shows as 0s; any other value is divided by 1000 and
                // followed by s.
                String time = new StringBuilder().append(model.getDuration() <= 0 ? 0 : model.getDuration() / 1000).append("s").toString();
                durationText.setText(time);
            }

        };
    }
}
