package com.valvivio.video.adapter.base_adapter;

/**
 * One kind of row for {@link CommonBaseRvAdapter}: its layout, the one-time setup of a new holder
 * and the binding of a model to it.
 */
public interface AdapterItem<T> {

    int getLayoutRes();

    /** Called once when the holder for this item is created. */
    void onBindView(CommonBaseRVHolder<T> holder);

    void onBindData(CommonBaseRVHolder<T> holder, T item, int position);
}
