/*
 * Binds the rules RecyclerView to the dialog's mRvRules field, failing if the rule_list view is
 * missing, and nulls that field on unbind().
 */
package com.valvivio.video.live.guess;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class GuessRulesDialog_ViewBinding implements Unbinder {
  private GuessRulesDialog target;

  @UiThread
  public GuessRulesDialog_ViewBinding(GuessRulesDialog target, View source) {
    this.target = target;

    target.mRvRules = Utils.findRequiredViewAsType(source, R.id.rule_list, "field 'mRvRules'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessRulesDialog target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRules = null;
  }
}
