/*
 * Connects SaveBlankActivity's annotated fields to views found under the given root and sends
 * clicks on the code button, save button, back icon and bank row to onViewClick. Each lookup is
 * required, so a layout without one of these ids fails in the constructor instead of leaving a
 * field null. The four clickable views are kept so unbind can detach their listeners. unbind then
 * clears the activity's fields and drops the target, and calling it a second time throws.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class SaveBlankActivity_ViewBinding implements Unbinder {
  private SaveBlankActivity target;

  /**
   * Held only so unbind can remove its listener; the other three View fields serve the same
   * purpose.
   */
  private View timeButtonView;

  private View saveButtonView;

  private View blankLayoutView;

  private View backView;

  @UiThread
  public SaveBlankActivity_ViewBinding(final SaveBlankActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both for the verifyBtn field and as a click source, which is why it
    // is also kept in timeButtonView.
    view = Utils.findRequiredView(source, R.id.new_time_btn, "field 'verifyBtn' and method 'onViewClick'");
    target.verifyBtn = Utils.castView(view, R.id.new_time_btn, "field 'verifyBtn'", TimeButton.class);
    timeButtonView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled on the main thread; for this button the activity also applies its own two-second
    // throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verifyEt'", EditText.class);
    target.blankNumEt = Utils.findRequiredViewAsType(source, R.id.blank_num_et, "field 'blankNumEt'", EditText.class);
    target.blankNameEt = Utils.findRequiredViewAsType(source, R.id.blank_name_et, "field 'blankNameEt'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.save_blank, "field 'saveBtn' and method 'onViewClick'");
    target.saveBtn = Utils.castView(view, R.id.save_blank, "field 'saveBtn'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    target.blankCodeEt = Utils.findRequiredViewAsType(source, R.id.blank_type_code_et, "field 'blankCodeEt'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountNameTv, "field 'accountTv'", TextView.class);
    target.bankCodeLayout = Utils.findRequiredViewAsType(source, R.id.bank_code_layout, "field 'bankCodeLayout'", LinearLayout.class);
    target.successTv = Utils.findRequiredViewAsType(source, R.id.toast_content, "field 'successTv'", TextView.class);
    // The back icon and bank row have no field in the activity; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blankLayout, "method 'onViewClick'");
    blankLayoutView = view;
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
    SaveBlankActivity target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyBtn = null;
    target.verifyEt = null;
    target.blankNumEt = null;
    target.blankNameEt = null;
    target.commonTitle = null;
    target.saveBtn = null;
    target.vStatusSpace = null;
    target.blankCodeEt = null;
    target.accountTv = null;
    target.bankCodeLayout = null;
    target.successTv = null;

    // Listeners are removed so the detached views can no longer call into the activity.
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    blankLayoutView.setOnClickListener(null);
    blankLayoutView = null;
  }
}
