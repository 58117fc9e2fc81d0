/*
 * Row of the followed-videos list: a rounded video thumbnail, the poster's avatar and name,
 * location with distance, title, live state, viewer count and a share action. onBindViews caches
 * the views. Each update casts the model to VideoEntity, and bindData resets per-row state before
 * filling it, because rows are recycled. Live entries can show a pay badge and a solo-waiting
 * state. The comment view opens a share menu; choosing a target downloads the thumbnail and shares
 * through ShareUtils. Subclasses can override loadThumb to change how the thumbnail loads.
 */
package com.valvivio.video.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.io.File;

/**
 * <p>功能描述：</p>
 * 1.新的视频关注列表展示
 */

public class VideoConcernItem implements AdapterItem {
    /**
     * Used for resources, formatting and starting screens. The share menu casts it to Activity, so
     * it must be one for sharing to work.
     */
    protected Context context;

    protected TextView usernameTv, livingStateTv, titleTv, titleTvNew;
    View commentTv;
    AppCompatImageView shareIcon;
    protected ImageView thumbIv;
    protected MyUserPhoto userPhoto;
    protected TextView locationTv;
    private View soloStateView;
    private View payIcon;
    private View timeLayout;
    private View playIcon;

    public VideoConcernItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_new_video_concern;
    }

    @Override
    public void onBindViews(View view) {
        userPhoto = (MyUserPhoto) view.findViewById(R.id.my_user_photo);
        usernameTv = (TextView) view.findViewById(R.id.username_tv);
        locationTv = (TextView) view.findViewById(R.id.location_tv);
        thumbIv = (ImageView) view.findViewById(R.id.itf_screenshot_iv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        livingStateTv = (TextView) view.findViewById(R.id.itf_living_state_tv);
        soloStateView = view.findViewById(R.id.tv_solo_state);
        payIcon = view.findViewById(R.id.iv_is_pay);
        timeLayout = view.findViewById(R.id.ll_time);
        titleTvNew = (TextView) view.findViewById(R.id.title_tv_new);
        playIcon = view.findViewById(R.id.itf_play_icon_iv);
        commentTv = view.findViewById(R.id.itf_comment_tv);
        shareIcon = (AppCompatImageView) view.findViewById(R.id.itf_share_icon);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((VideoEntity)model, position);
    }

    public void bindData(final VideoEntity entity, int position) {
        loadThumb(entity.getThumb());
        UserDisplayUtils.loadAvatar(context, entity.getLogourl(), userPhoto);

        // The time layout, pay icon and play icon are hidden on every bind; of these, only the pay
        // icon can be shown again below.
        timeLayout.setVisibility(View.GONE);
        // The formatted distance is appended directly after the location text, with no separator.
        String distance = "" + TextFormatUtils.formatDistance(context, (float) entity.getDistance());
        locationTv.setText(entity.getLocation() + distance);
        String nickname = UserDisplayUtils.getRemarkOrDefault(context, entity.getName(), entity.getNickname());
        titleTv.setText(entity.getTitle());
        usernameTv.setText(nickname);
        payIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        // titleTvNew shows the raw watching count for live and non-live entries alike.
        titleTvNew.setText(entity.getWatching_count() + "");
        String watchStr;
        // The comment view, not the share icon, is the one that opens the share menu.
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(entity);
            }
        });
        // Only living == 1 counts as live; any other value takes the non-live branch.
        if (entity.getLiving() == 1) {
            livingStateTv.setText(R.string.is_live);
            //直播 设置付费状态
            if (entity.getPermission() == 7) {
                payIcon.setVisibility(View.VISIBLE);
            }
            // Live rows count current watchers and other rows count total watches. Both go through
            // formatCount and the unit_person string.
            watchStr = context.getString(R.string.unit_person,
                    TextFormatUtils.formatCount(context, entity.getWatching_count()));
            // The solo-waiting state needs both the entity flag and the application-wide
            // isMiLiaoControlled check. In every other case it is cleared, so a recycled row does
            // not keep it.
            if (entity.isIs_solo_waiting() && YZBApplication.getInstance().isMiLiaoControlled()) {
                userPhoto.setSoloWaiting(true);
                soloStateView.setVisibility(View.VISIBLE);
            } else {
                userPhoto.setSoloWaiting(false);
                soloStateView.setVisibility(View.GONE);
            }
        } else {
            livingStateTv.setText("");
            watchStr = context.getString(R.string.unit_person,
                    TextFormatUtils.formatCount(context, entity.getWatch_count()));
            userPhoto.setSoloWaiting(false);
            soloStateView.setVisibility(View.GONE);
        }

        userPhoto.setIsVip(entity.getVip());
        // The listener sits on the inner round image, so a tap opens the user page only when it
        // lands on the avatar picture.
        userPhoto.getRoundImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDisplayUtils.openUserCenter(context, entity.getName());
            }
        });

        entity.getAccompany();
    }

    /**
     * Loads with corner radius 5 and the small logo drawable. It is protected so that subclasses
     * can load thumbnails another way.
     */
    protected void loadThumb(String thumbUrl) {
        ImageLoader.INSTANCE.loadRounded(thumbIv, 5, thumbUrl, R.drawable.load_logo_icon_small);
    }

    private void showShareDialog(VideoEntity entity) {
        ShareMenuUtils.createShareMenu((Activity) context).grid().title(R.string.share).listener(
                (dialog, which) -> {
                    // Share text is built from the nickname and title, with the fixed value 13 and
                    // two empty extras; only the first two returned entries are used.
                    String[] shareParams = ShareUtils.buildShareContent(
                            context, 13, entity.getNickname(), entity.getTitle(), "", "");
                    String share_url = entity.getShare_url();
                    // The share itself is sent from this download callback, once a file or null is
                    // available.
                    ShareUtils.downloadImage(entity.getThumb(), file -> {
                        String[] sharePic = new String[]{"", ""};
                        // With no downloaded file, the app logo file in the app's files directory
                        // is used as the picture.
                        if (file == null) {
                            sharePic[0] = context.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                        } else {
                            sharePic[0] = file.getAbsolutePath();
                        }
                        String s = ShareMenuUtils.appendAppName(
                                share_url);

                        ShareContentFull shareContentFull = new ShareContentFull(shareParams[0],
                                shareParams[1], s, sharePic[0]);
                        // which is the index of the menu item chosen in the dialog and selects the
                        // share target; the content is passed with the tag video.
                        ShareUtils.share(context, which, shareContentFull, "video");
                    });
                }).build().show();
    }

}
