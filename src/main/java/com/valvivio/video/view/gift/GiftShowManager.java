/*
 * Turns chat gift and join events into animation and notification actions and feeds them to queues
 * drained by background fetchers. The init methods build the queues, start a fetcher per queue and
 * wrap the queue map in a GiftDispatcher that all show methods post through. Gift details come
 * from the cached gift list: the numeric animation type picks the action class, and the count
 * decides how many notifications go out. A combo mode turns large counts into a short run of
 * rising step values. A Handler walks a stored gift batch step by step on timed messages, and
 * pause, resume and release act on the running fetchers.
 */
package com.valvivio.video.view.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.UserImageEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.CachedAnimationAction;
import com.valvivio.video.view.gift.action.LocalAnimationAction;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.RemoteAnimationAction;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GiftShowManager {
    /**
     * Static, so every manager shares prefix and suffix. The setters ignore empty values, so once
     * set they are never cleared through them; showGiftStep and showGifts do nothing until both
     * are non-empty.
     */
    public static String prefix = "";
    public static String suffix = "";
    /**
     * Starts as "normal"; only the Handler changes it, to "lianSong", and it is passed to
     * applyGiftConfig when message 11 replays the batch.
     */
    private String mode = "normal";
    private Context context;

    private List<GiftAllBean.GiftsBean> giftList;

    private List<ChatGiftEntity> chatGifts = new ArrayList<>();

    /**
     * Maps each target type to the queues that receive its actions; the dispatcher is built over
     * this map, and release clears every queue in it.
     */
    private Map<Type, Set<ActionQueue>> receivers = new HashMap<Type, Set<ActionQueue>>();
    /**
     * Fetchers started by the init methods; they are cancelled on re-init and release and searched
     * by type in pause, resume and refresh calls.
     */
    private Set<Cancellable> tasks = new HashSet<Cancellable>();

    /**
     * Cursor into chatGifts for the Handler's step messages; total is the batch size stored by
     * showGifts.
     */
    private int index;

    private int total;

    /**
     * Full setup: one animation queue plus top and bottom notification queues.
     */
    public GiftShowManager(ViewGroup animationContainer, ViewGroup notificationView,
                           WeakReference<rx.functions.Action1<NotificationAction>> function) {
        init(animationContainer, notificationView, function);
    }

    /**
     * Notification-only setup: no animation queue or AnimationFetcher is created, so animation
     * actions have no queue and pause, resume and refreshAnimations find no AnimationFetcher.
     */
    public GiftShowManager(ViewGroup animationView,
                           WeakReference<rx.functions.Action1<NotificationAction>> function) {
        initNotification(animationView, function);
    }

    public void setPrefix(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        Logger2.error("TAGG", "prefix" + prefix);
        GiftShowManager.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return;
        }
        Logger2.error("TAGG", "suffix" + suffix);

        GiftShowManager.suffix = suffix;
    }

    private GiftDispatcher dispatcher;

    /**
     * In combo mode the lianSong count sets the combo length; otherwise the gift gets one
     * notification at index 0 followed by the same index with the third flag set.
     */
    public void showGift(ChatGiftEntity gift, String mode, int lianSong) {
        if (!TextUtils.isEmpty(mode) && mode.equals("remoteLianSong")) {
            showCombo(gift, lianSong, mode);
        } else {
            dispatcher.dispatch(gift, new NotificationAction(gift, 0, false, false), 1, mode);
            dispatcher.dispatch(gift, new NotificationAction(gift, 0, true, false), 1, mode);
        }
    }

    public void showGiftStub(ChatGiftEntity gift, String mode, int giftCount) throws FileNotFoundException {
    }

    /**
     * Sends the gift's notification pair at the zero-based position giftCount - 1; for example a
     * count of 99 posts index 98.
     */
    public void showGiftStep(ChatGiftEntity gift, boolean receiveLianSong, String mode, int giftCount) throws FileNotFoundException {
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            return;
        }
        dispatcher.dispatch(gift, new NotificationAction(gift, giftCount - 1, false, false), 1, mode);
        dispatcher.dispatch(gift, new NotificationAction(gift, giftCount - 1, true, false), 1, mode);
    }

    /**
     * Stores the batch and its size for the Handler, then configures and dispatches each gift in
     * order. A failure to load the gift list propagates as FileNotFoundException.
     */
    public void showGifts(List<ChatGiftEntity> data, String mode) throws FileNotFoundException {
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            return;
        }
        total = data.size();
        this.chatGifts = data;
        for (ChatGiftEntity chatGift : data) {
            applyGiftConfig(chatGift, mode);
        }
    }

    /**
     * Fills the gift's artwork and animation type from the matching catalog entry, then dispatches
     * an evolve animation if the count qualifies, followed by the gift's own actions.
     */
    private void applyGiftConfig(ChatGiftEntity gift, String mode) throws FileNotFoundException {
        // Loaded once and reused until release sets it back to null.
        if (giftList == null) {
            giftList = ShareUtils.getGiftList(context);
        }
        // Each catalog entry whose id matches gdid is applied; a gift with no match gets no
        // actions at all.
        for (GiftAllBean.GiftsBean giftsBean : giftList) {
            if (gift.gdid == giftsBean.getId()) {
                //礼物动画url
                gift.setGoodsPicUrl(giftsBean.getPic());
                gift.setGoodsAniUrl(giftsBean.getAni());
                gift.setAnitype(giftsBean.getAniType());
                //为了展示第二阶段动画，手动新建一份同一类型，但aniType类型和url都不同的对象
                if (giftsBean.evolveNum > 0 && gift.getGcnt() >= giftsBean.evolveNum && !TextUtils.isEmpty(giftsBean.evolveAni)) {
                    // Example: with evolveNum 10 and a count of 15, one extra single-count entity
                    // carrying the evolve animation is dispatched before the normal actions, with
                    // no notification.
                    ChatGiftEntity gift1 = new ChatGiftEntity();
                    gift1.setGcnt(1);
                    gift1.setAnitype(giftsBean.evolveAniType);
                    gift1.setGtp(gift.getGtp());
                    gift1.setType(gift.getType());
                    // Negating the id makes the copy differ from the source gift for any nonzero
                    // id.
                    gift1.gdid = -gift.gdid;
                    gift1.setGoodsAniUrl(giftsBean.evolveAni);
                    dispatchAction(gift1, 0, 1, mode, 1, false);
                }
                // Combo mode sends one action with index 1 and lets showCombo expand the count.
                // Otherwise one action goes out per unit: a count of 3 gives indexes 0, 1 and 2,
                // and only index 2 also sends the final notification.
                if (!TextUtils.isEmpty(mode) && mode.equals("remoteLianSong")) {
                    dispatchAction(gift, 1, gift.getGcnt(), mode, gift.getGcnt(), true);
                } else {
                    for (int i = 0; i < gift.getGcnt(); i++) {
                        Log.i("Chosen", "礼物数量======" + gift.getGcnt());
                        dispatchAction(gift, i, gift.getGcnt(), mode, gift.getGcnt(), true);
                    }
                }
            }
        }
    }


    /**
     * Wraps a viewer's entrance image as a one-count gift so it reuses the animation path; the
     * user's nickname and levels ride along for the overlay.
     */
    public void showJoinImage(UserImageEntity userImageEntity, WatchingUserEntity watchingUserEntity) throws FileNotFoundException {
        ChatGiftEntity lianSongChatGift = new ChatGiftEntity();
        lianSongChatGift.setAnitype(userImageEntity.aniType);
        lianSongChatGift.gdid = userImageEntity.id;
        lianSongChatGift.setGcnt(1);
        lianSongChatGift.setGoodsAniUrl(userImageEntity.animation);
        lianSongChatGift.setGoodsPicUrl(userImageEntity.url);
        lianSongChatGift.setAud(userImageEntity.audio);
        lianSongChatGift.setDistance_left(userImageEntity.distance_left);
        lianSongChatGift.setDistance_bottom(userImageEntity.distance_bottom);
        lianSongChatGift.setDistance_right(userImageEntity.distance_right);
        lianSongChatGift.setNk(watchingUserEntity.getNickname());
        lianSongChatGift.setLevel(watchingUserEntity.getVip_level());
        lianSongChatGift.setNobleLevel(watchingUserEntity.getNoble_level());
        lianSongChatGift.setGt(watchingUserEntity.getGt());
        // Dispatched with notifications off, and the "Join_Image" mode makes dispatchAction copy
        // the placement fields onto the action.
        dispatchAction(lianSongChatGift, 0, 1, "Join_Image", 1, false);

        // Aborts whatever animation each AnimationFetcher is running once the join action has been
        // queued.
        refreshAnimations();
    }

    /**
     * Builds the animation action chosen by the gift's animation type and, if asked, the matching
     * notifications. Types other than 1, 3 and 5 produce no animation, but their notifications
     * still go out. mode is compared directly once an action exists, so it must be non-null then.
     */
    private void dispatchAction(ChatGiftEntity gift, int index, int total, String mode, int priority, boolean dispatchNotification) throws FileNotFoundException {
        Action action = null;
        // choose the animation action by the gift's animation type
        switch (gift.getAnitype()) {
            case 1:
                action = new RemoteAnimationAction(gift, index);
                break;
            case 3:
                action = new CachedAnimationAction(gift, FromType.REMOTE);
                break;
            case 5:
                action = new LocalAnimationAction(gift, FromType.REMOTE);
                break;
            default:
        }
        if (action != null) {
            // Combo actions keep the caller's priority; every other mode is fixed at priority 1
            // below.
            if (mode.equals("remoteLianSong")) {
                action.setFilePath("remoteLianSong");
                action.setPriority(priority);
            } else {
                action.setFilePath("normal");
                // Join images reuse generic action fields: audio goes into the label, the three
                // distances into level, owner id and rank, the nickname into content, and the VIP
                // and noble levels into delay and offset.
                if ("Join_Image".equals(mode)) {
                    action.setFilePath("normal");
                    action.setMaxCount(1);
                    action.setLabel(gift.getAud());
                    action.setLevel(gift.getDistance_left());
                    action.setOwnerId(gift.getDistance_right());
                    action.setRank(gift.getDistance_bottom());
                    action.setRank(gift.getDistance_bottom());
                    action.setContent(gift.getNk());
                    action.setDelay(gift.getLevel());
                    action.setOffset(gift.getNobleLevel());

                    // Only cached and local animation types are switched on here; a remote join
                    // animation stays at its default.
                    if (gift.getAnitype() == 3 || gift.getAnitype() == 5) {
                        action.setEnabled(true);
                    }
                }
                action.setPriority(1);
            }
            // While paused, animation actions are dropped rather than queued, so resume does not
            // replay them; notifications below are still sent.
            if (!paused) {
                dispatcher.dispatch(gift, action, 1, mode);
            }
        }
        if (!dispatchNotification) {
            return;
        }
        if (!TextUtils.isEmpty(mode) && mode.equals("remoteLianSong")) {
            showCombo(gift, total, mode);
        } else {
            dispatcher.dispatch(gift, new NotificationAction(gift, index, false, false), 1, mode);
            // The final-flagged notification is sent only with the last unit, so a run of counted
            // units ends with one closing notification.
            if (index == total - 1) {
                dispatcher.dispatch(gift, new NotificationAction(gift, index, true, false), 1, mode);
            }
        }
    }

    /**
     * Counts up to 10 get one notification per unit and then a final one. Larger counts send a
     * capped burst of plain notifications, then a short rising series of step values, each tagged
     * with the full count, and finally the count itself.
     */
    private void showCombo(ChatGiftEntity gift, int cnt, String mode) {
        Log.i("Chosen", "连送次数：" + cnt);
        if (cnt <= 10) {
            for (int i = 0; i < cnt; i++) {
                dispatcher.dispatch(gift, new NotificationAction(gift, i, false, false), 1, mode);
            }
            dispatcher.dispatch(gift, new NotificationAction(gift, cnt - 1, true, false), 1, mode);
        } else {
            // Burst size grows with the count: 50 gives 8, 300 gives 15, 1000 gives 20 and 2000
            // gives 25.
            int duplicate;
            if (cnt <= 99) {
                duplicate = 8;
            } else if (cnt <= 520) {
                duplicate = 15;
            } else if (cnt <= 1314) {
                duplicate = 20;
            } else {
                duplicate = 25;
            }
            for (int j = 0; j < duplicate; j++) {
                dispatcher.dispatch(gift, new NotificationAction(gift, j, false, false), 1, mode);
            }


            List<Integer> grids = new ArrayList<>();

            // Only counts above 10 reach here, so this band is 11 or 12 and yields [10, cnt]; a
            // count of 18 yields [10, 13, 15, 18].
            if (cnt <= 12) {
                grids.add(10);
                grids.add(cnt);
            } else if (cnt <= 15) {
                grids.add(10);
                grids.add(12);
                grids.add(cnt);
            } else if (cnt <= 20) {
                grids.add(10);
                grids.add(13);
                grids.add(15);
                grids.add(cnt);
            } else if (cnt <= 25) {
                grids.add(10);
                grids.add(13);
                grids.add(15);
                grids.add(20);
                grids.add(cnt);
            } else if (cnt <= 99) {
                // Example: a count of 60 yields nine distinct values in 10..58 plus 60, ten steps
                // in all.
                grids.addAll(randomSteps(9, 10, cnt));
            } else if (cnt <= 520) {
                grids.addAll(randomSteps(9, 100, cnt));
            } else if (cnt <= 9999) {
                grids.addAll(randomSteps(9, 1000, cnt));
            } else {
                grids.addAll(randomSteps(9, 10000, cnt));
            }


            // Each step action carries its step value and the number of steps, and setIndex stores
            // the full count on every one.
            for (int k = 0; k < grids.size(); k++) {
                NotificationAction action = new NotificationAction(gift, grids.get(k), false, true, grids.size());
                action.setIndex(cnt);
                dispatcher.dispatch(gift, action, 1, mode);
            }
            // Closing action for the combo, carrying the full count as both its value and its
            // index.
            NotificationAction action = new NotificationAction(gift, cnt, true, true);
            action.setIndex(cnt);
            dispatcher.dispatch(gift, action, 1, mode);

        }
    }

    /**
     * Returns steps distinct values drawn from start to end - 2, plus end itself, sorted
     * ascending. The loop only ends once steps distinct values are found, so start is lowered when
     * needed for the range to hold that many. For example, steps 9, start 10, end 50 gives nine
     * distinct values in 10..48, then 50, for ten entries.
     */
    private List<Integer> randomSteps(int steps, int start, int end) {
        List<Integer> result = new ArrayList<>();
        Random random = new Random();
        // Lowering start leaves exactly steps candidates when the range is tight: end 100 gives
        // start 90, and the draw must then use every value in 90..98.
        start = Math.min(start, end - steps - 1);
        do {
            // nextInt's bound is end - start - 1, so draws fall in start..end - 2 and end itself
            // is never drawn before it is appended.
            int step = random.nextInt(end - start - 1) + start;
            Log.i("Chosen1", "随机生成数量=======" + step);
            if (!result.contains(step)) {
                result.add(step);
            }
        } while (result.size() != steps);

        result.add(end);
        Collections.sort(result);

        return result;
    }

    /**
     * Empties every queue and cancels every fetcher; the tasks set itself is kept until the next
     * init clears it.
     */
    public void release() {
        for (Set<ActionQueue> set : receivers.values()) {
            for (ActionQueue queue : set) {
                queue.clear();
            }
        }
        for (Cancellable cancel : tasks) {
            cancel.cancel();
        }

        // The cache is a static field on CachedAnimationAction, so clearing it affects every
        // manager instance.
        if (CachedAnimationAction.fileCache != null) {
            CachedAnimationAction.fileCache.clear();
        }
        // Forces the next applyGiftConfig to reload the gift list.
        giftList = null;
    }

    /**
     * Set by pause and cleared by resume; read only by dispatchAction.
     */
    private boolean paused;

    /**
     * Pauses animation fetchers, drops the animations the dispatcher is holding, and blocks new
     * animation actions; notification fetchers keep running.
     */
    public void pause() {
        Log.i("Chosen", "closeGiftSpefifical");
        for (Cancellable cancel : tasks) {
            if (cancel instanceof AnimationFetcher) {
                ((AnimationFetcher) cancel).pause();
            }
        }
        if (dispatcher != null) {
            dispatcher.clearAnimations();
        }
        paused = true;
    }

    /**
     * Resumes the animation fetchers and lets new animation actions through again; anything
     * dropped while paused stays dropped.
     */
    public void resume() {
        for (Cancellable cancel : tasks) {
            if (cancel instanceof AnimationFetcher) {
                ((AnimationFetcher) cancel).resume();
            }
        }
        paused = false;
    }


    /**
     * Safe to call again: earlier fetchers are cancelled and the queue map emptied before the new
     * queues and fetchers are built.
     */
    public void init(ViewGroup animationContainer, ViewGroup notificationContainer, WeakReference<rx.functions.Action1<NotificationAction>> function) {
        Log.i("Chosen", "init=====");
        context = animationContainer.getContext();
        // The no-argument Handler constructor binds to the calling thread's Looper, so init must
        // run on a thread that has one, normally the main thread.
        handler = new GiftHandler(this);

        for (Cancellable cancel : tasks) {
            cancel.cancel();
        }
        tasks.clear();
        receivers.clear();

        ActionQueue.LockedActionQueue topQueue = new ActionQueue.LockedActionQueue();
        NotificationFetcher topNotification = new NotificationFetcher(notificationContainer, NotificationFetcher.Type.TOP,
                function, topQueue);
        ActionQueue.LockedActionQueue bottomQueue = new ActionQueue.LockedActionQueue();
        NotificationFetcher bottomNotification = new NotificationFetcher(notificationContainer, NotificationFetcher.Type.BOTTOM,
                function, bottomQueue);
        // Both notification fetchers share the container and callback and differ only in position;
        // the two queues are registered together under NOTIFICATION.
        HashSet<ActionQueue> notificationQueue = new HashSet<ActionQueue>();
        notificationQueue.add(topQueue);
        notificationQueue.add(bottomQueue);
        receivers.put(Type.NOTIFICATION, notificationQueue);
        topNotification.start();
        bottomNotification.start();
        tasks.add(topNotification);
        tasks.add(bottomNotification);

        // Animations use a single queue under ANIMATION, so they come from one AnimationFetcher.
        ActionQueue.SyncActionQueue animationQueue = new ActionQueue.SyncActionQueue();
        AnimationFetcher animation = new AnimationFetcher(animationContainer, animationQueue);
        HashSet<ActionQueue> animationQueue1 = new HashSet<ActionQueue>();
        animationQueue1.add(animationQueue);
        receivers.put(Type.ANIMATION, animationQueue1);
        animation.start();
        tasks.add(animation);
        // Built last so it wraps the map after both types have been registered.
        dispatcher = new GiftDispatcher(receivers);
    }

    /**
     * Same setup as init without the animation queue or fetcher.
     */
    public void initNotification(ViewGroup animationContainer, WeakReference<rx.functions.Action1<NotificationAction>> function) {
        Log.i("Chosen", "initNotification");
        context = animationContainer.getContext();
        handler = new GiftHandler(this);
        for (Cancellable cancel : tasks) {
            cancel.cancel();
        }
        tasks.clear();
        receivers.clear();

        ActionQueue.LockedActionQueue topQueue = new ActionQueue.LockedActionQueue();
        NotificationFetcher topNotification = new NotificationFetcher(animationContainer, NotificationFetcher.Type.TOP,
                function, topQueue);
        ActionQueue.LockedActionQueue bottomQueue = new ActionQueue.LockedActionQueue();
        NotificationFetcher bottomNotification = new NotificationFetcher(animationContainer, NotificationFetcher.Type.BOTTOM,
                function, bottomQueue);
        HashSet<ActionQueue> notificationQueue = new HashSet<ActionQueue>();
        notificationQueue.add(topQueue);
        notificationQueue.add(bottomQueue);
        receivers.put(Type.NOTIFICATION, notificationQueue);
        topNotification.start();
        bottomNotification.start();
        tasks.add(topNotification);
        tasks.add(bottomNotification);
        dispatcher = new GiftDispatcher(receivers);
    }

    /**
     * Suspends or resumes every NotificationFetcher; false suspends, true resumes.
     */
    public void setNotificationEnabled(boolean enabled) {
        for (Cancellable cancel : tasks) {
            if (cancel instanceof NotificationFetcher) {
                ((NotificationFetcher) cancel).setSuspended(!enabled);
            }
        }
    }

    /**
     * Affects only AnimationFetcher tasks, so with notification-only setup nothing happens.
     */
    public void refreshAnimations() {
        for (Cancellable cancel : tasks) {
            if (cancel instanceof AnimationFetcher) {
                ((AnimationFetcher) cancel).abortAnimation();
            }
        }
    }

    /**
     * Created by both init methods; message 10 walks the stored batch and message 11 replays it.
     */
    private GiftHandler handler;

    /**
     * Holds the manager softly, so messages that arrive after the manager has been collected are
     * ignored.
     */
    private static class GiftHandler extends Handler {
        private SoftReference<GiftShowManager> giftShowManager;

        public GiftHandler(GiftShowManager giftShowManager) {
            this.giftShowManager = new SoftReference<GiftShowManager>(giftShowManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftShowManager manage = giftShowManager.get();
            if (manage == null) {
                return;
            }
            switch (msg.what) {
                case 10:
                    // When the cursor reaches the batch size, the walk ends by posting message 11.
                    if (manage.index != manage.total) {
                        int ganknum = (manage.chatGifts.get(manage.index)).getGcnt();
                        // only these counts are shown step by step
                        if (ganknum != 9 && ganknum != 20 && ganknum != 99 && ganknum != 520) {
                            // A count outside the listed set stops the chain here: the cursor does
                            // not advance and no further message is posted.
                            break;
                        }
                        // The mode is kept in a field so that message 11 later replays the batch
                        // in this mode.
                        manage.mode = "lianSong";
                        try {
                            manage.showGiftStep(manage.chatGifts.get(manage.index), true, manage.mode, ganknum);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Advances the cursor and schedules the next step 500 ms later, one gift
                        // per half second.
                        manage.index++;
                        manage.handler.sendEmptyMessageDelayed(10, 500);

                    } else {
                        manage.handler.sendEmptyMessage(11);
                    }
                    break;
                // Runs applyGiftConfig again for every stored gift with the mode left by the step
                // messages; a load failure for one gift is printed and the loop continues.
                case 11:
                    for (ChatGiftEntity chatgiftentity : manage.chatGifts) {
                        try {
                            manage.applyGiftConfig(chatgiftentity, manage.mode);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }

        }
    }

}
