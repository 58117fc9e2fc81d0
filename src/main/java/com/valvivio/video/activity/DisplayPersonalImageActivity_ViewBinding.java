/*
 * Connects DisplayPersonalImageActivity to its layout in the form of ButterKnife's generated
 * bindings. The constructor looks up four required views into the activity's fields and wires
 * three clickable views to its onViewClick. Each click passes through a DebouncingOnClickListener,
 * which ignores repeated clicks that come too quickly. unbind reverses all of this and may be
 * called only once per binding.
 */
package com.valvivio.video.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view_new.media2.IjkVideoView;

public class DisplayPersonalImageActivity_ViewBinding implements Unbinder {
    private DisplayPersonalImageActivity target;

    /**
     * Kept so that unbind can detach their listeners.
     */
    private View backView;
    private View deleteView;
    private View setView;

    @UiThread
    public DisplayPersonalImageActivity_ViewBinding(DisplayPersonalImageActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source; the quoted text names the
        // field or method in that error.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
        target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mLlOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate_layout, "field 'mLlOperate'", LinearLayout.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.image_delete, "method 'onViewClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        setView = Utils.findRequiredView(source, R.id.image_set, "method 'onViewClick'");
        setView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DisplayPersonalImageActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners drops the references between the views and the
        // activity.
        target.mVideoView = null;
        target.mViewStatus = null;
        target.mProgressBar = null;
        target.mLlOperate = null;

        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        setView.setOnClickListener(null);
        setView = null;
    }
}
