/*
 * Binds BeautyProperty entries into a RecyclerView row of icon, title and percent, and highlights
 * the one row whose position equals selectedPosition. Selection changes go through
 * setSelectedPosition, which redraws every row so both the old and the new selection repaint. Each
 * bind then picks the selected or normal icon, preferring a URL image over a resource id, and sets
 * the matching text colour.
 */
package com.valvivio.video.live.beauty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.utils.ImageLoader;

public class BeautyPropertyRvAdapter extends CommonBaseRvAdapter<BeautyProperty> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made; it is never
     * checked against the list size.
     */
    private int selectedPosition = 0;

    public BeautyPropertyRvAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int index) {
        selectedPosition = index;
        // A full refresh is used because two rows change state, the one losing and the one gaining
        // the highlight.
        notifyDataSetChanged();
    }

    public BeautyProperty getSelectedItem() {
        // Reads straight from the backing list, so callers must keep selectedPosition within the
        // list.
        return getList().get(selectedPosition);
    }

    @Override
    protected AdapterItem<BeautyProperty> getAdaperItem(int viewType) {
        // onBindView runs first to look up the three child views, and onBindData then reuses those
        // cached fields.
        return new AdapterItem() {

            private ImageView icon;
            private TextView text;
            private TextView percent;

            @Override
            public void onBindData(CommonBaseRVHolder holder1, Object item, int position) {
                BeautyProperty property = (BeautyProperty) item;
                //bindata
                bindItem(holder1, property, position);
            }

            /**
             * 根据position,property绑定界面
             *
             * @param position RecycleView的position
             * @param property itemViewBean
             */
            public void bindItem(CommonBaseRVHolder<BeautyProperty> holder1, BeautyProperty property, int position) {
                percent.setText(property.getPercent() + "%");
                holder1.setText(R.id.item_text, property.getTitle());
                // Type 1 shows the title view and other types remove it (GONE); type 2 keeps the
                // percent's space but hides it (INVISIBLE).
                if (property.getType() == 1) {
                    text.setVisibility(View.VISIBLE);
                } else {
                    text.setVisibility(View.GONE);
                }
                if (property.getType() == 2) {
                    percent.setVisibility(View.INVISIBLE);
                } else {
                    percent.setVisibility(View.VISIBLE);
                }
                if (position == selectedPosition) {
                    // A non-empty URL wins over the drawable id, for both the selected and the
                    // normal icon.
                    if (TextUtils.isEmpty(property.getSelectedImageUrl())) {
                        icon.setImageResource(property.getSelectedIcon());
                    } else {
                        ImageLoader.loadImage(mContext, icon, property.getSelectedImageUrl());
                    }
                    text.setTextColor(ContextCompat.getColor(mContext, R.color.home_page_header_bg));
                    percent.setTextColor(ContextCompat.getColor(mContext, R.color.home_page_header_bg));
                } else {
                    // Unselected type 3 rows always read 0% whatever is stored; for example,
                    // percent 40 shows 0% until the row is selected and then shows 40%.
                    if (property.getType() == 3) {
                        percent.setText("0%");
                    }
                    if (TextUtils.isEmpty(property.getNormalImageUrl())) {
                        icon.setImageResource(property.getNormalIcon());
                    } else {
                        ImageLoader.loadImage(mContext, icon, property.getNormalImageUrl());
                    }

                    text.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    percent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }

            @Override
            public int getLayoutRes() {
                return R.layout.item_beauty_setting_layout;
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder1) {
                icon = (ImageView) holder1.getView(R.id.item_icon);
                text = (TextView) holder1.getView(R.id.item_text);
                percent = (TextView) holder1.getView(R.id.item_percent);
            }
        };
    }

}
