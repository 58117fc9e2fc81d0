/*
 * View contract for list screens: refresh and load-more toggles plus empty, error and content
 * states.
 */
package com.valvivio.video.base.mvp;

public interface StatefulView extends BaseView {

    void setRefreshing(boolean refreshing);

    void setLoadMoreEnabled(boolean enabled);

    void showEmpty2();

    void showError();

    void showContent();

}
