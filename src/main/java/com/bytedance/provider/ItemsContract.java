/*
 * Declares an abstract provider, built on WeakPresenter with an ItemsCallback view, that returns
 * the full list of filter items. The callback interface adds nothing to BaseView.
 */
package com.bytedance.provider;

import com.bytedance.base.BaseView;
import com.bytedance.base.WeakPresenter;
import com.bytedance.model.FilterItem;

import java.util.List;

public interface ItemsContract {
    abstract class ItemsProvider extends WeakPresenter<ItemsCallback> {
        public abstract List<FilterItem> getItems();
    }

    interface ItemsCallback extends BaseView {
    }
}
