/*
 * Binds ChatSelectVideoActivity's three view fields and its click handler to views in the layout,
 * and later undoes the binding. The one-argument constructor searches the window's decor view. The
 * two-argument constructor fills the fields and sends clicks on iv_back and tv_send to onViewClick
 * through debouncing listeners. unbind clears those fields and listeners and can run only once.
 */
package com.valvivio.video.chat_new.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class ChatSelectVideoActivity_ViewBinding implements Unbinder {
  private ChatSelectVideoActivity target;

  /**
   * Kept here, not on the activity, so that unbind can remove the listener.
   */
  private View viewIvBack;

  private View viewTvSend;

  @UiThread
  public ChatSelectVideoActivity_ViewBinding(ChatSelectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSelectVideoActivity_ViewBinding(final ChatSelectVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain all three ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    // The debouncing listener ignores repeated clicks that come in close succession, so a fast
    // double tap on send starts only one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClick'");
    viewTvSend = view;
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
    ChatSelectVideoActivity target = this.target;
    // A second call throws. The target is cleared first, so the check fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
