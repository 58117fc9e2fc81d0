/*
 * Binds one VideoEntity to a playback row of a cooperation detail list: cover, uploader avatar,
 * nickname, location with distance, time elapsed since the live stop, duration, title, and the
 * watch, like and comment counts. All views are filled in onBindData, while onBindView does
 * nothing. Taps on the cover and on the avatar go to the listener passed in at construction. That
 * listener may be null.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.CooperationDetailRvAdapter;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class CooperationPlaybackItem implements AdapterItem<Object> {

    private Context context;
    /**
     * May be null; both click handlers check it before calling, so with a null listener taps do
     * nothing.
     */
    private CooperationDetailRvAdapter.OnCooperationActionListener listener;

    public CooperationPlaybackItem(Context context, CooperationDetailRvAdapter.OnCooperationActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> viewHolder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> viewHolder, Object bean, int position) {
        // The adapter must hand this item a VideoEntity; any other bean type throws
        // ClassCastException here.
        final VideoEntity video = (VideoEntity) bean;

        //封面
        View view = viewHolder.getView(R.id.item_video_thumb);
        viewHolder.setImageUrl(R.id.item_video_thumb, video.getThumb(), R.drawable.ic_default_thumb);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(video);
                }
            }
        });

        //用户头像
        ImageView headView = (ImageView) viewHolder.getView(R.id.item_user_head);
        UserDisplayUtils.loadDefaultAvatar(context, video.getLogourl(), headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The avatar tap passes only the video's name string, while the cover tap
                    // passes the whole entity.
                    listener.onTextClick(video.getName());
                }
            }
        });

        //用户名
        viewHolder.setText(R.id.item_user_name, video.getNickname());

        //用户地址
        String distanceStr = TextFormatUtils.formatDistance(context, (float) video.getDistance());
        // The location and the formatted distance are joined by a single space.
        String location = video.getLocation() + " " + distanceStr;
        viewHolder.setText(R.id.item_user_location, location);

        //观看时间
        String timeSpan = DateUtil.formatElapsedSeconds(context, video.getLive_stop_time_span());
        viewHolder.setText(R.id.item_video_time, timeSpan);

        //时长
        String durationStr = DateUtil.formatDuration(context, video.getDuration() * 1000);
        // The duration was multiplied by 1000 before formatting, so getDuration is read as seconds
        // and formatDuration receives milliseconds; for example, 90 becomes 90000.
        viewHolder.setText(R.id.item_video_duration, durationStr);

        //视频名
        viewHolder.setText(R.id.item_video_title, video.getTitle());

        //观看人数
        viewHolder.setText(R.id.item_video_watch_count, video.getWatch_count() + "");

        //赞
        viewHolder.setText(R.id.item_video_like_count, video.getLike_count() + "");

        //评论
        viewHolder.setText(R.id.item_video_comment_count, video.getComment_count() + "");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_coop_detail_playback;
    }
}
