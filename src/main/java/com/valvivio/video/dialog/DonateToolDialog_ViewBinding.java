/*
 * Binds a DonateToolDialog to its layout: the constructor finds the number field, the send text
 * and the submit button, stores them in the dialog's fields, and sends clicks on submit and cancel
 * to the dialog's onClick. unbind undoes all of this and may run only once per binding.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class DonateToolDialog_ViewBinding implements Unbinder {
  private DonateToolDialog target;

  private View viewSubmit;

  private View viewCancel;

  @UiThread
  public DonateToolDialog_ViewBinding(final DonateToolDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if source has no view with this id.
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.ed_input_number, "field 'mEtNumber'", EditText.class);
    target.mSendTxt = Utils.findRequiredViewAsType(source, R.id.send_txt, "field 'mSendTxt'", TextView.class);
    // The submit button is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in viewSubmit so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.btn_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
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
    DonateToolDialog target = this.target;
    // target is cleared before anything else, so a second unbind fails here rather than touching
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNumber = null;
    target.mSendTxt = null;
    target.mTvSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
