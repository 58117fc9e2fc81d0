/*
 * Base for list screens: keeps a page counter and a no-more-data flag, switches an EmptyView
 * between empty, error and network-error states, and shows a back-to-top button after downward
 * swipes. setContentView inflates the layout, wires the top button and then calls initViews.
 * onStart then makes the empty view reload on click. touchListener is only defined here, not
 * attached to any view.
 */
package com.valvivio.video.base;

import android.view.MotionEvent;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.view.EmptyView;

import java.util.List;

/**
 * {1.页码的维护 2.暂无状态和刷新}
 * 
 * 
 */
public abstract class AbstractListActivity extends BaseActivity {

    //暂无，加载中，网络错误
    protected EmptyView emptyView;
    
    /** 页码 */
    protected int page;

    protected View topButton;

    protected boolean noMoreData;

    protected boolean showTopButton;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        topButton = findViewById(R.id.tap_top_iv);
        // showTopButton must already be true here, because the click handler is wired only during
        // setContentView.
        if (topButton != null && showTopButton) {
            topButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    scrollToTop();
                    topButton.setVisibility(View.GONE);
                }
            });
        }

        // initViews runs after inflation, so it can find views and assign emptyView before onStart
        // reads it.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (emptyView != null) {
            //单击重新加载
            emptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the network-error state (4) reloads, starting again from the first
                    // page.
                    if (emptyView.getEmptyType() == 4) {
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
     * @param requestCount
     */
    protected abstract void onRefreshed(boolean requestCount);

    protected abstract void onError2(String info);

    /**
     * false resets page to 0 for a fresh load. true sets noMoreData, so every later call, reload
     * clicks included, returns at once until a subclass clears the flag.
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
                // A release more than 20 px below the press shows the button. Down at 100 and up
                // at 130 gives 30 and shows it; up at 115 hides it.
                movedDown = (upY - downY) > 20;

                if (movedDown) {
                    if (topButton != null && showTopButton) {
                        topButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (topButton != null && showTopButton) {
                        topButton.setVisibility(View.GONE);
                    }
                }
                break;
            }
            return false;
        }
    };

    @Override
    protected void removeDuplicateData(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if(list.get(j) instanceof VideoEntity){
                    VideoEntity entityJ = (VideoEntity) list.get(j);
                    VideoEntity entityI = (VideoEntity) list.get(i);
                    if (entityJ.getVid().equals(entityI.getVid())) {
                        list.remove(j);
                    }
                }else if(list.get(j) instanceof UserEntity){
                    UserEntity entityJ = (UserEntity) list.get(j);
                    UserEntity entityI = (UserEntity) list.get(i);
                    if (entityJ.getName().equals(entityI.getName())) {
                        list.remove(j);
                    }
                }
            }
        }
    }
}
