/*
 * Binds the first profile step's layout to NewUserInfoFirstActivity: every annotated field is
 * filled from the root view, and five views get debouncing click listeners that call onViewClick.
 * The constructor does all lookups and wiring in one pass, and unbind clears the activity's fields
 * and removes the listeners. Unbind may run once; a second call throws IllegalStateException
 * because the stored target is already null.
 */
package com.valvivio.video.activity_new.activity.password;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public class NewUserInfoFirstActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private NewUserInfoFirstActivity target;

  /**
   * The five clickable views are kept untyped so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View femaleItemView;

  private View maleItemView;

  private View nextView;

  private View birthdayView;

  private View backView;

  @UiThread
  public NewUserInfoFirstActivity_ViewBinding(final NewUserInfoFirstActivity target, View source) {
    this.target = target;

    View view;
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_input_nick, "field 'etNick'", AppCompatEditText.class);
    // A clickable view is found untyped, cast for the activity's field, and then kept privately
    // for unbind.
    view = Utils.findRequiredView(source, R.id.male_item, "field 'maleItem' and method 'onViewClick'");
    target.maleItem = Utils.castView(view, R.id.male_item, "field 'maleItem'", FrameLayout.class);
    maleItemView = view;
    // The debouncing listener drops a click that arrives before its queued re-enable has run, so a
    // double tap on next sends one check request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.maleChoice = Utils.findRequiredViewAsType(source, R.id.male_choice, "field 'maleChoice'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.female_item, "field 'femaleItem' and method 'onViewClick'");
    target.femaleItem = Utils.castView(view, R.id.female_item, "field 'femaleItem'", FrameLayout.class);
    femaleItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.femaleChoice = Utils.findRequiredViewAsType(source, R.id.female_choice, "field 'femaleChoice'", AppCompatImageView.class);
    // The birthday text view doubles as a button; its click reaches onViewClick, which opens the
    // date dialog.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onViewClick'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", AppCompatTextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", AppCompatButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
    // This id comes from com.magic.channel.R, unlike the com.ccvideo.R ids used elsewhere.
    target.titleName = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.title_name, "field 'titleName'", TextView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.user_info_first_layout, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'commonBackBtn' and method 'onViewClick'");
    target.commonBackBtn = Utils.castView(view, R.id.iv_common_back, "field 'commonBackBtn'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.commonTitleLayout = Utils.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    target.nickNameLabel = Utils.findRequiredViewAsType(source, R.id.user_info_first_nick_name_label, "field 'nickNameLabel'", AppCompatTextView.class);
    target.sexLabel = Utils.findRequiredViewAsType(source, R.id.user_info_first_sex_label, "field 'sexLabel'", AppCompatTextView.class);
    target.ageLabel = Utils.findRequiredViewAsType(source, R.id.user_info_first_age_label, "field 'ageLabel'", AppCompatTextView.class);
    // The three line views and the layout views are bound as plain View, so any view type with
    // these ids is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.user_info_first_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.user_info_first_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.user_info_first_line3, "field 'line3'");
  }

  /**
   * Subclasses overriding this must call it, or the fields and listeners it clears stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewUserInfoFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated call fail at the null check rather
    // than clear again.
    this.target = null;

    // After this, every bound field of the activity is null, so its handlers must not run on these
    // views after unbind.
    target.etNick = null;
    target.maleItem = null;
    target.maleChoice = null;
    target.femaleItem = null;
    target.femaleChoice = null;
    target.tv_birthday = null;
    target.nextBtn = null;
    target.vStatusSpace = null;
    target.titleName = null;
    target.rootLayout = null;
    target.commonBackBtn = null;
    target.commonTitleLayout = null;
    target.nickNameLabel = null;
    target.sexLabel = null;
    target.ageLabel = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    maleItemView.setOnClickListener(null);
    maleItemView = null;
    femaleItemView.setOnClickListener(null);
    femaleItemView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
