/*
 * Connects the bank-card confirmation screen's views to ComfirmBlankActivity. The constructor
 * finds each required view by id, type-checks it and assigns it to the matching activity field. It
 * routes taps on the code button, the confirm button, the back icon and the card-change row to the
 * activity's single onViewClick. unbind nulls every field and detaches all four listeners, and it
 * can run only once per binding. Layout ids, field types and the cases in onViewClick must stay in
 * step with this class.
 */
package com.valvivio.video.activity_new.activity.tripartite;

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

public class ComfirmBlankActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ComfirmBlankActivity target;

  /**
   * These four hold the clickable views so unbind can detach their listeners; backView and
   * changeBlankView have no activity field.
   */
  private View verifyBtnView;
  private View comfirmBtnView;
  private View backView;
  private View changeBlankView;

  @UiThread
  public ComfirmBlankActivity_ViewBinding(final ComfirmBlankActivity target, View source) {
    this.target = target;

    View view;
    // The code button is both a field and a click source, so it is looked up once, then cast to
    // TimeButton and stored.
    view = Utils.findRequiredView(source, R.id.new_time_btn, "field 'verifyBtn' and method 'onViewClick'");
    target.verifyBtn = Utils.castView(view, R.id.new_time_btn, "field 'verifyBtn'", TimeButton.class);
    verifyBtnView = view;
    // Every debouncing listener forwards to onViewClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A missing id or a view of the wrong type fails here with an error naming the field.
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verifyEt'", EditText.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    target.blankNumTv = Utils.findRequiredViewAsType(source, R.id.blank_number_tv, "field 'blankNumTv'", TextView.class);
    target.blankNameTv = Utils.findRequiredViewAsType(source, R.id.blank_name_tv, "field 'blankNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'comfirmBtn' and method 'onViewClick'");
    target.comfirmBtn = Utils.castView(view, R.id.comfirm_btn, "field 'comfirmBtn'", Button.class);
    comfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ErrorTv = Utils.findRequiredViewAsType(source, R.id.toast_error_tv, "field 'ErrorTv'", TextView.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    target.cashAmount = Utils.findRequiredViewAsType(source, R.id.cash_out_tv, "field 'cashAmount'", TextView.class);
    target.successTv = Utils.findRequiredViewAsType(source, R.id.toast_content, "field 'successTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The card-change row is only a click source; the activity opens SaveBlankActivity from it.
    view = Utils.findRequiredView(source, R.id.changeBlank_rl, "method 'onViewClick'");
    changeBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComfirmBlankActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyBtn = null;
    target.verifyEt = null;
    target.commonTitle = null;
    target.blankNumTv = null;
    target.blankNameTv = null;
    target.comfirmBtn = null;
    target.ErrorTv = null;
    target.vStatusSpace = null;
    target.cashAmount = null;
    target.successTv = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    comfirmBtnView.setOnClickListener(null);
    comfirmBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeBlankView.setOnClickListener(null);
    changeBlankView = null;
  }
}
