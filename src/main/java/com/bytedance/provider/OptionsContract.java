/*
 * Declares an abstract provider, built on WeakPresenter with an OptionsCallback view, that returns
 * the button items for an index. The callback interface adds nothing to BaseView.
 */
package com.bytedance.provider;

import com.bytedance.base.BaseView;
import com.bytedance.base.WeakPresenter;
import com.bytedance.model.ButtonItem;

import java.util.List;

public interface OptionsContract {
    abstract class OptionsProvider extends WeakPresenter<OptionsCallback> {
        public abstract List<ButtonItem> getOptions(int index);
    }

    interface OptionsCallback extends BaseView {
    }
}
