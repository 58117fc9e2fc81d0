package com.valvivio.video.adapter.base;

import android.view.View;

/**
 * One kind of row for {@link com.valvivio.video.adapter.base.recycler.CommonRcvAdapter}: its
 * layout, finding its views, one-time setup and showing a model.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    /** Finds the child views of the newly inflated row. */
    void onBindViews(View root);

    /** One-time setup after {@link #onBindViews(View)}, such as listeners. */
    void onSetViews();

    /** Shows model, the row at position. */
    void onUpdateViews(T model, int position);
}
