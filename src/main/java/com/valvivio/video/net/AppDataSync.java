/*
 * Fetches account, messaging and configuration data from the server and caches it for the rest of
 * the app, and sends follow and unfollow requests for the current user. Each public method starts
 * asynchronous ApiHelper or OkGo requests and does its work in the response callback, so results
 * show up as toasts, store entries, broadcasts, EventBus posts or a changed follow count, not as
 * return values. loadAppConfig sends the banner, gift/resource and base-info requests; UI entries
 * in the gift response are routed into the private save helpers. checkNewMessages and
 * updateNewMessageIcon share the is_ignore_update flag and the new-message broadcast actions.
 */
package com.valvivio.video.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.BannerInfoEntity;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.bean.UserImageEntity;
import com.valvivio.video.bean.chat.MessageNotifyEntity;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardManager;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.serverparam.BaseInfoEntity;
import com.valvivio.video.bean.serverparam.SplashScreen;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.user.UserRemarks;
import com.valvivio.video.mvp.event.RefreshEvent;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.ThreadPool;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields, and every method is static. Whatever state the methods touch lives in
 * PreferenceStore, the settings store, the current User or EventBus, so callers never need an
 * instance.
 */
public class AppDataSync {

    /**
     * 关注或取消关注用户
     *
     * @param context  Context
     * @param userName 用户
     * @param follow   true 关注, false 取消关注
     * @param view     请求期间禁用的控件
     */
    public static void toggleFollow(final Context context, String userName, boolean follow, final View view) {
        // The view is disabled before the request starts and enabled again only in onFinish, so it
        // can't be used until the request completes. A null view skips both steps.
        if (view != null) {
            view.setEnabled(false);
        }
        // Both message ids are picked once from follow and captured by the callbacks. With follow
        // false they are the unfollow success and failure strings.
        final int successMsg = follow ? R.string.msg_follow_success : R.string.msg_unfollow_success;
        final int errorMsg = follow ? R.string.msg_follow_failed : R.string.msg_unfollow_failed;
        // Follow and unfollow use different ApiHelper calls, and both pass an empty string as the
        // third argument. Apart from that, the two branches differ only in the toast ids and in
        // whether the follow count goes up or down.
        if (follow) {
            ApiHelper.getDataByName(context, userName, "", new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity entity = response.body();
                    // Success needs both a non-null body and getData() returning true. A body
                    // whose data is false shows no toast and leaves the follow count unchanged.
                    if (entity != null && entity.getData()) {
                        ToastUtils.showToast(context, successMsg);
                        User user = YZBApplication.getCurrentUser();
                        // Updates the cached follow count locally without refetching the user,
                        // e.g. a count of 10 becomes 11 after a confirmed follow.
                        user.setFollow_count(user.getFollow_count() + 1);
                    }
                }

                @Override
                public void onLotusError(int ec, String em) {
                    // Server or network errors only show the failure toast, after the base handler
                    // runs. The follow count is not touched.
                    super.onLotusError(ec, em);
                    ToastUtils.showToast(context, errorMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Matches the disable done before the request, so the view comes back
                    // whichever way the request ended.
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            });
        } else {
            // Unfollow branch. It mirrors the follow branch but calls getDataByNameAndVid.
            ApiHelper.getDataByNameAndVid(context, userName, "", new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity entity = response.body();
                    if (entity != null && entity.getData()) {
                        ToastUtils.showToast(context, successMsg);
                        User user = YZBApplication.getCurrentUser();
                        // A confirmed unfollow lowers the cached count by one, e.g. 10 becomes 9.
                        user.setFollow_count(user.getFollow_count() - 1);
                    }
                }

                @Override
                public void onLotusError(int ec, String em) {
                    super.onLotusError(ec, em);
                    ToastUtils.showToast(context, errorMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * 关注或取消关注用户, 成功后回调
     *
     * @param context  Context
     * @param userName 用户
     * @param follow   true 关注, false 取消关注
     * @param callback 成功回调
     */
    public static void toggleFollowWithCallback(final Context context, String userName, boolean follow,
                                                final LotusCallback<DataEntity> callback) {
        // Sends the same requests and does the same toast and count bookkeeping as toggleFollow.
        // There is no view to disable, and the caller's callback is notified on success.
        final int successMsg = follow ? R.string.msg_follow_success : R.string.msg_unfollow_success;
        final int errorMsg = follow ? R.string.msg_follow_failed : R.string.msg_unfollow_failed;
        if (follow) {
            ApiHelper.getDataByName(context, userName, "", new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity entity = response.body();
                    if (entity != null && entity.getData()) {
                        ToastUtils.showToast(context, successMsg);
                        User user = YZBApplication.getCurrentUser();
                        user.setFollow_count(user.getFollow_count() + 1);
                        // The caller's callback runs after the toast and the count update, so it
                        // already sees the adjusted count. It runs only on a confirmed success and
                        // receives the same response object.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }

                @Override
                public void onLotusError(int ec, String em) {
                    super.onLotusError(ec, em);
                    // Errors end here with the failure toast. The caller's callback is not called
                    // for them.
                    ToastUtils.showToast(context, errorMsg);
                }
            });
        } else {
            // Unfollow branch. It is the same as the follow branch except for the ApiHelper call
            // and the direction of the count change.
            ApiHelper.getDataByNameAndVid(context, userName, "", new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity entity = response.body();
                    if (entity != null && entity.getData()) {
                        ToastUtils.showToast(context, successMsg);
                        User user = YZBApplication.getCurrentUser();
                        // Lowers the cached count before the caller is notified, e.g. 10 becomes
                        // 9.
                        user.setFollow_count(user.getFollow_count() - 1);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }

                @Override
                public void onLotusError(int ec, String em) {
                    super.onLotusError(ec, em);
                    ToastUtils.showToast(context, errorMsg);
                }
            });
        }
    }

    /**
     * 查询新消息
     *
     * @param context Context
     */
    public static void checkNewMessages(final Context context) {
        // Uses the instance-based ApiHelper with a RequestCallback. Its onSuccess delivers an
        // untyped result, which is cast to MessageNotifyEntity here.
        ApiHelper.getInstance(context).getMessageNotify(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                MessageNotifyEntity notifyEntity = (MessageNotifyEntity) result;
                handleNotify(notifyEntity);
            }

            public void handleNotify(MessageNotifyEntity entity) {
                // A null entity changes neither the stored flag nor the icon.
                if (entity != null) {
                    // Any count above zero means there are new messages; zero means there are
                    // none.
                    boolean newMessage = entity.getNewMessageCount() > 0;

                    PreferenceStore store = PreferenceStore.getInstance(YZBApplication.getInstance());
                    // updateNewMessageIcon writes the same key, so whichever of the two runs last
                    // decides the stored value.
                    store.putBoolean("is_ignore_update", newMessage);
                    if (newMessage) {
                        // Only the show action is broadcast here. When there is nothing new, no
                        // hide broadcast is sent; updateNewMessageIcon is the method here that
                        // sends the hide action.
                        context.sendBroadcast(new Intent("action_show_new_message_icon"));
                    }
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            // onFailure has an empty body, so a failed poll produces nothing here.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public boolean showSystemErrorToast() {
                return false;
            }
        });
    }

    /**
     * 加载我的资产
     */
    public static void loadMyAsset(Context context) {
        // Asset amounts go to the settings store returned by YZBApplication, not to
        // PreferenceStore, as two long values.
        ApiHelper.getMyAssetDefault(context, new LotusCallback<MyAssetEntity>() {
            @Override
            public void onSuccess(Response<MyAssetEntity> response) {
                MyAssetEntity entity = response.body();
                // A null body writes nothing and posts no event.
                if (entity != null) {
                    //资产
                    YZBApplication.getSettingsStore().putLong("key_param_asset_barley_account", entity.getBarley());
                    YZBApplication.getSettingsStore().putLong("key_param_asset_e_coin_account", entity.getEcoin());
                    // Posted once both asset values are stored, so subscribers read the new ones.
                    EventBus.getDefault().post(new EventBusMessage(62));
                }
            }
        });
    }

    /**
     * 获取启动屏
     */
    public static void loadSplashScreens(Context context) {
        // The store is looked up once with the given context and captured by the callback below.
        final PreferenceStore store = PreferenceStore.getInstance(context);
        OkGo
                .<List<SplashScreen>>post(ApiUrls.SPLASH_SCREENS)
                .executeLotus(new LotusCallback<List<SplashScreen>>() {

                    @Override
                    public void onSuccess(Response<List<SplashScreen>> response) {
                        List<SplashScreen> list = response.body();
                        // A non-empty list replaces the cached JSON. A null or empty list removes
                        // the key, so readers find no entry instead of an older list.
                        if (list != null && list.size() != 0) {
                            String json = JsonUtils.toJson(list);
                            store.putString("key_param_screen_list_json", json);
                        }else {
                            store.remove("key_param_screen_list_json");
                        }
                    }


                    @Override
                    public void onError(Response<List<SplashScreen>> response) {
                        // Both error overrides only call the base callback, so after a failed
                        // request the cached splash list stays as it was.
                        super.onError(response);
                    }

                    @Override
                    public void onLotusError(int ec, String em) {
                        super.onLotusError(ec, em);
                    }
                });

    }

    /**
     * 加载系统配置
     */
    public static void loadAppConfig(final Context context) {
        // This one store instance is captured by both response callbacks below.
        final PreferenceStore store = PreferenceStore.getInstance(context);
        // The banner request is started first as its own request, and its result is cached apart
        // from anything else in this method.
        loadBanners(context);
        //刷新充值显示标志
        store.remove("key_app_recharge_flag");

        // The gift request and the base-info request below are sent one after the other without
        // waiting. Their callbacks may therefore run in either order, and each writes its own
        // keys.
        ApiHelper.getGifts("GIFT,CANVAS,IMAGE,LEVEL_ANI,UI,DESKTOP_ICON,ST_FILTERS", new LotusCallback<GiftAllBean>() {
            @Override
            public void onSuccess(Response<GiftAllBean> response) {
                GiftAllBean giftAllBean = response.body();
                // A null body skips every write, so all previously cached gift, menu, canvas and
                // UI data stays in place.
                if (giftAllBean != null) {
                    //礼物数据
                    List<GiftAllBean.GiftsBean> gifts = giftAllBean.getGifts();
                    // Each part of the response is stored only when present. A missing part leaves
                    // the earlier value instead of clearing it.
                    if (gifts != null) {
                        store.putString("gift_list", JsonUtils.toJson(gifts));
                    }
                    //礼物列表数据
                    if (giftAllBean.getGiftMenu() != null && !giftAllBean.getGiftMenu().isEmpty()) {
                        store.putString("gift_list_type", JsonUtils.toJson(giftAllBean.getGiftMenu()));
                    }
                    //涂鸦画布数据
                    if (giftAllBean.getCanvas() != null) {
                        store.putString("graffiti_canvas", JsonUtils.toJson(giftAllBean.getCanvas()));
                    }
                    //特效礼物数据
                    if (gifts != null && gifts.size() > 0) {
                        // Builds two derived lists in one pass. A gift with tab id 3 goes to the
                        // luxury list; otherwise a gift of type 8 goes to the fancy list. A gift
                        // matching both lands only in the luxury list, and a gift matching neither
                        // is in neither.
                        List<GiftAllBean.GiftsBean> giftList = new ArrayList<>();
                        List<GiftAllBean.GiftsBean> newGoodsList = new ArrayList<>();
                        for (int i = 0; i < gifts.size(); i++) {
                            final GiftAllBean.GiftsBean bean = gifts.get(i);
                            if (bean.getTabId() == 3) {
                                newGoodsList.add(bean);
                            } else if (bean.getType() == 8) {
                                giftList.add(bean);
                            }
                            /*礼物动画 */

                            if (bean.getAniType() == 3) {
                                // Animation types 3 and 5 each have their own saver, keyed by the
                                // gift id. Any other type, including 0, goes to
                                // saveDefaultAnimation with only the URL and the context.
                                ShareUtils.saveSvgaAnimation(bean.getId(), bean.getAni());
                            } else if (bean.getAniType() == 5) {
                                ShareUtils.saveVideoAnimation(bean.getId(), bean.getAni());
                            } else {
                                ShareUtils.saveDefaultAnimation(context, bean.getAni());
                            }
                            /*礼物音乐 */
                            if (!TextUtils.isEmpty(bean.audio)) {
                                // Audio saving is handed to ThreadPool so it runs off the
                                // callback's thread. The lambda captures the final bean of this
                                // iteration, so each task sees its own gift.
                                ThreadPool.getInstance().execute(() -> playGiftAudio(store, bean));
                            }
                            /*礼物动画兼容服务器下发动态等级*/
                            String evolveURL = bean.evolveAni;
                            // The evolve animation uses the same type codes but is saved under the
                            // negated gift id. For example, gift 12 saves its base animation with
                            // id 12 and its evolve animation with -12, so the two saves never
                            // share an id.
                            int evolveType = bean.evolveAniType;
                            if (!TextUtils.isEmpty(evolveURL)) {
                                if (evolveType == 3) {
                                    ShareUtils.saveSvgaAnimation(-bean.getId(), evolveURL);
                                } else if (evolveType == 5) {
                                    ShareUtils.saveVideoAnimation(-bean.getId(), evolveURL);
                                } else {
                                    ShareUtils.saveDefaultAnimation(context, evolveURL);
                                }
                            }
                        }
                        // Whenever gifts is non-empty, both derived lists are rewritten, even when
                        // one of them ends up empty. A gift that left a category therefore drops
                        // out of it.
                        store.putString("goods_fancy", JsonUtils.toJson(giftList));
                        store.putString("goods_luxury", JsonUtils.toJson(newGoodsList));
                    }
                    /*个人头像 */
                    List<UserImageEntity> userImageEntities = giftAllBean.userImages;
                    // A null list and an empty list both write nothing, so the previous
                    // key_param_image_json stays cached. Only a non-empty list replaces it and
                    // saves each entry's animation.
                    if (userImageEntities != null && userImageEntities.isEmpty()) {

                    } else if (userImageEntities != null) {
                        String json = JsonUtils.toJson(userImageEntities);
                        store.putString("key_param_image_json", json);


                        for (int i = 0; i < userImageEntities.size(); i++) {
                            final UserImageEntity entity = userImageEntities.get(i);
                            // Type 5 uses the video saver and type 3 the SVGA saver, both keyed by
                            // the entity id. Type 0 is saved as a plain image on a ThreadPool
                            // worker. Any other type goes to saveDefaultAnimation.
                            int type = entity.aniType;
                        /*动画类型 3 SVGA动画 5AVI, 否则为默认*/
                            if (type == 5) {
                                ShareUtils.saveVideoAnimation(entity.id, entity.animation);
                            } else if (type == 3) {
                                ShareUtils.saveSvgaAnimation(entity.id, entity.animation);
                            } else if (type == 0) {
                                ThreadPool.getInstance().execute(() -> playUserImage(entity));
                            } else {
                                ShareUtils.saveDefaultAnimation(context, entity.animation);
                            }
                        }
                    }
                    /*个人等级*/
                    if (!TextUtils.isEmpty(giftAllBean.levelAni)) {
                        // The level animation is saved in the background through playLevelAni,
                        // under a fixed id rather than one taken from the response.
                        ThreadPool.getInstance().execute(() -> playLevelAni(giftAllBean));
                    }
                    /*ui icon*/
                    if ((giftAllBean.ui != null && !giftAllBean.ui.isEmpty())) {
                        // Each UI entry is routed in order. Types 6 and 7 with a non-empty level
                        // list are handled first, whatever their position. Everything else,
                        // including type 6 or 7 with no levels, falls through to the position
                        // checks.
                        for (int i = 0; i < giftAllBean.ui.size(); i++) {
                            final GiftAllBean.UI ui = giftAllBean.ui.get(i);
                            if (ui.type == 6 && ui.level != null && !ui.level.isEmpty()) {
                                //自定义头像框
                                PreferenceStore.getInstance().putString(String.valueOf(ui.level.get(0)), ui.url);
                                PreferenceStore.getInstance().putInt(String.valueOf(ui.level.get(0)) + "_wd", ui.width);
                                PreferenceStore.getInstance().putInt(String.valueOf(ui.level.get(0)) + "_ht", ui.height);
                                Logger2.error("自定义头像框type=6", ": " + ui.toString());
                            } else if (ui.type == 7 && ui.level != null && !ui.level.isEmpty()) {

                                // For type 7, only positions 2 and 18 save anything, each as a
                                // background image save named from the first level. For example,
                                // position 18 with level [5] saves as badge_icon_5. A type-7 entry
                                // at any other position stores nothing.
                                if (ui.position == 2) {
                                    //评论区等级
                                    ThreadPool.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShareUtils.saveImageAs(ui.url, "badge_comment_" + String.valueOf(ui.level.get(0)));
                                        }
                                    });


                                } else if (ui.position == 18) {
                                    //用户等级
                                    ThreadPool.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShareUtils.saveImageAs(ui.url, "badge_icon_" + String.valueOf(ui.level.get(0)));
                                        }
                                    });
                                }

                            } else if (ui.position == 1) {
                                // Positions 1 to 17 each lead to one save path. The helpers apply
                                // their own type and level checks, so an entry that reaches a
                                // helper with a type it doesn't handle stores nothing.
                                applyRankIcons(ui);
                            } else if (ui.position == 2) {
                                applyCommentPrefixImages(ui);
                            } else if (ui.position == 3) {
                                saveCommentBgColors(ui);
                            } else if (ui.position == 4) {
                                saveCommentIcons(ui);
                            } else if (ui.position == 5) {
                                //个人资料头像框
                                saveNobleProfileIcon(ui);
                            } else if (ui.position == 6) {
                                //个人资料背景
                                saveNobleProfileBg(ui);
                            } else if (ui.position == 7) {
                                //顶部标签
                                saveNobleHeadLabels(ui);
                            } else if (ui.position == 8) {
                                //评论区前缀标签
                                saveNobleCommentLabels(ui);
                            } else if (ui.position == 9) {
                                //豪车
                                saveNobleCars(ui);
                            } else if (ui.position == 10) {
                                //进场提示
                                saveNobleApproachHints(ui);
                            } else if (ui.position == 11) {
                                //头像上爆框
                                saveNobleAvatarPopBoxes(ui);
                            } else if (ui.position == 12) {
                                //主播资料
                                PreferenceStore.getInstance().putString("ui_anchor_profile", ui.url);
                            } else if (ui.position == 13) {
                                // Positions 13 to 15 accept only type 5 entries, inside their
                                // helpers.
                                saveGuardListIcons(ui);
                            } else if (ui.position == 14) {
                                saveMyGuardLevelIcons(ui);
                            } else if (ui.position == 15) {
                                saveBuyGuardAvatars(ui);
                            } else if (ui.position == 16) {
                                saveContributionIcons(ui);
                            } else if (ui.position == 17) {
                                saveLivingRankIcons(ui);
                            } else {
                                //其他
                                int postion = ui.position;
                            }
                        }
                    }
                    /*桌面图标*/
                    if ((giftAllBean.desktopIcon != null && !giftAllBean.desktopIcon.isEmpty())) {
                        // Desktop icons and camera filters are stored only when non-empty. An
                        // absent or empty list keeps the earlier cached JSON.
                        PreferenceStore.getInstance().putString("launcher_icon", JsonUtils.toJson(giftAllBean.desktopIcon));
                    }
                    /*摄像头滤镜*/
                    if ((giftAllBean.filters != null && !giftAllBean.filters.isEmpty())) {
                        PreferenceStore.getInstance().putString("key_param_st_filter_list_json", JsonUtils.toJson(giftAllBean.filters));
                    }
                }
            }

        /**
         * 礼物声音加载
         *
         * @param store
         * @param bean
         */
            private void playGiftAudio(PreferenceStore store, GiftAllBean.GiftsBean bean) {
                // Runs on a ThreadPool worker started from the gift loop. It passes the captured
                // store, the gift id and the audio URL to ShareUtils.
                ShareUtils.saveGiftAudio(store, bean.getId(), bean.audio);
            }

            /**
             * 用户头像加载
             *
             * @param entity
             */
            private void playUserImage(UserImageEntity entity) {
                // Called only for user images of animation type 0, on a ThreadPool worker.
                ShareUtils.saveImage(entity.animation);
            }

            /**
             * 等级加载
             *
             * @param giftAllBean
             */
            private void playLevelAni(GiftAllBean giftAllBean) {
                // The id is a constant, so every load saves the level animation under the same id,
                // whatever the response contains.
                ShareUtils.saveVideoAnimation(90952L, giftAllBean.levelAni);
            }
        });
        // Runs alongside the gift request above. Its callback writes flat keys and finishes with a
        // RefreshEvent.
        ApiHelper.getBaseInfo(new LotusCallback<BaseInfoEntity>() {

            @Override
            public void onSuccess(Response<BaseInfoEntity> response) {
                BaseInfoEntity entity = response.body();
                // A null body returns before any write, so no RefreshEvent is posted either.
                if (entity == null) return;
                store.putString("recorder_change_price_toggle", entity.videoPmDesc);
                store.putString("newer_bag_gift_desc", entity.registerAwardDesc);
                store.putString("anchor_authentication", entity.userQualificationUrl);
                // Arrays.toString gives a bracketed list such as "[1, 0]" for a two-element array,
                // and the string "null" when the array is null.
                store.putString("beauty_switch", Arrays.toString(entity.beautyOpt));
                store.putInt("game_runny_toggle", entity.trwLmt);
                // Optional texts follow one pattern: a non-empty value is stored, and a null or
                // empty one removes the key, so no earlier value is left behind.
                if (!TextUtils.isEmpty(entity.renameDesc)) {
                    store.putString("key_change_user_name", entity.renameDesc);
                } else {
                    store.remove("key_change_user_name");
                }
                if (!TextUtils.isEmpty(entity.userCertUrl)) {
                    store.putString("key_param_certifacation_url", entity.userCertUrl);
                } else {
                    store.remove("key_param_certifacation_url");
                }

                // These fields are written as received, with no empty check.
                store.putString("key_param_contact_info_url", entity.contactURL);
                store.putString("key_param_pay_faq_url", entity.earnFAQURL);
                store.putString("key_param_asset_faq_url", entity.coinFAQURL);
                store.putString("key_param_free_user_info_us_url", entity.usageSpecificationURL);
                store.putString("key_param_user_level_info_url", entity.myLevelURL);
                store.putString("key_param_user_cashout_info", entity.cashoutinfo);
                // A non-empty share list is stored as JSON; a null or empty one removes the key.
                if (entity.shareInfoList != null && entity.shareInfoList.size() != 0) {
                    String json = JsonUtils.toJson(entity.shareInfoList);
                    store.putString("key_param_share_json", json);
                } else {
                    store.remove("key_param_share_json");
                }
                //主播预设评论
                if (entity.livePresetCommentList != null && !entity.livePresetCommentList.isEmpty()) {
                    String json = JsonUtils.toJson(entity.livePresetCommentList);
                    store.putString("key_param_comment_json", json);
                } else {
                    store.remove("key_param_comment_json");
                }
                //实名认证预设
                if (entity.certModelList != null && !entity.certModelList.isEmpty()) {
                    String json = JsonUtils.toJson(entity.certModelList);
                    store.putString("key_param_certification", json);
                }
                // The value is multiplied by 1000 and cast to long. For example, 3.5 gives 3500
                // and 10 gives 10000, and the cast drops any fraction left over.
                store.putLong("key_param_switch_save_duration", (long) (entity.videoMinDuration * 1000));

                if (entity.recommendTag != null && !entity.recommendTag.isEmpty()) {
                    String json = JsonUtils.toJson(entity.recommendTag);
                    store.putString("key_param_recommend_type", json);
                }
                if (entity.giftSendingOptionList != null && !entity.giftSendingOptionList.isEmpty()) {
                    store.putString("key_param_goods_send_quantity", JsonUtils.toJson(entity.giftSendingOptionList));
                }


                store.putString("key_param_promotion_url", entity.dcoinShareURL);

                store.putString("key_param_game_room_url", entity.playgroundURL);
                store.putString("key_game_score_shop", entity.gmShopURL);
                // These booleans depend only on whether a string is non-empty, not on its content.
                // Any non-empty pspMD5 stores true, and the same holds for aclocationDesc below.
                store.putBoolean("key_show91_game", !TextUtils.isEmpty(entity.pspMD5));
                store.putString("key_param_agora_app_key", entity.agoraAppID);
                store.putString("key_param_agora_app_key_pk_mic", entity.agoraIeasyAppID);
                store.putInt("key_memeda", entity.quickGiftID);

                store.putString("KEY_CHAT_HB", entity.chatRPSign);
                store.putString("KEY_CHAT_ZZ", entity.chatTASign);

                store.putBoolean("KEY_ANCHOR_LOCATION", !TextUtils.isEmpty(entity.aclocationDesc));

                store.putString("key_pk_enable", entity.pkSign);
                store.putString("key_mic_enable", entity.micSign);
                store.putString("video_check_to_public_desc", entity.videoPbHash);
                store.putString("video_check_to_pay_desc", entity.videoPyHash);
                store.putString("KEY_PARAM_YB_ANDROID_TAG", entity.ybDesc);
                // Only a non-empty, all-digit string is parsed. For example, "12" stores 12, while
                // "" or "12a" store 0.
                store.putInt("home_page_vedio", TextUtils.isEmpty(entity.androidMd5) ? 0 : TextUtils.isDigitsOnly(entity.androidMd5) ? Integer.parseInt(entity.androidMd5) : 0);


                store.putString("key_pay_pal", entity.pPalDesc);
                store.putString("key_mei_qia", entity.meiqiaAccessKey);
                store.putString("key_app_withdraw", entity.cardMD5);
                store.putString("key_exchange_coins", entity.exCoinDesc);
                store.putInt("key_countdown_gift_id", entity.freeGiftID);
                store.putString("key_recharge_pro", entity.topUpAgreementURL);
                store.putString("key_pk_bg", entity.pkBg);
                store.putString("key_living_daliy_task", entity.myTaskURL);
                store.putString("key_living_chenhao", entity.myTitleURL);
                store.putString("key_living_chengjiu", entity.myAchievementURL);
                store.putString("key_special_share_url", entity.specShareUrl);
                store.putString("key_trend_desc", entity.trendDesc);
                store.putString("dsp_superb", entity.shortVideoDesc);
                store.putString("key_live_auth_desc", entity.authSign);
                store.putString("key_cj_pic_path", entity.lotteryShowURL);
                store.putString("key_room_charge_desc", entity.roomChargeDesc);
                store.putString("key_rank_click", entity.rankClick);
                // Comes from the same playgroundURL stored earlier: true whenever that URL is
                // non-empty.
                store.putBoolean("key_param_show_full_game", !TextUtils.isEmpty(entity.playgroundURL));
                if (!TextUtils.isEmpty(entity.fansClubSign)) {
                    store.putString("key_fans_club_control", entity.fansClubSign);
                } else {
                    store.remove("key_fans_club_control");
                }
                if (!TextUtils.isEmpty(entity.mlDesc)) {
                    store.putString("key_mi_liao_control", entity.mlDesc);
                } else {
                    store.remove("key_mi_liao_control");
                }
                if (!TextUtils.isEmpty(entity.liveBroadcastDesc)) {
                    store.putString("key_living_tips_control", entity.liveBroadcastDesc);
                } else {
                    store.remove("key_living_tips_control");
                }
                // The guess description is a fixed non-empty label when the bet options array has
                // at least one element, and empty otherwise. The array itself is stored with
                // Arrays.toString, so a null array is saved as "null".
                String pkLiveDesc = (entity.battleOptionList == null || entity.battleOptionList.length == 0) ? "" : "竞猜打开";
                store.putString("key_pk_guess_desc", pkLiveDesc);
                store.putString("key_guess_bets_amount", Arrays.toString(entity.battleOptionList));
                // wxAsset is written only when present; a null value leaves the previous JSON in
                // place.
                if (entity.wxAsset != null) {
                    store.putString("key_param_wx_asset_json", JsonUtils.toJson(entity.wxAsset));
                }

                if (!TextUtils.isEmpty(entity.bigWheelURL)) {
                    store.putString("key_live_luck_draw", entity.bigWheelURL);
                } else {
                    store.remove("key_live_luck_draw");
                }
                if (entity.trtcConfig != null) {
                    // The three ids are written only when trtcConfig is present; otherwise the
                    // earlier ints stay.
                    store.putInt("tencent_app_id", entity.trtcConfig.getAppId());
                    store.putInt("tencent_biz_id", entity.trtcConfig.getBizId());
                    store.putInt("tencent_sdk_app_id", entity.trtcConfig.getSdkappId());
                }
                // A null option list removes the key, while an empty list is still serialized and
                // stored.
                if (entity.wishBoostOptionList != null) {
                    store.putString("wish_boost_option_list", JsonUtils.toJson(entity.wishBoostOptionList));
                } else {
                    store.remove("wish_boost_option_list");
                }
                if (!TextUtils.isEmpty(entity.slideDesc)) {
                    store.putString("KEY_SLIDE_DESC", entity.slideDesc);
                } else {
                    store.remove("KEY_SLIDE_DESC");
                }
                if (!TextUtils.isEmpty(entity.wishDesc)) {
                    store.putString("key_wish_desc", entity.wishDesc);
                } else {
                    store.remove("key_wish_desc");
                }
                // Both channel keys are written only when non-empty and are never removed here, so
                // an earlier channel survives an empty response.
                if (!TextUtils.isEmpty(entity.broadcastChannel)) {
                    store.putString("broadcast_channel", entity.broadcastChannel);
                }
                //IM 消息
                if (!TextUtils.isEmpty(entity.broadcastSocketChannel)) {
                    store.putString("BROADCAST_SOCKET_CHANNEL", entity.broadcastSocketChannel);
                }

                // Posted only after every write in this callback, so subscribers that read the
                // store see the new values.
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    /**
     * 下载用户备注
     */
    public static void loadUserRemarks(final Context context) {
        // Remarks arrive as an untyped result and are cast to UserRemarks. The remark list is then
        // handed to UserDisplayUtils along with the context.
        ApiHelper.getInstance(context).getUserRemarks(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                UserRemarks userRemarks = (UserRemarks) result;
                handleRemarks(userRemarks);
            }

            public void handleRemarks(UserRemarks userRemarks) {
                UserDisplayUtils.saveRemarks(context, userRemarks.getRemarklist());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 请求string数据
     *
     * @param context Context
     */
    public static void loadStringConfig(Context context) {
        // The session data arrives as an untyped result, is cast to String and is passed to
        // handleString.
        ApiHelper.getInstance(context).fetchSessionData(new RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                String data = (String) result;
                handleString(data);
            }

            public void handleString(String data) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public static void loadGuardManagers(final Context context) {
        ApiHelper.getGuardManager(context, new LotusCallback<GuardManager>() {
            @Override
            public void onSuccess(Response<GuardManager> response) {
                GuardManager bean = response.body();
                // A null body returns without saving anything. Otherwise both lists are saved,
                // managers first, each through ShareUtils with the context.
                if (bean == null) {
                    return;
                }
                ShareUtils.saveManagers(bean.managers, context);
                ShareUtils.saveSuperManagers(bean.superManagers, context);
            }
        });
    }

    public static void loadBanners(final Context context) {
        // The request is tagged with the context, which lets OkGo cancel requests by that tag. A
        // non-null list, empty included, replaces the cached carousel JSON.
        OkGo.<List<BannerInfoEntity>>post(ApiUrls.CAROUSEL_INFO)//
                .tag(context)//
                .executeLotus(new LotusCallback<List<BannerInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<List<BannerInfoEntity>> response) {
                        List<BannerInfoEntity> list = response.body();

                        if (list != null) {
                            String json = JsonUtils.toJson(list);
                            PreferenceStore.getInstance(context).putString("key_cached_carousel_info_json", json);
                        }
                    }


                    @Override
                    public void onLotusError(int ec, String em) {
                        super.onLotusError(ec, em);
                        // Banner errors show the network error toast with the server message, on
                        // top of what the base handler does.
                        RequestUtil.showNetworkErrorToast(em);
                    }
                });
    }

    /**
     * @param activity 更新图标
     * @param list     数据
     */
    public static void updateNewMessageIcon(Activity activity, List<Object> list) {
        // A null or finishing activity returns before any store write or broadcast.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean hasUnReadMessage = false;
        // Only PrivateLetter and group MessageEntity items are checked; other objects are skipped.
        // The scan stops at the first item with unread messages. For example, a letter with 0
        // unread followed by a group entry with 2 unread gives true at the second item.
        for (Object object : list) {
            if (object instanceof PrivateLetter) {
                PrivateLetter letter = (PrivateLetter) object;
                if (letter.getUnReadMessageCount() > 0) {
                    hasUnReadMessage = true;
                    break;
                }
            } else if (object instanceof NewMessageGroupEntityArray.MessageEntity) {
                NewMessageGroupEntityArray.MessageEntity temp = (NewMessageGroupEntityArray.MessageEntity) object;
                if (temp.getUnread() > 0) {
                    hasUnReadMessage = true;
                    break;
                }
            }

        }
        PreferenceStore store = PreferenceStore.getInstance(activity);
        // Writes the same flag as checkNewMessages, then broadcasts show or hide so the icon
        // matches the flag.
        store.putBoolean("is_ignore_update", hasUnReadMessage);
        if (hasUnReadMessage) {
            Intent intent = new Intent("action_show_new_message_icon");
            activity.sendBroadcast(intent);
            return;
        } else {
            activity.sendBroadcast(new Intent("action_hide_new_message_icon"));
        }
    }

    /*贵族等级勋章、总榜\年榜排行榜样式*/
    private static void applyRankIcons(GiftAllBean.UI ui) {
        // Each type maps to its own key family, and every level in the list that falls within the
        // family's range gets the same url. For example, type 2 with levels [1, 3] writes
        // ui_nian_bang_1 and ui_nian_bang_3; levels outside the range and other types write
        // nothing.
        if (ui.level != null && !ui.level.isEmpty()) {
            if (ui.type == 1) {
                Logger2.error("贵族type=1 总榜", ": " + ui.toString());
                //总榜
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_zong_bang_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_zong_bang_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_zong_bang_3", ui.url);
                }
            } else if (ui.type == 2) {
                Logger2.error("贵族type=2 年榜", ": " + ui.toString());
                //年榜
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_nian_bang_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_nian_bang_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_nian_bang_3", ui.url);
                }
            } else if (ui.type == 3) {
                Logger2.error("贵族type=3", ": " + ui.toString());
                //贵族等级勋章
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_noble_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_noble_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_noble_3", ui.url);
                }
                if (ui.level.contains(4)) {
                    PreferenceStore.getInstance().putString("ui_noble_4", ui.url);
                }
                if (ui.level.contains(5)) {
                    PreferenceStore.getInstance().putString("ui_noble_5", ui.url);
                }
                if (ui.level.contains(6)) {
                    PreferenceStore.getInstance().putString("ui_noble_6", ui.url);
                }
                if (ui.level.contains(7)) {
                    PreferenceStore.getInstance().putString("ui_noble_7", ui.url);
                }
            } else if (ui.type == 5) {
                //守护等级勋章
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_guard_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_guard_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_guard_3", ui.url);
                }
            }
        }
    }

    /*贵族评论区前缀*/
    private static void applyCommentPrefixImages(GiftAllBean.UI ui) {
        if (ui.level != null && !ui.level.isEmpty()) {
            // Type 3 saves a noble prefix image and type 4 a wealth prefix image, each on a
            // ThreadPool worker; other types do nothing. Type-7 entries with levels never reach
            // this method, because the caller handles them first.
            if (ui.type == 3) {
                //贵族
                ThreadPool.getInstance().execute(() -> saveNobleCommentPrefix(ui));
            } else if (ui.type == 4) {
                //富豪
                ThreadPool.getInstance().execute(() -> saveWealthCommentPrefix(ui));
            }
        }
    }

    private static void saveNobleCommentPrefix(GiftAllBean.UI ui) {
        // Names the saved image from the first level only. For example, level [6] gives
        // ui_comment_noble_prefix_6, and any further levels in the list are not saved.
        ShareUtils.saveImageAs(ui.url, "ui_comment_noble_prefix_" + String.valueOf(ui.level.get(0)));
    }

    private static void saveWealthCommentPrefix(GiftAllBean.UI ui) {
        // Same naming rule as the noble prefix. For example, level [2] saves as
        // ui_comment_wealth_prefix_2.
        ShareUtils.saveImageAs(ui.url, "ui_comment_wealth_prefix_" + String.valueOf(ui.level.get(0)));
    }

    /*贵族评论区背景色*/
    private static void saveCommentBgColors(GiftAllBean.UI ui) {
        if (ui.level != null && !ui.level.isEmpty()) {
            // A missing or empty color list stops before any write. The whole color list is stored
            // as JSON, not as a single value.
            if (ui.color == null || ui.color.isEmpty()) {
                return;
            }
            // Noble colors exist only for levels 3 to 7, so levels 1 and 2 in the list are
            // skipped. Guard colors cover levels 1 to 3.
            if (ui.type == 3) {
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_comment_noble_bg_color_3", JsonUtils.toJson((ui.color)));
                }
                if (ui.level.contains(4)) {
                    PreferenceStore.getInstance().putString("ui_comment_noble_bg_color_4", JsonUtils.toJson((ui.color)));
                }
                if (ui.level.contains(5)) {
                    PreferenceStore.getInstance().putString("ui_comment_noble_bg_color_5", JsonUtils.toJson((ui.color)));
                }
                if (ui.level.contains(6)) {
                    PreferenceStore.getInstance().putString("ui_comment_noble_bg_color_6", JsonUtils.toJson((ui.color)));
                }
                if (ui.level.contains(7)) {
                    PreferenceStore.getInstance().putString("ui_comment_noble_bg_color_7", JsonUtils.toJson((ui.color)));
                }
            } else if (ui.type == 5) {
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_comment_guard_bg_color_1", JsonUtils.toJson((ui.color)));
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_comment_guard_bg_color_2", JsonUtils.toJson((ui.color)));
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_comment_guard_bg_color_3", JsonUtils.toJson((ui.color)));
                }
            }
        }
    }

    /*贵族评论区ICON*/
    private static void saveCommentIcons(GiftAllBean.UI ui) {
        if (ui.level != null && !ui.level.isEmpty()) {
            // Wealth icons cover levels 1 to 9 and guard icons levels 1 to 3. Each matching level
            // stores the same url.
            if (ui.type == 4) {
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_3", ui.url);
                }
                if (ui.level.contains(4)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_4", ui.url);
                }
                if (ui.level.contains(5)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_5", ui.url);
                }
                if (ui.level.contains(6)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_6", ui.url);
                }
                if (ui.level.contains(7)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_7", ui.url);
                }
                if (ui.level.contains(8)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_8", ui.url);
                }
                if (ui.level.contains(9)) {
                    PreferenceStore.getInstance().putString("ui_comment_wealth_icon_9", ui.url);
                }
            } else if (ui.type == 5) {
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("ui_comment_guard_icon_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("ui_comment_guard_icon_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("ui_comment_guard_icon_3", ui.url);
                }
            }
        }
    }

    /*个人资料头像框*/
    private static void saveNobleProfileIcon(GiftAllBean.UI ui) {
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            // Only the first level names the key; for example, level [5] writes
            // ui_noble_profile_5. Entries of any type other than 3 are ignored.
            PreferenceStore.getInstance().putString("ui_noble_profile_" + String.valueOf(ui.level.get(0)), ui.url);
        }
    }

    /*个人资料背景*/
    private static void saveNobleProfileBg(GiftAllBean.UI ui) {
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            // Same rule as the profile frame: the key comes from the first level, e.g. level [2]
            // writes ui_noble_profile_bg_2.
            PreferenceStore.getInstance().putString("ui_noble_profile_bg_" + String.valueOf(ui.level.get(0)), ui.url);
        }
    }

    /*顶部标签*/
    private static void saveNobleHeadLabels(GiftAllBean.UI ui) {
        // Every level from 1 to 7 in the list gets the url. A type other than 3 or an empty level
        // list writes nothing.
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            if (ui.level.contains(1)) {
                PreferenceStore.getInstance().putString("noble_head_label_1", ui.url);
            }
            if (ui.level.contains(2)) {
                PreferenceStore.getInstance().putString("noble_head_label_2", ui.url);
            }
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("noble_head_label_3", ui.url);
            }
            if (ui.level.contains(4)) {
                PreferenceStore.getInstance().putString("noble_head_label_4", ui.url);
            }
            if (ui.level.contains(5)) {
                PreferenceStore.getInstance().putString("noble_head_label_5", ui.url);
            }
            if (ui.level.contains(6)) {
                PreferenceStore.getInstance().putString("noble_head_label_6", ui.url);
            }
            if (ui.level.contains(7)) {
                PreferenceStore.getInstance().putString("noble_head_label_7", ui.url);
            }
        }
    }

    private static void saveNobleCommentLabels(GiftAllBean.UI ui) {
        // Same level range and type check as the head labels, written into the noble_comment_label
        // keys.
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            if (ui.level.contains(1)) {
                PreferenceStore.getInstance().putString("noble_comment_label_1", ui.url);
            }
            if (ui.level.contains(2)) {
                PreferenceStore.getInstance().putString("noble_comment_label_2", ui.url);
            }
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("noble_comment_label_3", ui.url);
            }
            if (ui.level.contains(4)) {
                PreferenceStore.getInstance().putString("noble_comment_label_4", ui.url);
            }
            if (ui.level.contains(5)) {
                PreferenceStore.getInstance().putString("noble_comment_label_5", ui.url);
            }
            if (ui.level.contains(6)) {
                PreferenceStore.getInstance().putString("noble_comment_label_6", ui.url);
            }
            if (ui.level.contains(7)) {
                PreferenceStore.getInstance().putString("noble_comment_label_7", ui.url);
            }
        }
    }

    /*贵族车辆*/
    private static void saveNobleCars(GiftAllBean.UI ui) {
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            // Cars are keyed only for levels 3 to 7, so levels 1 and 2 in the list are ignored.
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("noble_car_3", ui.url);
            }
            if (ui.level.contains(4)) {
                PreferenceStore.getInstance().putString("noble_car_4", ui.url);
            }
            if (ui.level.contains(5)) {
                PreferenceStore.getInstance().putString("noble_car_5", ui.url);
            }
            if (ui.level.contains(6)) {
                PreferenceStore.getInstance().putString("noble_car_6", ui.url);
            }
            if (ui.level.contains(7)) {
                PreferenceStore.getInstance().putString("noble_car_7", ui.url);
            }
        }
    }

    /*贵族进场提示*/
    private static void saveNobleApproachHints(GiftAllBean.UI ui) {
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            // Uses the same levels 3 to 7 as the cars; any other level writes nothing.
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("noble_approach_hint_3", ui.url);
            }
            if (ui.level.contains(4)) {
                PreferenceStore.getInstance().putString("noble_approach_hint_4", ui.url);
            }
            if (ui.level.contains(5)) {
                PreferenceStore.getInstance().putString("noble_approach_hint_5", ui.url);
            }
            if (ui.level.contains(6)) {
                PreferenceStore.getInstance().putString("noble_approach_hint_6", ui.url);
            }
            if (ui.level.contains(7)) {
                PreferenceStore.getInstance().putString("noble_approach_hint_7", ui.url);
            }
        }
    }

    /*贵族头像上爆框*/
    private static void saveNobleAvatarPopBoxes(GiftAllBean.UI ui) {
        if (ui.type == 3 && ui.level != null && !ui.level.isEmpty()) {
            // Pop boxes exist only for levels 5 to 7. For example, levels [4, 5] write only
            // noble_avatar_pop_box_5.
            if (ui.level.contains(5)) {
                PreferenceStore.getInstance().putString("noble_avatar_pop_box_5", ui.url);
            }
            if (ui.level.contains(6)) {
                PreferenceStore.getInstance().putString("noble_avatar_pop_box_6", ui.url);
            }
            if (ui.level.contains(7)) {
                PreferenceStore.getInstance().putString("noble_avatar_pop_box_7", ui.url);
            }
        }
    }

    /*守护列表*/
    private static void saveGuardListIcons(GiftAllBean.UI ui) {
        // Accepts only type 5 entries and writes guard_list keys for levels 1 to 3.
        if (ui.type == 5 && ui.level != null && !ui.level.isEmpty()) {

            if (ui.level.contains(1)) {
                PreferenceStore.getInstance().putString("guard_list_1", ui.url);
            }
            if (ui.level.contains(2)) {
                PreferenceStore.getInstance().putString("guard_list_2", ui.url);
            }
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("guard_list_3", ui.url);
            }
        }
    }

    /*我的守护等级*/
    private static void saveMyGuardLevelIcons(GiftAllBean.UI ui) {
        if (ui.type == 5 && ui.level != null && !ui.level.isEmpty()) {
            // Same type and level rules as the guard list, written into the my_guard_level keys.
            if (ui.level.contains(1)) {
                PreferenceStore.getInstance().putString("my_guard_level_1", ui.url);
            }
            if (ui.level.contains(2)) {
                PreferenceStore.getInstance().putString("my_guard_level_2", ui.url);
            }
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("my_guard_level_3", ui.url);
            }
        }
    }

    /*购买守护-头像*/
    private static void saveBuyGuardAvatars(GiftAllBean.UI ui) {
        if (ui.type == 5 && ui.level != null && !ui.level.isEmpty()) {
            // Same type and level rules again, written into the buy_guard_avatar keys.
            if (ui.level.contains(1)) {
                PreferenceStore.getInstance().putString("buy_guard_avatar_1", ui.url);
            }
            if (ui.level.contains(2)) {
                PreferenceStore.getInstance().putString("buy_guard_avatar_2", ui.url);
            }
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("buy_guard_avatar_3", ui.url);
            }
        }
    }

    /*直播间贡献榜样式*/
    private static void saveContributionIcons(GiftAllBean.UI ui) {
        if (ui.level != null && !ui.level.isEmpty()) {
            // Type 2 fills the living_contribution_list keys and type 1 the
            // living_contribution_zong keys, each for levels 1 to 3. Other types write nothing.
            if (ui.type == 2) {
                //列表贡献榜
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("living_contribution_list_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("living_contribution_list_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("living_contribution_list_3", ui.url);
                }
            } else if (ui.type == 1) {
                if (ui.level.contains(1)) {
                    PreferenceStore.getInstance().putString("living_contribution_zong_1", ui.url);
                }
                if (ui.level.contains(2)) {
                    PreferenceStore.getInstance().putString("living_contribution_zong_2", ui.url);
                }
                if (ui.level.contains(3)) {
                    PreferenceStore.getInstance().putString("living_contribution_zong_3", ui.url);
                }
            }
        }
    }

    /*直播间贡献榜样式*/
    private static void saveLivingRankIcons(GiftAllBean.UI ui) {
        // Only type 1 entries write here, into the living_zong_bang keys for levels 1 to 3. A
        // position-17 entry of type 2 stores nothing, unlike type 2 at position 16 in
        // saveContributionIcons.
        if (ui.type == 1 && ui.level != null && !ui.level.isEmpty()) {
            if (ui.level.contains(1)) {
                PreferenceStore.getInstance().putString("living_zong_bang_1", ui.url);
            }
            if (ui.level.contains(2)) {
                PreferenceStore.getInstance().putString("living_zong_bang_2", ui.url);
            }
            if (ui.level.contains(3)) {
                PreferenceStore.getInstance().putString("living_zong_bang_3", ui.url);
            }
        }
    }
}
