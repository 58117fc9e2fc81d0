/*
 * Fragment version of the refresh-list screen: ButterKnife binds the empty view, RecyclerView and
 * refresh layout in onCreateView, then initViews wires refresh and load-more to loadData, which
 * subclasses implement. Results follow the same markLoading, onDataLoaded, onLoadFinished
 * sequence, with page and loading shared between them, but load more starts off until a first page
 * reports data. Most view updates sit in try/catch blocks that print the stack trace instead of
 * throwing. onDestroyView cancels tagged requests, unregisters from EventBus and clears the bound
 * views.
 */
package com.valvivio.video.activity_new.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.base.BaseFragment;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.view_new.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class BaseRefreshListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.empty_layout)
    public EmptyLayout mEmptyLayout;
    @BindView(com.magic.channel.R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Package-private default returned by getLayoutId; a subclass can override getLayoutId
     * instead.
     */
    int layoutId = R.layout.fragment_common_recycler_layout;

    protected int page;
    protected boolean loading;

    protected Unbinder unbinder;

    protected abstract void initRecyclerView(RecyclerView recyclerView);

    protected abstract void loadData(boolean isLoadMore, int page);

    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can release the bindings; initViews must run after this line
        // because it uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected void initViews() {
        mRefreshLayout.setEnableOverScrollBounce(true);
        // Off here, unlike the activity version; onDataLoaded turns it on once a request reports a
        // page with items.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        initRecyclerView(mRecyclerView);
    }

    /**
     * Starts over from page 0 like a pull-to-refresh, but without the gesture.
     */
    protected void refreshData() {
        page = 0;
        loadData(false, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        loadData(false, page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(true, page);
    }

    protected void markLoading(boolean isLoad) {
        loading = true;
    }

    protected void onDataLoaded(boolean isLoadMore, int page, int size) {

        try {
            loading = false;
            if (page >= 0) {
                this.page = page;
            }

            if (size > 0 && page >= 0) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Unlike onDataLoaded, this stores page even when it is negative and enables load more
     * whatever size is.
     */
    protected void onDataLoadedMore(boolean isLoadMore, int page, int size) {
        loading = false;
        this.page = page;
        mRefreshLayout.setEnableLoadMore(true);
    }

    protected void onLoadFinished(boolean isLoadMore) {
        try {
            // Skipped once the fragment is detached, because its views and resources may no longer
            // be reachable.
            if (!isAdded()) {
                return;
            }

            if (!isLoadMore) {
                // These null checks cover callbacks that arrive after onDestroyView, when the
                // unbinder has cleared these fields.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            } else {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }

            if (!isLoadMore) {
                if (getAdapterItemCount() > 0) {
                    showContent();
                } else if (loading) {
                    showNetworkError();
                } else {
                    showEmptyView();
                }
            }

            loading = false;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    protected void showEmptyView() {
        try {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.show(R.drawable.personal_empty, getString(R.string.empty_no_data_title));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    protected void showNetworkError() {
        try {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
            if (mEmptyLayout != null) {
                mEmptyLayout.show(R.drawable.personal_empty, getString(R.string.Network_error));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    protected void showContent() {
        try {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.hide();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    protected int getAdapterItemCount() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            return mRecyclerView.getAdapter().getItemCount();
        }

        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkGo requests tagged with this fragment, so their callbacks do not reach views
        // that are about to be cleared.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            // Sets the three bound view fields to null, so any code that runs after this sees null
            // views.
            unbinder.unbind();
        }
    }

    /**
     * Works in place; entries whose id or name is null are kept. j runs downward so a removal does
     * not shift indexes still to be checked, and size is read fresh on each pass. Example by id:
     * [A, B, A, C, B] becomes [A, B, C, B] at i = 0 and [A, B, C] at i = 1.
     */
    protected void removeDuplicates(List list) {
        // drop later entries that repeat an earlier video id or user name
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j) instanceof VideoEntity) {
                    VideoEntity item = (VideoEntity) list.get(j);
                    VideoEntity item2 = (VideoEntity) list.get(i);
                    if (item.getVid() != null && item2.getVid() != null && item.getVid().equals(item2.getVid())) {
                        list.remove(j);
                    }
                } else if (list.get(j) instanceof UserEntity) {
                    UserEntity item = (UserEntity) list.get(j);
                    UserEntity item2 = (UserEntity) list.get(i);
                    if (item.getName() != null && item2.getName() != null && item.getName().equals(item2.getName())) {
                        list.remove(j);
                    }
                }
            }
        }
    }
}
