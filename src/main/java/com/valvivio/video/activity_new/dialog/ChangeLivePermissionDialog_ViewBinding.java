/*
 * Connects the seven views of ChangeLivePermissionDialog to its fields. The cancel and confirm
 * buttons get debounced click listeners that both call the dialog's onClick, which tells them
 * apart by view id. unbind clears every field and both listeners, and it may run only once.
 */
package com.valvivio.video.activity_new.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class ChangeLivePermissionDialog_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. Null marks the bindings as cleared.
     */
    private ChangeLivePermissionDialog target;

    /**
     * Both button views are kept only so unbind can remove their listeners.
     */
    private View viewTvChangeCancel;
    private View viewTvChangeConfirm;

    @UiThread
    public ChangeLivePermissionDialog_ViewBinding(final ChangeLivePermissionDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from the dialog's content or has another view
        // type.
        target.etPreviousPrice = Utils.findRequiredViewAsType(source, R.id.et_previous_price, "field 'etPreviousPrice'", EditText.class);
        target.etNextPrice = Utils.findRequiredViewAsType(source, R.id.et_next_price, "field 'etNextPrice'", EditText.class);
        target.publicRb = Utils.findRequiredViewAsType(source, R.id.pubRB, "field 'publicRb'", RadioButton.class);
        target.privateRb = Utils.findRequiredViewAsType(source, R.id.priRB, "field 'privateRb'", RadioButton.class);
        target.payRb = Utils.findRequiredViewAsType(source, R.id.payRB, "field 'payRb'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.RbGroup, "field 'radioGroup'", RadioGroup.class);
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_change_cancel, "method 'onClick'");
        viewTvChangeCancel = view;
        // Both listeners forward to the same onClick. Debouncing stops a quick double tap from
        // confirming or cancelling twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_confirm, "method 'onClick'");
        viewTvChangeConfirm = view;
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
        ChangeLivePermissionDialog target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPreviousPrice = null;
        target.etNextPrice = null;
        target.publicRb = null;
        target.privateRb = null;
        target.payRb = null;
        target.radioGroup = null;
        target.payLayout = null;

        // Removing the listeners drops their references to the dialog.
        viewTvChangeCancel.setOnClickListener(null);
        viewTvChangeCancel = null;
        viewTvChangeConfirm.setOnClickListener(null);
        viewTvChangeConfirm = null;
    }
}
