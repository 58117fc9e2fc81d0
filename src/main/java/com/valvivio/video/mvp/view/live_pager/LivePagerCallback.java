package com.valvivio.video.mvp.view.live_pager;

import android.view.View;

/**
 * A page of the live room's small side pager (activities, lucky gift, weekly rank, wish ...).
 * The pager shows all pages collapsed (small image) or expanded (big image) together and tells a
 * page when it comes into or leaves view. Pages implement only what they react to.
 */
public interface LivePagerCallback {

    /** What the page shows, e.g. "wish"; the pager keys pages by it. */
    String getType();

    default void showCollapsed() {
    }

    default void showExpanded() {
    }

    default void setBigImageClick(View.OnClickListener listener) {
    }

    default void setSmallImageClick(View.OnClickListener listener) {
    }

    default void onPageShown() {
    }

    default void onPageHidden() {
    }
}
