/*
 * Binds AbstractBaseRvFragment's pull-to-load view from the inflated layout and clears it on
 * unbind; a layout without the pull_load_view id fails the required lookup.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.recycler.PullToLoadView;

public class AbstractBaseRvFragment_ViewBinding implements Unbinder {
  private AbstractBaseRvFragment target;

  @UiThread
  public AbstractBaseRvFragment_ViewBinding(AbstractBaseRvFragment target, View source) {
    this.target = target;

    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.pull_load_view, "field 'mPullToLoadView'", PullToLoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractBaseRvFragment target = this.target;
    // Because target is cleared here, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToLoadView = null;
  }
}
