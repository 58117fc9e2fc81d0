/*
 * Connects CustomContentDialog's text view to its field, and gives the cancel and confirm buttons
 * debounced click listeners that both call the dialog's onClick. unbind clears the field and both
 * listeners, and may run only once.
 */
package com.valvivio.video.activity_new.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class CustomContentDialog_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, where null marks the bindings as cleared.
     */
    private CustomContentDialog target;

    private View viewTvCancel;
    private View viewTvConfirm;

    @UiThread
    public CustomContentDialog_ViewBinding(final CustomContentDialog target, View source) {
        this.target = target;

        View view;
        // Throws if tv_content is missing or is not a TextView.
        target.TvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel = view;
        // Debouncing collapses rapid repeated taps, so the listener and dismiss run once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomContentDialog target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TvContent = null;

        // Removing the listeners drops their references to the dialog.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
