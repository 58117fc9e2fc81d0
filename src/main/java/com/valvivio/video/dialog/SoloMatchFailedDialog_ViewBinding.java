/*
 * Wires the match-failed dialog's cancel and submit buttons to its onClick(View) without injecting
 * any fields, and keeps the two button views only so unbind() can later detach their listeners.
 */
package com.valvivio.video.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class SoloMatchFailedDialog_ViewBinding implements Unbinder {
  private SoloMatchFailedDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public SoloMatchFailedDialog_ViewBinding(SoloMatchFailedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is looked up under the ID btn_suxbmit as written; if the layout lacks that
    // ID, construction throws.
    view = Utils.findRequiredView(source, R.id.btn_suxbmit, "method 'onClick'");
    submitView = view;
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
    // The target reference doubles as the bound flag, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
