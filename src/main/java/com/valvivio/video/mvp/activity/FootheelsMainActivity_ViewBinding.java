/*
 * Looks up the main screen's tab layout, non-swiping pager, center, cancel and live-tip images and
 * unread-message marker from an inflated root view, and stores them in the activity's fields. No
 * click listeners are attached, so unbind only clears those fields. A missing id fails in the
 * constructor, and a second unbind call throws.
 */
package com.valvivio.video.mvp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvivio.video.view.NoSlideViewPager;

public class FootheelsMainActivity_ViewBinding implements Unbinder {
  private FootheelsMainActivity target;

  @UiThread
  public FootheelsMainActivity_ViewBinding(FootheelsMainActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_footheels_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_footheels_view_pager, "field 'viewPager'", NoSlideViewPager.class);
    target.centerButton = Utils.findRequiredViewAsType(source, R.id.activity_footheels_center, "field 'centerButton'", AppCompatImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.activity_footheels_cancel_btn, "field 'cancelButton'", AppCompatImageView.class);
    target.liveTip = Utils.findRequiredViewAsType(source, R.id.activity_footheels_live_tip, "field 'liveTip'", AppCompatImageView.class);
    // The unread marker is kept as a plain View, with no cast.
    target.mTagMessageUnreadView = Utils.findRequiredView(source, R.id.activity_footheels_message_unread, "field 'mTagMessageUnreadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FootheelsMainActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.centerButton = null;
    target.cancelButton = null;
    target.liveTip = null;
    target.mTagMessageUnreadView = null;
  }
}
