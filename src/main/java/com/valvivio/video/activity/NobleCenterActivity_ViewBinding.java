/*
 * Binds the views of NobleCenterActivity by id and routes taps on the open button and the back
 * icon to its onClick, then undoes all of this in unbind. The constructor needs the inflated
 * layout as source, because each required lookup throws when an id is missing or has the wrong
 * type. unbind works once only, since target is cleared on the first call.
 */
package com.valvivio.video.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;

public class NobleCenterActivity_ViewBinding implements Unbinder {
  private NobleCenterActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewNobleOpen;

  /**
   * Kept only so that unbind can remove the back icon's click listener.
   */
  private View viewBack;

  @UiThread
  public NobleCenterActivity_ViewBinding(final NobleCenterActivity target, View source) {
    this.target = target;

    View view;
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.tvNobleName = Utils.findRequiredViewAsType(source, R.id.tv_noble_name, "field 'tvNobleName'", TextView.class);
    target.tvNoblePrice = Utils.findRequiredViewAsType(source, R.id.tv_noble_price, "field 'tvNoblePrice'", TextView.class);
    target.tvNobleRebate = Utils.findRequiredViewAsType(source, R.id.tv_noble_rebate, "field 'tvNobleRebate'", TextView.class);
    target.ivNobleLevel = Utils.findRequiredViewAsType(source, R.id.iv_noble_level, "field 'ivNobleLevel'", ImageView.class);
    target.vpNoblePager = Utils.findRequiredViewAsType(source, R.id.vp_noble_pager, "field 'vpNoblePager'", ViewPager.class);
    // tv_noble_open is looked up once and serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_noble_open, "field 'tvNobleOpen' and method 'onClick'");
    target.tvNobleOpen = Utils.castView(view, R.id.tv_noble_open, "field 'tvNobleOpen'", TextView.class);
    viewNobleOpen = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbBobleRenew = Utils.findRequiredViewAsType(source, R.id.cb_boble_renew, "field 'cbBobleRenew'", CheckBox.class);
    target.tvNobleRenew = Utils.findRequiredViewAsType(source, R.id.tv_noble_renew, "field 'tvNobleRenew'", TextView.class);
    target.nobleHeightView = Utils.findRequiredView(source, R.id.noble_height, "field 'nobleHeightView'");
    // The back icon has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    NobleCenterActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTablayout = null;
    target.tvNobleName = null;
    target.tvNoblePrice = null;
    target.tvNobleRebate = null;
    target.ivNobleLevel = null;
    target.vpNoblePager = null;
    target.tvNobleOpen = null;
    target.cbBobleRenew = null;
    target.tvNobleRenew = null;
    target.nobleHeightView = null;

    // Removing the listeners stops later taps from calling into the released activity.
    viewNobleOpen.setOnClickListener(null);
    viewNobleOpen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
