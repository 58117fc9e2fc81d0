/*
 * Butter Knife binding for PunishProgressView.ViewHolder. The constructor finds four views by id
 * in the source view and stores them, typed, in the holder's fields; unbind nulls them.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.valvivio.video.activity_new.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class PunishProgressView$ViewHolder_ViewBinding implements Unbinder {
  private PunishProgressView.ViewHolder target;

  @UiThread
  public PunishProgressView$ViewHolder_ViewBinding(PunishProgressView.ViewHolder target, View source) {
    this.target = target;

    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tv_all_score, "field 'tvAllScore'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.viewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunishProgressView.ViewHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder counts as unbound from here on.
    this.target = null;

    target.tvAllScore = null;
    target.progress = null;
    target.tvScore = null;
    target.viewBg = null;
  }
}
