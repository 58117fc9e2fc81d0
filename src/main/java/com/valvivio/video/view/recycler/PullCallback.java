package com.valvivio.video.view.recycler;

/**
 * What {@link PullToLoadView} asks of its owner: load the first page or the next one, and whether
 * a request is running or every page is loaded.
 */
public interface PullCallback {

    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
