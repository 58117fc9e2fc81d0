/*
 * Binds SucCashOutActivity's title, back icon and status-bar space from the given root and sends
 * clicks on the confirm button to onViewClick through a debouncing listener. Every lookup is
 * required, so a missing id fails in the constructor. unbind clears the three fields, removes the
 * confirm listener and drops the target, and calling it twice throws.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class SucCashOutActivity_ViewBinding implements Unbinder {
  private SucCashOutActivity target;

  private View confirmButtonView;

  @UiThread
  public SucCashOutActivity_ViewBinding(final SucCashOutActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivBack'", ImageView.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    // The confirm button has no field in the activity, so only its view is kept, so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "method 'onViewClick'");
    confirmButtonView = view;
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
    SucCashOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.ivBack = null;
    target.vStatusSpace = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
