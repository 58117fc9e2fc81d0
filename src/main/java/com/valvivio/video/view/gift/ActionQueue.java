/*
 * Queues that hold gift Actions in local, remote and priority lists. Producers fill them through
 * pushLocal or pushRemote, and a consumer thread drains them through take. The shared base checks
 * capacity, hands storage to offerLocal or offerRemote, and records the latest accepted action per
 * source for getCurrent. LockedActionQueue uses one ReentrantLock with two conditions and serves
 * local entries before remote ones. SyncActionQueue uses the object monitor and drains local
 * entries, then priority entries, then remote entries.
 */
package com.valvivio.video.view.gift;

import android.util.Log;

import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.anim2.NotificationAnimation;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * 自定义Action队列
 * <p>
 * LockedActionQueue
 * SyncActionQueue
 */

public interface ActionQueue {

    Action getCurrent(FromType fromType);

    void pushLocal(Action element);

    void pushRemote(Action element);

    Action take() throws InterruptedException;

    void clear();

    abstract class ActionQueueBase implements ActionQueue {

        /**
         * These are plain LinkedLists; the subclasses reach them inside their offer, take and
         * clear methods, under their own lock or monitor.
         */
        protected Queue<Action> localQueue = new LinkedList<>();
        protected Deque<Action> remoteQueue = new LinkedList<>();
        protected Deque<Action> priorityQueue = new LinkedList<>();

        //当前播的礼物动画
        protected Action current;
        //当前播的本地动画
        private Action localCurrent;
        //当前播的远端动画
        private Action remoteCurrent;

        /**
         * 本地礼物
         */
        @Override
        public void pushLocal(Action element) {

            /**判断本地队列是否已满,默认是Integer.MAX_VALUE**/
            if (localQueue.size() < capacity(FromType.LOCAL)) {
                offerLocal(element);
                // localCurrent and current move to the new action only if it passed the capacity
                // check, and only after offerLocal has stored it.
                localCurrent = element;
                current = element;
            }
        }

        /**
         * 远端礼物
         */
        @Override
        public void pushRemote(Action element) {
            if (remoteQueue.size() < capacity(FromType.REMOTE)) {
                offerRemote(element);
                // Only a remote action whose max count is 10 becomes the remote current; other
                // remote actions are queued without changing what getCurrent(REMOTE) returns.
                if (element.getMaxCount() == 10) {
                    remoteCurrent = element;
                    current = element;
                }
            }
        }

        @Override
        public Action getCurrent(FromType fromType) {
            // Any other fromType yields null.
            if (fromType == FromType.LOCAL) return localCurrent;
            if (fromType == FromType.REMOTE) return remoteCurrent;
            return null;
        }

        @Override
        public synchronized void clear() {
            localQueue.clear();
            remoteQueue.clear();
            priorityQueue.clear();
            // notify wakes one thread blocked in wait on this monitor, as in SyncActionQueue.take.
            notify();
        }

        protected abstract void offerLocal(Action element);

        protected abstract void offerRemote(Action element);

        protected abstract int capacity(FromType fromType);

    }

    /**
     * <p>
     * 默认的阻塞队列
     */
    class LockedActionQueue extends ActionQueueBase {

        /**
         * Starts true, so remote actions can be taken before any local action arrives; each local
         * offer overwrites it with that action's isAnimated flag.
         */
        private boolean localDone = true;
        private Lock lock = new ReentrantLock();
        private Condition localNotEmpty = lock.newCondition();
        private Condition remoteNotEmpty = lock.newCondition();
        private NotificationAnimation animation;

        @Override
        protected void offerLocal(Action element) {
            lock.lock();
            try {
                final NotificationAction localAction = (NotificationAction) element;
                localQueue.offer(localAction);
                // This runs while current still holds the previous action, because pushLocal
                // assigns current only after offerLocal returns.
                onLocalDispatched(localAction);
                localDone = localAction.isAnimated();
                // Both conditions are signalled because a taker may wait on either one; a taker
                // woken on remoteNotEmpty re-enters take and finds the local entry first.
                localNotEmpty.signal();
                remoteNotEmpty.signal();
            } catch (Exception e) {
            } finally {
                lock.unlock();
            }
        }

