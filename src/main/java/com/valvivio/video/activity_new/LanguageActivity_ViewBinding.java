/*
 * Fills LanguageActivity's four view fields from the inflated layout and routes clicks on the
 * complete text and the back icon to onViewClick, which tells them apart by id. Every lookup is
 * required, so a missing id throws IllegalStateException during binding.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind throws instead of dereferencing the already-cleared
     * click views.
     */
    private LanguageActivity target;

    private View viewCommonBack;
    private View viewTitleFun;

    @UiThread
    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        View view;
        // Bound as a plain View because initViews only passes it to setStatusHeight.
        target.mViewStatus = Utils.findRequiredView(source, R.id.v_status_space, "field 'mViewStatus'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_fun, "field 'mTvFunc' and method 'onViewClick'");
        target.mTvFunc = Utils.castView(view, R.id.tv_title_fun, "field 'mTvFunc'", TextView.class);
        viewTitleFun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRvList'", RecyclerView.class);
        // The back icon gets only a listener; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        viewCommonBack = view;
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
        LanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewStatus = null;
        target.mTvTitle = null;
        target.mTvFunc = null;
        target.mRvList = null;

        // Listeners are detached so the views stop referencing the activity through the captured
        // target.
        viewTitleFun.setOnClickListener(null);
        viewTitleFun = null;
        viewCommonBack.setOnClickListener(null);
        viewCommonBack = null;
    }
}
