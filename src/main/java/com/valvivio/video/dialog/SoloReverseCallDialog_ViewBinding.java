/*
 * Injects the reverse-call dialog's avatar, name, countdown, temp and price views. It sends
 * debounced clicks on the delay and OK buttons to onViewClicked(View), which tells them apart by
 * ID. The two button views are kept only so unbind() can detach their listeners. unbind() may run
 * only once, and it then clears the five fields as well.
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

public class SoloReverseCallDialog_ViewBinding implements Unbinder {
  private SoloReverseCallDialog target;

  private View sayDelayView;

  private View okView;

  @UiThread
  public SoloReverseCallDialog_ViewBinding(SoloReverseCallDialog target, View source) {
    this.target = target;

    // Every lookup throws if its ID is missing from source or the view has a different type, so
    // this constructor fails on a mismatched layout.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvLogo'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.tv_name, "field 'mTvNickname'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mTvCountDown'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTvTemp'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.tv_price, "field 'mTvPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sayDelay, "method 'onViewClicked'");
    sayDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before clearing lets a second call hit the exception rather than touch
    // views that have already been released.
    SoloReverseCallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvNickname = null;
    target.mTvCountDown = null;
    target.mTvTemp = null;
    target.mTvPrice = null;

    sayDelayView.setOnClickListener(null);
    sayDelayView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
