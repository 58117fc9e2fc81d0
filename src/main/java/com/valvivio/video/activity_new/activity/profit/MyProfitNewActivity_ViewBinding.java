/*
 * Connects MyProfitNewActivity to its layout. The constructor fills the activity's view fields by
 * id and attaches a debouncing click listener to seven views, each of which calls onViewClick.
 * Five of the clickable views are also stored in activity fields, while qaq and iv_common_back
 * only get a listener. unbind clears the fields and the listeners and may be called only once.
 */
package com.valvivio.video.activity_new.activity.profit;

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

public class MyProfitNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MyProfitNewActivity target;

  /**
   * This and the six View fields below hold the views that got listeners, kept so unbind can
   * detach them.
   */
  private View viewTitleFun;

  private View viewRiseCash;

  private View viewMoneyExchange;

  private View viewRiseAliCash;

  private View viewRiseBankCash;

  private View viewQaq;

  private View viewCommonBack;

  @UiThread
  public MyProfitNewActivity_ViewBinding(final MyProfitNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tv_title_fun; the description names both the field and the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_fun, "field 'commonRightTv' and method 'onViewClick'");
    target.commonRightTv = Utils.castView(view, R.id.tv_title_fun, "field 'commonRightTv'", TextView.class);
    viewTitleFun = view;
    // Rapid repeated taps are filtered before onViewClick runs, and that handler picks the action
    // from the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCrash = Utils.findRequiredViewAsType(source, R.id.crash_tv, "field 'mCrash'", TextView.class);
    target.todayCrash = Utils.findRequiredViewAsType(source, R.id.today_rise_crash_tv, "field 'todayCrash'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rise_cash_btn, "field 'wxCrashBtn' and method 'onViewClick'");
    target.wxCrashBtn = Utils.castView(view, R.id.rise_cash_btn, "field 'wxCrashBtn'", Button.class);
    viewRiseCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_exchange_btn, "field 'exChangeBtn' and method 'onViewClick'");
    target.exChangeBtn = Utils.castView(view, R.id.money_exchange_btn, "field 'exChangeBtn'", Button.class);
    viewMoneyExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rise_ali_cash_btn, "field 'aliCrashBtn' and method 'onViewClick'");
    target.aliCrashBtn = Utils.castView(view, R.id.rise_ali_cash_btn, "field 'aliCrashBtn'", Button.class);
    viewRiseAliCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // vStatusSpace must be the androidx legacy Space widget, or castView throws.
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    view = Utils.findRequiredView(source, R.id.rise_bank_cash_btn, "field 'bankCrashBtn' and method 'onViewClick'");
    target.bankCrashBtn = Utils.castView(view, R.id.rise_bank_cash_btn, "field 'bankCrashBtn'", Button.class);
    viewRiseBankCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvServiceQQ = Utils.findRequiredViewAsType(source, R.id.tv_service_qq, "field 'mTvServiceQQ'", TextView.class);
    // qaq has no field in the activity, so the view is kept only here, yet the layout still must
    // contain it or the lookup throws.
    view = Utils.findRequiredView(source, R.id.qaq, "method 'onViewClick'");
    viewQaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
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
    MyProfitNewActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be read.
    target.commonRightTv = null;
    target.mCrash = null;
    target.todayCrash = null;
    target.commonTitle = null;
    target.wxCrashBtn = null;
    target.exChangeBtn = null;
    target.aliCrashBtn = null;
    target.vStatusSpace = null;
    target.bankCrashBtn = null;
    target.mTvServiceQQ = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    viewTitleFun.setOnClickListener(null);
    viewTitleFun = null;
    viewRiseCash.setOnClickListener(null);
    viewRiseCash = null;
    viewMoneyExchange.setOnClickListener(null);
    viewMoneyExchange = null;
    viewRiseAliCash.setOnClickListener(null);
    viewRiseAliCash = null;
    viewRiseBankCash.setOnClickListener(null);
    viewRiseBankCash = null;
    viewQaq.setOnClickListener(null);
    viewQaq = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
