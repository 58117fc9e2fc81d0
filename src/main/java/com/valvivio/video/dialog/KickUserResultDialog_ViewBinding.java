/*
 * Binds a KickUserResultDialog to its layout: the constructor stores the message text and the
 * image in the dialog's fields and sends clicks on tv_confirm to the dialog's onClick. unbind
 * clears the fields and the confirm listener and may run only once.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class KickUserResultDialog_ViewBinding implements Unbinder {
  private KickUserResultDialog target;

  private View viewConfirm;

  @UiThread
  public KickUserResultDialog_ViewBinding(final KickUserResultDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, so the layout must
    // contain both views.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_kicked_reason, "field 'mTvMessage'", TextView.class);
    target.mIvSadness = Utils.findRequiredViewAsType(source, R.id.iv_sadness, "field 'mIvSadness'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    // The confirm view only triggers onClick; it has no field in the dialog, so it is kept in
    // viewConfirm just for unbind.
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
    KickUserResultDialog target = this.target;
    // Clearing target before the fields makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mIvSadness = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
