/*
 * Connects GiftRankActivity's back button to its onClick method, with debouncing, and disconnects
 * it on unbind. unbind sets target to null, so a second call throws.
 */
package com.valvivio.video.sister;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class GiftRankActivity_ViewBinding implements Unbinder {
  private GiftRankActivity target;

  private View commonBackView;

  @UiThread
  public GiftRankActivity_ViewBinding(final GiftRankActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming "method 'onClick'", if the source view has no iv_common_back.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onClick'");
    commonBackView = view;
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
    GiftRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
