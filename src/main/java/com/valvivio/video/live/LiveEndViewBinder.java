/*
 * Fills in the screen shown after a live stream or recording ends, for either the broadcaster or a
 * viewer. The host builds one binder from an Activity, a VideoEntity2 and a LiveEndCallback, then
 * calls bindReplayView or bindLiveEndView on an inflated root. Each bind method looks up views by
 * id and decides whether the viewer owns a stream still marked living. It then sets texts and
 * visibility for that case, wires the click listeners, fills the counters and finally shows the
 * root. Both methods share the vote flag and the private request helpers, which call ApiHelper and
 * update the current User and stored preferences.
 */
package com.valvivio.video.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.LiveRoomConfig;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.callback.BooleanCallback;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.dialog.VideoSetPriceDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.gift.anim2.AnimEndListener;

/**
 * 直播结束界面绑定
 */
public class LiveEndViewBinder {

    public static final String TAG = "f";
    /**
     * Supplies resources, broadcasts and view-side requests, and is the Activity that most exit
     * clicks close with finish().
     */
    private Activity activity;
    /**
     * Listeners read this field at click time instead of capturing a copy, so after setVideoEntity
     * later clicks act on the new entity. Both bind methods return without touching the views
     * while it is null.
     */
    private VideoEntity2 videoEntity;
    /**
     * Taken from PreferenceStore.getInstance at construction; it gives the save-duration threshold
     * and holds the last-live keys that a successful delete removes.
     */
    private PreferenceStore prefs;
    private LiveEndCallback listener;
    /**
     * One flag guards both vote buttons, so after a thumbs-up neither thumbs-up nor tread reacts
     * again until bindLiveEndView resets it.
     */
    private boolean hasVoted;

    /**
     * Hooks the host implements; the constructor keeps the implementation in listener.
     */
    public interface LiveEndCallback {


        /**
         * 点重试
         */
        void onRetry();


        /**
         * 点赞
         *
         * @param vid  当前播放的直播间或视频vid
         * @param type 类型
         */
        boolean onCheckVote(String vid, String type);

        /**
         * 退出
         */
        void onExit();

        /**
         * 点击分享
         */
        void onShare();

        void onShareUrl(String url);

        void onAction(String url);

        void onReport(String reason);

        void onDeleted(String vid);

        void onReplayStart(long duration, String vid, String replayUrl);


        void onOpenRoom(String vid, boolean isVertical, BooleanCallback callback);

    }

    /**
     * Only stores references; no view is changed until a bind method runs.
     */
    public LiveEndViewBinder(Activity activity, VideoEntity2 videoEntity, LiveEndCallback listener) {
        this.activity = activity;
        this.videoEntity = videoEntity;
        this.prefs = PreferenceStore.getInstance(activity);
        this.listener = listener;
    }

