/*
 * Wires a RegisterOrRestPasswordActivity to the views of its inflated layout. The constructor
 * looks up each required view by id and stores it in the activity's fields. Clicks on six of those
 * views all go to the activity's single onViewClick handler. The six clickable views are also kept
 * here so unbind can detach their listeners later. The constructor must run on the UI thread
 * before the activity touches any bound field, and unbind may run only once, after which every
 * bound field of the activity is null.
 */
package com.valvivio.video.activity_new.activity.password;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class RegisterOrRestPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null and uses that null to detect
   * a second call.
   */
  private RegisterOrRestPasswordActivity target;

  /**
   * This and the five View fields below each hold a view that got a click listener in the
   * constructor, kept only so unbind can remove that listener.
   */
  private View viewCountryCode;

  private View viewClearNumber;

  private View viewNext;

  private View viewSeePassword;

  private View viewSendCode;

  private View viewCommonBack;

  @UiThread
  public RegisterOrRestPasswordActivity_ViewBinding(final RegisterOrRestPasswordActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once as a plain View, then cast into the
    // activity field and given the listener, so the same instance ends up in both places.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description goes
    // into that exception's message so the missing field can be identified.
    target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
    view = Utils.findRequiredView(source, R.id.tv_countryCode, "field 'tv_countryCode' and method 'onViewClick'");
    // castView throws if the found view is not an AppCompatTextView, so changing the widget type
    // in the layout fails here at bind time rather than later at use.
    target.tv_countryCode = Utils.castView(view, R.id.tv_countryCode, "field 'tv_countryCode'", AppCompatTextView.class);
    viewCountryCode = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClick, which
    // receives the tapped view and must tell the six views apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.et_registerPhone = Utils.findRequiredViewAsType(source, R.id.et_registerPhone, "field 'et_registerPhone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clearNumber, "field 'iv_clearNumber' and method 'onViewClick'");
    target.iv_clearNumber = Utils.castView(view, R.id.iv_clearNumber, "field 'iv_clearNumber'", AppCompatImageView.class);
    viewClearNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The view with id iv_seePassword is stored in the field ic_show_psd, so a search by the id
    // will not find the field name and the other way round.
    view = Utils.findRequiredView(source, R.id.iv_seePassword, "field 'ic_show_psd' and method 'onViewClick'");
    target.ic_show_psd = Utils.castView(view, R.id.iv_seePassword, "field 'ic_show_psd'", AppCompatImageView.class);
    viewSeePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendSms' and method 'onViewClick'");
    // The sendCode view is cast to the app's TimeButton, so the layout must declare that exact
    // class (or a subclass) for this id.
    target.sendSms = Utils.castView(view, R.id.sendCode, "field 'sendSms'", TimeButton.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.leftTitle, "field 'tv_title'", AppCompatTextView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", RelativeLayout.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", AppCompatEditText.class);
    // Unlike every other lookup here, this id comes from com.magic.channel.R, so the view must
    // exist in the layout under that package's resource id.
    target.iv_inviteTag = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.iv_inviteTag, "field 'iv_inviteTag'", AppCompatImageView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.register_rest_psd_layout, "field 'rootLayout'");
    target.commonTitleLayout = Utils.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'commonBackBtn' and method 'onViewClick'");
    target.commonBackBtn = Utils.castView(view, R.id.iv_common_back, "field 'commonBackBtn'", AppCompatImageView.class);
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The three layouts and four lines are bound as plain View with no cast, so any widget type in
    // the layout passes.
    target.layout1 = Utils.findRequiredView(source, R.id.register_rest_layout_1, "field 'layout1'");
    target.layout2 = Utils.findRequiredView(source, R.id.register_rest_layout_2, "field 'layout2'");
    target.layout3 = Utils.findRequiredView(source, R.id.register_rest_layout_3, "field 'layout3'");
    target.line1 = Utils.findRequiredView(source, R.id.register_rest_psd_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.register_rest_psd_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.register_rest_psd_line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.register_rest_psd_line4, "field 'line4'");
    target.verifyCodeLabel = Utils.findRequiredViewAsType(source, R.id.code, "field 'verifyCodeLabel'", AppCompatTextView.class);
    target.psdLabel = Utils.findRequiredViewAsType(source, R.id.password, "field 'psdLabel'", AppCompatTextView.class);
    target.inviteCodeLabel = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCodeLabel'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrRestPasswordActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the check above trip on any later call.
    this.target = null;

    // Nulling the activity's fields lets the views be released along with the layout; the activity
    // must not read any of them after this point.
    target.vStatusSpace = null;
    target.tv_countryCode = null;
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
    target.rootLayout = null;
    target.commonTitleLayout = null;
    target.commonBackBtn = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.verifyCodeLabel = null;
    target.psdLabel = null;
    target.inviteCodeLabel = null;

    // Each listener captured the activity, so removing it breaks the view-to-activity link before
    // the stored view reference is dropped.
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewClearNumber.setOnClickListener(null);
    viewClearNumber = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSeePassword.setOnClickListener(null);
    viewSeePassword = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
