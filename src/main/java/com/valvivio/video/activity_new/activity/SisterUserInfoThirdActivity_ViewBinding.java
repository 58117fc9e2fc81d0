/*
 * Connects the layout views to the fields of SisterUserInfoThirdActivity and sends the clicks on
 * its four clickable views to onViewClick. The constructor looks up each required view and casts
 * it to its field type. It also keeps each clicked view so that unbind can remove the listeners
 * and clear both the activity fields and its own references.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class SisterUserInfoThirdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SisterUserInfoThirdActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View viewFinish;
    private View viewUpload;
    private View viewModify;
    private View viewBack;

    @UiThread
    public SisterUserInfoThirdActivity_ViewBinding(final SisterUserInfoThirdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'finishBtn' and method 'onViewClick'");
        target.finishBtn = Utils.castView(view, R.id.btn_finish, "field 'finishBtn'", AppCompatButton.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // headLayout and vStatusSpace are only bound to fields and get no click handler.
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.upload_layout, "field 'headLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClick'");
        target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", AppCompatTextView.class);
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
        view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'onViewClick'");
        target.tv_modify = Utils.castView(view, R.id.tv_modify, "field 'tv_modify'", AppCompatTextView.class);
        viewModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The back view gets a click handler but no activity field.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SisterUserInfoThirdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishBtn = null;
        target.headLayout = null;
        target.tvUpload = null;
        target.vStatusSpace = null;
        target.tv_modify = null;

        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewModify.setOnClickListener(null);
        viewModify = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
