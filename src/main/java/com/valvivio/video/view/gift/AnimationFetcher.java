/*
 * A worker thread that blocks on an ActionQueue and takes one gift Action at a time. For each
 * action it picks the prebuilt GiftWorker for its animation type and waits on a one-count latch
 * until that worker finishes. Workers are built once over the same parent and reused for every
 * action of their type. Actions with null or non-positive priority are dropped, and enabled
 * NONE-type actions are posted on the EventBus instead of played. cancel, pause and abortAnimation
 * act from other threads on the worker held in currentAnimation, while volatile flags stop or idle
 * the loop.
 */
package com.valvivio.video.view.gift;

import android.util.Log;
import android.view.ViewGroup;

import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.anim2.BoatAnimation;
import com.valvivio.video.view.gift.anim2.CarDeluxeAnimation;
import com.valvivio.video.view.gift.anim2.CarRacingAnimation;
import com.valvivio.video.view.gift.anim2.CastleAnimation;
import com.valvivio.video.view.gift.anim2.CruiseShipAnim;
import com.valvivio.video.view.gift.anim2.GiftWorker;
import com.valvivio.video.view.gift.anim2.IslandGiftView;
import com.valvivio.video.view.gift.anim2.MeteorAnimation;
import com.valvivio.video.view.gift.anim2.NewAutoPlayAnimation;
import com.valvivio.video.view.gift.anim2.NormalAnimation;
import com.valvivio.video.view.gift.anim2.PlaneAnimation;
import com.valvivio.video.view.gift.anim2.RedCarGiftView;
import com.valvivio.video.view.gift.anim2.RedCarWorker;

import java.util.concurrent.CountDownLatch;

/**
 * <p>
 * 从队列中获取Action,并根据类型给到动画执行器执行动画。
 */

public class AnimationFetcher extends Thread implements Cancellable {

    private ActionQueue queue;

    /**
     * Volatile so flags set from other threads are seen by the loop in run.
     */
    private volatile boolean running = true;

    private volatile boolean paused = false;

    private GiftWorker currentAnimation;

    private Action currentAction;

    private GiftWorker normalAnimation;

    private GiftWorker carRacingAnimation;

    private GiftWorker planeAnimation;

    private GiftWorker carRedAnimation;

    private GiftWorker cruiseShipAnimation;

    private GiftWorker islandAnimation;

    private GiftWorker autoPlayAnimation;

    private GiftWorker meteorAnimation;

    private GiftWorker carDeluxeAnimation;

    private GiftWorker castleAnimation;

    private GiftWorker boatAnimation;

    private GiftWorker newAutoPlayAnimation;

    /**
     * All twelve workers are created eagerly here; CAR_RED maps to RedCarWorker and AUTOPLAY maps
     * to RedCarGiftView.
     */
    public AnimationFetcher(ViewGroup parent, ActionQueue queue) {
        this.queue = queue;

        this.boatAnimation = new BoatAnimation(parent);
        this.castleAnimation = new CastleAnimation(parent);
        this.carDeluxeAnimation = new CarDeluxeAnimation(parent);
        this.meteorAnimation = new MeteorAnimation(parent);

        this.normalAnimation = new NormalAnimation(parent);
        this.carRacingAnimation = new CarRacingAnimation(parent);
        this.planeAnimation = new PlaneAnimation(parent);
        this.carRedAnimation = new RedCarWorker(parent);
        this.cruiseShipAnimation = new CruiseShipAnim(parent);
        this.islandAnimation = new IslandGiftView(parent);
        this.autoPlayAnimation = new RedCarGiftView(parent);
        this.newAutoPlayAnimation = new NewAutoPlayAnimation(parent);
    }

    @Override
    public void run() {
        while (running) {
            try {
                // While paused, the loop does not block on take; it keeps re-checking the flags
                // until resumeAnimation clears paused.
                if (!paused) {
                    fetchAndPlay();
                    Log.i("Chosen", "AnimationFetcher---doWork");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        super.start();
    }

    private void fetchAndPlay() throws InterruptedException {
            currentAction = queue.take();

            /** 这里做了判断，如果priority是0，或者为null，就不播放礼物动画。**/
            if (currentAction == null || currentAction.getPriority() <= 0) return;
        // Reset first, so an action type with no worker leaves nothing to play or to force-end.
        currentAnimation = null;
        switch (currentAction.getAnimType()) {
            case NORMAL:
                currentAnimation = normalAnimation;
                break;
            case PLANE:
                currentAnimation = planeAnimation;
                break;
            case CAR_RED:
                currentAnimation = carRedAnimation;
                break;
            case CAR_RACING:
                currentAnimation = carRacingAnimation;
                break;
            case CRUISE_SHIP:
                currentAnimation = cruiseShipAnimation;
                break;
            case ISLAND:
                currentAnimation = islandAnimation;
                break;
            case AUTOPLAY:
                currentAnimation = autoPlayAnimation;
                break;
            case NEWAUTOPLAY:
                currentAnimation = newAutoPlayAnimation;
                break;
            case METEOR:
                currentAnimation = meteorAnimation;
                break;
            case CAR_DELUXE:
                currentAnimation = carDeluxeAnimation;
                break;
            case CASTLE:
                currentAnimation = castleAnimation;
                break;
            case BOAT:
                currentAnimation = boatAnimation;
                break;
            case NONE:
                // 没有动画时，如果允许显示则通过事件总线发出
                if (currentAction != null && currentAction.isEnabled()) {
                    // The message wraps the action with code 45 and goes to the default EventBus;
                    // no latch is used, so the loop moves on at once.
                    EventBusMessage eventBusMessage = new EventBusMessage(45, currentAction);
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMessage);
                }
                break;
        }

        if (currentAnimation != null) {
            // The worker gets the latch, and this thread blocks in await until the latch reaches
            // zero, so a fetcher plays one gift animation at a time.
            CountDownLatch cdl = new CountDownLatch(1);
            currentAnimation.play(currentAction, cdl);
            cdl.await();
        }
    }

    @Override
    public void cancel() {
        // running is cleared before the interrupt, so an interrupted take or await leads to a loop
        // exit at the next check.
        this.running = false;
        if (currentAnimation != null) {
            currentAnimation.forceEnd();
        }
        interrupt();
    }

    public void pause() {
        // The thread is not interrupted; if it is already blocked in take, it stays blocked until
        // an action arrives.
        this.paused = true;
        if (currentAnimation != null) {
            currentAnimation.forceEnd();
        }
    }

    public void resumeAnimation() {
        this.paused = false;
    }

    /**
     * The running action is requeued rather than dropped: if its max count is not 1 and its
     * priority is above 1, currentAction's priority drops by one, max count becomes 2, and it is
     * pushed as remote. Example: an action at priority 5 is aborted and requeued at priority 4.
     */
    public void abortAnimation() {
        if (currentAnimation != null) {
            Action action = currentAnimation.getAction();
            if (action != null && action.getMaxCount() != 1) {
                Logger2.error("AnimationFetcher abortAnimation", " getTime==" + action.getPriority());
                if (action.getPriority() > 1) {
                    currentAction.setPriority(action.getPriority() - 1);
                    action.setMaxCount(2);
                    currentAnimation.abort();
                    queue.pushRemote(action);
                }
            }
        }
    }

    /**
     * fetchAndPlay reads priority only before picking a worker, so the new value matters for a
     * later requeue in abortAnimation.
     */
    public void setDuration(int duration) {
        if(currentAction!=null) {
            currentAction.setPriority(duration);
        }
    }

}
