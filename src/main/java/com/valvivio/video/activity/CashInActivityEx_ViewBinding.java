/*
 * Connects views from a source hierarchy to fields of a CashInActivityEx and sends clicks on nine
 * views to its single onViewClick method. The constructor looks up each view by id, casts it where
 * the field has a specific type, and keeps every clickable view in a private field. unbind later
 * uses those fields to clear the target's references and detach the listeners. The binding is
 * built once, after the layout exists, and may be unbound once; a second unbind throws.
 */
package com.valvivio.video.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.FeelScrollView;

public class CashInActivityEx_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private CashInActivityEx target;

  /**
   * This and the other View fields exist only so unbind can remove the click listeners they
   * received.
   */
  private View alipayView;
  private View weixinPayView;
  private View paypalPayView;
  private View rechargeProView;
  private View tvRechargeView;
  private View cashInTipView;
  private View iconBackView;
  private View submitView;
  private View recordView;

  @UiThread
  public CashInActivityEx_ViewBinding(final CashInActivityEx target, View source) {
    this.target = target;

    View view;
    target.mTvEcoinCount = Utils.findRequiredViewAsType(source, R.id.cash_in_left_ecoin, "field 'mTvEcoinCount'", TextView.class);
    target.mRvCashOptionList = Utils.findRequiredViewAsType(source, R.id.rv_cash_in_options_list, "field 'mRvCashOptionList'", RecyclerView.class);
    // Found without a cast because the target field is declared as a plain View.
    target.mLLCashInputLayout = Utils.findRequiredView(source, R.id.cash_in_input_layout, "field 'mLLCashInputLayout'");
    target.mEtCashInput = Utils.findRequiredViewAsType(source, R.id.edit_cash_in_number, "field 'mEtCashInput'", EditText.class);
    target.mTvCashHint = Utils.findRequiredViewAsType(source, R.id.tv_cash_in_hint, "field 'mTvCashHint'", TextView.class);
    // Clickable views are found once, cast into the target field, stored locally and given a
    // listener, so the same instance is later detached.
    view = Utils.findRequiredView(source, R.id.ctv_ali_pay, "field 'mCtvAlipay' and method 'onViewClick'");
    target.mCtvAlipay = Utils.castView(view, R.id.ctv_ali_pay, "field 'mCtvAlipay'", CheckedTextView.class);
    alipayView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, so onViewClick must tell views apart by the id of
        // v.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_weixin_pay, "field 'mCtvWeiXinPay' and method 'onViewClick'");
    target.mCtvWeiXinPay = Utils.castView(view, R.id.ctv_weixin_pay, "field 'mCtvWeiXinPay'", CheckedTextView.class);
    weixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvCashExplainWeixin = Utils.findRequiredViewAsType(source, R.id.cash_in_explain_tv_weixin, "field 'mTvCashExplainWeixin'", TextView.class);
    target.mTvCashExplain = Utils.findRequiredViewAsType(source, R.id.cash_in_explain_tv, "field 'mTvCashExplain'", TextView.class);
    target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", FeelScrollView.class);
    target.mViewShader = Utils.findRequiredView(source, R.id.view_cash_title_shader, "field 'mViewShader'");
    target.mRvOtherList = Utils.findRequiredViewAsType(source, R.id.other_pay_list, "field 'mRvOtherList'", RecyclerView.class);
    target.cash_title = Utils.findRequiredViewAsType(source, R.id.cash_title, "field 'cash_title'", TextView.class);
    target.mLlPaypalWay = Utils.findRequiredViewAsType(source, R.id.ll_paypal_way, "field 'mLlPaypalWay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ctv_paypal_pay, "field 'mCtvPaypalWay' and method 'onViewClick'");
    target.mCtvPaypalWay = Utils.castView(view, R.id.ctv_paypal_pay, "field 'mCtvPaypalWay'", CheckedTextView.class);
    paypalPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These three layouts are only stored as plain Views and get no click handling.
    target.llAliWay = Utils.findRequiredView(source, R.id.ll_ali_way, "field 'llAliWay'");
    target.llWeixinWay = Utils.findRequiredView(source, R.id.ll_weixin_way, "field 'llWeixinWay'");
    target.llOppoWay = Utils.findRequiredView(source, R.id.ll_oppo_way, "field 'llOppoWay'");
    view = Utils.findRequiredView(source, R.id.ctv_recharge_pro, "field 'mCtvRecharge' and method 'onViewClick'");
    target.mCtvRecharge = Utils.castView(view, R.id.ctv_recharge_pro, "field 'mCtvRecharge'", CheckedTextView.class);
    rechargeProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_pro, "field 'mTvRecharge' and method 'onViewClick'");
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge_pro, "field 'mTvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLlPro = Utils.findRequiredViewAsType(source, R.id.ll_pro, "field 'mLlPro'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cash_in_tip_tv, "field 'cashInTip' and method 'onViewClick'");
    target.cashInTip = Utils.castView(view, R.id.cash_in_tip_tv, "field 'cashInTip'", AppCompatTextView.class);
    cashInTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back icon, submit button and record text have no target field; they are bound only for
    // their clicks.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash_submit, "method 'onViewClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_in_record, "method 'onViewClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding unbind to call this one so all references are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CashInActivityEx target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail even if the cleanup below were
    // interrupted.
    this.target = null;

    // Nulling the view fields keeps the activity from holding views after the layout is gone.
    target.mTvEcoinCount = null;
    target.mRvCashOptionList = null;
    target.mLLCashInputLayout = null;
    target.mEtCashInput = null;
    target.mTvCashHint = null;
    target.mCtvAlipay = null;
    target.mCtvWeiXinPay = null;
    target.mTvCashExplainWeixin = null;
    target.mTvCashExplain = null;
    target.mFlTitle = null;
    target.mScrollView = null;
    target.mViewShader = null;
    target.mRvOtherList = null;
    target.cash_title = null;
    target.mLlPaypalWay = null;
    target.mCtvPaypalWay = null;
    target.llAliWay = null;
    target.llWeixinWay = null;
    target.llOppoWay = null;
    target.mCtvRecharge = null;
    target.mTvRecharge = null;
    target.mLlPro = null;
    target.cashInTip = null;

    // Each anonymous listener captures target, so removing them stops the views from calling into
    // or retaining the activity after unbind.
    alipayView.setOnClickListener(null);
    alipayView = null;
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    paypalPayView.setOnClickListener(null);
    paypalPayView = null;
    rechargeProView.setOnClickListener(null);
    rechargeProView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    cashInTipView.setOnClickListener(null);
    cashInTipView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
