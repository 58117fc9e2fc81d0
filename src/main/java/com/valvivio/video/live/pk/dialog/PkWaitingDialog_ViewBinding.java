/*
 * Assigns PkWaitingDialog's five bound views from the inflated layout and clears them again on
 * unbind. Each lookup fails at bind time if the id is missing or the view is not of the given
 * type. No click listeners are set, so unbind only nulls the fields and marks itself as cleared.
 */
package com.valvivio.video.live.pk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class PkWaitingDialog_ViewBinding implements Unbinder {
  private PkWaitingDialog target;

  @UiThread
  public PkWaitingDialog_ViewBinding(PkWaitingDialog target, View source) {
    this.target = target;

    target.ivAppointLeft = Utils.findRequiredViewAsType(source, R.id.iv_appoint_left, "field 'ivAppointLeft'", ImageView.class);
    target.ivAppointRight = Utils.findRequiredViewAsType(source, R.id.iv_appoint_right, "field 'ivAppointRight'", ImageView.class);
    target.ivAppointLightning = Utils.findRequiredViewAsType(source, R.id.iv_appoint_lightning, "field 'ivAppointLightning'", ImageView.class);
    target.tvAppointContent = Utils.findRequiredViewAsType(source, R.id.tv_appoint_content, "field 'tvAppointContent'", TextView.class);
    target.tvAppointSecond = Utils.findRequiredViewAsType(source, R.id.tv_appoint_second, "field 'tvAppointSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkWaitingDialog target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppointLeft = null;
    target.ivAppointRight = null;
    target.ivAppointLightning = null;
    target.tvAppointContent = null;
    target.tvAppointSecond = null;
  }
}
