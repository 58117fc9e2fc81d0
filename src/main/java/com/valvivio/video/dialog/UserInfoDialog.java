/*
 * Shows a bottom-sheet dialog with a user's profile inside a live or replay player screen, and
 * wires its follow, chat, report and manage actions. showUserInfo or requestIdentifyThenShow may
 * first fetch identify data. populateUserInfo then fetches the full user, shows the window, and
 * picks one of four layouts: mystery, noble, VIP or plain. It fills the views and attaches click
 * handlers that dismiss the dialog and call back into the supplied LiveEndCallback, DialogUtils or
 * the host PlayerActivity. The videoEntity and liveListener fields are shared state read later by
 * click handlers, so setLiveListener must be called before the post-message or follow actions run.
 */
package com.valvivio.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.UserInfoFanEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.live_new.IdentifyEntity;
import com.valvivio.video.bean.user.BaseUserEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.callback2.IntCallback;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.live.LiveEndViewBinder;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.ChatManager;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.lang.ref.WeakReference;

/**
 * Full-screen-styled dialog whose content view is swapped per user on each populateUserInfo call,
 * so every findViewById below resolves against whichever layout was set last.
 */
public class UserInfoDialog extends Dialog {

    /**
     * Host screen, taken from the constructor context; used for string and color lookups, request
     * tags, finishing checks and the PlayerActivity cast in the private-chat handler.
     */
    private Activity activity;
    /**
     * Local account store, read to compare the signed-in name with the shown user and to read the
     * fans-club switch.
     */
    private PreferenceStore accountManager;
    /**
     * Video the dialog was opened for, stored by populateUserInfo and later read by the manage and
     * post-message click handlers.
     */
    private VideoEntity2 videoEntity;
    /**
     * Callback set only through setLiveListener, never by showUserInfo. The post-message and
     * follow handlers call it without a null check, so it must be set before those buttons are
     * tapped.
     */
    private LiveEndViewBinder.LiveEndCallback liveListener;

