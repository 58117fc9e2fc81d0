/*
 * Connects VerifyPhoneActivity's view fields to its layout and sends taps on the countdown button,
 * the help text, the next button and the back arrow to the activity's onViewClick. The constructor
 * finds each view by id in source, assigns the typed fields, and keeps each clickable view in a
 * private field. unbind clears the activity fields, then removes the four listeners through those
 * private references. It must run once, after construction.
 */
package com.valvivio.video.activity_new.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which makes any later call throw.
   */
  private VerifyPhoneActivity target;

  private View viewTimeBtn;

  private View viewQuestionTips;

  private View viewNextStep;

  private View viewCommonBack;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The number label and the code input are read-only bindings with no click handler.
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNum'", TextView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verifyEt'", EditText.class);
    // castView checks that time_btn is a TimeButton, which the activity needs for startTimer and
    // stopTimer.
    view = Utils.findRequiredView(source, R.id.time_btn, "field 'verifyBtn' and method 'onViewClick'");
    target.verifyBtn = Utils.castView(view, R.id.time_btn, "field 'verifyBtn'", TimeButton.class);
    viewTimeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_tips, "field 'question' and method 'onViewClick'");
    target.question = Utils.castView(view, R.id.question_tips, "field 'question'", TextView.class);
    viewQuestionTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.next_step, "field 'nextBtn'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    // The back arrow is bound only for clicks and has no activity field.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // Throws on a second call because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.verifyEt = null;
    target.verifyBtn = null;
    target.question = null;
    target.nextBtn = null;
    target.commonTitle = null;
    target.vStatusSpace = null;

    // Each listener captures the activity, so it is cleared here to drop the views' hold on it.
    viewTimeBtn.setOnClickListener(null);
    viewTimeBtn = null;
    viewQuestionTips.setOnClickListener(null);
    viewQuestionTips = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
