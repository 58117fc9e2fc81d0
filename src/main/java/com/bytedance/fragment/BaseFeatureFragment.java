/*
 * Adds to BaseFragment a single settable callback of a generic type, stored once and read back by
 * subclasses; setCallback returns this so it can be chained.
 */
package com.bytedance.fragment;

import com.bytedance.base.BaseFragment;
import com.bytedance.base.Presenter;

public abstract class BaseFeatureFragment<T extends Presenter, Callback> extends BaseFragment<T> {

    private Callback callback;

    public BaseFeatureFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public Callback getCallback() {
        return callback;
    }

}
