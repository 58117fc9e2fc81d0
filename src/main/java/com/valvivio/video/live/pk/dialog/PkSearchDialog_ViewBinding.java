/*
 * Connects PkSearchDialog's bound fields to views in the inflated layout, routes the delete, exit
 * and cancel views to its onClick, and undoes all of it on unbind. Each lookup fails at bind time
 * if the id is missing or the view has the wrong type, and the quoted text names the field or
 * method in the error. The three clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.valvivio.video.live.pk.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view_new.EmptyLayout;

public class PkSearchDialog_ViewBinding implements Unbinder {
  private PkSearchDialog target;

  private View ivAppointDeleteView;

  private View tvAppointExitView;

  private View tvAppointCancelView;

  @UiThread
  public PkSearchDialog_ViewBinding(PkSearchDialog target, View source) {
    this.target = target;

    View view;
    target.etAppointKeywords = Utils.findRequiredViewAsType(source, R.id.et_appoint_keywords, "field 'etAppointKeywords'", EditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyLayout.class);
    // The delete icon is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.iv_appoint_delete, "field 'ivAppointDelete' and method 'onClick'");
    target.ivAppointDelete = Utils.castView(view, R.id.iv_appoint_delete, "field 'ivAppointDelete'", ImageView.class);
    ivAppointDeleteView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    // The exit and cancel views are click targets only and are not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.tv_appoint_exit, "method 'onClick'");
    tvAppointExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appoint_cancel, "method 'onClick'");
    tvAppointCancelView = view;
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
    PkSearchDialog target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAppointKeywords = null;
    target.emptyView = null;
    target.ivAppointDelete = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.view_bg = null;

    // Detaching the listeners stops the views from holding the dialog through these click
    // handlers.
    ivAppointDeleteView.setOnClickListener(null);
    ivAppointDeleteView = null;
    tvAppointExitView.setOnClickListener(null);
    tvAppointExitView = null;
    tvAppointCancelView.setOnClickListener(null);
    tvAppointCancelView = null;
  }
}
