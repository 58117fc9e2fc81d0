/*
 * Connects PayRecordActivity's view fields to the views of an inflated layout, and sends taps on
 * the back icon to its onViewClick. The constructor looks up each id in the given source view and
 * stores the result straight into the activity's fields. Unbind later clears those fields and the
 * click listener. Unbind is meant to run once per binding: a second call finds target already null
 * and throws.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.view.EmptyView;

public class PayRecordActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. Unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private PayRecordActivity target;

    /**
     * Kept only so that unbind can detach the back icon's click listener.
     */
    private View backView;

    @UiThread
    public PayRecordActivity_ViewBinding(final PayRecordActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field if the id is missing
        // from source or the view has another type. The layout must therefore contain all of these
        // views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
        target.mTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'mTotalAmountTv'", TextView.class);
        target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_amount_money_tv, "field 'mTotalMoneyTv'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
        target.mTotalView = Utils.findRequiredView(source, R.id.amount_total_ll, "field 'mTotalView'");
        View view;
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTotalAmountTv = null;
        target.mTotalMoneyTv = null;
        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.mTvTitle = null;
        target.mTotalView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
