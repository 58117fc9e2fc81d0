/*
 * A worker thread that takes actions from an ActionQueue and plays each on one
 * NotificationAnimation. After each play it waits on a one-count latch before taking the next. The
 * constructor places the animation by Type and, for a LockedActionQueue, also gives the queue that
 * animation so new local pushes can end the running one. Before play, an action with no animation
 * type gets NOTIFICATION and is passed to the weakly held callback if that callback is still
 * reachable.
 */
package com.valvivio.video.view.gift;

import android.view.ViewGroup;

import com.valvivio.video.utils.Logger2;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.anim2.NotificationAnimation;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class NotificationFetcher extends Thread implements Cancellable {

    private boolean running = true;

    private ActionQueue queue;

    private NotificationAnimation animation;

    private WeakReference<rx.functions.Action1<NotificationAction>> callback;

    public NotificationFetcher(ViewGroup parent,  //最外层父容器
                               final Type type,   //决定动画在上面还是下面
                               final WeakReference<rx.functions.Action1<NotificationAction>> callback, ActionQueue queue) {//是一个消息队列

        this.callback=callback;
        this.queue=queue;

        if(type==Type.TOP){
            this.animation = new NotificationAnimation(parent,false);
        }else{
            this.animation = new NotificationAnimation(parent,true);
        }

        if (queue instanceof ActionQueue.LockedActionQueue) {
            ((ActionQueue.LockedActionQueue) queue).setAnimation(this.animation);
        }
    }

    /** 在线程中一直等待执行方法**/
    @Override
    public void run() {
        while (running) {
            try {
                dispatchNext();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        super.start();
    }

    private void dispatchNext() throws InterruptedException {
        //从消息队列中取出动画,没有会阻塞。
        Action element = this.queue.take();

        // A null result, as LockedActionQueue.take returns after an exception, is skipped and the
        // loop takes again.
        if (element == null) return;

        Logger2.debug(getClass(), element.toString());
        /**这里播放图片动画**/
        if (animation != null)  {
            if(element.getAnimType() == null){
                element.setAnimType(AnimType.NOTIFICATION);
            }
            rx.functions.Action1<NotificationAction> cb = callback != null ? callback.get() : null;
            if(cb!=null){
                // The callback runs on this worker thread before the animation starts.
                cb.call((NotificationAction) element);
            }
            CountDownLatch cdl = new CountDownLatch(1);
            this.animation.play(element, cdl);
            cdl.await();
        }
    }

    @Override
    public void cancel() {
        // Guarded by running, so only the first call acts: abort, stop the loop, force-end the
        // animation, then interrupt a blocked take or await.
        if (this.running) {
            if (this.animation != null) this.animation.abort();
            this.running = false;
            if (this.animation != null) this.animation.forceEnd();
            interrupt();
        }
    }

    public void setSuspended(boolean suspended) {
        // The constructor always creates the animation, so it is non-null here.
        this.animation.setSuspended(suspended);
    }

    public enum Type {
        TOP, BOTTOM
    }
}
