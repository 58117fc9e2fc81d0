/*
 * Connects DemoActivity's view fields to views found in a source view, and connects the back
 * icon's clicks to onViewClick through a listener that drops rapid repeated clicks. unbind undoes
 * all of this exactly once and detaches the click listener, so the views stop referencing the
 * activity.
 */
package com.valvivio.video.activity_new.demo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class DemoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null means the bindings have already been cleared.
     */
    private DemoActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View viewIvCommonBack;

    @UiThread
    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has another type, and names the field in the message.
        target.mTvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvCommonTitle'", TextView.class);
        target.mTvTitleFunc = Utils.findRequiredViewAsType(source, R.id.tv_title_fun, "field 'mTvTitleFunc'", TextView.class);
        target.mIvTitleFunc = Utils.findRequiredViewAsType(source, R.id.iv_title_fun, "field 'mIvTitleFunc'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        viewIvCommonBack = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a double tap
        // does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DemoActivity target = this.target;
        // A second unbind fails loudly instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCommonTitle = null;
        target.mTvTitleFunc = null;
        target.mIvTitleFunc = null;

        // Detaching the listener drops the lambda's reference to the target.
        viewIvCommonBack.setOnClickListener(null);
        viewIvCommonBack = null;
    }
}
