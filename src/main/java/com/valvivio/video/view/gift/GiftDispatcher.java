/*
 * Routes gift actions built from chat entities into the ActionQueue sets registered per Type. A
 * notification goes to one queue of the NOTIFICATION set; a local one first has its count adjusted
 * against the previous local action kept in nowAction. An animation action is pushed into every
 * queue of the ANIMATION set. Each push uses pushLocal or pushRemote according to the action's
 * source.
 */
package com.valvivio.video.view.gift;

import android.text.TextUtils;
import android.util.Log;

import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.RemoteAnimationAction;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 控制消息的分发
 */

public class GiftDispatcher {

    private Map<Type, Set<ActionQueue>> queues;

    /**
     * The last local notification still counting a combo; reset to null when an animated action
     * arrives.
     */
    private NotificationAction nowAction;

    public GiftDispatcher(Map<Type, Set<ActionQueue>> queues) {
        this.queues = queues;
    }

    public void dispatch(ChatGiftEntity chatGiftEntity, Action action, int count, String shangxing) {
        Log.e("礼物音效", " --> Dispatcher.dispatch ---  ");
        // Entities with gtp 3 or 6 skip the claimCurrent check and are routed anyway.
        if (!isDispatchable(action) && chatGiftEntity.getGtp()!=3 && chatGiftEntity.getGtp()!= 6)return;
        action.setLooping(chatGiftEntity.isLs());//礼物连送。

        /**根据不同的礼物类型，放入对应的队列**/
        switch (action.getType()) {
            case NOTIFICATION:
                // count-1 makes pos zero-based: a lianSong send with count 3 sets the action's
                // count to 2.
                dispatchNotification((NotificationAction) action,count-1,shangxing);
                Log.e("礼物音效", " --> Dispatcher.dispatchNotification ---  ");
                break;
            case ANIMATION:
                dispatchAnimation(action);
                Log.e("礼物音效", " --> Dispatcher.dispatchAnimation ---  ");
                break;
        }
    }

    private boolean isDispatchable(Action action) {
        // Only RemoteAnimationAction instances are gated; any other action passes.
        return !(action instanceof RemoteAnimationAction) || ((RemoteAnimationAction) action).claimCurrent();
    }

    /**
     * 针对通知类型的派发
     */
    private void dispatchNotification(NotificationAction action, int pos,String shangxing) {

        /**消息来源于本地的时候**/
        if (action.getFromType() == FromType.LOCAL) {
            // The first local action only seeds nowAction and keeps its own count. After that,
            // lianSong takes the count from pos; otherwise the action continues nowAction's count,
            // plus one unless it is animated. Example: nowAction at 4 and a non-animated action
            // gives 5, and that action becomes nowAction.
            if (nowAction == null) {
                nowAction = action;
            } else {
                if(!TextUtils.isEmpty(shangxing) && shangxing.equals("lianSong")){
                    if(action.isAnimated()){
                        action.setCount(pos);
                        nowAction = null;
                    }else{
                        action.setCount(pos);
                        nowAction = action;
                    }
                }else{
                    if (action.isAnimated()) {
                        action.setCount(nowAction.getCount());
                        nowAction = null;
                    } else {
                        action.setCount(nowAction.getCount() + 1);
                        nowAction = action;
                    }
                }

            }
        }

        /**从通知的消息队列中选出一个队列，然后放入消息**/
        Set<ActionQueue> actionQueueSet = queues.get(Type.NOTIFICATION);
        // The action goes to the first queue for which no other queue in the set shows an
        // unfinished current action from the same source; isEligible returns true, so that queue
        // takes it whether or not it is busy.
        for (ActionQueue queue : actionQueueSet) {
            Log.e("礼物音效", " --> Dispatcher.遍历actionQueueSet ---  ");
            NotificationAction current = (NotificationAction) queue.getCurrent(action.getFromType());

            //如果还存在另一个队列,并且该队列正在显示动画,那么则跳过该队列
            if (hasOtherCandidate(actionQueueSet, queue, action)) continue;

            //当前队列正在显示的动画还未执行完成,那么把动画放入该队列
            if (current != null && !current.isAnimated()) {
                sendTo(queue, action);
                return;
            }

            if (isEligible(actionQueueSet, queue)) {
                sendTo(queue, action);
                return;
            }
        }
    }

    private boolean hasOtherCandidate(Set<ActionQueue> actionQueueSet, ActionQueue queue, NotificationAction action) {
        boolean result = false;
        for (ActionQueue q : actionQueueSet) {
            NotificationAction currentAction = (NotificationAction) q.getCurrent(action.getFromType());
            // True as soon as any other queue has a current action from this source that is not
            // yet animated.
            if(q!=queue&&currentAction!=null&&!currentAction.isAnimated()){
                result = true;
            }
        }
        return result;
    }

    private void sendTo(ActionQueue i, Action action) {
        // A source other than LOCAL or REMOTE is not pushed.
        if (i == null) return;
        if (action.getFromType() == FromType.LOCAL) i.pushLocal(action);
        if (action.getFromType() == FromType.REMOTE) i.pushRemote(action);
    }

    private void dispatchAnimation(Action action) {

        //对于一个动画可以放入到多个队列中等待执行。
        Set<ActionQueue> actionQueueSet = queues.get(Type.ANIMATION);
        // The same action instance is pushed into every animation queue.
        for (ActionQueue queue : actionQueueSet) {
            if (action.getFromType() == FromType.LOCAL) queue.pushLocal(action);
            if (action.getFromType() == FromType.REMOTE) queue.pushRemote(action);
        }
    }

    private boolean isEligible(Set<ActionQueue> queues, ActionQueue queue) {
        return true;
    }

    /**
     * 清除掉动画队列中的动画
     */
    public void clearAnimations() {
        // Only ANIMATION queues are cleared; notification queues keep their pending actions.
        Set<ActionQueue> actionQueueSet = queues.get(Type.ANIMATION);
        for (ActionQueue i : actionQueueSet) {
            i.clear();
        }
    }
}
