/*
 * Connects NewUserInfoSecondActivity's fields and click handling to its layout. The constructor
 * finds each view by id, casts it to the field's type and assigns it to the target. It also gives
 * five clickable views a DebouncingOnClickListener that forwards to onViewClick. unbind reverses
 * this: it clears the target fields, detaches the listeners and can run only once per binding.
 */
package com.valvivio.video.activity_new.activity.password;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class NewUserInfoSecondActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private NewUserInfoSecondActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target fields are
   * nulled.
   */
  private View finishBtnView;
  private View tvUploadView;
  private View tvSkipView;
  private View tvModifyView;
  private View commonBackView;

  /**
   * findRequiredView throws if an id is missing. The description string names the field and method
   * so that error identifies what failed.
   */
  @UiThread
  public NewUserInfoSecondActivity_ViewBinding(NewUserInfoSecondActivity target, View source) {
    this.target = target;
    View focusFinishView;
    View focusUploadView;
    View focusSkipView;
    View focusModifyView;
    View focusCommonBackView;

    // Each clickable view follows the same steps: find it, cast it into the field, remember it for
    // unbind, then attach the forwarding listener.
    focusFinishView = Utils.findRequiredView(source, R.id.btn_finish, "field 'finishBtn' and method 'onViewClick'");
    target.finishBtn = Utils.castView(focusFinishView, R.id.btn_finish, "field 'finishBtn'", AppCompatButton.class);
    finishBtnView = focusFinishView;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // reset, so a double tap does not submit twice.
    focusFinishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // Views without click handlers are found and cast in one call and are not remembered for
    // unbind.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.upload_layout, "field 'headLayout'", RelativeLayout.class);
    focusUploadView = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClick'");
    target.tvUpload = Utils.castView(focusUploadView, R.id.tv_upload, "field 'tvUpload'", AppCompatTextView.class);
    tvUploadView = focusUploadView;
    focusUploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    focusSkipView = Utils.findRequiredView(source, R.id.tv_title_fun, "field 'tvSkip' and method 'onViewClick'");
    target.tvSkip = Utils.castView(focusSkipView, R.id.tv_title_fun, "field 'tvSkip'", AppCompatTextView.class);
    tvSkipView = focusSkipView;
    focusSkipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
    focusModifyView = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'onViewClick'");
    target.tv_modify = Utils.castView(focusModifyView, R.id.tv_modify, "field 'tv_modify'", AppCompatTextView.class);
    tvModifyView = focusModifyView;
    focusModifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.rootLayout = Utils.findRequiredView(source, R.id.user_info_second_layout, "field 'rootLayout'");
    target.commonTitleLayout = Utils.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    focusCommonBackView = Utils.findRequiredView(source, R.id.iv_common_back, "field 'commonBackBtn' and method 'onViewClick'");
    target.commonBackBtn = Utils.castView(focusCommonBackView, R.id.iv_common_back, "field 'commonBackBtn'", AppCompatImageView.class);
    commonBackView = focusCommonBackView;
    focusCommonBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.hintLabel = Utils.findRequiredViewAsType(source, R.id.user_info_second_hint, "field 'hintLabel'", AppCompatTextView.class);
  }

  /**
   * The target is nulled first, so a second call throws IllegalStateException instead of touching
   * views already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewUserInfoSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the activity drop them after unbinding.
    target.finishBtn = null;
    target.headLayout = null;
    target.tvUpload = null;
    target.tvSkip = null;
    target.vStatusSpace = null;
    target.tv_modify = null;
    target.rootLayout = null;
    target.commonTitleLayout = null;
    target.commonBackBtn = null;
    target.hintLabel = null;

    // Each listener is removed before its stored view is nulled, so the old views no longer call
    // back into the activity.
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