        private void onLocalDispatched(Action element) {
            // If the previous current was local and an animation is attached, a new local action
            // force-ends that running animation.
            if (current != null && current.getFromType() == FromType.LOCAL && animation != null)
                if (element.getFromType() == FromType.LOCAL) {
                    animation.forceEnd();
                }
        }

        @Override
        protected void offerRemote(Action element) {
            lock.lock();
            try {
                remoteQueue.offer(element);
                remoteNotEmpty.signal();
            } catch (Exception e) {
                Log.i("Chosen1", "这里有异常了", e);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public Action take() {
            lock.lock();
            try {
                // Order: local entries first. With no local entry and localDone set, a remote
                // entry is returned, or the taker waits for remote and retries. With no local
                // entry and localDone clear, it waits on localNotEmpty only. Example: local empty,
                // localDone false, one remote entry: the taker waits for a local signal instead of
                // returning that remote entry.
                if (localQueue.isEmpty()) {
                    if (localDone) {   //主播队列是空的，并且本地动画已结束，取远端的动画
                        if (remoteQueue.isEmpty()) {
                            remoteNotEmpty.await();
                            // The recursive call takes the reentrant lock again, so the whole
                            // choice is re-made after the signal.
                            return take();
                        }
                        return remoteQueue.poll();//从远端队列取出一个
                    }
                    localNotEmpty.await();//等待主播队列
                    return localQueue.poll();
                }
                //有本地的动画,先显示本地的
                return localQueue.poll();
            } catch (Exception e) {
                // Exceptions, including an interrupted await, are logged and returned as null; the
                // fetchers skip null.
                Log.i("Chosen1", "这里有异常了", e);
                return null;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Called by NotificationFetcher's constructor, so local pushes can end the animation that
         * fetcher plays.
         */
        public void setAnimation(NotificationAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void clear() {
            lock.lock();
            try {
                localQueue.clear();
                remoteQueue.clear();
                priorityQueue.clear();
                // Signalling after the lists are cleared wakes a blocked taker, which then
                // re-checks or polls the emptied lists.
                localNotEmpty.signal();
                remoteNotEmpty.signal();
            } finally {
                lock.unlock();
            }
        }

        @Override
        protected int capacity(FromType fromType) {
            // Unbounded: the base class rejects a push only once a list holds Integer.MAX_VALUE
            // entries.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * <p>
     * 同步的队列
     */
    class SyncActionQueue extends ActionQueueBase {

        @Override
        protected synchronized void offerLocal(Action element) {
            localQueue.offer(element);
            notify();
        }

        @Override
        protected synchronized void offerRemote(Action element) {
            // Max count 1 goes to the priority list, 2 to the head of the remote list, any other
            // value to its tail. AnimationFetcher.abortAnimation re-pushes an aborted action with
            // max count 2, so it plays before older remote actions.
            if (element.getMaxCount() == 1) {
                priorityQueue.offer(element);
            } else if (element.getMaxCount() == 2) { //撞翻
                remoteQueue.offerFirst(element);
            } else {
                remoteQueue.offer(element);
            }
            notify();
        }

        @Override
        public synchronized Action take() throws InterruptedException {
            // There is only one wait; if the lists are still empty on waking, as after clear, take
            // returns null.
            Action action = pollNext();
            if (action == null) {
                wait();
                return pollNext();
            }
            return action;
        }

        private Action pollNext() {
            if (!localQueue.isEmpty()) {
                return localQueue.poll();
            } else if (!priorityQueue.isEmpty()) {
                return priorityQueue.poll();
            } else if (!remoteQueue.isEmpty()) {
                return remoteQueue.poll();
            } else {
                return null;
            }
        }

        @Override
        protected int capacity(FromType fromType) {
            return Integer.MAX_VALUE;
        }
    }

}
