/*
 * Binds one row of a user's video list from a UserVideoEntity: the thumbnail, date, title,
 * location, watch count, a duration cell and a permission badge. The duration cell shows a live
 * label, a checking label or the formatted length, in that order of priority. onBindView looks up
 * an optional frame animation, which the public start and stop methods control. Badge and
 * operation-icon taps reach the listener only in edit mode, while a tap on the row always does.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.bean.video2.UserVideoEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ShareUtils;

public class UserVideoItem implements AdapterItem<Object> {

    private Context context;
    private ImageView livingAnimView;
    /**
     * Null until onBindView finds an AnimationDrawable; if a later view has none, the previous
     * value is kept.
     */
    private AnimationDrawable animation;
    private UserCenterRvAdapter.UserCenterListener listener;
    private boolean editMode;

    public UserVideoItem(Context context, boolean editMode, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.listener = listener;
        this.editMode = editMode;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        livingAnimView = (ImageView) holder.getView(R.id.iv_living_anim);
        // The animation view is optional, and its frame animation may be set as either the image
        // drawable or the background; the drawable is checked first.
        if (livingAnimView != null) {
            if (livingAnimView.getDrawable() instanceof AnimationDrawable) {
                animation = (AnimationDrawable) livingAnimView.getDrawable();
            } else if (livingAnimView.getBackground() instanceof AnimationDrawable) {
                animation = (AnimationDrawable) livingAnimView.getBackground();
            }
        }
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        final UserVideoEntity entity = (UserVideoEntity) item;


        holder.setImageUrl(R.id.iv_video_image, entity.getThumbUrl());
        holder.setText(R.id.tv_video_time, DateUtil.reformatDateTime(entity.getStartTime(), "yyyy-MM-dd"));
        holder.setText(R.id.tv_video_title, entity.getTitle());
        holder.setText(R.id.tv_video_location, entity.getLocation());
        holder.setText(R.id.tv_video_count, String.valueOf(entity.getWatchCount()));

        // Living takes priority over status, so a live video whose status is 2 still shows the
        // live label.
        if (entity.isLiving()) {
            holder.setText(R.id.tv_video_duration, context.getString(R.string.living_city_wide));
        } else if (entity.getStatus() == 2) {
            holder.setText(R.id.tv_video_duration, context.getString(R.string.checking));
        } else {
            // The duration is multiplied by 1000 as a long before formatting, e.g. 95 becomes
            // 95000; the long keeps large values from overflowing int.
            holder.setText(R.id.tv_video_duration, DateUtil.formatDuration(context, entity.getDuration() * 1000L));
        }

        TextView videoStateTextView = (TextView) holder.getView(R.id.tv_video_state);
        // Each known permission code sets a matching left icon and label; codes other than 0, 2,
        // 3, 4 and 7 leave the badge unchanged.
        switch (entity.getPermission()) {
            case 2:
                ShareUtils.setDrawableLeft(context, videoStateTextView, R.drawable.icon_user_video_private);
                videoStateTextView.setText(R.string.permission_private);
                break;
            case 0:
                ShareUtils.setDrawableLeft(context, videoStateTextView, R.drawable.icon_user_video_0);
                videoStateTextView.setText(R.string.permission_public);
                break;
            case 3:
                ShareUtils.setDrawableLeft(context, videoStateTextView, R.drawable.icon_user_video_perm_friend);
                videoStateTextView.setText(R.string.permission_friends);
                break;
            case 4:
                ShareUtils.setDrawableLeft(context, videoStateTextView, R.drawable.icon_user_video_perm_part_friend);
                videoStateTextView.setText(R.string.permission_part_friends);
                break;
            case 7:
                ShareUtils.setDrawableLeft(context, videoStateTextView, R.drawable.icon_user_video_not_free);
                videoStateTextView.setText(R.string.live_or_video_pay);
                break;
            default:
                break;
        }
        videoStateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is checked at tap time, so outside edit mode tapping the badge does
                // nothing.
                if (listener != null && editMode) {
                    listener.onUserVideoAction(entity);
                }
            }
        });
        View operationView = holder.getView(R.id.iv_video_operation);
        // The operation icon is optional in the layout; it is shown only in edit mode, and its
        // click checks editMode again.
        if (operationView != null) {
            if (editMode) {
                operationView.setVisibility(View.VISIBLE);
            } else {
                operationView.setVisibility(View.GONE);
            }
            operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && editMode) {
                        listener.onUserVideoLongClick(entity);
                    }
                }
            });
        }

        // A tap on the row opens the video in any mode.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUserVideoClick(entity);
                }
            }
        });

    }

    /**
     * Does nothing until onBindView has captured an animation; it acts on the animation from the
     * last view prepared.
     */
    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Like startAnimation, it does nothing when no animation has been captured.
     */
    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_user_center_video_layout;
    }
}
