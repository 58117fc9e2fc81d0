/*
 * Connects BindAccountActivity's view fields to the views in its layout and sends taps on the
 * phone, WeChat, QQ and Weibo bind rows and the back arrow to onViewClick. The constructor looks
 * up each view by id inside source, then assigns it to the activity and, where the view is
 * clickable, attaches a listener. The clickable views are also kept in private fields so that
 * unbind can detach their listeners after the activity's own fields are cleared. unbind may run
 * only once after construction, because a second call throws.
 */
package com.valvivio.video.activity_new.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BindAccountActivity target;

  /**
   * Holds the same view as target.bindPhone, so unbind can still reach it to remove the listener
   * after the activity field is nulled.
   */
  private View viewBindPhone;

  private View viewBindWeixin;

  private View viewBindQq;

  private View viewBindWeibo;

  private View viewCommonBack;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.phoneBind = Utils.findRequiredViewAsType(source, R.id.bind_phone_number_tv, "field 'phoneBind'", TextView.class);
    // A single lookup serves both the bindPhone field and the click handler. The description
    // string is only used to name the field and method in the error raised when the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.bind_phone_tv, "field 'bindPhone' and method 'onViewClick'");
    target.bindPhone = Utils.castView(view, R.id.bind_phone_tv, "field 'bindPhone'", TextView.class);
    viewBindPhone = view;
    // Filters repeated taps that arrive in quick succession before forwarding the tap to
    // onViewClick. The activity tells the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_weixin_tv, "field 'bindWX' and method 'onViewClick'");
    target.bindWX = Utils.castView(view, R.id.bind_weixin_tv, "field 'bindWX'", TextView.class);
    viewBindWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_qq_tv, "field 'bindQQ' and method 'onViewClick'");
    target.bindQQ = Utils.castView(view, R.id.bind_qq_tv, "field 'bindQQ'", TextView.class);
    viewBindQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_weibo_tv, "field 'bindWB' and method 'onViewClick'");
    target.bindWB = Utils.castView(view, R.id.bind_weibo_tv, "field 'bindWB'", TextView.class);
    viewBindWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The remaining views get fields but no click handler. The QQ, Weibo and WeChat rows, their
    // divider lines and tvBind are bound as plain View with no type cast.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    target.mViewQQ = Utils.findRequiredView(source, R.id.rl_view_qq, "field 'mViewQQ'");
    target.mViewWeibo = Utils.findRequiredView(source, R.id.rl_view_weibo, "field 'mViewWeibo'");
    target.mViewWechat = Utils.findRequiredView(source, R.id.rl_view_wechat, "field 'mViewWechat'");
    target.mViewQQLine = Utils.findRequiredView(source, R.id.view_line_qq, "field 'mViewQQLine'");
    target.mViewWechatLine = Utils.findRequiredView(source, R.id.view_line_wechat, "field 'mViewWechatLine'");
    target.tvBind = Utils.findRequiredView(source, R.id.tvBind, "field 'tvBind'");
    // The back arrow has a click handler but no activity field, so viewCommonBack is the only
    // reference to it.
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
    // Reading the target into a local lets this.target be cleared first, so a second call finds
    // null and throws instead of nulling the fields twice.
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneBind = null;
    target.bindPhone = null;
    target.bindWX = null;
    target.bindQQ = null;
    target.bindWB = null;
    target.commonTitle = null;
    target.vStatusSpace = null;
    target.mViewQQ = null;
    target.mViewWeibo = null;
    target.mViewWechat = null;
    target.mViewQQLine = null;
    target.mViewWechatLine = null;
    target.tvBind = null;

    // Each anonymous listener captures the activity, so clearing the listeners here breaks the
    // link from the views back to the activity. Without this step the views would keep referencing
    // the activity.
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewBindWeixin.setOnClickListener(null);
    viewBindWeixin = null;
    viewBindQq.setOnClickListener(null);
    viewBindQq = null;
    viewBindWeibo.setOnClickListener(null);
    viewBindWeibo = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
