/*
 * Presenter base that holds its attached view only through a weak reference, so the view can still
 * be collected; detach clears the reference and drops it.
 */
package com.bytedance.base;

import java.lang.ref.WeakReference;

public class WeakPresenter<T extends BaseView> implements Presenter {

    private WeakReference<T> viewRef;

    @Override
    public void attach(BaseView view) {
        viewRef = new WeakReference<>((T) view);
    }

    @Override
    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
