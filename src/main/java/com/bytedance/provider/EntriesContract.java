/*
 * Declares an abstract provider, built on WeakPresenter with an EntriesCallback view, that returns
 * the sticker entries for an index. The callback interface adds nothing to BaseView.
 */
package com.bytedance.provider;

import com.bytedance.base.BaseView;
import com.bytedance.base.WeakPresenter;
import com.bytedance.model.StickerItem;

import java.util.List;

public interface EntriesContract {
    abstract class EntriesProvider extends WeakPresenter<EntriesCallback> {
        public abstract List<StickerItem> getEntries(int index);
    }

    interface EntriesCallback extends BaseView {
    }
}
