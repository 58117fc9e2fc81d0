/*
 * Binds NotificationTrendActivity's four view fields and its two click targets from the given root
 * view, and unbind undoes this. Every lookup is required, so a missing id or a view of the wrong
 * type fails while the binding is being built. The back view and the clear view both pass
 * debounced clicks to onViewClick. unbind may run only once: it clears target first, so a second
 * call throws IllegalStateException.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.channel.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.view.EmptyView;

public class NotificationTrendActivity_ViewBinding implements Unbinder {
  private NotificationTrendActivity target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View backView;

  private View clearUpView;

  @UiThread
  public NotificationTrendActivity_ViewBinding(final NotificationTrendActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_common_title, "field 'mTitleTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_common_back, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ccvideo.R.id.tv_clear_up, "method 'onViewClick'");
    clearUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationTrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.mTitleTv = null;

    // Removing the listeners means the views no longer hold the activity through these anonymous
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    clearUpView.setOnClickListener(null);
    clearUpView = null;
  }
}
