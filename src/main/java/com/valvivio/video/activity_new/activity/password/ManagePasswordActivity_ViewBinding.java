/*
 * Wires ManagePasswordActivity to its layout. The constructor looks up each required view in the
 * source view, casts it to the field's type and stores it on the activity. For the six clickable
 * ids it installs a debouncing listener that forwards to onViewClick. It keeps references to the
 * clickable views so that unbind can detach their listeners; unbind must run at most once and
 * leaves the activity's view fields null.
 */
package com.valvivio.video.activity_new.activity.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

/**
 * 修改密码
 */

public class ManagePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private ManagePasswordActivity target;

  /**
   * Kept only so unbind can remove each listener. The back and forgot-password views have no
   * activity field, so these are their only references here.
   */
  private View showPasswordView;
  private View showNewPasswordView;
  private View showConfirmPasswordView;
  private View commonBackView;
  private View forgetPasswordView;
  private View confirmBtnView;

  @UiThread
  public ManagePasswordActivity_ViewBinding(ManagePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each description string goes into the error raised when the id is missing or has the wrong
    // type.
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", TextView.class);
    target.oldPsdEt = Utils.findRequiredViewAsType(source, R.id.et_input_old, "field 'oldPsdEt'", EditText.class);
    target.newPsdEt = Utils.findRequiredViewAsType(source, R.id.et_input_new, "field 'newPsdEt'", EditText.class);
    target.agaginPsdEt = Utils.findRequiredViewAsType(source, R.id.et_input_agagin, "field 'agaginPsdEt'", EditText.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, remembered for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'ic_show_psd' and method 'onViewClick'");
    target.ic_show_psd = Utils.castView(view, R.id.show_password_iv, "field 'ic_show_psd'", ImageView.class);
    showPasswordView = view;
    // A debouncing listener ignores a second click that arrives in quick succession, so a fast
    // double tap on confirm does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_new_password_iv, "field 'ic_show_new_psd' and method 'onViewClick'");
    target.ic_show_new_psd = Utils.castView(view, R.id.show_new_password_iv, "field 'ic_show_new_psd'", ImageView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_confirm_password_iv, "field 'ic_show_confirm_psd' and method 'onViewClick'");
    target.ic_show_confirm_psd = Utils.castView(view, R.id.show_confirm_password_iv, "field 'ic_show_confirm_psd'", ImageView.class);
    showConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back and forgot-password ids are click-only: they are found and listened to but assigned
    // to no activity field.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "method 'onViewClick'");
    forgetPasswordView = view;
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
    ManagePasswordActivity target = this.target;
    // A second call throws, because the first call nulled target, so unbind must be called exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound view fields are null, so activity code that touches them
    // must not run after unbind.
    target.vStatusSpace = null;
    target.commonTitle = null;
    target.oldPsdEt = null;
    target.newPsdEt = null;
    target.agaginPsdEt = null;
    target.ic_show_psd = null;
    target.ic_show_new_psd = null;
    target.ic_show_confirm_psd = null;
    target.confirmBtn = null;

    // Each listener is removed before its reference is dropped, so the views stop forwarding
    // clicks to the released activity.
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
    showConfirmPasswordView.setOnClickListener(null);
    showConfirmPasswordView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
