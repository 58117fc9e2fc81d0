/*
 * Connects MyTotalCashOutActivity's annotated fields and click handler to the views in its layout,
 * and later detaches them. The constructor looks up each id in the source view, casts it to the
 * field's type and assigns it to the target. Four clickable views get debounced listeners that all
 * forward to onViewClick, which switches on the view id. Those views are kept in fields so unbind
 * can remove their listeners; unbind then nulls the target's fields, and a second call throws.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class MyTotalCashOutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MyTotalCashOutActivity target;

  private View viewTitleFun;

  private View viewRiseCashBtn;

  private View viewCommonBack;

  private View viewCertifBtn;

  @UiThread
  public MyTotalCashOutActivity_ViewBinding(final MyTotalCashOutActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and ButterKnife uses it in the exception it
    // throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_title_fun, "field 'commonRightTv' and method 'onViewClick'");
    target.commonRightTv = Utils.castView(view, R.id.tv_title_fun, "field 'commonRightTv'", TextView.class);
    viewTitleFun = view;
    // DebouncingOnClickListener drops a click that follows another too soon, so rapid taps reach
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCrash = Utils.findRequiredViewAsType(source, R.id.crash_tv, "field 'mCrash'", TextView.class);
    target.todayCrash = Utils.findRequiredViewAsType(source, R.id.today_rise_crash_tv, "field 'todayCrash'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rise_cash_btn, "field 'CrashBtn' and method 'onViewClick'");
    target.CrashBtn = Utils.castView(view, R.id.rise_cash_btn, "field 'CrashBtn'", Button.class);
    viewRiseCashBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'toastTv'", TextView.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    // Bound as plain View, since the activity only toggles their visibility.
    target.noCertification = Utils.findRequiredView(source, R.id.no_certification_layout, "field 'noCertification'");
    target.Certification = Utils.findRequiredView(source, R.id.certification_layout, "field 'Certification'");
    // The back and verification buttons have no field in the activity, so only their listeners are
    // wired.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certifBtn, "method 'onViewClick'");
    viewCertifBtn = view;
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
    MyTotalCashOutActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRightTv = null;
    target.mCrash = null;
    target.todayCrash = null;
    target.commonTitle = null;
    target.CrashBtn = null;
    target.toastTv = null;
    target.vStatusSpace = null;
    target.noCertification = null;
    target.Certification = null;

    // Clearing the listeners removes the views' references back to the activity.
    viewTitleFun.setOnClickListener(null);
    viewTitleFun = null;
    viewRiseCashBtn.setOnClickListener(null);
    viewRiseCashBtn = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
    viewCertifBtn.setOnClickListener(null);
    viewCertifBtn = null;
  }
}
