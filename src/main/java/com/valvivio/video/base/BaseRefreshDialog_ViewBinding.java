/*
 * ButterKnife binder for BaseRefreshDialog. The constructor finds the four views in source and
 * stores them in the dialog's public fields; unbind nulls those fields again.
 */
package com.valvivio.video.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view_new.EmptyLayout;

public class BaseRefreshDialog_ViewBinding implements Unbinder
{
    private BaseRefreshDialog target;

    @UiThread
    public BaseRefreshDialog_ViewBinding(BaseRefreshDialog target, View source)
    {
        this.target = target;

        // A missing id or a view of the wrong type fails here with a message that names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BaseRefreshDialog target = this.target;
        // Unbinding works once; a second call finds target cleared and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmptyLayout = null;
        target.mTvTitle = null;
    }
}
