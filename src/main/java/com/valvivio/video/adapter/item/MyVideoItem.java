/*
 * Binds one of the user's own videos or live entries into a row showing counts, date, location,
 * duration or review status and its permission label. Clicking the settings or permission view
 * stores that row's entity in selectedVideo and then opens a bottom sheet. The sheet's listener
 * reads selectedVideo and forwards the chosen action to the VideoActionListener callback, so each
 * action applies to the row clicked last. The operation sheet is built once and reused. The
 * permission sheet is dropped on dismiss and rebuilt on the next open, because the items it
 * removes depend on the selected video's permission.
 */
package com.valvivio.video.adapter.item;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.recycler.VideoRcvCenterAdapter;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ShareUtils;

public class MyVideoItem implements AdapterItem {

    public static int displayMode = 1;

    protected Activity activity;
    /**
     * Written by the click listeners just before a sheet opens and read by the sheet listeners, so
     * the sheets act on whichever row was clicked most recently.
     */
    private VideoEntity selectedVideo;
    /**
     * Built lazily on first use and kept for the life of this item; its actions depend only on
     * selectedVideo, not on how the sheet was built.
     */
    private BottomSheet operationSheet;
    /**
     * Set to null when the sheet is dismissed, so each open rebuilds it with the menu items that
     * fit the current video's permission.
     */
    private BottomSheet permissionSheet;
    /**
     * Invoked for every menu choice with no null check, so it must be non-null whenever a sheet
     * can be shown.
     */
    private VideoRcvCenterAdapter.VideoActionListener callback;

    ImageView logoView;
    TextView titleView;
    TextView dateView;
    TextView durationView;
    TextView likeCountView;
    TextView commentCountView;
    TextView watchCountView;
    ImageView settingsView;
    TextView statusView;
    TextView permissionView;
    TextView locationView;


