/*
 * Fragment counterpart of the list activity base: it keeps the page counter and no-more-data flag
 * and drives the EmptyView states and the back-to-top button. The top button is looked up and
 * initViews is called in onActivityCreated, once the fragment's view exists. onStart then wires
 * reload-on-click.
 */
package com.valvivio.video.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.view.EmptyView;

public abstract class AbstractListFragment extends BaseFragment {

    /** 页码 */
    protected int page;
    protected View topButton;
    protected EmptyView emptyView;

    protected boolean noMoreData;

    protected boolean showTopButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Before the view exists getView() is null, and the button is left unset.
        topButton = getView() == null ? null : getView().findViewById(R.id.tap_top_iv);
        if (topButton != null && showTopButton) {
            topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToTop();
                    topButton.setVisibility(View.GONE);
                }
            });
        }

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (emptyView != null) {
            //单击重新加载
            emptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both the network-error (4) and empty (1) states reload from the first page
                    // on click.
                    if (emptyView.getEmptyType() == 4||(emptyView.getEmptyType() == 1)) {
                        loadData(false);
                    }
                }
            });
        }
    }

    protected void showEmptyState(int status, String info) {
        if (emptyView == null) {
            return;
        }
        // 4 is network error, 1 empty and 2 error; any other status leaves the view as it is.
        switch (status) {
            case 4:
                emptyView.showNetworkError();
                break;
            case 1:
                emptyView.showEmpty();
                break;
            case 2:
                emptyView.showError();
                break;

        }

    }

    protected void hideEmptyState() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    protected abstract void initViews();

    /**
     * 加载数据回调
     * 
     * @param requestCount
     *            得到的记录数
     */
    protected abstract void onLoadResult(int requestCount);

    /**
     * 刷新数据回调
     * 
     * @param isSucessed
     */
    protected abstract void onRefreshed(boolean isSucessed);

    protected abstract void onError3(String info);

    /**
     * false resets page to 0. true sets noMoreData, which makes every later call return at once
     * until it is cleared.
     */
    protected void loadData(boolean isRefresh) {
        if (noMoreData) {
            return;
        }
        if(!isRefresh){
            page = 0;
        }else{
            noMoreData = true;
        }

    }

    /**
     * 能否加载更多
     * 
     * @return
     */
    protected abstract boolean canLoadMore();

    protected abstract void scrollToTop();

    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        int downY;
        int downX;
        boolean movedDown = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    // A downward swipe of more than 20 px shows the button, e.g. 300 to 350 gives
                    // 50. A shorter move or an upward swipe hides it and calls canLoadMore.
                    movedDown = (upY - downY) > 20;

                    if (movedDown) {
                        if (topButton != null && showTopButton) {
                            topButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (topButton != null && showTopButton) {
                            topButton.setVisibility(View.GONE);
                        }
                        canLoadMore();
                    }
                    break;
            }
            // false keeps the event flowing to the scrolling view.
            return false;
        }
    };
}
