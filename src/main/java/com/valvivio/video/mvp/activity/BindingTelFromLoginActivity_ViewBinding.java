/*
 * Fills the phone-binding screen's fields from an inflated root view and sends clicks on the
 * verify button, confirm button and back view to the activity's single onViewClick handler. The
 * constructor must run after the layout is inflated into source. unbind undoes that work by
 * clearing the fields and removing the listeners, and it may run only once.
 */
package com.valvivio.video.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class BindingTelFromLoginActivity_ViewBinding implements Unbinder {
  private BindingTelFromLoginActivity target;

  /**
   * These hold the views that got click listeners so unbind can detach them. The back view has no
   * field on the activity, so it is kept only here.
   */
  private View verifyBtnView;
  private View confirmBtnView;
  private View backButtonView;

  @UiThread
  public BindingTelFromLoginActivity_ViewBinding(final BindingTelFromLoginActivity target,
      View source) {
    this.target = target;

    // One holder is reused for each view that needs both a field and a listener.
    View view;
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCodeTv'", AppCompatTextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneedt, "field 'phoneTv'", AppCompatEditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verifyCode'", EditText.class);
    // The view is looked up once and then cast, because it serves as both a field and a click
    // target. The quoted description becomes the error text if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.new_time_btn, "field 'verifyBtn' and method 'onViewClick'");
    target.verifyBtn = Utils.castView(view, R.id.new_time_btn, "field 'verifyBtn'", TimeButton.class);
    verifyBtnView = view;
    // The debouncing listener passes the clicked view on, so onViewClick can branch on its id. All
    // three listeners capture the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.btinfo = Utils.findRequiredView(source, R.id.btinfo, "field 'btinfo'");
    target.clear_phone_number = Utils.findRequiredViewAsType(source, R.id.clear_phone_number, "field 'clear_phone_number'", AppCompatImageView.class);
    // The back view only gets a listener and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    backButtonView = view;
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
    BindingTelFromLoginActivity target = this.target;
    // A second call throws. this.target is cleared before the fields, so a repeat call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusSpace = null;
    target.commonTitle = null;
    target.tv_report = null;
    target.countryCodeTv = null;
    target.phoneTv = null;
    target.verifyCode = null;
    target.verifyBtn = null;
    target.confirmBtn = null;
    target.btinfo = null;
    target.clear_phone_number = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