    /**
     * riceNumber goes unchanged into the first counter and logoUrl feeds the avatar, while the
     * view and like counts come from the entity. The owner case turns the left and right buttons
     * into playback and delete; the viewer case makes them follow and chat.
     */
    public void bindReplayView(View rootView, long riceNumber, String logoUrl) {
        if (videoEntity == null) {
            return;
        }
        boolean showCollection = false;
        // Owner case: the entity is marked living (1) and its name equals getName2() from
        // preferences. Example: living 1 with a matching name gives true, while living 0 gives
        // false even for the same name.
        if (videoEntity.getLiving() == 1 && videoEntity.getName().equals(PreferenceStore.getInstance(activity).getName2())) {
            showCollection = true;
        }

        MyUserPhoto livePlayEndUserPhotoIv = (MyUserPhoto) rootView.findViewById(R.id.live_user_portrait);
        TextView liveOverTipTv = (TextView) rootView.findViewById(R.id.live_over_tip_tv);
        final TextView redNumberTv = (TextView) rootView.findViewById(R.id.ed_rice_roll_number_tv);
        final TextView viewNumberTv = (TextView) rootView.findViewById(R.id.ed_view_number_tv);
        final TextView numPraisesTv = (TextView) rootView.findViewById(R.id.ed_like_number_tv);
        TextView liveFollowTv = (TextView) rootView.findViewById(R.id.lep_left_tv);
        TextView liveCloseSendTv = (TextView) rootView.findViewById(R.id.lep_right_tv);
        TextView livingActionTv = (TextView) rootView.findViewById(R.id.living_action_tv);
        ImageView liveCloseIv = (ImageView) rootView.findViewById(R.id.lep_close_iv);
        TextView errorTipTv = (TextView) rootView.findViewById(R.id.live_over_error_tip_tv);

        TextView returnLiveRoomTv = (TextView) rootView.findViewById(R.id.return_live_room_tv);


        TextView save_Audio = (TextView) rootView.findViewById(R.id.back_tv);
        TextView setPayTv = (TextView) rootView.findViewById(R.id.tv_set_pay);
        LinearLayout two_btn_layout = (LinearLayout) rootView.findViewById(R.id.twoBtnLayout);

        // Anonymous listeners can only capture effectively final locals, so the flag is copied;
        // showCollectionFinal and showCollectionFinal1 below hold the same value.
        final boolean showCollectionCopy = showCollection;
        save_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showCollectionCopy) {
                    AnalyticsUtils.logEvent("live_save");
                }
                activity.finish();
            }
        });

        setPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only after the dialog reports a price through onNumber, with
                // live_save logged first in the owner case; dismissing the dialog another way
                // leaves the screen open.
                new VideoSetPriceDialog(activity, videoEntity.getVid(), new NumberCallback() {
                    @Override
                    public void onNumber(int price) {
                        if (showCollectionCopy) {
                            AnalyticsUtils.logEvent("live_save");
                        }
                        activity.finish();
                    }
                }).show();
            }
        });

        returnLiveRoomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selfRoom follows the owner flag here, and unlike the other exit buttons this one
                // does not finish the Activity.
                LiveRoomConfig config = new LiveRoomConfig();
                config.setName(videoEntity.getName());
                config.setLiveRoom(true);
                if (showCollectionCopy) {
                    config.setSelfRoom(true);
                } else {
                    config.setSelfRoom(false);
                }
                ShareUtils.openLiveRoom(activity, config);
            }
        });

        // Default label: the owner case keeps it unless the short-stream rule swaps it for
        // confirm, and the viewer case overwrites it.
        save_Audio.setText(R.string.save_video_audio);
        //赋值头像
        UserDisplayUtils.loadAvatar(activity, logoUrl, livePlayEndUserPhotoIv);
        // Owner branch: the close icon and the two-button row are hidden, and the left and right
        // buttons are restyled as white, background-free playback and delete actions.
        if (showCollection) {
            liveCloseIv.setVisibility(View.GONE);
            two_btn_layout.setVisibility(View.GONE);
            // The pay option only appears when the entity allows saving as paid, and the
            // short-stream rule below hides it again.
            if (videoEntity.isAllowSaveAsPay()) {
                setPayTv.setVisibility(View.VISIBLE);
            }
            liveFollowTv.setText(R.string.playback);
            liveCloseSendTv.setText(R.string.delete_immediately);

            liveFollowTv.setTextColor(activity.getResources().getColor(R.color.white));
            liveCloseSendTv.setTextColor(activity.getResources().getColor(R.color.white));
            liveFollowTv.setBackground(null);
            liveCloseSendTv.setBackground(null);

            ShareUtils.setDrawableLeft(activity, liveFollowTv, R.drawable.icon_live_playback);
            ShareUtils.setDrawableLeft(activity, liveCloseSendTv, R.drawable.icon_delete);
            // 直播时长不足且非特定模式时不提供回放，并删除该视频
            long liveTimeLength = videoEntity.getSentTimeLength();
            // Example: with a stored threshold of 60 and a sent length of 45, any mode other than
            // 1 takes this branch, while mode 1 keeps the playback. With no stored value the
            // threshold is 0, so only a negative length would qualify.
            if (liveTimeLength < prefs.getLong("key_param_switch_save_duration", 0L) && videoEntity.getMode() != 1) {
                liveFollowTv.setVisibility(View.GONE);
                liveCloseSendTv.setVisibility(View.GONE);
                errorTipTv.setVisibility(View.VISIBLE);
                save_Audio.setText(R.string.confirm);
                // The video is deleted while the screen is being bound, not on a click. With both
                // buttons hidden, the owner can only confirm through the relabelled button.
                deleteVideo(videoEntity.getVid());
                setPayTv.setVisibility(View.GONE);
            }
            liveOverTipTv.setText(R.string.live_over_tip);
        } else {
            // Viewer branch: the left button starts as follow and the right as chat, and the
            // follow label is flipped when the entity says it is already followed.
            two_btn_layout.setVisibility(View.VISIBLE);
            save_Audio.setText(R.string.registered_break);
            liveFollowTv.setText(R.string.follow_plus);
            ShareUtils.setDrawableLeft(activity, liveFollowTv, R.drawable.icon_attention);
            liveCloseSendTv.setText(R.string.chat_send);
            if (videoEntity.isFollow()) {
                liveFollowTv.setText(R.string.followed);
                ShareUtils.setDrawableLeft(activity, liveFollowTv, R.drawable.icon_concerned);
            }
            //状态标识
            if (videoEntity.getLiving() == 1) {
                liveOverTipTv.setText(R.string.live_watching_over_tip);
            } else {
                // 自己的视频不显示关注和私信按钮
                if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getName())) {
                    if (videoEntity.getName().equals(PreferenceStore.getInstance(activity).getName2())) {
                        liveFollowTv.setVisibility(View.INVISIBLE);
                        liveCloseSendTv.setVisibility(View.INVISIBLE);
                    }
                }
                liveOverTipTv.setText(R.string.taped_watching_over_tip);
            }
        }

        liveCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        livingActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home tab screen on the main-page tab without a transition. The
                // hot-refresh broadcast is sent before the start so the main page can reload, then
                // this screen closes.
                Intent i = new Intent(activity, HomeTabActivity.class);
                i.putExtra("extra_tab_id", R.id.tab_main_page);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.sendBroadcast(new Intent("action_tab_main_page_hot_refresh_data"));
                activity.startActivity(i);
                activity.finish();

            }
        });


        final boolean showCollectionFinal = showCollection;
        liveFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both button roles share this listener: the owner plays the recording back, and a
                // viewer toggles follow.
                if (showCollectionFinal) {
                    AnalyticsUtils.logEvent("live_playback");
                    ShareUtils.watchVideo(activity, videoEntity);
                } else {
                    AnalyticsUtils.logEvent("live_add_follow");
                    if (videoEntity.isFollow()) {
                        // Already followed: the request made by name and vid only changes state
                        // when the body's data is true. The entity then flips to not followed, the
                        // label returns to follow_plus and the current user's follow count drops
                        // by one.
                        ApiHelper.getDataByNameAndVid(activity, videoEntity.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                            @Override
                            public void onSuccess(Response<DataEntity> response) {
                                DataEntity dataEntity = response.body();
                                // Skips every view and count update when the body is missing or
                                // the Activity is finishing, so a late reply doesn't touch a
                                // closing screen.
                                if (dataEntity != null && !activity.isFinishing()) {
                                    User user = YZBApplication.getCurrentUser();
                                    if (dataEntity.getData()) {
                                        videoEntity.setFollow(false);
                                        liveFollowTv.setText(R.string.follow_plus);
                                        ShareUtils.setDrawableLeft(activity, liveFollowTv, R.drawable.icon_attention);
                                        user.setFollow_count(user.getFollow_count() - 1);
                                    }
                                }
                            }

                            @Override
                            public void onLotusError(int code, String msg) {
                                super.onLotusError(code, msg);
                                RequestUtil.showNetworkErrorToast(msg);
                            }
                        });
                    } else {
                        // Not followed yet: this mirrors the branch above, and a true result marks
                        // the entity followed, switches to the followed icon and raises the user's
                        // follow count by one.
                        ApiHelper.getDataByName(activity, videoEntity.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                            @Override
                            public void onSuccess(Response<DataEntity> response) {
                                DataEntity dataEntity = response.body();
                                if (dataEntity != null && !activity.isFinishing()) {
                                    User user = YZBApplication.getCurrentUser();
                                    if (dataEntity.getData()) {
                                        videoEntity.setFollow(true);
                                        liveFollowTv.setText(R.string.followed);
                                        ShareUtils.setDrawableLeft(activity, liveFollowTv, R.drawable.icon_concerned);
                                        user.setFollow_count(user.getFollow_count() + 1);
                                    }
                                }
                            }

                            @Override
                            public void onLotusError(int code, String msg) {
                                super.onLotusError(code, msg);
                                RequestUtil.showNetworkErrorToast(msg);
                            }
                        });
                    }
                }
            }
        });

        final boolean showCollectionFinal1 = showCollection;
        liveCloseSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner deletes the video. A viewer opens chat by the entity's name, but only
                // when an imuser value is present. The screen closes in every case, even if the
                // delete request hasn't finished.
                if (showCollectionFinal1) {
                    deleteVideo(videoEntity.getVid());
                } else {
                    AnalyticsUtils.logEvent("other_talk");
                    if (!TextUtils.isEmpty(videoEntity.getImuser())) {
                        ChatUtil.openChatRoomByNumber(activity, videoEntity.getName());
                    }
                }
                activity.finish();
            }
        });
        // The counters are filled after all branches, so they show the same values in both cases;
        // rice comes from the caller, views and likes from the entity.
        redNumberTv.setText("" + riceNumber);
        viewNumberTv.setText("" + videoEntity.getWatchCount());
        numPraisesTv.setText("" + videoEntity.getLikeCount());
        // The root is only made visible once every view and listener is set, so a partly bound
        // screen is never shown.
        rootView.setVisibility(View.VISIBLE);

    }


    /**
     * A variant for the live-ended overlay with thumbs-up and tread voting. The avatar comes from
     * the entity's logo URL. When the stream isn't marked living, autoPlaying picks the tip text.
     * The owner case hides the two-button row but leaves the left and right buttons unlabelled.
     */
    public void bindLiveEndView(View rootView, long riceNumber, boolean autoPlaying, boolean hasLike, VideoEntity collectionVideo, int pausePreviewCount) {
        if (videoEntity == null) {
            return;
        }

        // Reset on each bind so a freshly shown overlay accepts one vote again.
        hasVoted = false;

        boolean showCollection = false;
        if (videoEntity.getLiving() == 1 && videoEntity.getName().equals(PreferenceStore.getInstance(activity).getName2())) {
            showCollection = true;
        }
        Logger2.error("showLivePlayEndView===", showCollection + "showLivePlayEndView");
        TextView liveOverTipTv = (TextView) rootView.findViewById(R.id.live_over_tip_tv);
        final TextView redNumberTv = (TextView) rootView.findViewById(R.id.ed_rice_roll_number_tv);
        final TextView viewNumberTv = (TextView) rootView.findViewById(R.id.ed_view_number_tv);
        final TextView numPraisesTv = (TextView) rootView.findViewById(R.id.ed_like_number_tv);
        TextView livingActionTv = (TextView) rootView.findViewById(R.id.living_action_tv);
        ImageView liveCloseIv = (ImageView) rootView.findViewById(R.id.lep_close_iv);
        TextView errorTipTv = (TextView) rootView.findViewById(R.id.live_over_error_tip_tv);
        TextView thumbsUp = (TextView) rootView.findViewById(R.id.thumbsup_number);
        TextView zeroChinese = (TextView) rootView.findViewById(R.id.tread_number);
        TextView flogSupport = (TextView) rootView.findViewById(R.id.flag_support);
        TextView flogCai = (TextView) rootView.findViewById(R.id.flag_cai);
        MyUserPhoto livePlayEndUserPhotoIv = (MyUserPhoto) rootView.findViewById(R.id.iv_head);
        ImageView actionThumbsup = (ImageView) rootView.findViewById(R.id.action_thumbsup);
        ImageView actionTread = (ImageView) rootView.findViewById(R.id.action_tread);


        TextView save_Audio = (TextView) rootView.findViewById(R.id.back_tv);
        TextView setPayTv = (TextView) rootView.findViewById(R.id.tv_set_pay);
        LinearLayout two_btn_layout = (LinearLayout) rootView.findViewById(R.id.twoBtnLayout);
        final TextView actionThumbsupAnimation = (TextView) rootView.findViewById(R.id.action_thumbsup_animation);
        final TextView actionTreadAnimation = (TextView) rootView.findViewById(R.id.action_tread_animation);

        final boolean showCollectionCopy = showCollection;
        save_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showCollectionCopy) {
                    AnalyticsUtils.logEvent("live_save");
                }
                activity.finish();
            }
        });

        setPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VideoSetPriceDialog(activity, videoEntity.getVid(), new NumberCallback() {
                    @Override
                    public void onNumber(int price) {
                        if (showCollectionCopy) {
                            AnalyticsUtils.logEvent("live_save");
                        }
                        activity.finish();
                    }
                }).show();
            }
        });

        // The first vote sends type "1", floats the animation view and marks the button and
        // counter red. The counter shows the entity's like count plus one (12 becomes 13), while
        // the entity itself isn't changed.
        actionThumbsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasVoted) {
                    hasVoted = true;
                    voteVideo(videoEntity.getVid(), "1");
                    playLikeAnimation(actionThumbsupAnimation);
                    actionThumbsup.setImageResource(R.drawable.icon_after_support);
                    thumbsUp.setText("" + (videoEntity.getLike() + 1));
                    thumbsUp.setTextColor(activity.getResources().getColor(R.color.red_live_end));
                    flogSupport.setTextColor(activity.getResources().getColor(R.color.red_live_end));
                }
            }
        });

        // Tread sends type "2" and updates the dislike counter the same way; because hasVoted is
        // shared, a vote here also blocks the thumbs-up.
        actionTread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasVoted) {
                    hasVoted = true;
                    voteVideo(videoEntity.getVid(), "2");
                    playLikeAnimation(actionTreadAnimation);
                    actionTread.setImageResource(R.drawable.icon_after_cai);
                    zeroChinese.setText("" + (videoEntity.getDislike() + 1));
                    zeroChinese.setTextColor(activity.getResources().getColor(R.color.red_live_end));
                    flogCai.setTextColor(activity.getResources().getColor(R.color.red_live_end));
                }
            }
        });
        //赋值头像
        UserDisplayUtils.loadAvatar(activity, videoEntity.getLogourl(), livePlayEndUserPhotoIv);

        TextView returnLiveRoomTv = (TextView) rootView.findViewById(R.id.return_live_room_tv);
        returnLiveRoomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is finished first and the own live room is opened right after,
                // always with selfRoom true, whatever the owner flag says.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    LiveRoomConfig config = new LiveRoomConfig();
                    config.setName(videoEntity.getName());
                    config.setLiveRoom(true);
                    config.setSelfRoom(true);
                    ShareUtils.openLiveRoom(activity, config);
                }
            }
        });
        save_Audio.setText(R.string.save_video_audio);
        if (showCollection) {
            liveCloseIv.setVisibility(View.GONE);
            if (videoEntity.isAllowSaveAsPay()) {
                setPayTv.setVisibility(View.VISIBLE);
            }
            two_btn_layout.setVisibility(View.GONE);
            // 直播时长不足且非特定模式时不提供回放，并删除该视频
            long liveTimeLength = videoEntity.getSentTimeLength();
            // Same short-stream rule as in bindReplayView. The error tip shows, the button becomes
            // confirm and the pay option goes away, and the video is deleted during binding.
            if (liveTimeLength < prefs.getLong("key_param_switch_save_duration", 0L) && videoEntity.getMode() != 1) {
                errorTipTv.setVisibility(View.VISIBLE);
                save_Audio.setText(R.string.confirm);
                deleteVideo(videoEntity.getVid());
                setPayTv.setVisibility(View.GONE);
            }
            liveOverTipTv.setText(R.string.live_over_tip);
        } else {
            save_Audio.setText(R.string.registered_break);
            two_btn_layout.setVisibility(View.VISIBLE);
            if (videoEntity.getLiving() == 1) {
                liveOverTipTv.setText(R.string.live_watching_over_tip);
            } else {
                // A recording that is auto-playing still gets the live tip; only a non-living,
                // non-auto-playing entity gets the taped tip.
                if (autoPlaying) {
                    //自动播放判断为直播
                    liveOverTipTv.setText(R.string.live_watching_over_tip);
                } else {
                    liveOverTipTv.setText(R.string.taped_watching_over_tip);
                }
            }
        }

        liveCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        livingActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, HomeTabActivity.class);
                i.putExtra("extra_tab_id", R.id.tab_main_page);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.sendBroadcast(new Intent("action_tab_main_page_hot_refresh_data"));
                activity.startActivity(i);
                activity.finish();
            }
        });

        // Vote counters start at the entity's raw like and dislike values; a click then shows
        // value plus one.
        thumbsUp.setText(videoEntity.getLike() + "");
        zeroChinese.setText(videoEntity.getDislike() + "");
        redNumberTv.setText("" + riceNumber);
        viewNumberTv.setText("" + videoEntity.getWatchCount());
        numPraisesTv.setText("" + videoEntity.getLikeCount());
        rootView.setVisibility(View.VISIBLE);
    }


    /**
     * Only swaps the entity. Views already bound keep their texts until the next bind, but their
     * click listeners read the new entity.
     */
    public void setVideoEntity(VideoEntity2 videoEntity) {
        this.videoEntity = videoEntity;
    }

    /**
     * 播放点赞动画
     */
    private void playLikeAnimation(final View v) {
        // Records the starting y so the view can be put back. The animation moves it 200 px up
        // while it fades from alpha 1 to 0 over 1500 ms.
        final float beforY = v.getY();
        v.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("y", beforY, beforY - 200), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f));
        oa.addListener(new AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores position and alpha and hides the view, so the next vote can run the
                // same animation from the same place.
                v.setY(beforY);
                v.setAlpha(1);
                v.setVisibility(View.INVISIBLE);
            }
        });
        oa.setDuration(1500);
        oa.start();
    }


    /**
     * Sends the vote for vid; the callers pass "1" for thumbs-up and "2" for tread. A failure
     * shows the network toast, and the counter shown on screen isn't rolled back.
     */
    private void voteVideo(String vid, String type) {
        ApiHelper.getInstance(activity).setVideoType(vid, type, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                String str = (String) result;
                handleVoteResult(str);
            }

            @Override
            public void onFailure(String msg) {
                RequestUtil.showNetworkErrorToast(msg);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }

            public void handleVoteResult(String result) {
            }
        });
    }

    /**
     * 根据vid删除视频
     */
    private void deleteVideo(String vid) {
        // Logs the event first, then sends the delete request for vid. On success, the local user's
        // live count drops by one and the three stored last-live keys are removed. A failure only
        // shows a toast.
        AnalyticsUtils.logEvent("live_delete");
        ApiHelper.getInstance(activity).deleteVideo(vid, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                String str = (String) result;
                handleDeleteResult(str);
            }

            public void handleDeleteResult(String result) {
                User user = YZBApplication.getCurrentUser();
                user.setLiving_count(user.getLiving_count() - 1);
                prefs.remove("last_live_interrupt_vid");
                prefs.remove("last_live_is_audio_mode");
                prefs.remove("last_live_interrupt_push_url");
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }

            @Override
            public void onFailure(String msg) {
                RequestUtil.showNetworkErrorToast(msg);
            }
        });
    }

}
