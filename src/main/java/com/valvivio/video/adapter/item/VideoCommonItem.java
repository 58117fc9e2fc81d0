/*
 * Binds a VideoEntity into a common video row with thumbnail, avatar and VIP mark, display name,
 * title, location with distance, and watch, comment and like counts. Live entries show a live mark
 * and a watching-count line; other entries show a playback mark, elapsed time and duration. The
 * thumbnail load goes through the overridable loadThumb, which subclasses replace to change the
 * placeholder. Fields are protected so subclasses can reach the bound views.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class VideoCommonItem implements AdapterItem {

    protected Context context;
    protected TextView itsWatchCountTv;
    protected TextView itsCommentCountTv;
    protected TextView itsLikeCountTv;
    protected TextView itsLocationTv;

    protected TextView videoTitleTv;
    protected MyUserPhoto itsUserPhotoTv;
    protected TextView itsUsernameTv;
    protected ImageView videoImg;
    protected TextView durationTv;
    protected TextView livingTv;

    protected ImageView livingMarkIv;  //视频是否正在直播
    protected ImageView modeMarkIv;  //视频是音频还是视频
    protected ImageView itsPermissionIv;
    protected ImageView accompanyIv;


    public VideoCommonItem(Context context) {
        // Only the application context is kept, so the item holds no reference to an activity;
        // image loads, string lookups and opening the user center all use it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onBindViews(View root) {
        itsUserPhotoTv = (MyUserPhoto) root.findViewById(R.id.video_my_user_photo);
        itsUsernameTv = (TextView) root.findViewById(R.id.user_name_tv);
        itsLocationTv = (TextView) root.findViewById(R.id.its_location_tv);
        videoImg = (ImageView) root.findViewById(R.id.video_img);
        videoTitleTv = (TextView) root.findViewById(R.id.video_title_tv);
        durationTv = (TextView) root.findViewById(R.id.video_duration_tv);

        livingTv = (TextView) root.findViewById(R.id.video_start_time_tv);

        itsWatchCountTv = (TextView) root.findViewById(R.id.its_watch_count_tv);
        itsCommentCountTv = (TextView) root.findViewById(R.id.its_comment_count_tv);
        itsLikeCountTv = (TextView) root.findViewById(R.id.its_like_count_tv);
        livingMarkIv = (ImageView) root.findViewById(R.id.living_mark_iv);
        itsPermissionIv = (ImageView) root.findViewById(R.id.its_permission_tv);
        modeMarkIv = (ImageView) root.findViewById(R.id.mode_mark_iv);
        accompanyIv = (ImageView) root.findViewById(R.id.accompany_iv);
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindEntity((VideoEntity) model, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_video_common;
    }

    public void bindEntity(final VideoEntity entity, int position) {

        //填充详细信息
        loadThumb(entity.getThumb());
        UserDisplayUtils.loadAvatar(context, entity.getLogourl(), itsUserPhotoTv);
        // The formatted distance gets a leading space and is appended to the location, giving one
        // line such as a city name followed by the distance.
        String disText = " " + TextFormatUtils.formatDistance(context, (float) entity.getDistance());
        itsLocationTv.setText(entity.getLocation() + disText);
        String itsCommentCountText = TextFormatUtils.formatCount(context, entity.getComment_count());
        itsCommentCountTv.setText(itsCommentCountText);
        String itsWatchCountText = TextFormatUtils.formatCount(context, entity.getWatch_count());
        itsWatchCountTv.setText(itsWatchCountText);
        String itsLikeCountText = TextFormatUtils.formatCount(context, entity.getLike_count());
        itsLikeCountTv.setText(itsLikeCountText);
        String username = UserDisplayUtils.getRemarkOrDefault(context, entity.getName(), entity.getNickname());
        videoTitleTv.setText(entity.getTitle());
        itsUsernameTv.setText(username);

        if (entity.getLiving() == 1) {
            livingMarkIv.setImageResource(R.drawable.home_mark_live);
            livingTv.setText(R.string.is_living);
            // Built from the text already set on itsWatchCountTv, so it must run after the watch
            // count is bound above, and it reuses that formatted form.
            String watchCount = context.getString(R.string.unit_person, itsWatchCountTv.getText().toString());
            Logger2.debug("VideoCommonAdapterItem", watchCount + "   " + itsWatchCountTv.getText().toString());
            watchCount += context.getString(R.string.watching_video);
            durationTv.setText(watchCount);
        } else {
            livingMarkIv.setImageResource(R.drawable.home_mark_playback);
            livingTv.setText(DateUtil.formatElapsedSeconds(context, entity.getLive_stop_time_span()));
            // Duration is in seconds and is scaled to milliseconds before formatting.
            durationTv.setText(DateUtil.formatDuration(context, entity.getDuration() * 1000));
        }
        if (entity.getMode() == 1) {
            modeMarkIv.setImageResource(R.drawable.now_icon_listen_gray);
        } else {
            modeMarkIv.setImageResource(R.drawable.now_icon_video_gray);
        }
        itsUserPhotoTv.setIsVip(entity.getVip());
        // Replaced on every bind and captures this call's entity, so tapping the avatar opens the
        // user shown in the recycled row.
        itsUserPhotoTv.getRoundImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDisplayUtils.openUserCenter(context, entity.getName());
            }
        });
        // The permission icon is hidden for every entry bound by this class.
        itsPermissionIv.setVisibility(View.GONE);

        // The accompany icon is shown only for a value of 1 and hidden for any other value.
        if (entity.getAccompany() != 1) {
            accompanyIv.setVisibility(View.GONE);
        } else {
            accompanyIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the thumbnail with the small logo placeholder; VideoHeaderItem overrides this to use
     * the large one.
     */
    protected void loadThumb(String thumbPath) {
        ImageLoader.loadImage(context, videoImg, thumbPath, R.drawable.load_logo_icon_small);
    }

    @Override
    public void onSetViews() {

    }

}
