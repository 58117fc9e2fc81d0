/*
 * Binds a confirm dialog. The message text view is assigned to its field, and clicks on the single
 * submit button go to the dialog's onClick through a debouncing listener. unbind reverses both and
 * may run only once.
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

public class CommonConfirmDialog_ViewBinding implements Unbinder {
  private CommonConfirmDialog target;

  private View view2131296695;

  @UiThread
  public CommonConfirmDialog_ViewBinding(CommonConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Looks up text_message, not message as the alert dialog does, and throws if the layout lacks
    // it.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296695 = view;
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
    // Clearing target before the views makes any repeated unbind fail at the check above.
    CommonConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
