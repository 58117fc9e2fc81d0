/*
 * Injects the question dialog's title and message TextViews and forwards debounced clicks on the
 * submit button to onClick(View); unbind() reverses this once, clearing both fields and the
 * listener.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class SoloQuestionConfirmDialog_ViewBinding implements Unbinder {
  private SoloQuestionConfirmDialog target;

  private View submitView;

  @UiThread
  public SoloQuestionConfirmDialog_ViewBinding(SoloQuestionConfirmDialog target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or is not a TextView, naming the field in the
    // message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeat call throws while
    // this one can still clear the dialog's fields.
    SoloQuestionConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