    /**
     * The context must be an Activity, because it is cast directly; any other Context makes this
     * constructor throw ClassCastException.
     */
    public UserInfoDialog(@NonNull Context context) {
        super(context, R.style.FullScreenUserInfoDialog);
        activity = (Activity) context;
        accountManager = PreferenceStore.getInstance(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceSatate) {
        super.onCreate(savedInstanceSatate);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void show() {
        // The window is sized after super.show(), so the layout parameters apply to a window that
        // already exists. populateUserInfo calls show() again on each load, which reapplies this
        // sizing.
        super.show();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // In portrait the dialog spans the full screen width at the bottom. In landscape its
            // width is the display height, anchored bottom-right. For example, a 1080x2340 display
            // gives width 1080 in portrait, and 1080 in landscape where the metrics report
            // 2340x1080.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = activity.getResources().getDisplayMetrics().widthPixels;
                window.setGravity(Gravity.BOTTOM);
            } else {
                params.width = activity.getResources().getDisplayMetrics().heightPixels;
                window.setGravity(Gravity.BOTTOM|Gravity.END);
            }
            window.setAttributes(params);
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Public entry point. It forwards every argument unchanged, with identify mapped to
     * isIdentify.
     */
    public void showUserInfo(final WeakReference<Activity> activityRefer, final VideoEntity2 video,
                             final String userName, final boolean inMic, final boolean isReplay,
                             final boolean isVideo, final ChatManager chatManager,
                             final LiveEndViewBinder.LiveEndCallback listener, final int userLevel,
                             final IntCallback followCallback, boolean identify, boolean cancelMic) {
        requestIdentifyThenShow(activityRefer, video, userName, inMic, isReplay, isVideo, chatManager, listener, userLevel, followCallback, identify, cancelMic);
    }

    /**
     * When isIdentify is true, the dialog only appears after the identify request succeeds; on
     * failure the request's own error toast is the only feedback. When it is false, the identify
     * entity passed on is null, which rules out the mystery layout.
     */
    public void requestIdentifyThenShow(final WeakReference<Activity> activityRefer, final VideoEntity2 video, final String userName, final boolean inMic, final boolean isReplay, final boolean isVideo, final ChatManager chatManager, final LiveEndViewBinder.LiveEndCallback listener, final int userLevel, final IntCallback followCallback, boolean isIdentify, boolean cancelMic) {
        if (isIdentify) {
            // The request is tagged with the host activity, so requests can be cancelled by that
            // tag. The vid comes from the video, so video must be non-null here.
            OkGo.<IdentifyEntity>post(ApiUrls.IDENTIFY_INFO).tag(activity)
                    .params("name", userName)
                    .params("vid", video.getVid())
                    .executeLotus(new com.lzy.okgo.callback.LotusCallback<IdentifyEntity>() {

                        @Override
                        protected boolean enableErrorToast() {
                            return true;
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<IdentifyEntity> response) {
                            // The response body may be null. populateUserInfo treats a null entity
                            // the same as the non-identify path.
                            populateUserInfo(activityRefer, video, userName, inMic, isReplay, isVideo, chatManager, listener, userLevel, followCallback, isIdentify, cancelMic, response.body());
                        }
                    });
        } else {
            // Skips the network step; passing null identify data forces one of the regular profile
            // layouts.
            populateUserInfo(activityRefer, video, userName, inMic, isReplay, isVideo, chatManager, listener, userLevel, followCallback, isIdentify, cancelMic, null);
        }
    }

    /**
     * Fetches the full profile for userName and builds the dialog on success. userName must be
     * non-null, because equals is called on it before any null check. Nothing is shown if the
     * activity is finishing or the body is null.
     */
    public void populateUserInfo(final WeakReference<Activity> activityRefer, final VideoEntity2 video, final String userName, final boolean inMic, final boolean isReplay, final boolean isVideo, final ChatManager chatManager, final LiveEndViewBinder.LiveEndCallback listener, final int userLevel, final IntCallback followCallback, boolean isIdentify, boolean cancelMic, IdentifyEntity identifyEntity) {
        // Stored before the asynchronous call so the click handlers created later read the same
        // video.
        videoEntity = video;
        // True when the profile being shown belongs to the video's owner. This decides the follow
        // vid and several labels.
        final boolean isRecepter = userName.equals(videoEntity.getName());
        // Signed-in user's name, used to hide self-targeted actions and to choose between report
        // and manage.
        final String myName = PreferenceStore.getInstance(getContext()).getName2();

        ApiHelper.getUserFull(activity, userName, new com.lzy.okgo.callback.LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UserFullEntity> response) {
                final UserFullEntity entity = response.body();
                // Guards against inflating views into a dialog whose activity is closing, since
                // this callback can arrive after the user has left.
                if (!activity.isFinishing() && entity != null) {
                    final User user = entity.getUser();
                    // Caches the fetched user for chat use before any view work, so the cache is
                    // updated even if later view binding fails.
                    ChatUserUtil.saveUserinfoToCache(user);
                    // Shown before setContentView, so the window sizing from show() applies before
                    // the chosen layout is inflated.
                    show();
                    boolean isIdentifyLayout = false;
                    MyUserPhoto profile = null;
                    // The mystery layout is used only when the viewed user is not the video owner,
                    // hides in live, identify data was requested and returned, and the viewer has
                    // not yet identified them. Otherwise the layout is chosen by noble level
                    // first, then VIP level.
                    if (!isRecepter && user.isLive_stealth() && isIdentify && identifyEntity != null && !identifyEntity.isIdentify()) {
                        setContentView(R.layout.dialog_msytery_man_layout);
                        TextView btnIdentify = findViewById(R.id.tv_identify);
                        // The identify button appears only when the server marks identify as
                        // available and the viewer is not looking at their own profile. Otherwise
                        // it stays INVISIBLE, keeping its space in the layout.
                        if (identifyEntity.isAvailable() && !myName.equals(userName)) {
                            btnIdentify.setVisibility(View.VISIBLE);
                            btnIdentify.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    // Opens the paid identify dialog with the server-provided
                                    // price. The user dialog is dismissed first, so only the
                                    // confirmation dialog stays on screen.
                                    DialogUtils.showMysteryIdentifyDialog(activity, userName, video.getVid(), identifyEntity.getPrice(), new com.lzy.okgo.callback.LotusCallback<String>() {
                                        @Override
                                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                            // A non-empty body counts as success. The flow then
                                            // re-runs with isIdentify false, which skips the
                                            // identify request and passes null identify data, so
                                            // the reload lands on a regular profile layout.
                                            if (!TextUtils.isEmpty(response.body())) {
                                                ToastUtils.showToast(activity, R.string.operate_success);
                                                requestIdentifyThenShow(activityRefer, video, userName, inMic, isReplay, isVideo, chatManager, listener, userLevel, followCallback, false, cancelMic);
                                            }
                                        }

                                        @Override
                                        public void onLotusError(int errorCode, String errorMsg) {
                                            super.onLotusError(errorCode, errorMsg);
                                            // Only error code 19009 opens the extra DialogUtils
                                            // dialog; every other error falls back to the base
                                            // callback's handling.
                                            if (errorCode == 19009) {
                                                DialogUtils.showMoneyNotEnoughDialog2(new WeakReference<Activity>(activity));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            btnIdentify.setVisibility(View.INVISIBLE);
                        }
                        isIdentifyLayout = true;
                    } else {
                        // Noble level 5 or above takes precedence over any VIP level. For example,
                        // a user with noble 6 and VIP 20 gets the noble layout.
                        if (user.getNoble_level() >= 5) {
                            setContentView(R.layout.dialog_noble_user_info_layout);
                            profile = findViewById(R.id.live_user_portrait);
                            View noble_level_bg = findViewById(R.id.live_vip_head_bg);
                            AppCompatImageView nobleStoke = findViewById(R.id.live_vip_head_stoke);
                            // The frame image starts hidden; the level branches below make it
                            // visible only for the cases they handle.
                            nobleStoke.setVisibility(View.GONE);
                            int nobleLevel = user.getNoble_level();
                            // Server-configured noble artwork URLs are looked up by level in
                            // preferences, for example key ui_noble_profile_bg_6 for level 6. An
                            // empty result falls back to the bundled drawables below.
                            String nobleBgIcon = PreferenceStore.getInstance().getString("ui_noble_profile_bg_" + nobleLevel, "");
                            String nobleIcon = PreferenceStore.getInstance().getString("ui_noble_profile_" + nobleLevel, "");
                            // Stays 0 for noble levels above 7, so no bundled background applies.
                            // setBackgroundResource(0) then removes the background.
                            int nobleBgLocalIcon = 0;
                            if (nobleLevel == 5) {
                                nobleBgLocalIcon = R.drawable.ic_vip_head_bg5;
                                // Level 5 shows only a user pendant frame. The pendant id doubles
                                // as the preference key for its image, and an empty value hides
                                // the frame.
                                if (user.getUserPendant() > 0) {
                                    String pendant = PreferenceStore.getInstance().getString(String.valueOf(user.getUserPendant()), "");
                                    if (TextUtils.isEmpty(pendant)) {
                                        nobleStoke.setVisibility(View.GONE);
                                    } else {
                                        UserDisplayUtils.loadScaledImage(getContext(), nobleStoke, profile, pendant, user.getUserPendant());
                                    }
                                } else {
                                    nobleStoke.setVisibility(View.GONE);
                                }
                            } else if (nobleLevel == 6) {
                                nobleBgLocalIcon = R.drawable.ic_vip_head_bg6;
                                // Levels 6 and 7 always show a frame. A configured pendant wins;
                                // otherwise the server noble icon is used, and failing that a
                                // bundled crown or emperor drawable at a fixed scaled size.
                                nobleStoke.setVisibility(View.VISIBLE);
                                if (user.getUserPendant() > 0) {
                                    String pendant = PreferenceStore.getInstance().getString(String.valueOf(user.getUserPendant()), "");
                                    if (TextUtils.isEmpty(pendant)) {
                                        if (TextUtils.isEmpty(nobleIcon)) {
                                            UserDisplayUtils.setScaledResource(nobleStoke, profile, R.drawable.ic_king, 310, 368);
                                        } else {
                                            UserDisplayUtils.loadSizedImage(nobleStoke.getContext(), nobleStoke, profile, nobleIcon);
                                        }
                                    } else {
                                        UserDisplayUtils.loadScaledImage(getContext(), nobleStoke, profile, pendant, user.getUserPendant());
                                    }
                                } else {
                                    if (TextUtils.isEmpty(nobleIcon)) {
                                        UserDisplayUtils.setScaledResource(nobleStoke, profile, R.drawable.ic_king, 310, 368);
                                    } else {
                                        UserDisplayUtils.loadSizedImage(nobleStoke.getContext(), nobleStoke, profile, nobleIcon);
                                    }
                                }
                            } else if (nobleLevel == 7) {
                                nobleBgLocalIcon = R.drawable.ic_vip_emperor_head_bg;
                                nobleStoke.setVisibility(View.VISIBLE);
                                if (user.getUserPendant() > 0) {
                                    String pendant = PreferenceStore.getInstance().getString(String.valueOf(user.getUserPendant()), "");
                                    if (TextUtils.isEmpty(pendant)) {
                                        if (TextUtils.isEmpty(nobleIcon)) {
                                            UserDisplayUtils.setScaledResource(nobleStoke, profile, R.drawable.ic_emperor, 310, 368);
                                        } else {
                                            UserDisplayUtils.loadSizedImage(nobleStoke.getContext(), nobleStoke, profile, nobleIcon);
                                        }
                                    } else {
                                        UserDisplayUtils.loadScaledImage(getContext(), nobleStoke, profile, pendant, user.getUserPendant());
                                    }
                                } else {
                                    if (TextUtils.isEmpty(nobleIcon)) {
                                        UserDisplayUtils.setScaledResource(nobleStoke, profile, R.drawable.ic_emperor, 310, 368);
                                    } else {
                                        UserDisplayUtils.loadSizedImage(nobleStoke.getContext(), nobleStoke, profile, nobleIcon);
                                    }
                                }
                            }
                            // Without a remote background URL the bundled one is set directly.
                            // Otherwise Glide loads the URL and uses the bundled drawable as both
                            // placeholder and error image.
                            if (TextUtils.isEmpty(nobleBgIcon)) {
                                noble_level_bg.setBackgroundResource(nobleBgLocalIcon);
                            } else {
                                final View finalNoble_level_bg = noble_level_bg;
                                final int finalNobleBgLocalIcon = nobleBgLocalIcon;
                                Glide.with(finalNoble_level_bg.getContext()).asDrawable().load(nobleBgIcon).error(nobleBgLocalIcon).placeholder(finalNobleBgLocalIcon).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                        // Glide can deliver after the dialog has closed, so
                                        // results are dropped unless the dialog is still showing.
                                        if (!isShowing()) {
                                            return;
                                        }
                                        finalNoble_level_bg.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable errorDrawable) {
                                        if (!isShowing()) {
                                            return;
                                        }
                                        finalNoble_level_bg.setBackground(errorDrawable);
                                    }
                                });
                            }
                        } else if (user.getVip_level() >= 3) {
                            // VIP layout for VIP level 3 or above, without noble 5+. Its
                            // certification icon starts hidden and is re-decided further down.
                            setContentView(R.layout.dialog_vip_user_info_layout);
                            profile = findViewById(R.id.live_user_portrait);
                            View vip_level_bg = findViewById(R.id.live_vip_head_bg);
                            int vipLevel = user.getVip_level();
                            String color = "0";
                            int vipBglocal = 0;
                            AppCompatImageView stroke = findViewById(R.id.live_vip_head_stoke);
                            View guanView = findViewById(R.id.live_guanv);
                            guanView.setVisibility(View.GONE);
                            // Same pendant rule as the noble path: a positive pendant id with a
                            // stored image shows the frame, anything else hides it.
                            if (user.getUserPendant() > 0) {
                                String pendant = PreferenceStore.getInstance().getString(String.valueOf(user.getUserPendant()), "");
                                if (TextUtils.isEmpty(pendant)) {
                                    stroke.setVisibility(View.GONE);
                                } else {
                                    UserDisplayUtils.loadScaledImage(getContext(), stroke, profile, pendant, user.getUserPendant());
                                }
                            } else {
                                stroke.setVisibility(View.GONE);
                            }
                            // VIP levels map to a portrait border color and background in bands of
                            // five. For example, level 12 gets #6DC6E6 with the 11–15 background,
                            // and level 30 gets #5B75FD.
                            if (vipLevel >= 3 && vipLevel <= 5) {
                                color = "#FFD976";
                                vipBglocal = R.mipmap.bg_vip_level_3_5;
                            } else if (vipLevel >= 6 && vipLevel <= 10) {
                                color = "#6DE6BF";
                                vipBglocal = R.mipmap.bg_vip_level_6_10;
                            } else if (vipLevel >= 11 && vipLevel <= 15) {
                                color = "#6DC6E6";
                                vipBglocal = R.mipmap.bg_vip_level_11_15;
                            } else if (vipLevel >= 16 && vipLevel <= 20) {
                                color = "#B46DE6";
                                vipBglocal = R.mipmap.bg_vip_level_16_20;
                            } else if (vipLevel >= 21 && vipLevel <= 25) {
                                color = "#F16FBB";
                                vipBglocal = R.mipmap.bg_vip_level_21_25;
                            } else if (vipLevel >= 26 && vipLevel <= 30) {
                                color = "#5B75FD";
                                vipBglocal = R.mipmap.bg_vip_level_26_30;
                            }
                            // Above 30 the color stays at the "0" sentinel, so the border is left
                            // as the layout default and the background resource 0 clears the
                            // background.
                            if (!"0".equals(color)) {
                                profile.setBorderColor(Color.parseColor(color));
                            }
                            vip_level_bg.setBackgroundResource(vipBglocal);
                        } else {
                            // Plain layout for users below both thresholds. Only the pendant frame
                            // is conditional here.
                            setContentView(R.layout.dialog_new_full_user_info_layout);
                            profile = findViewById(R.id.live_user_portrait);
                            AppCompatImageView normalStroke = findViewById(R.id.live_vip_head_stoke);
                            if (user.getUserPendant() > 0) {
                                String pendant = PreferenceStore.getInstance().getString(String.valueOf(user.getUserPendant()), "");
                                if (TextUtils.isEmpty(pendant)) {
                                    normalStroke.setVisibility(View.GONE);
                                } else {
                                    UserDisplayUtils.loadScaledImage(getContext(), normalStroke, profile, pendant, user.getUserPendant());
                                }
                            } else {
                                normalStroke.setVisibility(View.GONE);
                            }
                        }
                        // Marks that the shared view binding below must run for all three regular
                        // layouts.
                        isIdentifyLayout = false;
                    }
                    // Runs for every layout, the mystery one included, so each layout must contain
                    // this button; the result is used without a null check.
                    Button btn_cancel_mic = findViewById(R.id.btn_cancel_micphone);
                    if (cancelMic) {
                        btn_cancel_mic.setVisibility(View.VISIBLE);
                        btn_cancel_mic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                // The dialog is dismissed before the callback, so onRetry runs
                                // with the dialog already gone.
                                listener.onRetry();
                            }
                        });
                    } else {
                        btn_cancel_mic.setVisibility(View.GONE);
                    }
                    // The mystery layout carries only the identify and cancel-mic controls, so
                    // none of the profile views below are bound for it.
                    if (isIdentifyLayout) {
                        return;
                    }

                    ImageView guanvIcon = findViewById(R.id.live_guanv);
                    TextView nickNameView = findViewById(R.id.user_name_tv);
                    TextView level_sex = findViewById(R.id.user_level_sex);
                    TextView level_new = findViewById(com.magic.channel.R.id.user_level_tv);
                    ImageView vipLevel_new = findViewById(com.magic.channel.R.id.user_vip_level_iv);
                    TextView user_address = findViewById(R.id.location_tv);
                    TextView user_topic = findViewById(R.id.video_title_tv);
                    TextView video_title = findViewById(R.id.video_title_classify);
                    TextView manage_btn = findViewById(R.id.player_action_btn);
                    TextView title_tv = findViewById(R.id.user_title_tv);
                    ImageView imageView = findViewById(R.id.user_anchor_level_iv);

                    TextView view = findViewById(R.id.tv_user_union_name);
                    TextView star_new = findViewById(R.id.user_constellation_new_tv);
                    ImageView noble_img = findViewById(R.id.user_noble_level_new_iv);

                    ViewGroup fanGroup = findViewById(R.id.fans_group_layout);
                    ImageView levelview = findViewById(R.id.ic_fans_level);
                    TextView groupName = findViewById(R.id.tv_fans_group_name);

                    // This view is null-checked, unlike the others, so a layout without the badge
                    // view simply skips it. The badge image URL is looked up by the entity's badge
                    // id.
                    ImageView badge_level = findViewById(R.id.user_badge_level_iv);
                    if (badge_level !=null) {
                        String badge = PreferenceStore.getInstance().getString("badge_icon_" + entity.userBadge);
                        if (TextUtils.isEmpty(badge)) {
                            badge_level.setVisibility(View.GONE);
                        } else {
                            badge_level.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(badge).into(badge_level);
                        }
                    }

                    // Manage action: dismisses the dialog, then opens the manager dialog for the
                    // viewed user with the stored video and mic state.
                    final View.OnClickListener onClickListener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            DialogUtils.showManagerDialog(activityRefer, user.getName(), inMic, chatManager, videoEntity, listener);
                        }
                    };

