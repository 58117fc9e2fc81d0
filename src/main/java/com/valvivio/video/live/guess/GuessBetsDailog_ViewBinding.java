/*
 * Connects the dialog's annotated fields to the views in its layout and routes taps on seven views
 * to its click method. The constructor looks up each id in the source view and casts it to the
 * field's type. For each clickable id it also keeps the view, so that unbind can detach its
 * listener. unbind then nulls every field and listener, so the dialog no longer holds onto the
 * layout.
 */
package com.valvivio.video.live.guess;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class GuessBetsDailog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private GuessBetsDailog target;

  /**
   * Each of these view references is kept only so unbind can remove that view's click listener.
   */
  private View viewSubmit;

  private View viewCount100;

  private View viewCount1000;

  private View viewCount10000;

  private View viewPutAll;

  private View viewGuessRecord;

  private View viewBetsRoot;

  @UiThread
  public GuessBetsDailog_ViewBinding(GuessBetsDailog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing or has another type, so
    // the layout and the fields must stay in step.
    target.mTvNickname = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvUserPeas = Utils.findRequiredViewAsType(source, R.id.tv_user_peas, "field 'mTvUserPeas'", TextView.class);
    // The description names both the field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.fl_count_100, "field 'mFlCount100' and method 'click'");
    target.mFlCount100 = Utils.castView(view, R.id.fl_count_100, "field 'mFlCount100'", FrameLayout.class);
    viewCount100 = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to click, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_count_1000, "field 'mFlCount1000' and method 'click'");
    target.mFlCount1000 = Utils.castView(view, R.id.fl_count_1000, "field 'mFlCount1000'", FrameLayout.class);
    viewCount1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_count_10000, "field 'mFlCount10000' and method 'click'");
    target.mFlCount10000 = Utils.castView(view, R.id.fl_count_10000, "field 'mFlCount10000'", FrameLayout.class);
    viewCount10000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvCount100 = Utils.findRequiredViewAsType(source, R.id.tv_count_100, "field 'mTvCount100'", TextView.class);
    target.mTvCount1000 = Utils.findRequiredViewAsType(source, R.id.tv_count_1000, "field 'mTvCount1000'", TextView.class);
    target.mTvCount10000 = Utils.findRequiredViewAsType(source, R.id.tv_count_10000, "field 'mTvCount10000'", TextView.class);
    target.mEtPeasCount = Utils.findRequiredViewAsType(source, R.id.et_peas_count, "field 'mEtPeasCount'", EditText.class);
    target.mTvPeasCount = Utils.findRequiredViewAsType(source, R.id.tv_my_peas_count, "field 'mTvPeasCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'click'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    // tv_put_all, tv_guess_record and fl_bets_root have no field; they are looked up only to
    // attach a click listener.
    view = Utils.findRequiredView(source, R.id.tv_put_all, "method 'click'");
    viewPutAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guess_record, "method 'click'");
    viewGuessRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bets_root, "method 'click'");
    viewBetsRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessBetsDailog target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickname = null;
    target.mTvUserPeas = null;
    target.mFlCount100 = null;
    target.mFlCount1000 = null;
    target.mFlCount10000 = null;
    target.mTvCount100 = null;
    target.mTvCount1000 = null;
    target.mTvCount10000 = null;
    target.mEtPeasCount = null;
    target.mTvPeasCount = null;
    target.mButtonSubmit = null;
    target.mIvLogo = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released dialog.
    viewCount100.setOnClickListener(null);
    viewCount100 = null;
    viewCount1000.setOnClickListener(null);
    viewCount1000 = null;
    viewCount10000.setOnClickListener(null);
    viewCount10000 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPutAll.setOnClickListener(null);
    viewPutAll = null;
    viewGuessRecord.setOnClickListener(null);
    viewGuessRecord = null;
    viewBetsRoot.setOnClickListener(null);
    viewBetsRoot = null;
  }
}
