/*
 * Connects MineFragment's annotated fields and click handler to an inflated layout. The
 * constructor finds each required view by id under the given root, assigns it into the fragment,
 * and gives five views a debouncing click listener that forwards to onViewClick. unbind reverses
 * this by nulling the fragment's view fields and detaching those listeners. It may run only once,
 * since a second call finds target null and throws.
 */
package com.valvivio.video.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns it into the guard against a second unbind.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewSetting;

  private View viewUserShare;

  private View viewUserPanel;

  private View viewUserFollow;

  private View viewUserFans;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.mSpaceStatus = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'mSpaceStatus'", Space.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_useer_head, "field 'mIvUserHead'", ImageView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvUserAuth = Utils.findRequiredViewAsType(source, R.id.tv_user_auth, "field 'mTvUserAuth'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'mTvUserFollow'", TextView.class);
    target.mTvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'mTvUserFans'", TextView.class);
    target.mRvFuncList = Utils.findRequiredViewAsType(source, R.id.rv_func_list, "field 'mRvFuncList'", RecyclerView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'ivUserSex'", AppCompatImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", AppCompatTextView.class);
    target.llUserSexBg = Utils.findRequiredViewAsType(source, R.id.ll_user_sex_bg, "field 'llUserSexBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClick'");
    viewSetting = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_share, "method 'onViewClick'");
    viewUserShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_panel, "method 'onViewClick'");
    viewUserPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_follow, "method 'onViewClick'");
    viewUserFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_fans, "method 'onViewClick'");
    viewUserFans = view;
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
    MineFragment target = this.target;
    // A second unbind, or one after clearing, throws instead of failing on the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpaceStatus = null;
    target.mIvUserHead = null;
    target.mTvUserNickname = null;
    target.mTvUserAuth = null;
    target.mTvUserId = null;
    target.mTvUserFollow = null;
    target.mTvUserFans = null;
    target.mRvFuncList = null;
    target.ivUserSex = null;
    target.tvUserAge = null;
    target.llUserSexBg = null;

    // Detaching the listeners stops the views from calling back into or holding a reference to the
    // unbound fragment.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewUserShare.setOnClickListener(null);
    viewUserShare = null;
    viewUserPanel.setOnClickListener(null);
    viewUserPanel = null;
    viewUserFollow.setOnClickListener(null);
    viewUserFollow = null;
    viewUserFans.setOnClickListener(null);
    viewUserFans = null;
  }
}
