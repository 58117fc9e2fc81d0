/*
 * Binds a MemedaAlertDialog to its layout: the constructor stores the message text in the dialog
 * and sends clicks on the cancel and btn_suxbmit buttons to the dialog's onClick. unbind clears
 * the field and both listeners and may run only once per binding.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class MemedaAlertDialog_ViewBinding implements Unbinder {
  private MemedaAlertDialog target;

  private View viewCancel;

  private View viewSubmit;

  @UiThread
  public MemedaAlertDialog_ViewBinding(final MemedaAlertDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view has no message TextView, so the dialog's content must be set
    // before binding.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    // The two buttons share onClick, which calls onCancel or onConfirm by view id and then
    // dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_suxbmit, "method 'onClick'");
    viewSubmit = view;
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
    MemedaAlertDialog target = this.target;
    // Nulling target first turns a repeated unbind into an IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    // Removing the listeners stops the views from keeping a reference back to the dialog after it
    // is closed.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
