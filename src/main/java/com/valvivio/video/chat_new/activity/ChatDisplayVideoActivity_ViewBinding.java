/*
 * Binds ChatDisplayVideoActivity's status view, seek bar and video player into its fields, and
 * routes back icon clicks to onViewClick. unbind clears each of those references and the listener.
 */
package com.valvivio.video.chat_new.activity;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view_new.media2.IjkVideoView;

public class ChatDisplayVideoActivity_ViewBinding implements Unbinder {
  private ChatDisplayVideoActivity target;

  private View iconBackView;

  @UiThread
  public ChatDisplayVideoActivity_ViewBinding(ChatDisplayVideoActivity target) {
    // Searches from the window's decor view, which holds the content view once it has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDisplayVideoActivity_ViewBinding(final ChatDisplayVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_progress, "field 'mSeekBar'", SeekBar.class);
    // findRequiredViewAsType fails when no view with that id exists in the layout or the view has
    // another type, so a changed layout shows up at bind time.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_player, "field 'mVideoView'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    iconBackView = view;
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
    ChatDisplayVideoActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mSeekBar = null;
    target.mVideoView = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
