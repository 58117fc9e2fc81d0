/*
 * Connects the register or reset password screen's layout to its activity: each field the activity
 * uses is filled from the root view, and seven of those views send their clicks to the activity's
 * onViewClick. The constructor does all lookups and listener wiring in one pass, and unbind undoes
 * both. A binding must be built once with the screen's root view and unbound at most once, since a
 * second unbind throws IllegalStateException. The activity relies on every field being non-null
 * between construction and unbind.
 */
package com.valvivio.video.activity_new.activity.password;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class NewRegisterOrRestPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a null value is how a
   * repeated unbind is detected.
   */
  private NewRegisterOrRestPasswordActivity target;

  /**
   * The seven View fields keep the clickable views untyped so unbind can remove their listeners
   * after the activity's typed fields are cleared.
   */
  private View clearNumberView;

  private View nextView;

  private View seePasswordView;

  private View sendCodeView;

  private View countryLayoutView;

  private View backView;

  private View countryCodeView;

  @UiThread
  public NewRegisterOrRestPasswordActivity_ViewBinding(final NewRegisterOrRestPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
    // A clickable view is found untyped first, then cast for the activity's field, so the same
    // object can be stored in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_countryCode, "field 'tv_countryCode' and method 'onViewClick'");
    target.tv_countryCode = Utils.castView(view, R.id.tv_countryCode, "field 'tv_countryCode'", AppCompatTextView.class);
    countryCodeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread runs
    // its queued re-enable. A fast double tap on this or any other debounced view therefore calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onViewClick, so the activity tells them apart by
        // v.getId().
        target.onViewClick(v);
      }
    });
    target.tv_country_name = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tv_country_name'", AppCompatTextView.class);
    target.et_registerPhone = Utils.findRequiredViewAsType(source, R.id.et_registerPhone, "field 'et_registerPhone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clearNumber, "field 'iv_clearNumber' and method 'onViewClick'");
    target.iv_clearNumber = Utils.castView(view, R.id.iv_clearNumber, "field 'iv_clearNumber'", AppCompatImageView.class);
    clearNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The error text names the field ic_show_psd while the lookup uses the id iv_seePassword; the
    // id decides which view is bound.
    view = Utils.findRequiredView(source, R.id.iv_seePassword, "field 'ic_show_psd' and method 'onViewClick'");
    target.ic_show_psd = Utils.castView(view, R.id.iv_seePassword, "field 'ic_show_psd'", AppCompatImageView.class);
    seePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendSms' and method 'onViewClick'");
    // The view must be a TimeButton or castView throws, so the layout cannot swap it for a plain
    // button.
    target.sendSms = Utils.castView(view, R.id.sendCode, "field 'sendSms'", TimeButton.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.leftTitle, "field 'tv_title'", AppCompatTextView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", RelativeLayout.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", AppCompatEditText.class);
    // This id comes from com.magic.channel.R, not com.ccvideo.R, so the view must exist under that
    // resource id in the inflated layout.
    target.iv_inviteTag = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.iv_inviteTag, "field 'iv_inviteTag'", AppCompatImageView.class);
    target.mIsAgree = Utils.findRequiredViewAsType(source, R.id.check, "field 'mIsAgree'", AppCompatCheckBox.class);
    target.mTvbottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottomTip, "field 'mTvbottomTip'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.country_code_rl, "field 'countryLayout' and method 'onViewClick'");
    target.countryLayout = Utils.castView(view, R.id.country_code_rl, "field 'countryLayout'", RelativeLayout.class);
    countryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // parentLayout and the line and layout fields below stay plain View, so any view type with the
    // id is accepted.
    target.parentLayout = Utils.findRequiredView(source, R.id.register_rest_psd_new_footheels, "field 'parentLayout'");
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'commonBackBtn' and method 'onViewClick'");
    target.commonBackBtn = Utils.castView(view, R.id.iv_common_back, "field 'commonBackBtn'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", AppCompatTextView.class);
    target.line = Utils.findRequiredView(source, R.id.register_rest_psd_new_line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.register_rest_psd_new_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.register_rest_psd_new_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.register_rest_psd_new_line3, "field 'line3'");
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'verifyCode'", AppCompatTextView.class);
    target.passwordLabel = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordLabel'", AppCompatTextView.class);
    target.inviteCodeLabel = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCodeLabel'", AppCompatTextView.class);
    target.layoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutVerifyCode = Utils.findRequiredView(source, R.id.layout_verify_code, "field 'layoutVerifyCode'");
    target.layoutPsd = Utils.findRequiredView(source, R.id.layout_psd, "field 'layoutPsd'");
    target.commonLayout = Utils.findRequiredView(source, R.id.common_title_layout, "field 'commonLayout'");
  }

  /**
   * Subclasses that override must call this method, or the fields and listeners it clears stay in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // call fails at the null check instead of clearing twice.
    NewRegisterOrRestPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in the activity is null, and any code that touches them
    // after unbind gets a NullPointerException.
    target.vStatusSpace = null;
    target.tv_countryCode = null;
    target.tv_country_name = null;
    target.et_registerPhone = null;
    target.iv_clearNumber = null;
    target.et_verify_code = null;
    target.btn_next = null;
    target.ic_show_psd = null;
    target.et_password = null;
    target.sendSms = null;
    target.tv_title = null;
    target.inviteLayout = null;
    target.et_invite_code = null;
    target.iv_inviteTag = null;
    target.mIsAgree = null;
    target.mTvbottomTip = null;
    target.countryLayout = null;
    target.parentLayout = null;
    target.commonBackBtn = null;
    target.tv_country = null;
    target.line = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.verifyCode = null;
    target.passwordLabel = null;
    target.inviteCodeLabel = null;
    target.layoutPhone = null;
    target.layoutVerifyCode = null;
    target.layoutPsd = null;
    target.commonLayout = null;

    // Each listener captures the target activity, so removing the listeners drops the views'
    // references back to it.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    clearNumberView.setOnClickListener(null);
    clearNumberView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    seePasswordView.setOnClickListener(null);
    seePasswordView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    countryLayoutView.setOnClickListener(null);
    countryLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
