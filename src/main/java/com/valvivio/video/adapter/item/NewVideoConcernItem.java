/*
 * Binds a MultiContentEntity, which the code also uses as a VideoEntity, into a followed-feed card
 * showing avatar, display name, location, title, elapsed time, duration, raw watch count, a pay
 * mark and a rounded thumbnail. Clicks on the comment view go to an OnEntityClickListener that may
 * be supplied at any time through setListener. Clicks on the avatar log an analytics event and
 * open the user center for the entity's name.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.MultiContentEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class NewVideoConcernItem implements AdapterItem {

    private Context context;
    MyUserPhoto userPhoto;
    TextView usernameView;
    TextView livingStateView;
    TextView titleView;
    TextView dateTimeView;
    TextView exactTimeView;
    View commentView;
    ImageView playIconView;
    TextView locationView;
    ImageView screenshotView;
    TextView titleNewView;
    View payView;
    /**
     * Stays null until setListener is called; the click handler checks it at click time, so it can
     * be set after rows are bound.
     */
    private OnEntityClickListener listener;
    AppCompatImageView shareIconView;


    public NewVideoConcernItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View root) {
        userPhoto = (MyUserPhoto) root.findViewById(R.id.my_user_photo);
        usernameView = (TextView) root.findViewById(R.id.username_tv);
        titleView = (TextView) root.findViewById(R.id.title_tv);
        livingStateView = (TextView) root.findViewById(R.id.itf_living_state_tv);
        commentView = root.findViewById(R.id.itf_comment_tv);
        dateTimeView = (TextView) root.findViewById(R.id.date_time_tv);
        exactTimeView = (TextView) root.findViewById(R.id.exact_time_tv);
        screenshotView = (ImageView) root.findViewById(R.id.itf_screenshot_iv);
        locationView = (TextView) root.findViewById(R.id.location_tv);
        playIconView = (ImageView) root.findViewById(R.id.itf_play_icon_iv);
        titleNewView = (TextView) root.findViewById(R.id.title_tv_new);
        payView = root.findViewById(R.id.iv_is_pay);
        shareIconView = (AppCompatImageView) root.findViewById(R.id.itf_share_icon);
    }

    @Override
    public void onUpdateViews(final Object model, final int position) {
        MultiContentEntity entity = (MultiContentEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_new_video_concern;
    }

    public interface OnEntityClickListener {
        void onEntityClick(MultiContentEntity entity);
    }

    public void bindEntity(final MultiContentEntity entity, final int position) {
        // The same object under its VideoEntity type; the avatar click listener captures it to
        // read the name.
        final VideoEntity entityAsVideo = entity;

        UserDisplayUtils.loadAvatar(context, entity.getLogourl(), userPhoto);
        userPhoto.setIsVip(entity.getVip());
        //用户名
        String username = UserDisplayUtils.getRemarkOrDefault(context, entity.getName(), entity.getNickname());
        usernameView.setText(username);
        //标题
        locationView.setText(entity.getLocation());
        titleView.setText(entity.getTitle());

        //日期时间
        dateTimeView.setText(DateUtil.formatElapsedSeconds(context, entity.getLive_stop_time_span()));
        // Duration is in seconds and is scaled to milliseconds, so 125 is passed as 125000.
        exactTimeView.setText(DateUtil.formatDuration(context, entity.getDuration() * 1000));
        context.getString(R.string.unit_person, TextFormatUtils.formatCount(context, entity.getWatch_count()));
        // The raw watch count is shown, so 12345 appears as "12345" instead of a shortened form.
        titleNewView.setText(entity.getWatch_count() + "");

        bindClickListener(entity, commentView);

        // Permission value 7 shows the pay mark; every other value hides it, which also resets
        // recycled cells.
        if (entity.getPermission() == 7) {
            payView.setVisibility(View.VISIBLE);
        } else {
            payView.setVisibility(View.GONE);
        }

        // Rounded with a radius of 5, using the large logo placeholder while loading or when the
        // thumbnail is missing.
        ImageLoader.INSTANCE.loadRounded(screenshotView, 5, entity.getThumb(), R.drawable.load_logo_icon_big);

        userPhoto.getRoundImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent("friend_user_logo");
                UserDisplayUtils.openUserCenter(context, entityAsVideo.getName());
            }
        });
    }

    /**
     * Each bind replaces the view's listener with one that captures that bind's entity, so a
     * recycled cell reports the entity it currently shows.
     */
    private void bindClickListener(final MultiContentEntity entity, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEntityClick(entity);
                }
            }
        });
    }

    public void setListener(OnEntityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSetViews() {

    }
}
