/*
 * Connects RedEnvelopInfoDialog to its layout. The constructor looks up each view by id and stores
 * it in the dialog's fields, then attaches click listeners to the close and open buttons. unbind
 * reverses all of this. An instance is the Unbinder the dialog holds, and it can be unbound only
 * once.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class RedEnvelopInfoDialog_ViewBinding implements Unbinder {
  private RedEnvelopInfoDialog target;

  /**
   * Both button views are kept so unbind can remove the listeners attached to them.
   */
  private View viewBtnClose;

  private View viewRedEnvelopOpen;

  @UiThread
  public RedEnvelopInfoDialog_ViewBinding(RedEnvelopInfoDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the given field description, if the id is missing or the
    // view has the wrong type, so a layout mismatch shows up at construction.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.red_envelop_bg, "field 'mIvBg'", ImageView.class);
    target.mLayoutOpening = Utils.findRequiredView(source, R.id.red_envelop_receive, "field 'mLayoutOpening'");
    target.mIvOpeningUserPhoto = Utils.findRequiredViewAsType(source, R.id.red_envelop_head, "field 'mIvOpeningUserPhoto'", ImageView.class);
    target.mTvOpeningUserName = Utils.findRequiredViewAsType(source, R.id.red_envelop_username, "field 'mTvOpeningUserName'", TextView.class);
    target.mTvOpeningTitle = Utils.findRequiredViewAsType(source, R.id.red_envelop_title, "field 'mTvOpeningTitle'", TextView.class);
    target.mLayoutOpend = Utils.findRequiredView(source, R.id.red_envelop_opened, "field 'mLayoutOpend'");
    target.mTvOpenedState = Utils.findRequiredViewAsType(source, R.id.red_envelop_opened_title, "field 'mTvOpenedState'", TextView.class);
    target.mTvOpenedCount = Utils.findRequiredViewAsType(source, R.id.red_envelop_opened_count, "field 'mTvOpenedCount'", TextView.class);
    target.mTvOpendUserPhoto = Utils.findRequiredViewAsType(source, R.id.red_envelop_head_opened, "field 'mTvOpendUserPhoto'", ImageView.class);
    target.mTvOpenedUsername = Utils.findRequiredViewAsType(source, R.id.red_envelop_username_opened, "field 'mTvOpenedUsername'", TextView.class);
    target.mTvOpenedTitle = Utils.findRequiredViewAsType(source, R.id.red_envelop_title_opened, "field 'mTvOpenedTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the shared
    // onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_envelop_open, "method 'onClick'");
    viewRedEnvelopOpen = view;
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
    // target doubles as the bound flag. Setting it to null first makes a second call throw instead
    // of clearing twice.
    RedEnvelopInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mLayoutOpening = null;
    target.mIvOpeningUserPhoto = null;
    target.mTvOpeningUserName = null;
    target.mTvOpeningTitle = null;
    target.mLayoutOpend = null;
    target.mTvOpenedState = null;
    target.mTvOpenedCount = null;
    target.mTvOpendUserPhoto = null;
    target.mTvOpenedUsername = null;
    target.mTvOpenedTitle = null;

    // Listeners are removed so the button views stop referencing this binding and, through it, the
    // dialog.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewRedEnvelopOpen.setOnClickListener(null);
    viewRedEnvelopOpen = null;
  }
}
