/*
 * Binds SisterRankActivity's tab strip, pager, status spacer and back button to its fields, and
 * sends back-button taps to the activity's no-argument onClick. The binding keeps its own
 * reference to the back button so unbind can remove the listener; unbind works once and throws on
 * any later call.
 */
package com.valvivio.video.sister;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;

public class SisterRankActivity_ViewBinding implements Unbinder {
    private SisterRankActivity target;

    private View ivBack;

    @UiThread
    public SisterRankActivity_ViewBinding(final SisterRankActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.spaceStatus = Utils.findRequiredView(source, R.id.space_status, "field 'spaceStatus'");
        // The back button is both a field and a click target, so it is looked up once, cast to
        // AppCompatImageView, and also stored locally.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBack = view;
        // Debounced, so a quick double tap calls onClick, and thus finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SisterRankActivity target = this.target;
        // A null target means unbind already ran; throwing stops a released activity from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.spaceStatus = null;
        target.ivBack = null;

        // Removing the listener drops the anonymous class's capture of the activity.
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
