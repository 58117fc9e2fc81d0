/*
 * Connects the trends detail screen's views to a TrendsDetailActivity. The constructor finds each
 * view in the given root by resource ID, assigns it to the activity's fields, and gives seven
 * views debounced click listeners that all call the activity's onViewClick. Those seven views are
 * also kept in this object's fields so unbind can detach their listeners. unbind clears the
 * activity's fields and listeners, and it throws if it is run a second time.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view_new.media2.IjkVideoView;

public class TrendsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the sign that the bindings are
   * already cleared.
   */
  private TrendsDetailActivity target;

  /**
   * Each of these fields holds a view that has a click listener, so unbind can remove it without
   * going through the activity.
   */
  private View userLogoView;

  private View backView;

  private View replyView;

  private View developView;

  private View followView;

  private View likesView;

  private View bottomView;

  /**
   * Must run on the UI thread. Every ID below has to exist under source with a compatible view
   * class, or the lookup throws IllegalStateException, and the quoted description string
   * identifies the field or method in the message.
   */
  @UiThread
  public TrendsDetailActivity_ViewBinding(final TrendsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The user logo is both stored in a field and made clickable, so the raw view is kept in
    // userLogoView before the listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_user_logo, "field 'ivUserLogo' and method 'onViewClick'");
    target.ivUserLogo = Utils.castView(view, R.id.iv_user_logo, "field 'ivUserLogo'", CircleImageView.class);
    userLogoView = view;
    // The debounced listener drops further clicks on any debounced view until the first has been
    // dispatched, so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onViewClick with the clicked view, leaving the
        // activity to tell them apart by ID.
        target.onViewClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    // This ID comes from com.magic.channel.R rather than com.ccvideo.R, but it is looked up in the
    // same root, so the layout must contain a view with that ID.
    target.tvUserGender = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_gender_tv, "field 'tvUserGender'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_develop, "field 'tvDevelop' and method 'onViewClick'");
    target.tvDevelop = Utils.castView(view, R.id.tv_develop, "field 'tvDevelop'", AppCompatTextView.class);
    developView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", AppCompatImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", AppCompatImageView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImage'", FrameLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tvLikes' and method 'onViewClick'");
    target.tvLikes = Utils.castView(view, R.id.tv_likes, "field 'tvLikes'", AppCompatTextView.class);
    likesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClick'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", AppCompatTextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    target.soloStatus = Utils.findRequiredViewAsType(source, R.id.solo_status, "field 'soloStatus'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_state, "field 'tvFollow' and method 'onViewClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow_state, "field 'tvFollow'", AppCompatTextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The view at this ID must be a SwipeRecyclerView, or the cast throws when the screen is
    // bound.
    target.mRefreshView = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.recycler_view, "field 'mRefreshView'", SwipeRecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", AppCompatTextView.class);
    // The refresh layout is also resolved through com.magic.channel.R and must be a
    // SmartRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The whole bottom RelativeLayout is clickable, and it routes through the same onViewClick as
    // the smaller controls.
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onViewClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_player, "field 'ijkVideoView'", IjkVideoView.class);
    // The back button is click-only, with no activity field; backView is the only reference kept,
    // for detaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    backView = view;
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
    TrendsDetailActivity target = this.target;
    // Calling unbind twice throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping views alive after unbind; activity
    // code that reads them later sees null.
    target.ivUserLogo = null;
    target.tvUserName = null;
    target.tvUserGender = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvDevelop = null;
    target.ivThumb = null;
    target.ivVideo = null;
    target.flImage = null;
    target.rvImage = null;
    target.tvLikes = null;
    target.tvReply = null;
    target.ivShare = null;
    target.soloStatus = null;
    target.tvTitle = null;
    target.tvFollow = null;
    target.mRefreshView = null;
    target.tvCommentNum = null;
    target.mRefreshLayout = null;
    target.bottom_rl = null;
    target.ijkVideoView = null;

    // Each anonymous listener captures target, so detaching the listeners removes the views'
    // remaining references to the activity.
    userLogoView.setOnClickListener(null);
    userLogoView = null;
    developView.setOnClickListener(null);
    developView = null;
    likesView.setOnClickListener(null);
    likesView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    followView.setOnClickListener(null);
    followView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
