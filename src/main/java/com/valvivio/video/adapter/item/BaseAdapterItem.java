/*
 * Gives adapter items a stored Context and the root view handed to onBindViews, so subclasses can
 * look up child views by id; findItemView works only after onBindViews has stored that view.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;

import com.valvivio.video.adapter.base.AdapterItem;

public abstract class BaseAdapterItem<T> implements AdapterItem<T> {
    protected Context context;
    protected View itemView;

    BaseAdapterItem(Context context) {
        this.context = context;
    }

    @CallSuper
    @Override
    public void onBindViews(View view) {
        this.itemView = view;
    }

    protected <T extends View> T findItemView(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
