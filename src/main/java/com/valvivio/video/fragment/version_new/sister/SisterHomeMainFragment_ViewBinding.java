/*
 * Binds the home fragment's tab layout and more button, and routes clicks on the more and search
 * views to target.onClick through debouncing listeners that drop rapid repeat taps. Both click
 * views are kept so unbind can detach their listeners. unbind then clears the fragment's fields
 * before the base class clears its own, and a second call throws IllegalStateException.
 */
package com.valvivio.video.fragment.version_new.sister;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment_ViewBinding;

public class SisterHomeMainFragment_ViewBinding extends BaseRefreshListFragment_ViewBinding {
  private SisterHomeMainFragment target;

  private View viewHomeMore;

  private View viewHomeSearch;

  @UiThread
  public SisterHomeMainFragment_ViewBinding(final SisterHomeMainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.homeTablayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'homeTablayout'", XTabLayout.class);
    View view;
    // The more view is both stored in the fragment field and given a click listener, so one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.iv_home_more, "field 'ivHomeMore' and method 'onClick'");
    target.ivHomeMore = view;
    viewHomeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search view has no field in the fragment; it is only wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_home_search, "method 'onClick'");
    viewHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SisterHomeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTablayout = null;
    target.ivHomeMore = null;

    viewHomeMore.setOnClickListener(null);
    viewHomeMore = null;
    viewHomeSearch.setOnClickListener(null);
    viewHomeSearch = null;

    super.unbind();
  }
}
