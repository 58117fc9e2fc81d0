/*
 * Binds a row for a video that is live right now. It fills the date, title, location, watch count
 * and a scrolling cover image from a UserVideoEntity, starts a frame animation and shows a
 * permission badge. onBindView and onBindData keep view references and the animation in fields, so
 * the public start, stop and release methods act on the views from the most recent bind.
 * onBindView has to run before onBindData, which uses those fields without null checks. Taps on
 * the badge and on the operation icon reach the listener only in edit mode; a tap on the whole row
 * always does.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.bean.video2.UserVideoEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.ScrollImageView;

public class LivingVideoItem2 implements AdapterItem<Object> {

    /**
     * Each onBindView call replaces these view fields, so they always hold the views of the last
     * holder prepared.
     */
    private ImageView livingAnimView;
    /**
     * Assigned in onBindData rather than onBindView, so startAnimation and release do nothing
     * until at least one row has been bound.
     */
    private AnimationDrawable animation;
    private ScrollImageView coverImage;
    private TextView statusView;
    private View livingLayout;
    private AppCompatTextView livingNowText;

    private Context context;

    private UserCenterRvAdapter.UserCenterListener listener;
    private boolean editMode;

    public LivingVideoItem2(Context context, boolean editMode, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.listener = listener;
        this.editMode = editMode;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        livingAnimView = (ImageView) holder.getView(R.id.iv_living_anim);
        statusView = (TextView) holder.getView(R.id.tv_video_status);
        coverImage = (ScrollImageView) holder.getView(R.id.iv_video_image);
        livingLayout = holder.getView(R.id.center_video_living_layout);
        livingNowText = (AppCompatTextView) holder.getView(R.id.center_video_living_now);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        final UserVideoEntity entity = (UserVideoEntity) item;

        // The start time is reformatted to year-month-day only, which drops any time of day.
        holder.setText(R.id.tv_video_time, DateUtil.reformatDateTime(entity.getStartTime(), "yyyy-MM-dd"));
        holder.setText(R.id.tv_video_title, entity.getTitle());
        holder.setText(R.id.tv_video_location, entity.getLocation());
        holder.setText(R.id.tv_video_count, String.valueOf(entity.getWatchCount()));

        // Setting the drawable and then reading it back gives the AnimationDrawable to start; the
        // cast needs this resource to be a frame animation, or it throws ClassCastException.
        livingAnimView.setImageResource(R.drawable.personal_center_living_anim);
        animation = (AnimationDrawable) livingAnimView.getDrawable();
        startAnimation();
        coverImage.setImageUrl(entity.getThumbUrl());

        TextView videoStateTextView = (TextView) holder.getView(R.id.tv_video_state);
        // Each known permission code sets a matching left icon and label; codes other than 0, 2,
        // 3, 4 and 7 change neither.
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
                // Both the listener and edit mode are checked at tap time, so outside edit mode
                // the badge is visible but does nothing when tapped.
                if (listener != null && editMode) {
                    listener.onUserVideoAction(entity);
                }
            }
        });
        View operationView = holder.getView(R.id.iv_video_operation);
        // The operation icon is optional in the layout; when it is missing, the edit-only
        // long-click action has no entry point in this row.
        if (operationView != null) {
            if (editMode) {
                operationView.setVisibility(View.VISIBLE);
            } else {
                operationView.setVisibility(View.GONE);
            }
            // The icon is hidden outside edit mode, and its click handler checks editMode again as
            // well.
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
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUserVideoClick(entity);
                    }
                }
            });
        }

    }

    /**
     * Does nothing until onBindData has captured an animation.
     */
    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }


    /**
     * Stops only the cover's scrolling and leaves the animation running; startScrolling resumes
     * it.
     */
    public void stopScrolling() {
        if (coverImage != null) {
            coverImage.stopScroll();
        }
    }

    /**
     * Stops both the frame animation and the cover scroll; the fields keep their references, so
     * startAnimation or startScrolling can start them again afterwards.
     */
    public void release() {
        if (animation != null) {
            animation.stop();
        }

        if (coverImage != null) {
            coverImage.stopScroll();
        }
    }

    public void startScrolling() {
        if (coverImage != null) {
            coverImage.startScroll();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_user_center_video_living_layout;
    }
}
