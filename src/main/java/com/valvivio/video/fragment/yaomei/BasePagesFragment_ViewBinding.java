/*
 * Binds the tab layout and view pager of a BasePagesFragment by view id, and clears both fields
 * again on unbind.
 */
package com.valvivio.video.fragment.yaomei;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;

public class BasePagesFragment_ViewBinding implements Unbinder {
  private BasePagesFragment target;

  @UiThread
  public BasePagesFragment_ViewBinding(BasePagesFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, naming the field in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePagesFragment target = this.target;
    // A second unbind throws, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
