/*
 * Connects a sign-in row holder to its views. The constructor looks up the score, day and re-sign
 * label text views in the row and resolves the highlight color. unbind clears those view
 * references and may run only once per binding.
 */
package com.valvivio.video.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class LiveSignInAdapter$LiveSignInHolder_ViewBinding implements Unbinder {
  private LiveSignInAdapter.LiveSignInHolder target;

  @UiThread
  public LiveSignInAdapter$LiveSignInHolder_ViewBinding(LiveSignInAdapter.LiveSignInHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not an AppCompatTextView.
    target.score = Utils.findRequiredViewAsType(source, R.id.item_sign_score, "field 'score'", AppCompatTextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.item_sign_day, "field 'day'", AppCompatTextView.class);
    target.reSignLabel = Utils.findRequiredViewAsType(source, R.id.item_sign_bu_qian, "field 'reSignLabel'", AppCompatTextView.class);
    target.highlightColor = ContextCompat.getColor(source.getContext(), R.color.fe9210);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSignInAdapter.LiveSignInHolder target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // highlightColor is an int, so unbind leaves it unchanged.
    target.score = null;
    target.day = null;
    target.reSignLabel = null;
  }
}
