/*
 * Looks up the edit field, preview label and avatar of RenameFansActivity by id and sends clicks
 * on the save button and back icon to its onViewClick through debouncing listeners. unbind clears
 * those fields and listeners, and throws if it is called a second time.
 */
package com.valvivio.video.activity_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.CircleImageView;

public class RenameFansActivity_ViewBinding implements Unbinder {
  private RenameFansActivity target;

  /**
   * These views are held so unbind can remove their click listeners.
   */
  private View saveBtnView;

  private View backView;

  @UiThread
  public RenameFansActivity_ViewBinding(final RenameFansActivity target, View source) {
    this.target = target;

    View view;
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", AppCompatEditText.class);
    target.icPreviewLogo = Utils.findRequiredViewAsType(source, R.id.ic_preview_fans_logo, "field 'icPreviewLogo'", CircleImageView.class);
    target.tvPreviewName = Utils.findRequiredViewAsType(source, R.id.tv_preview_group_name, "field 'tvPreviewName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClick'");
    saveBtnView = view;
    // Both buttons share onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back_change, "method 'onViewClick'");
    backView = view;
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
    RenameFansActivity target = this.target;
    // Clearing target on the first unbind is what makes a repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupName = null;
    target.icPreviewLogo = null;
    target.tvPreviewName = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
