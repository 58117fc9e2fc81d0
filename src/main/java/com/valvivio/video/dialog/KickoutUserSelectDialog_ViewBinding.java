/*
 * Binds a KickoutUserSelectDialog to its layout: the constructor stores the time field and the
 * time checkbox in the dialog, and connects seven clickable views to the dialog's single onClick.
 * Those views are the checkbox, cancel, confirm, forever, this-live, minus and plus. Each view is
 * kept in its own field so that unbind can detach its listener and release it. unbind clears the
 * two dialog fields and all seven listeners and may run only once, which is why the dialog's
 * dismiss clears its reference after the first call.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class KickoutUserSelectDialog_ViewBinding implements Unbinder {
  private KickoutUserSelectDialog target;

  private View viewCancel;

  private View viewConfirm;

  private View viewThisLive;

  private View viewForever;

  private View viewSelectTime;

  private View viewReduce;

  private View viewAdd;

  @UiThread
  public KickoutUserSelectDialog_ViewBinding(final KickoutUserSelectDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if text_input_time is missing or is not an EditText, so the layout must
    // provide it.
    target.mEtTime = Utils.findRequiredViewAsType(source, R.id.text_input_time, "field 'mEtTime'", EditText.class);
    // The checkbox is both a bound field and a click target, so one lookup feeds both, and
    // viewSelectTime keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.select_kick_time, "field 'mCtvSelectTime' and method 'onClick'");
    target.mCtvSelectTime = Utils.castView(view, R.id.select_kick_time, "field 'mCtvSelectTime'", CheckedTextView.class);
    viewSelectTime = view;
    // Every listener forwards the clicked view to the same onClick, which tells the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kick_btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kick_btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kick_forever, "method 'onClick'");
    viewForever = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kick_this_live, "method 'onClick'");
    viewThisLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kick_time_reduce, "method 'onClick'");
    viewReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kick_time_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KickoutUserSelectDialog target = this.target;
    // target is cleared first, so a second call throws here before touching listeners that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's mEtTime and mCtvSelectTime are null, so any click handling on the
    // dialog must run before it is dismissed.
    target.mEtTime = null;
    target.mCtvSelectTime = null;

    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewForever.setOnClickListener(null);
    viewForever = null;
    viewThisLive.setOnClickListener(null);
    viewThisLive = null;
    viewReduce.setOnClickListener(null);
    viewReduce = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
