/*
 * Connects BindNewPhoneActivity's view fields to its layout: the country code, phone,
 * verification-code and password inputs, the SMS countdown button, the submit button, and the
 * clear and show-password icons. The constructor finds each view by id in source. Six of them
 * (country code, countdown, submit, clear, show-password and back) also forward taps to
 * onViewClick, and those six are kept in private fields. unbind clears every activity field, then
 * removes those six listeners. It must be called only once after construction.
 */
package com.valvivio.video.activity_new.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class BindNewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind sees null and throws.
   */
  private BindNewPhoneActivity target;

  /**
   * Kept next to target.countryCodeTv so its listener can be removed in unbind after the activity
   * field is set to null.
   */
  private View viewCountryCode;

  private View viewNewTimeBtn;

  private View viewSubmitBtn;

  private View viewClearContent;

  private View viewShowPassword;

  private View viewCommonBack;

  @UiThread
  public BindNewPhoneActivity_ViewBinding(BindNewPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The password area is bound as an untyped View. The password input, phone input and
    // verification input below have no click handling.
    target.psdLayout = Utils.findRequiredView(source, R.id.password_area_ll, "field 'psdLayout'");
    target.psdEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'psdEt'", EditText.class);
    // The country code label is both a TextView field and a tap target, so one lookup feeds
    // castView and the listener.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeTv' and method 'onViewClick'");
    target.countryCodeTv = Utils.castView(view, R.id.country_code, "field 'countryCodeTv'", TextView.class);
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phones, "field 'phoneEt'", EditText.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verifyEt'", EditText.class);
    // castView checks that the view at new_time_btn is a TimeButton and fails with the field name
    // in the message if it is not.
    view = Utils.findRequiredView(source, R.id.new_time_btn, "field 'sendSms' and method 'onViewClick'");
    target.sendSms = Utils.castView(view, R.id.new_time_btn, "field 'sendSms'", TimeButton.class);
    viewNewTimeBtn = view;
    // Rapid repeat taps are filtered here before reaching onViewClick. Any further throttling of
    // SMS requests would be in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'finishBt' and method 'onViewClick'");
    target.finishBt = Utils.castView(view, R.id.submit_btn, "field 'finishBt'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The clear icon and, further down, the show-password icon are ImageViews with both a field
    // and a click handler.
    view = Utils.findRequiredView(source, R.id.clear_content_iv, "field 'ic_clear' and method 'onViewClick'");
    target.ic_clear = Utils.castView(view, R.id.clear_content_iv, "field 'ic_clear'", ImageView.class);
    viewClearContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'ic_show_psd' and method 'onViewClick'");
    target.ic_show_psd = Utils.castView(view, R.id.show_password_iv, "field 'ic_show_psd'", ImageView.class);
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // psdLine is an ImageView field with no click handler, so it has no private reference and
    // unbind only nulls the activity field.
    target.psdLine = Utils.findRequiredViewAsType(source, R.id.psd_line, "field 'psdLine'", ImageView.class);
    // The back arrow is bound both as the backBtn field and as a tap target.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'backBtn' and method 'onViewClick'");
    target.backBtn = Utils.castView(view, R.id.iv_common_back, "field 'backBtn'", AppCompatImageView.class);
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
    BindNewPhoneActivity target = this.target;
    // The first unbind passes this check and the second throws IllegalStateException, so the owner
    // must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psdLayout = null;
    target.psdEt = null;
    target.countryCodeTv = null;
    target.phoneEt = null;
    target.verifyEt = null;
    target.sendSms = null;
    target.finishBt = null;
    target.ic_clear = null;
    target.commonTitle = null;
    target.vStatusSpace = null;
    target.ic_show_psd = null;
    target.psdLine = null;
    target.backBtn = null;

    // Listeners are removed only after all activity fields are cleared. They hold the activity
    // through the captured target, so detaching them keeps the views from referencing it.
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewNewTimeBtn.setOnClickListener(null);
    viewNewTimeBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewClearContent.setOnClickListener(null);
    viewClearContent = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
