/*
 * Contract a view controller uses to bind and unbind its presenter.
 */
package com.bytedance.base;

public interface Presenter {

    void attach(BaseView view);

    void detach();

}
