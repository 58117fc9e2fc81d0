/*
 * Bottom-sheet dialog that shows a paged list with pull-to-refresh and load-more. The constructor
 * inflates getLayoutId and binds views with ButterKnife. It then sets up the window and the
 * refresh layout; the refresh-layout setup calls the subclass's bindRecyclerView. Subclasses
 * implement loadData and report back through onDataLoaded or onLoadFailed, then call
 * finishRefresh, which chooses between the list, empty and network-error views. pageIndex resets
 * to 0 on refresh and otherwise holds what onDataLoaded reported. dismiss cancels tagged OkGo
 * requests and drops the EventBus registration.
 */
package com.valvivio.video.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.view_new.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRefreshDialog extends Dialog implements com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener, OnRefreshListener
{

    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    public EmptyLayout mEmptyLayout;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Set by onLoadFailed and read by the next finishRefresh to choose the network-error view. It
     * is cleared by onDataLoaded and at the end of finishRefresh.
     */
    protected boolean loadFailed;

    /**
     * Page passed to loadData on load-more. It holds whatever the subclass last reported, so the
     * subclass decides whether it means the next page or the last loaded one.
     */
    protected int pageIndex;

    protected Context context;

    private Unbinder unbinder;

    public BaseRefreshDialog(@NonNull Context context)
    {
        super(context, R.style.Dialog_Anim_Slide);
        this.context = context;
        // The layout must be set before bind, and bind must come before initRefreshLayout, which
        // dereferences the bound views. bindRecyclerView runs inside this constructor, so subclass
        // field initializers have not run yet.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        initWindow();
        initRefreshLayout();
    }

    protected void reload()
    {
        pageIndex = 0;
        loadData(false, pageIndex);
    }

    protected abstract void loadData(boolean more, int pageIndex);

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        pageIndex = 0;
        loadData(false, pageIndex);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        // Passes the stored page as is; this class never increments it.
        loadData(true, pageIndex);
    }

    protected void onLoadFailed(boolean more)
    {
        loadFailed = true;
    }

    protected void onDataLoaded(boolean more, int pageIndex, int itemCount)
    {
        loadFailed = false;
        // A negative page leaves the stored page untouched and, through the next check, turns
        // load-more off. Examples: onDataLoaded(true, 3, 20) stores 3 and enables load-more;
        // (true, -1, 20) keeps the old page and disables it; (false, 0, 0) stores 0 and disables
        // it.
        if (pageIndex >= 0)
        {
            this.pageIndex = pageIndex;
        }
        if (itemCount > 0 && pageIndex >= 0)
        {
            mRefreshLayout.setEnableLoadMore(true);
        } else
        {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    protected void finishRefresh(boolean more)
    {
        // Returns early if the dialog was dismissed while the request ran.
        if (!isShowing())
        {
            return;
        }
        if (!more)
        {
            mRefreshLayout.finishRefresh();
        } else
        {
            mRefreshLayout.finishLoadMore();
        }
        // Only a refresh changes the placeholder; after a load-more, earlier pages stay listed.
        // Items present win over a failure flag.
        if (!more)
        {
            if (getListItemCount() > 0)
            {
                showList();
            } else if (loadFailed)
            {
                showNetworkError();
            } else
            {
                showEmptyState();
            }
        }
        loadFailed = false;
    }

    protected void showEmptyState()
    {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.show(R.drawable.personal_empty, context.getString(R.string.empty_no_data_title));
    }

    protected void showNetworkError()
    {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.show(R.drawable.personal_empty, context.getString(R.string.Network_error));
    }

    protected void showList()
    {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyLayout.hide();
    }

    protected int getListItemCount()
    {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
        {
            return 0;
        } else
        {
            return mRecyclerView.getAdapter().getItemCount();
        }
    }

    protected void initRefreshLayout()
    {
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more stays off until onDataLoaded reports items; auto load-more then triggers it
        // near the end of the list.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        bindRecyclerView(mRecyclerView);
    }

    protected abstract void bindRecyclerView(RecyclerView recyclerView);

    protected void initWindow()
    {
        Window window = getWindow();
        if (window != null)
        {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, wrapped height and bottom gravity place the dialog as a sheet at the
            // bottom of the screen.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void dismiss()
    {
        // Cancels OkGo requests tagged with this dialog, so subclass requests must use the dialog
        // as their tag to be stopped here.
        OkGo.getInstance().cancelTag(this);
        // The check lets dialogs that never registered with EventBus skip the unregister call.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @LayoutRes
    protected int getLayoutId()
    {
        return R.layout.dialog_refresh_list;
    }
}
