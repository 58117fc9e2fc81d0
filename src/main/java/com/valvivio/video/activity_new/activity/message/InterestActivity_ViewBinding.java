/*
 * Generated ButterKnife binder for InterestActivity. The constructor looks up each annotated view
 * under the given root, casts it and stores it on the activity, then wires the back button to the
 * activity's onClick. unbind undoes this by clearing those fields and the listener, and it may run
 * only once.
 */
package com.valvivio.video.activity_new.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.indicator.MagicIndicator;

public class InterestActivity_ViewBinding implements Unbinder {
    private InterestActivity target;

    /**
     * Kept so that unbind can detach the back button's listener.
     */
    private View commonBackView;

    @UiThread
    public InterestActivity_ViewBinding(final InterestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in the error message.
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", AppCompatTextView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.person_pager, "field 'mViewPager'", ViewPager.class);
        target.mMagicLayout = Utils.findRequiredView(source, R.id.magic_indicator_layout, "field 'mMagicLayout'");
        target.mStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'mStatusSpace'", Space.class);
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onClick'");
        commonBackView = view;
        // The debouncing listener ignores a second click that arrives in the same burst as the
        // first, so a quick double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mMagicLayout = null;
        target.mStatusSpace = null;

        commonBackView.setOnClickListener(null);
        commonBackView = null;
    }
}
