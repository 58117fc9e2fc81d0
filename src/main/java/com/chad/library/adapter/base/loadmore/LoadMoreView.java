/*
 * Base for the footer view shown while a list loads more: subclasses supply the layout and three
 * child view ids, and convert marks at most one of those children according to an integer status.
 * A load end id of 0 means there is no end view, which convert skips and isLoadEndGone reports as
 * gone.
 */
package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    /**
     * item 布局资源文件id
     *
     * @return 返回资源id文件
     */
    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * Starts at 1, the status in which convert passes false for all three views.
     */
    private int mLoadMoreStatus = 1;

    public void setLoadMoreStatus(int value) {
        this.mLoadMoreStatus = value;
    }

    public int getLoadMoreStatus() {
        return this.mLoadMoreStatus;
    }

    private boolean mLoadMoreEndGone = false;

    /**
     * Always true when getLoadEndViewId() returns 0, whatever mLoadMoreEndGone holds.
     */
    public final boolean isLoadEndGone() {
        if(getLoadEndViewId()==0)
            return true;

        return mLoadMoreEndGone;
    }

    public void convert(BaseViewHolder helper) {
        // Values 2, 3 and 4 pass true only for the view from getLoadingViewId(), getLoadFailViewId()
        // or getLoadEndViewId() respectively, and false for the rest.
        switch (mLoadMoreStatus) {
            case 1:
                visibleLoading(helper, false);
                visibleLoadFail(helper, false);
                visibleLoadEnd(helper, false);
                break;
            case 2:
                visibleLoading(helper, true);
                visibleLoadFail(helper, false);
                visibleLoadEnd(helper, false);
                break;
            case 3:
                visibleLoading(helper, false);
                visibleLoadFail(helper, true);
                visibleLoadEnd(helper, false);
                break;
            case 4:
                visibleLoading(helper, false);
                visibleLoadFail(helper, false);
                visibleLoadEnd(helper, true);
                break;
            // Any status outside 1 to 4 leaves the views as they were.
            default:
                break;

        }
    }


    private void visibleLoading(BaseViewHolder helper, boolean enabled) {
        helper.setGone(getLoadingViewId(), enabled);
    }

    private void visibleLoadFail(BaseViewHolder helper, boolean enabled) {
        helper.setGone(getLoadFailViewId(), enabled);
    }

    private void visibleLoadEnd(BaseViewHolder helper, boolean enabled) {
        int viewId = getLoadEndViewId();
        // A zero id means there is no end view, so it is left untouched.
        if (viewId != 0) {
            helper.setGone(viewId, enabled);
        }
    }

}
