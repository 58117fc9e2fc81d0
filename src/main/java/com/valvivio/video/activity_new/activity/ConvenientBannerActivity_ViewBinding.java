/*
 * ButterKnife binder for ConvenientBannerActivity. The constructor finds the banner, status space,
 * index label, and like and comment labels under source, casts each to its field's type, and
 * attaches debounced listeners to the like, comment and close views that all call onViewClick. The
 * three clicked views are remembered so unbind can detach their listeners. unbind clears the
 * target first, so a second call throws.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ccvideo.R;

public class ConvenientBannerActivity_ViewBinding implements Unbinder {
    private ConvenientBannerActivity target;

    @UiThread
    public ConvenientBannerActivity_ViewBinding(ConvenientBannerActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing or has a
        // different type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.picture_banner, "field 'banner'", ConvenientBanner.class);
        target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
        target.currentNum = Utils.findRequiredViewAsType(source, R.id.currentNum, "field 'currentNum'", AppCompatTextView.class);
        View view;
        // Looked up as a View first so the same instance is cast into tvLikes and also gets the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_trend_like, "field 'tvLikes' and method 'onViewClick'");
        target.tvLikes = Utils.castView(view, R.id.tv_trend_like, "field 'tvLikes'", AppCompatTextView.class);
        likesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trend_comment, "field 'tvComment' and method 'onViewClick'");
        target.tvComment = Utils.castView(view, R.id.tv_trend_comment, "field 'tvComment'", AppCompatTextView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // close_iv has no field; the activity sees it only through onViewClick.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClick'");
        closeView = view;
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
        ConvenientBannerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        target.banner = null;
        target.vStatusSpace = null;
        target.currentNum = null;
        target.tvLikes = null;
        target.tvComment = null;

        // Detaching the listeners drops their references to the activity from the views.
        likesView.setOnClickListener(null);
        likesView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    /**
     * Views holding listeners, set in the constructor and nulled in unbind.
     */
    private View likesView;
    private View commentView;
    private View closeView;
}
