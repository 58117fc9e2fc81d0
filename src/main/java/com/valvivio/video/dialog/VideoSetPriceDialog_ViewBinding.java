/*
 * Binds VideoSetPriceDialog's price field and routes clicks on cancel, confirm and the input row
 * to target.onViewClick through debouncing listeners. unbind clears the field and removes those
 * three listeners, and it may run only once.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class VideoSetPriceDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private VideoSetPriceDialog target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View viewCancel;

  private View viewConfirm;

  private View viewInputLayout;

  @UiThread
  public VideoSetPriceDialog_ViewBinding(final VideoSetPriceDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup by id; the view must exist under source and be an EditText.
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'mEtPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    viewCancel = view;
    // Quick repeated taps are collapsed into one call to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_layout, "method 'onViewClick'");
    viewInputLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSetPriceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPrice = null;

    // Each listener is set to null before its reference is dropped, so the views stop forwarding
    // clicks to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewInputLayout.setOnClickListener(null);
    viewInputLayout = null;
  }
}