                    // Report action: reports the video when the viewed user is its owner; for
                    // anyone else it calls onDeleted with that name.
                    final View.OnClickListener onClickListener2 = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userName != null && userName.equals(video.getName())) {
                                listener.onReport(video.getVid());
                            } else {
                                listener.onDeleted(userName);
                            }
                        }
                    };

                    //显示举报或管理
                    if (myName.equals(video.getName())) {
                        //主播
                        manage_btn.setText(R.string.anchor_manager);
                        // The video owner always sees the manage action, whoever they are viewing.
                        manage_btn.setOnClickListener(onClickListener1);
                    } else {
                        // When the listener's vote check passes for this viewer, the owner's
                        // profile gets report and anyone else's gets manage. Otherwise the current
                        // user's manager permission alone decides.
                        if (listener.onCheckVote(myName, video.getName())) {
                            if (userName != null && userName.equals(video.getName())) {
                                //查看主播信息
                                manage_btn.setText(R.string.report);
                                manage_btn.setOnClickListener(onClickListener2);
                            } else {
                                //查看观众信息
                                manage_btn.setText(R.string.anchor_manager);
                                manage_btn.setOnClickListener(onClickListener1);
                            }
                        } else {
                            if (!ShareUtils.hasManagerPermission(activityRefer.get(), YZBApplication.getCurrentUser().getName())) {
                                manage_btn.setText(R.string.report);
                                manage_btn.setOnClickListener(onClickListener2);
                            }
                            else {
                                manage_btn.setText(R.string.anchor_manager);
                                manage_btn.setOnClickListener(onClickListener1);
                            }
                        }
                    }
                    // The title chip is shown only for a non-empty title name. Its background is
                    // built from the user's title color.
                    if (TextUtils.isEmpty(user.getTitle_name())) {
                        title_tv.setVisibility(View.GONE);
                    } else {
                        title_tv.setVisibility(View.VISIBLE);
                        title_tv.setBackground(UserDisplayUtils.getTitleBackground(getContext(), user.getTitle_color()));
                        title_tv.setText(user.getTitle_name());
                    }
                    // The user-level and VIP-level badges are always made visible. The int
                    // argument selects the badge kind passed to bindBadge.
                    level_new.setVisibility(View.VISIBLE);
                    UserDisplayUtils.bindBadge(level_new, 1, user.getLevel());
                    vipLevel_new.setVisibility(View.VISIBLE);
                    UserDisplayUtils.bindBadge(vipLevel_new, 2, user.getVip_level());
                    // The portrait is null only for the mystery layout, which has already
                    // returned, so this check only matters if that flow changes.
                    if (profile != null) {
                        UserDisplayUtils.loadAvatar(getContext(), user.getLogourl(), profile);
                    }
                    // The certification icon is shown only when no pendant or noble frame is
                    // visible, so the two do not overlap. The frame view must exist in all three
                    // regular layouts.
                    if (user.getCertification() > 0) {
                        if (findViewById(R.id.live_vip_head_stoke).getVisibility() != View.VISIBLE) {
                            guanvIcon.setVisibility(View.VISIBLE);
                        } else {
                            guanvIcon.setVisibility(View.GONE);
                        }
                        guanvIcon.setImageResource(R.drawable.floating_screen_newv);
                    } else {
                        guanvIcon.setVisibility(View.GONE);
                    }
                    // Runs after the certification check and uses the same icon view. For noble
                    // users the noble level icon replaces the certification icon, or both are
                    // hidden when a frame is visible.
                    if (user.getNoble_level() > 0) {
                        if (findViewById(R.id.live_vip_head_stoke).getVisibility() != View.VISIBLE) {
                            UserDisplayUtils.bindLevelIcon(activity, 8, user.getNoble_level(), guanvIcon);
                            guanvIcon.setVisibility(View.VISIBLE);
                        } else {
                            guanvIcon.setVisibility(View.GONE);
                        }

                    }

                    // Logs the pendant id through the error-level logger for every shown profile.
                    Logger2.error("自定义头像框-用户信息","  userPendant="+user.getUserPendant());

                    nickNameView.setText(UserDisplayUtils.getRemarkOrDefault(getContext(), user.getName(), user.getNickname()));
                    UserDisplayUtils.setGenderAgeCompound(level_sex, user.getGender(), user.getBirthday());
                    // Location falls back in order: account location, then profile location, then
                    // the built-in default string.
                    if (!TextUtils.isEmpty(user.getAclocation())) {
                        user_address.setText(user.getAclocation());
                    } else {
                        if (TextUtils.isEmpty(user.getLocation())) {
                            user_address.setText(R.string.china);
                        } else {
                            user_address.setText(user.getLocation());
                        }
                    }
                    // On the owner's profile the video title replaces the signature. An empty
                    // signature shows the hint text instead.
                    if (userName != null && userName.equals(video.getName()) && !TextUtils.isEmpty(video.getTitle())) {
                        user_topic.setText(video.getTitle());
                    } else {
                        user_topic.setText(TextUtils.isEmpty(user.getSignature()) ? getContext().getString(R.string.hint_signature) : user.getSignature());
                    }
                    // The topic label is filled only for the owner with a topic, and is wrapped as
                    // #topic#. Otherwise it keeps the layout's text.
                    if (userName != null && userName.equals(video.getName()) && !TextUtils.isEmpty(video.getTopicTitle())) {
                        video_title.setText("#" + video.getTopicTitle() + "#");
                    }

                    // The owner and viewer branches bind the same guild tag, noble, constellation
                    // and anchor-level views. They differ only in the order the certification
                    // label is set.
                    if (isRecepter) {
                        TextView tv = findViewById(R.id.official_cert_level_name);
                        UserDisplayUtils.setCertificationLabel(getContext(), tv, user.getCertification());
                        view.setVisibility(View.VISIBLE);
                        if (user.getGuild_tag() != null && !TextUtils.isEmpty(user.getGuild_tag().getName())) {
                            view.setText(user.getGuild_tag().getName());
                            // The guild level is placed before the name and made bold. For
                            // example, level "3" and name "Star" give "3Star" with only the "3"
                            // bold. Any failure keeps the plain name set just above.
                            if (!TextUtils.isEmpty(user.getGuild_tag().getLevel())) {
                                try {
                                    SpannableStringBuilder b1 = new SpannableStringBuilder(user.getGuild_tag().getLevel() + user.getGuild_tag().getName());
                                    b1.setSpan((new StyleSpan(Typeface.BOLD)), 0, user.getGuild_tag().getLevel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    view.setText(b1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Guild type 0 to 3 picks a blue, red, green or yellow tag background.
                            // Any other type keeps the layout's default.
                            if (user.getGuild_tag().getType() == 0) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_blue_raduis7_bg);
                            } else if (user.getGuild_tag().getType() == 1) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_red_raduis7_bg);
                            } else if (user.getGuild_tag().getType() == 2) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_green_raduis7_bg);
                            } else if (user.getGuild_tag().getType() == 3) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_yellow_raduis7_bg);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        UserDisplayUtils.bindBadge(noble_img, 5, user.getNoble_level());
                        UserDisplayUtils.setRemarkLabel(star_new, user.getBirthday());
                        UserDisplayUtils.bindBadge(imageView, 3, user.getAnchor_level());
                    } else {
                        view.setVisibility(View.VISIBLE);
                        if (user.getGuild_tag() != null
                                && !TextUtils.isEmpty(user.getGuild_tag().getName())) {
                            view.setText(user.getGuild_tag().getName());
                            if (!TextUtils.isEmpty(user.getGuild_tag().getLevel())) {
                                try {
                                    SpannableStringBuilder b1 = new SpannableStringBuilder(user.getGuild_tag().getLevel() + user.getGuild_tag().getName());
                                    b1.setSpan((new StyleSpan(Typeface.BOLD)), 0, user.getGuild_tag().getLevel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    view.setText(b1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (user.getGuild_tag().getType() == 0) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_blue_raduis7_bg);
                            } else if (user.getGuild_tag().getType() == 1) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_red_raduis7_bg);
                            } else if (user.getGuild_tag().getType() == 2) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_green_raduis7_bg);
                            } else if (user.getGuild_tag().getType() == 3) {
                                view.setBackgroundResource(R.drawable.shape_tag_union_yellow_raduis7_bg);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }

                        UserDisplayUtils.bindBadge(noble_img, 5, user.getNoble_level());

                        TextView tv = findViewById(R.id.official_cert_level_name);
                        UserDisplayUtils.setCertificationLabel(getContext(), tv, user.getCertification());
                        UserDisplayUtils.setRemarkLabel(star_new, user.getBirthday());
                        UserDisplayUtils.bindBadge(imageView, 3, user.getAnchor_level());
                    }
                    ((TextView) findViewById(R.id.user_id_tv)).setText("ID:" + user.getName());
                    ((TextView) findViewById(R.id.user_video_tv)).setText(String.valueOf(user.getSendecoin()));
                    ((TextView) findViewById(R.id.user_fans_tv)).setText(String.valueOf(user.getFans_count()));
                    ((TextView) findViewById(R.id.user_follower_tv)).setText(String.valueOf(user.getFollow_count()));

                    // These three actions sit in the operation row, which is hidden when viewers
                    // see their own profile.
                    final View home_page_ll = findViewById(R.id.home_page_tv);
                    final View private_chat_ll = findViewById(R.id.user_private_chat_tv);
                    final View post_chat_ll = findViewById(R.id.user_post_tv);

                    // INVISIBLE rather than GONE, so the row still takes its space and the layout
                    // height matches other profiles.
                    if (accountManager.getName2().equals(user.getName())) {
                        findViewById(R.id.player_user_operation_ll).setVisibility(View.INVISIBLE);
                        findViewById(R.id.player_user_divider).setVisibility(View.INVISIBLE);
                    }

                    // Opening the user center leaves the dialog showing, unlike the chat actions.
                    home_page_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserDisplayUtils.openUserCenter(activity, user.getName());
                        }
                    });
                    private_chat_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A user without an IM id gets an error toast. Otherwise the host is
                            // cast to PlayerActivity, so this action requires that host, and the
                            // dialog is dismissed after the message is sent.
                            if (TextUtils.isEmpty(user.getNew_imuser())) {
                                ToastUtils.showToast(activity, R.string.other_chat_error);
                            } else {
                                ((PlayerActivity) activity).sendChatMessage(user.getNew_imuser(), user.getNickname(), true);
                                dismiss();
                            }
                        }
                    });
                    post_chat_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Acts only while the video is live (living == 1) or the caller marked
                            // it as video. Taps in other cases do nothing.
                            if (videoEntity.getLiving() == 1 || isVideo) {
                                AnalyticsUtils.logEvent("player_send_user_message");
                                dismiss();
                                // The replay callback runs 100 ms after dismiss, on a Handler
                                // bound to the current thread. Stealth users are passed under the
                                // mystery-man label instead of their nickname.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String userNick = user.isLive_stealth() ? activity.getString(R.string.mystery_man) : user.getNickname();
                                        liveListener.onReplayStart(0L, user.getName(), userNick);
                                    }
                                }, 100);
                            }
                        }
                    });

                    //判断如果是主播，需要传入vid
                    if (isRecepter) {
                        // The owner's follow request carries the video id, which also makes
                        // bindFollowButton notify liveListener after a change. Viewers pass an
                        // empty vid, so no notification is sent.
                        bindFollowButton(user, videoEntity.getVid(), followCallback);
                    } else {
                        //观众，关注不需要传vid
                        bindFollowButton(user, "", followCallback);
                    }

                    // The fans-club row appears only when the account flag is non-empty and the
                    // user has a fans group. Otherwise it stays INVISIBLE.
                    String isFansOpen = accountManager.getString("key_fans_club_control");
                    if (!TextUtils.isEmpty(isFansOpen) && !TextUtils.isEmpty(entity.getFansGroupName())) {
                        fanGroup.setVisibility(View.VISIBLE);
                        groupName.setText(entity.getFansGroupName());
                        UserDisplayUtils.setFanLevelIcon(entity.getFansGroupLevel(), levelview);
                        fanGroup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts an EventBus message of type 55 carrying the user's avatar,
                                // nickname and id. Nothing is posted while the viewer is in mic or
                                // looking at their own profile.
                                if (!inMic && !myName.equals(userName)) {
                                    UserInfoFanEntity fanEntity = new UserInfoFanEntity();
                                    fanEntity.setLogoUrl(user.getLogourl());
                                    fanEntity.setNickName(user.getNickname());
                                    fanEntity.setUserNum(user.getName());
                                    EventBusMessage messageEvent = new EventBusMessage(55);
                                    messageEvent.setObject(fanEntity);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
                                }
                            }
                        });
                    } else {
                        fanGroup.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Binds the follow toggle of the current layout to the user's followed flag. On each confirmed
     * change it updates the label, its color and the fan count, and notifies callback with the new
     * state, 1 or 0.
     */
    private void bindFollowButton(BaseUserEntity userEntity, String vid, IntCallback callback) {
        final TextView follow_status = findViewById(R.id.user_follow_status_tv);
        final TextView tvManage = findViewById(R.id.player_action_btn);
        final TextView fansNum = findViewById(R.id.user_fans_tv);
        final BaseUserEntity user = userEntity;
        // Only a followed value of exactly 1 counts as followed; any other value shows the
        // follow-plus label.
        if (user.getFollowed() == 1) {
            //已关注
            follow_status.setText(activity.getString(R.string.followed));
            follow_status.setTextColor(activity.getResources().getColor(R.color.color_3));
        } else {
            //未关注
            follow_status.setText(activity.getString(R.string.follow_plus));
            follow_status.setTextColor(activity.getResources().getColor(R.color.colorRed1));
        }
        // On one's own profile the follow toggle is removed and the manage button is made
        // invisible, overriding the earlier manage-button choice.
        if (accountManager.getName2().equals(user.getName())) {
            follow_status.setVisibility(View.GONE);
            tvManage.setVisibility(View.INVISIBLE);
        }
        follow_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int followed = user.getFollowed();
                // The state is read from the user object at tap time. Each success writes the new
                // value back, so repeated taps alternate between unfollow and follow requests.
                if (user.getFollowed() == 1) {
                    //已关注，点击取消关注
                    ApiHelper.getDataByNameAndVid(activity, user.getName(), vid, new
                            com.lzy.okgo.callback.LotusCallback<DataEntity>() {

                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<DataEntity> response) {
                                    DataEntity cancelFollowResult = response.body();
                                    // The UI changes only when the server returns a body whose
                                    // data is true. A false or empty result leaves the label and
                                    // count untouched.
                                    if (cancelFollowResult != null && cancelFollowResult.getData()) {
                                        follow_status.setText(activity.getString(R.string.follow_plus));
                                        user.setFollowed(0);
                                        if (callback != null) {
                                            callback.onResult(0);
                                        }
                                        follow_status.setTextColor(activity.getResources().getColor(R.color.colorRed1));
                                        if (!TextUtils.isEmpty(vid)) {
                                            // Only the owner's profile, which has a non-empty vid,
                                            // notifies liveListener after an unfollow.
                                            // liveListener must be set by then.
                                            liveListener.onShare();
                                        }
                                        // The fan count is adjusted from the displayed text, for
                                        // example "120" becomes "119". Non-numeric text throws and
                                        // is caught, so the label stays unchanged.
                                        try {
                                            fansNum.setText((Integer.parseInt(fansNum.getText
                                                    ().toString()) - 1) + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onLotusError(int errorCode, String errorMsg) {
                                    super.onLotusError(errorCode, errorMsg);
                                    // Failures keep the current follow state and show a
                                    // network-error toast with the server's message.
                                    RequestUtil.showNetworkErrorToast(errorMsg);
                                }
                            });
                } else {
                    //未关注，点击关注
                    ApiHelper.getDataByName(activity, user.getName(), vid, new
                            com.lzy.okgo.callback.LotusCallback<DataEntity>() {

                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<DataEntity> response) {
                                    DataEntity followResult = response.body();
                                    // Mirrors the unfollow path: a confirmed follow switches the
                                    // label and color, reports 1, toasts, and increments the
                                    // displayed count.
                                    if (followResult != null && followResult.getData()) {
                                        follow_status.setText(activity.getString(R.string.followed));
                                        follow_status.setTextColor(activity.getResources().getColor(R.color.color_3));
                                        if (callback != null) {
                                            callback.onResult(1);
                                        }
                                        user.setFollowed(1);
                                        ToastUtils.showToast(activity, R.string.msg_follow_success);
                                        if (!TextUtils.isEmpty(vid)) {
                                            // As with unfollow, only a follow made with a vid
                                            // notifies liveListener, here through onExit.
                                            liveListener.onExit();
                                        }
                                        try {
                                            // Increments the displayed fan count, for example
                                            // "120" becomes "121". Text that is not a number is
                                            // caught and left as it is.
                                            fansNum.setText((Integer.parseInt(fansNum.getText()
                                                    .toString()) + 1) + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onLotusError(int errorCode, String errorMsg) {
                                    super.onLotusError(errorCode, errorMsg);
                                    RequestUtil.showNetworkErrorToast(errorMsg);
                                }
                            });
                }
            }
        });
    }

    /**
     * Must be called before the post-message or follow actions fire, since both use this field
     * without a null check.
     */
    public void setLiveListener(LiveEndViewBinder.LiveEndCallback liveListener) {
        this.liveListener = liveListener;
    }

}
