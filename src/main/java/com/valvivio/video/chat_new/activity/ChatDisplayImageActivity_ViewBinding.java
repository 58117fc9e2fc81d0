/*
 * Connects ChatDisplayImageActivity to its layout. The constructor looks up the status view and
 * the image view into the activity's fields and hooks the back icon to onViewClick. unbind
 * reverses all of this, so the views no longer point at the activity.
 */
package com.valvivio.video.chat_new.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class ChatDisplayImageActivity_ViewBinding implements Unbinder {
  private ChatDisplayImageActivity target;

  private View iconBackView;

  @UiThread
  public ChatDisplayImageActivity_ViewBinding(ChatDisplayImageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDisplayImageActivity_ViewBinding(final ChatDisplayImageActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    iconBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClick.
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
    ChatDisplayImageActivity target = this.target;
    // A second unbind call fails here, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mIvContent = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
