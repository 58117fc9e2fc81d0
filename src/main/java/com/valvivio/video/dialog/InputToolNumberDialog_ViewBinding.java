/*
 * Binds an InputToolNumberDialog to its layout: the constructor stores the et_number field in the
 * dialog and sends clicks on the cancel and btn_suxbmit buttons to the dialog's onClick. unbind
 * clears that field and both listeners and may run only once per binding.
 */
package com.valvivio.video.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class InputToolNumberDialog_ViewBinding implements Unbinder {
  private InputToolNumberDialog target;

  private View viewCancel;

  private View viewSubmit;

  @UiThread
  public InputToolNumberDialog_ViewBinding(final InputToolNumberDialog target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the content view has no et_number view of type AppCompatEditText.
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    // Both buttons share the dialog's onClick, which decides by view id between onCancel and
    // onConfirm.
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
    InputToolNumberDialog target = this.target;
    // A second unbind throws here; the dialog's dismiss avoids that by clearing its reference to
    // this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog must read mEtNumber before unbinding, since the field is null afterwards.
    target.mEtNumber = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
