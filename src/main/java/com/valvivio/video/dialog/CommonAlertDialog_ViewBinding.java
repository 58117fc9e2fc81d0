/*
 * Binds the alert dialog's views. The constructor looks up the message text view and the two
 * buttons in the source view and routes both buttons' clicks to the dialog's onClick through
 * debouncing listeners. unbind clears the field and the listeners. It is meant for the UI thread
 * and may be called only once.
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

public class CommonAlertDialog_ViewBinding implements Unbinder {
  private CommonAlertDialog target;

  private View view2131296657;
  private View view2131296697;

  @UiThread
  public CommonAlertDialog_ViewBinding(CommonAlertDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the error message names the field.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296657 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_suxbmit, "method 'onClick'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAlertDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    // Removing the listeners means the buttons no longer reference the dialog.
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}
