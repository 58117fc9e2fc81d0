/*
 * Renders one guard image row: a rounded picture, its level range, and a button whose look and
 * behaviour depend on whether the image is owned and set as default. onBindView builds the
 * ViewHolder from the row view and keeps it in a field. bindItem then draws into that field, not
 * into the holder it is passed, so onBindView must run on the same instance first. A tap on the
 * button reports the image id through the StringCallback, but only for an owned image that is not
 * yet the default.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.guard.Images;
import com.valvivio.video.callback2.StringCallback;
import com.valvivio.video.mvp.util.image.ImageLoader;

public class GuardImageAdapterItem implements AdapterItem {
    /**
     * Shared by onBindView, which sets it, and bindItem, which reads it; bindItem fails with a
     * NullPointerException if onBindView has not run yet.
     */
    ViewHolder viewHolder = null;
    private Context context;
    private StringCallback listener;

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int position) {
        bindItem(holder, (Images) data, position);
    }

    public GuardImageAdapterItem(Context mContext, StringCallback commonCallback) {
        this.context = mContext;
        this.listener = commonCallback;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        //此处初始化的是item中的View
        viewHolder = new ViewHolder(holder.itemView);
    }

    public void bindItem(CommonBaseRVHolder<Images> holder, Images entity, int position) {
        ImageLoader.INSTANCE.loadRounded(viewHolder.ivGuardImage, 10, entity.getUrl());
        viewHolder.guardShowLevel.setText(entity.getLevelRange());

        // Three states: owned and default shows the already-set label; owned but not default
        // offers set default on a red button; not owned shows a gray not-get label. The level
        // badge is red in both owned states and plain otherwise.
        if (entity.isOwn()) {
            if (entity.isDefault()) {
                viewHolder.tvGet.setBackgroundResource(R.drawable.shape_guard_already_set_bg);
                viewHolder.tvGet.setText(R.string.already_set);
                viewHolder.guardShowLevel.setBackgroundResource(R.drawable.shape_guard_show_level_red_bg);
            } else {
                viewHolder.tvGet.setBackgroundResource(R.drawable.shape_task_red_bg);
                viewHolder.tvGet.setText(R.string.set_default);
                viewHolder.guardShowLevel.setBackgroundResource(R.drawable.shape_guard_show_level_red_bg);

            }
        } else {
            viewHolder.tvGet.setBackgroundResource(R.drawable.shape_task_gray_bg);
            viewHolder.tvGet.setText(R.string.not_get);
            viewHolder.guardShowLevel.setBackgroundResource(R.drawable.shape_guard_show_level_bg);
        }
        // Each bind replaces the previous listener. The click tests the entity flags again, so
        // only the owned, non-default state calls back, and a null listener makes taps do nothing.
        viewHolder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.isOwn() && !entity.isDefault()) {
                    if (listener != null) {
                        listener.onResult(entity.getImageId());
                    }
                }
            }
        });

    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_guard_image_manager_layout;
    }


    static class ViewHolder {
        @BindView(R.id.iv_guard_image)
        ImageView ivGuardImage;
        @BindView(R.id.guard_show_level)
        TextView guardShowLevel;
        @BindView(R.id.tv_get)
        TextView tvGet;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
