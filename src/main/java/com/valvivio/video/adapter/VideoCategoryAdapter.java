/*
 * Shows topic categories as checkboxes and checks the one whose id equals selectedId. Each row is
 * driven by an AdapterItem. onBindView looks up the row's views and hides the title and icon,
 * leaving only the checkbox. onBindData then sets the text, applies a background chosen by
 * styleType and position, and sets the checked state. bindItem reads fields that onBindView fills,
 * so onBindView must run first for that item. setSelectedId only stores the id, and rows reflect
 * it the next time they are bound.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.TopicEntity;

import java.util.List;

public class VideoCategoryAdapter extends CommonBaseRvAdapter<TopicEntity> {

    /**
     * Stores the id of the topic drawn as checked; each item's id is compared with it on bind.
     */
    private long selectedId;
    /**
     * Chooses the look in applyBoxStyle. Values other than 10 and 11 leave the checkbox's own
     * background and text color untouched.
     */
    private int styleType;

    private Context context;

    public VideoCategoryAdapter(Context context, int styleType, long selectedId) {
        super(context);
        this.context=context;
        this.selectedId=selectedId;
        this.styleType=styleType;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void setList(List<TopicEntity> topicEntities) {
        super.setList(topicEntities);
    }

    @Override
    protected AdapterItem<TopicEntity> getAdaperItem(int viewType) {
        return new AdapterItem() {

            // These fields belong to this item instance. onBindView fills them and bindItem reads
            // them, so each item object works only with its own views.
            private LinearLayout layoutView;
            private TextView titleView;
            private ImageView iconView;
            CheckBox checkBox;

            @Override
            public void onBindData(CommonBaseRVHolder holder, Object o, int position) {
                bindItem(holder, (TopicEntity) o, position);
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {
                checkBox = (CheckBox) holder.getView(R.id.cb_video_category_name);
                titleView = (TextView) holder.getView(R.id.tv_category_name);
                iconView = (ImageView) holder.getView(R.id.iv_category_icon);
                layoutView = (LinearLayout) holder.getView(R.id.catagory_layout);

                // Only the checkbox stays visible; it carries the title text itself.
                checkBox.setVisibility(View.VISIBLE);

                titleView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            }

            public void bindItem(CommonBaseRVHolder<TopicEntity> holder, TopicEntity item, int position) {
                checkBox.setText(item.getTitle());
                applyBoxStyle(checkBox, position);
                // Only the matching id gets white text here. The else branch leaves whatever color
                // applyBoxStyle set.
                if (selectedId == item.getId()) {
                    checkBox.setChecked(true);
                    checkBox.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    checkBox.setChecked(false);
                }
            }

            @Override
            public int getLayoutRes() {
                return R.layout.item_video_category;
            }
        };
    }

    private void applyBoxStyle(CheckBox checkBox, int position) {
        if (checkBox == null) {
            return;
        }
        // Style 10 cycles four backgrounds by position and uses white text. For example, position
        // 6 gives 6 % 4 = 2 and shape_video_category_2. Style 11 uses a single selector background
        // with color_6 text.
        switch (styleType) {
            case 10:
                switch (position % 4) {
                    case 0:
                    default:
                        checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_item_video_category_selected));
                        break;

                    case 1:
                        checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_video_category_1));
                        break;

                    case 2:
                        checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_video_category_2));
                        break;

                    case 3:
                        checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_video_category_3));
                        break;
                }
                checkBox.setTextColor(context.getResources().getColor(R.color.white));
                break;

            case 11:
                checkBox.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_video_category));
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_6));
                break;

            default:
                break;
        }
    }
}
