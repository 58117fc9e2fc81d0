/*
 * Binds the dialog's submit button to its mButton field when constructed, failing if the view is
 * absent, and clears that field on unbind().
 */
package com.valvivio.video.live.guess;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class GuessInvalidDialog_ViewBinding implements Unbinder {
  private GuessInvalidDialog target;

  @UiThread
  public GuessInvalidDialog_ViewBinding(GuessInvalidDialog target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessInvalidDialog target = this.target;
    // A second unbind() throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
