/*
 * Looks up the activity's five views by ID in the given root, stores them in its fields and routes
 * clicks on the skip view to onViewClick; unbind reverses all of this and may run only once.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class BaseSplashActivity_ViewBinding implements Unbinder {
  private BaseSplashActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target fields are cleared.
   */
  private View viewSource;

  @UiThread
  public BaseSplashActivity_ViewBinding(BaseSplashActivity target, View source) {
    this.target = target;
    target.mRlDynamicLayout = Utils.findRequiredViewAsType(source, R.id.splash_dynamic_rl, "field 'mRlDynamicLayout'", ConstraintLayout.class);
    target.mIvSplashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen_iv, "field 'mIvSplashScreen'", ImageView.class);
    target.mTvSplashTime = Utils.findRequiredViewAsType(source, R.id.splash_timer_tv, "field 'mTvSplashTime'", TextView.class);
    // The skip view is fetched untyped first because it serves both a field and the click handler,
    // then cast for the field.
    View view = Utils.findRequiredView(source, R.id.splash_jump_over_tv, "field 'mTvSplashJumpOver' and method 'onViewClick'");
    target.mTvSplashJumpOver = Utils.castView(view, R.id.splash_jump_over_tv, "field 'mTvSplashJumpOver'", TextView.class);
    viewSource = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap does
    // not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mFlSplash = Utils.findRequiredView(source, R.id.fl_splash, "field 'mFlSplash'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSplashActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDynamicLayout = null;
    target.mIvSplashScreen = null;
    target.mTvSplashTime = null;
    target.mTvSplashJumpOver = null;
    target.mFlSplash = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
