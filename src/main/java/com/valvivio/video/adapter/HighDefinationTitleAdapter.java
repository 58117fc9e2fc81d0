/*
 * Shows topic titles as selectable labels and highlights the one at selectedIndex. Every entry
 * uses one view type. Each item caches its title view in onBindViews and fills it in bindTitle, so
 * bindTitle fails if it runs before onBindViews on the same item. Changing the selection through
 * setSelectedIndex rebinds every row, so the old and new labels both change style.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.R;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.bean.TopicEntity;

import java.util.List;

public class HighDefinationTitleAdapter extends CommonRcvAdapter {
    private int selectedIndex;
    private Context context;

    public HighDefinationTitleAdapter(Context context, List<TopicEntity> dataList) {
        super(dataList);
        // Starts with the first entry selected.
        selectedIndex = 0;
        this.context = context;
    }

    @Override
    public Object getItemViewType(Object o) {
        // There is a single view type, and getItemView does not use its argument to choose a
        // layout.
        return 0;
    }

    @NonNull
    @Override
    public AdapterItem getItemView(Object type) {

        return new AdapterItem() {
            private TextView titleView;

            @Override
            public void onUpdateViews(Object model, int position) {
                bindTitle((TopicEntity) model, position);
            }

            @Override
            public int getLayoutResId() {
                return com.ccvideo.R.layout.item_highdefiniation_video_item;
            }

            @Override
            public void onBindViews(View root) {
                // The R imported here is butterknife's, so this id comes from that class, while
                // the layout comes from the app's R class.
                titleView = (TextView) root.findViewById(R.id.title);
            }

            @Override
            public void onSetViews() {

            }

            public void bindTitle(TopicEntity entity, int position) {
                titleView.setText(entity.getTitle());
                // Both branches set the background and the text color, so a recycled label never
                // keeps the look of the other state.
                if (selectedIndex == position) {
                    titleView.setBackgroundResource(
                            com.ccvideo.R.drawable.shape_highdefination_selected);
                    titleView.setTextColor(
                            ContextCompat.getColor(context, com.ccvideo.R.color.color_normal_new));
                } else {
                    titleView.setBackgroundResource(
                            com.ccvideo.R.drawable.shape_highdefination_unselected);
                    titleView.setTextColor(
                            ContextCompat.getColor(context, com.ccvideo.R.color.colorBlack6));

                }
            }
        };
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
        // Runs even when the index is unchanged and redraws every row. An index outside the list
        // leaves every label unselected.
        notifyDataSetChanged();
    }
}
