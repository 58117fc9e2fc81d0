/*
 * Binds SingleChatActivity's view fields to views in its layout and sends clicks on nine views to
 * the activity's onViewClick. The one-argument constructor searches the window's decor view. A
 * view that is both a field and a click target is looked up once, cast to the field's type, stored
 * in the field, and also kept in a private field so unbind can remove its listener. Two views, the
 * back and follow buttons, are click targets only and get no activity field. unbind nulls every
 * field and listener and throws if it is called twice.
 */
package com.valvivio.video.chat_new.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.bubble.BubbleFigureView;

public class SingleChatActivity_ViewBinding implements Unbinder {
  private SingleChatActivity target;

  /**
   * One private reference is kept per click target, so unbind can detach each listener without
   * depending on the activity's fields.
   */
  private View viewIvTitleFun;

  private View viewBtChatMsgSend;

  private View viewBtChatExtraSend;

  private View viewOpenIm;

  private View viewLlGiftTool;

  private View viewBurstLuckyGiftLl;

  private View viewTvReport;

  private View viewIvCommonBack;

  private View viewChatFollowBtn;

  @UiThread
  public SingleChatActivity_ViewBinding(SingleChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps: findRequiredView throws if the id is absent, and
    // castView throws if the view is not an ImageView. The quoted strings only name the field and
    // method in those exception messages.
    view = Utils.findRequiredView(source, R.id.iv_title_fun, "field 'mIvTitleFun' and method 'onViewClick'");
    target.mIvTitleFun = Utils.castView(view, R.id.iv_title_fun, "field 'mIvTitleFun'", ImageView.class);
    viewIvTitleFun = view;
    // The debouncing listener ignores repeated clicks that come in close succession, so a quick
    // double tap reaches onViewClick once. All nine click targets use this same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
    target.mEtChatMsg = Utils.findRequiredViewAsType(source, R.id.et_chat_message_content, "field 'mEtChatMsg'", EditText.class);
    target.mFlContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContentLayout'", FrameLayout.class);
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_chat_msg_send, "field 'mButtonSend' and method 'onViewClick'");
    target.mButtonSend = Utils.castView(view, R.id.bt_chat_msg_send, "field 'mButtonSend'", ImageView.class);
    viewBtChatMsgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_chat_extra_send, "field 'mIvExtraSend' and method 'onViewClick'");
    target.mIvExtraSend = Utils.castView(view, R.id.bt_chat_extra_send, "field 'mIvExtraSend'", ImageView.class);
    viewBtChatExtraSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mFlExtra = Utils.findRequiredViewAsType(source, R.id.fl_send_extra_layout, "field 'mFlExtra'", FrameLayout.class);
    target.mRvSendExtraList = Utils.findRequiredViewAsType(source, R.id.rv_msg_extra_list, "field 'mRvSendExtraList'", RecyclerView.class);
    target.mLlFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_container, "field 'mLlFollowContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_im, "field 'mBtnIm' and method 'onViewClick'");
    target.mBtnIm = Utils.castView(view, R.id.open_im, "field 'mBtnIm'", TextView.class);
    viewOpenIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This id is read from com.magic.channel.R, not com.ccvideo.R, so the smart_refresh_layout
    // resource must resolve through that package's R class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_gift_tool, "field 'mllGiftTool' and method 'onViewClick'");
    // Stored as a plain View with no cast, so any view type in the layout satisfies this field.
    target.mllGiftTool = view;
    viewLlGiftTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Also looked up without a type check; it is only a field, not a click target.
    target.mSendGiftContainer = Utils.findRequiredView(source, R.id.rl_send_gift_container, "field 'mSendGiftContainer'");
    view = Utils.findRequiredView(source, R.id.burst_lucky_gift_ll, "field 'mBurstSendGiftLayout' and method 'onViewClick'");
    target.mBurstSendGiftLayout = Utils.castView(view, R.id.burst_lucky_gift_ll, "field 'mBurstSendGiftLayout'", LinearLayout.class);
    viewBurstLuckyGiftLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.bubbleFigureView = Utils.findRequiredViewAsType(source, R.id.bfv, "field 'bubbleFigureView'", BubbleFigureView.class);
    target.mBurstSendGiftText = Utils.findRequiredViewAsType(source, R.id.tv_burst_send_text, "field 'mBurstSendGiftText'", TextView.class);
    target.mSendGiftCountText = Utils.findRequiredViewAsType(source, R.id.send_lucky_gift_count, "field 'mSendGiftCountText'", TextView.class);
    target.mRcvGiftQuantity = Utils.findRequiredViewAsType(source, R.id.gift_quantity_list, "field 'mRcvGiftQuantity'", RecyclerView.class);
    target.mGiftPagerView = Utils.findRequiredViewAsType(source, R.id.gv_user_gift, "field 'mGiftPagerView'", GiftPagerView.class);
    target.mAnimatorFlNotification = Utils.findRequiredViewAsType(source, R.id.animator_fl_notification, "field 'mAnimatorFlNotification'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onViewClick'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back and follow buttons are bound only for clicks; the private references below exist
    // only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    viewIvCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_follow_btn, "method 'onViewClick'");
    viewChatFollowBtn = view;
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
    SingleChatActivity target = this.target;
    // A second unbind throws. The target is cleared before any other work, so the check catches
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so they no longer point at views after unbinding.
    target.mIvTitleFun = null;
    target.mTvTitle = null;
    target.mEtChatMsg = null;
    target.mFlContentLayout = null;
    target.mRvMsgList = null;
    target.mButtonSend = null;
    target.mIvExtraSend = null;
    target.mFlExtra = null;
    target.mRvSendExtraList = null;
    target.mLlFollowContainer = null;
    target.mBtnIm = null;
    target.smartRefreshLayout = null;
    target.mllGiftTool = null;
    target.mSendGiftContainer = null;
    target.mBurstSendGiftLayout = null;
    target.bubbleFigureView = null;
    target.mBurstSendGiftText = null;
    target.mSendGiftCountText = null;
    target.mRcvGiftQuantity = null;
    target.mGiftPagerView = null;
    target.mAnimatorFlNotification = null;
    target.tv_report = null;

    // Each listener is removed and its reference dropped, so the views no longer call into the
    // activity through the anonymous listeners.
    viewIvTitleFun.setOnClickListener(null);
    viewIvTitleFun = null;
    viewBtChatMsgSend.setOnClickListener(null);
    viewBtChatMsgSend = null;
    viewBtChatExtraSend.setOnClickListener(null);
    viewBtChatExtraSend = null;
    viewOpenIm.setOnClickListener(null);
    viewOpenIm = null;
    viewLlGiftTool.setOnClickListener(null);
    viewLlGiftTool = null;
    viewBurstLuckyGiftLl.setOnClickListener(null);
    viewBurstLuckyGiftLl = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewIvCommonBack.setOnClickListener(null);
    viewIvCommonBack = null;
    viewChatFollowBtn.setOnClickListener(null);
    viewChatFollowBtn = null;
  }
}
