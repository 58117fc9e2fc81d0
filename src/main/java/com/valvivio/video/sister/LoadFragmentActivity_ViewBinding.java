/*
 * Attaches LoadFragmentActivity's status space, title view and back-button handler to the source
 * view, and detaches them on unbind. The constructor fills both fields and forwards debounced back
 * clicks to target.onClick(). unbind clears the fields, removes the listener and nulls target, so
 * calling it twice throws.
 */
package com.valvivio.video.sister;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class LoadFragmentActivity_ViewBinding implements Unbinder {
  private LoadFragmentActivity target;

  private View commonBackView;

  @UiThread
  public LoadFragmentActivity_ViewBinding(final LoadFragmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or is not of the expected
    // class.
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onClick'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusSpace = null;
    target.tvCommonTitle = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
