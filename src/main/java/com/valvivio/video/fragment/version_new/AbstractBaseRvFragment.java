/*
 * Base for list screens built on a PullToLoadView. initView routes pull-to-refresh to
 * loadData(false), load-more to loadData(true) and empty-view taps to a refresh, and pauses Glide
 * image loading while the list is dragged; initData triggers the first refresh. Subclasses extend
 * loadData to fetch data and then report back through onLoadFinished or onLoadFailed. These clear
 * isLoading, stop the pull indicator, and show or hide the empty view based on the adapter's item
 * count minus header rows. The page counter and the isLoading flag are shared across these steps.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.view.EmptyView;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.List;

public abstract class AbstractBaseRvFragment extends AbstractBaseFragment {

    /**
     * Returned to PullToLoadView through isLoading() and checked by loadData to drop overlapping
     * calls; onLoadFinished and onLoadFailed clear it.
     */
    protected boolean isLoading;
    protected EmptyView emptyView;
    /**
     * loadData resets it to 0 on each refresh.
     */
    protected int page;

    @BindView(R.id.pull_load_view)
    protected PullToLoadView mPullToLoadView;

    @Override
    @CallSuper
    protected void initView() {
        // The empty view comes from PullToLoadView and may be null, and the empty-state helpers
        // tolerate that.
        emptyView = mPullToLoadView.getEmptyView();
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty or error view retries as a full refresh.
                    loadData(false);
                }
            });
        }
        mPullToLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide resumes when scrolling stops and pauses when a drag begins;
                // SCROLL_STATE_SETTLING changes nothing, so a fling after a drag stays paused
                // until the list is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    // activity is null once detached, and the isFinishing check avoids calling
                    // Glide for an activity that is closing.
                    if (activity != null && !activity.isFinishing()) {
                        Glide.with(activity).resumeRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//开始滑动
                    if (activity != null && !activity.isFinishing()) {
                        Glide.with(activity).pauseRequests();
                    }
                }
            }
        });
        mPullToLoadView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout for them.
        mPullToLoadView.getRecyclerView().setHasFixedSize(true);
        mPullToLoadView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        mPullToLoadView.setPullEnabled(true);
        mPullToLoadView.setLoadMoreOffset(4);
        mPullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }

            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Always reports that more items exist, so PullToLoadView is never told the list
                // is complete.
                return false;
            }
        });
        setPullEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses Glide requests bound to this fragment's lifecycle.
        Glide.with(this).pauseRequests();
    }


    @Override
    protected void initData() {
        loadData(false);
    }

    protected void onLoadFinished(int loadType) {
        // A response can arrive after the fragment has left its activity, and getString would then
        // fail, so the call is dropped.
        if (!isAdded()) {
            return;
        }
        isLoading = false;
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();

            // Emptiness is read from the adapter, so the subclass must update the adapter before
            // calling this.
            if (isListEmpty()) {
                showEmptyState(1, getString(R.string.empty_title));
            } else {
                hideEmptyState();
                if(loadType == 0) {
                    mPullToLoadView.setComplete();
                }
            }
        }
    }

    protected void onLoadFailed(String message) {
        if (!isAdded()) {
            return;
        }
        isLoading = false;
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();
        }
        // On failure the network error view appears only when nothing is listed; existing items
        // stay visible.
        if (isListEmpty()) {
            showEmptyState(4, getString(R.string.msg_network_bad_check_click_retry));
        }
    }

    protected void setPullEnabled(boolean enabled) {
        if (mPullToLoadView != null) {
            mPullToLoadView.setPullEnabled(enabled);
        }
    }

    protected boolean isListEmpty() {
        int itemCount = 0;
        if (mPullToLoadView != null && mPullToLoadView.getRecyclerView() != null
                && mPullToLoadView.getRecyclerView().getAdapter() != null) {
            // Header rows are subtracted so a list holding only headers counts as empty. For
            // example, 3 adapter items with 1 header gives 2, which is not empty. With no adapter
            // the count stays 0 and the list counts as empty.
            itemCount = mPullToLoadView.getRecyclerView().getAdapter().getItemCount() - mPullToLoadView.getHeaderCount();
        }
        return itemCount == 0;
    }

    protected void showEmptyState(int emptyState, String emptyMessage) {
        if (emptyView == null) {
            return;
        }
        // The codes are 1 for empty, 2 for error and 4 for network error; any other code leaves
        // the view unchanged.
        switch (emptyState) {
            case 1:
                emptyView.showEmpty();
                break;
            case 2:
                emptyView.showError();
                break;
            case 4:
                emptyView.showNetworkError();
                break;
        }
    }

    protected void hideEmptyState() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    @CallSuper
    protected void loadData(boolean isLoadMore) {
        // A call made while a load is in flight is ignored.
        if (isLoading) {
            return;
        }
        // A refresh restarts paging at page 0, while a load-more marks the fragment as loading
        // until onLoadFinished or onLoadFailed.
        if(!isLoadMore) {
            page = 0;
        }else {
            isLoading = true;
        }
    }

    /**
     * 过滤数据
     */
    protected void removeDuplicates(List mList) {
        // Compares each element i with every later element j, walking j down from the end and
        // removing matches, so the first occurrence stays. Walking downward keeps the indices not
        // yet visited valid after a removal. VideoEntity entries match by vid and UserEntity
        // entries by name, and a null key never matches. Example: vids [a, b, a] at i=0 remove
        // index 2, giving [a, b].
        for (int i = 0; i < mList.size() - 1; i++) {
            for (int j = mList.size() - 1; j > i; j--) {
                if (mList.get(j) instanceof VideoEntity) {
                    VideoEntity rootVideo = (VideoEntity) mList.get(j);
                    VideoEntity videoEntity = (VideoEntity) mList.get(i);
                    if (rootVideo.getVid() != null && videoEntity.getVid() != null) {
                        if (rootVideo.getVid().equals(videoEntity.getVid())) {
                            mList.remove(j);
                        }
                    }
                } else if (mList.get(j) instanceof UserEntity) {
                    UserEntity u = (UserEntity) mList.get(j);
                    UserEntity user = (UserEntity) mList.get(i);
                    if (u.getName() != null && user.getName() != null) {
                        if (u.getName().equals(user.getName())) {
                            mList.remove(j);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // A subclass that keeps this layout supplies the pull_load_view id that the binding
        // requires.
        return R.layout.notice_fragment_commen_recycler;
    }
}
