/*
 * Lifecycle observer whose annotated clearResource hook is invoked when the observed lifecycle
 * reaches ON_DESTROY.
 */
package com.valvivio.video.view.gift;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * <p>
 * 该类监听生命周期事件。
 */
public class AnimationDispatcher implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void clearResource() {
    }
}