    public MyVideoItem(Activity activity, VideoRcvCenterAdapter.VideoActionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onBindViews(View root) {
        logoView = (ImageView) root.findViewById(R.id.mv_video_logo_iv);
        titleView = (TextView) root.findViewById(R.id.my_video_title_tv);
        dateView = (TextView) root.findViewById(R.id.my_video_date_tv);
        likeCountView = (TextView) root.findViewById(R.id.mv_like_count_tv);
        commentCountView = (TextView) root.findViewById(R.id.mv_comment_count_tv);
        watchCountView = (TextView) root.findViewById(R.id.mv_watch_count_tv);
        permissionView = (TextView) root.findViewById(R.id.mv_permission_tv);
        durationView = (TextView) root.findViewById(R.id.mv_video_date_tv);
        settingsView = (ImageView) root.findViewById(R.id.my_video_set_iv);
        statusView = (TextView) root.findViewById(R.id.video_status_tv);
        locationView = (TextView) root.findViewById(R.id.its_location_tv);
    }

    @Override
    public void onUpdateViews(final Object model, final int position) {
        final VideoEntity entity = (VideoEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_video;
    }


    public void bindEntity(final VideoEntity entity, final int position) {
        // A live entry (living == 1) shows "people watching" text and the is_living label on a
        // live background. Other entries show "people have watched" and the formatted duration.
        if (1 == entity.getLiving()) {
            String watchCount = TextFormatUtils.formatCount(activity, entity.getWatch_count()) + "人在看";
            watchCountView.setText(watchCount);
            durationView.setText(R.string.is_living);
            durationView.setBackgroundResource(R.color.alpha_living_bg_percent_50);
        } else {
            String watchCount = TextFormatUtils.formatCount(activity, entity.getWatch_count()) + "人已看";
            watchCountView.setText(watchCount);
            // Duration is held in seconds and scaled to milliseconds for formatting, so 90 becomes
            // 90000.
            durationView.setText(DateUtil.formatDuration(activity, entity.getDuration() * 1000));
            durationView.setBackgroundResource(R.color.black_alpha_percent_30);
        }

        // Status 2 replaces the duration badge with a reviewing label, the audio text for mode 1
        // and the video text otherwise.
        if (2 == entity.getStatus()) {
            statusView.setText(entity.getMode() == 1 ? R.string.audio_reviewing : R.string.video_reviewing);
            statusView.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.GONE);
            durationView.setVisibility(View.VISIBLE);
        }

        dateView.setText(DateUtil.reformatDateTime(entity.getLive_start_time(), "yyyy-MM-dd"));
        locationView.setText(entity.getLocation());
        settingsView.setTag(entity);
        // New listeners are attached on every bind and capture this call's entity, so a recycled
        // row acts on the entity it currently shows.
        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVideo = entity;
                showOperationMenu();
            }
        });
        permissionView.setTag(entity);
        permissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVideo = entity;
                // The menu opens whatever the permission value; which items it offers is decided
                // in showPermissionMenu.
                if (selectedVideo.getPermission() == 2) {
                    Log.e("TAGG", "私密");
                    showPermissionMenu();
                } else if (selectedVideo.getPermission() == 0) {
                    Log.e("TAGG", "公开");
                    showPermissionMenu();
                } else {
                    showPermissionMenu();
                }
            }
        });
        // Values not listed here fall to default and change neither the icon nor the text of
        // permissionView.
        switch (entity.getPermission()) {
            case 7:
                ShareUtils.setDrawableLeft(activity, permissionView, R.drawable.personal_video_money);
                permissionView.setText(R.string.live_or_video_pay);
                break;

            case 0:
                ShareUtils.setDrawableLeft(activity, permissionView, R.drawable.personal_video_open);
                permissionView.setText(R.string.permission_public);
                break;
            case 2:
                ShareUtils.setDrawableLeft(activity, permissionView, R.drawable.personal_video_private);
                permissionView.setText(R.string.permission_private);
                break;
            case 3:
                ShareUtils.setDrawableLeft(activity, permissionView, R.drawable.personal_video_part);
                permissionView.setText(R.string.permission_friends);
                break;
            case 4:
                ShareUtils.setDrawableLeft(activity, permissionView, R.drawable.personal_video_part);
                permissionView.setText(R.string.permission_part_friends);
                break;
            default:
                break;
        }
        String commentCountText = TextFormatUtils.formatCount(activity, entity.getComment_count());
        commentCountView.setText(commentCountText);
        String likeCountText = TextFormatUtils.formatCount(activity, entity.getLike_count());
        likeCountView.setText(likeCountText);
        // Mode 1 marks audio content and gets the audio icon; any other mode gets the video icon.
        if (entity.getMode() == 1) {
            ShareUtils.setDrawableLeft(activity, durationView, R.drawable.home_find_audio);
        } else {
            ShareUtils.setDrawableLeft(activity, durationView, R.drawable.home_find_video);
        }
        titleView.setText(entity.getTitle());
        ImageLoader.loadImage(activity, logoView, entity.getThumb(), R.drawable.load_logo_icon_small);

    }

    @Override
    public void onSetViews() {

    }

    /**
     * Logs an analytics event, then shows the cached operation sheet, building it from the
     * video_operation menu on the first call.
     */
    private void showOperationMenu() {
        AnalyticsUtils.logEvent("mine_video_menu_button");
        if (operationSheet == null) {
            operationSheet = new BottomSheet.Builder(activity).
                    sheet(R.menu.video_operation).
                    listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the id of the chosen menu item, so each case matches a menu
                            // resource id; ids not listed do nothing.
                            switch (which) {
                                case R.id.menu_remove:
                                    callback.onRemove(selectedVideo);
                                    break;
                                case R.id.menu_share:
                                    callback.onShare(selectedVideo);
                                    break;
                                case R.id.menu_change_thumb:
                                    callback.onChangeThumb(selectedVideo);
                                    break;
                            }
                        }
                    }).build();
        }
        operationSheet.show();
    }

    /**
     * Logs an analytics event and shows the permission sheet, building it first if the previous
     * one was dismissed.
     */
    private void showPermissionMenu() {
        AnalyticsUtils.logEvent("mine_video_set_permission_button");
        if (permissionSheet == null) {
            permissionSheet = new BottomSheet.Builder(activity).
                    sheet(R.menu.video_permission_awesome).
                    listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.menu_private:
                                    callback.onSetPrivate(selectedVideo);
                                    break;

                                case R.id.menu_money:
                                    callback.onSetPay(selectedVideo);
                                    break;

                                case R.id.menu_public:
                                    callback.onSetPublic(selectedVideo);
                                    break;
                            }
                        }
                    }
            ).build();
            // Items are removed according to the permission at build time. With 0, public is
            // removed. With 2, private and money are removed. Any other value removes only money,
            // so 7 still offers private and public.
            Menu menu = permissionSheet.getMenu();
            if (selectedVideo.getPermission() == 0) {
                menu.removeItem(R.id.menu_public);
            } else if (selectedVideo.getPermission() == 2) {
                menu.removeItem(R.id.menu_private);
                menu.removeItem(R.id.menu_money);
            } else {
                menu.removeItem(R.id.menu_money);
            }
        }

        permissionSheet.show();

        // The dismiss listener is set after show and clears the field, so the next call rebuilds
        // the sheet for the video selected then.
        permissionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (permissionSheet != null) {
                    permissionSheet = null;
                }
            }
        });
    }

}
