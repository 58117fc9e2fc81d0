/*
 * Binds MessageActivity's views by id from a source view into the activity's fields. It routes
 * clicks on six of them (title text, invite, message flag, friends, back and clear buttons) to the
 * activity's single onClick. The constructor does all lookups and listener wiring at once, and
 * unbind reverses it by nulling the activity's fields and detaching each listener. The binding
 * keeps its own references to the clickable views because unbind still needs them after the
 * activity's fields are cleared. unbind can run only once per binding.
 */
package com.valvivio.video.activity_new.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.view_new.EmptyLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private MessageActivity target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener even
   * though the matching activity fields are nulled first.
   */
  private View titleView;
  private View inviteFriendsView;
  private View msgFlagView;
  private View friendsView;
  private View backView;
  private View cleanView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onClick'");
    target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", AppCompatTextView.class);
    titleView = view;
    // Debounced listeners ignore a click that comes too soon after the previous one. All six
    // forward the clicked view to the same onClick, which has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from a different R class than the other lookups, so the inflated layout must
    // hold the recycler view under that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
    view = Utils.findRequiredView(source, R.id.iv_title_fun, "field 'mInviteFriends' and method 'onClick'");
    // Stored as a plain View with no cast, unlike the other clickable views.
    target.mInviteFriends = view;
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_msg, "field 'icMsgFlag' and method 'onClick'");
    target.icMsgFlag = Utils.castView(view, R.id.iv_title_msg, "field 'icMsgFlag'", AppCompatImageView.class);
    msgFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clickTips = Utils.findRequiredViewAsType(source, R.id.double_click_tips, "field 'clickTips'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_friends, "field 'mFriends' and method 'onClick'");
    target.mFriends = Utils.castView(view, R.id.iv_title_friends, "field 'mFriends'", AppCompatImageView.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonTitleLayout = Utils.findRequiredView(source, R.id.fl_common_title, "field 'commonTitleLayout'");
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'commonBackBtn' and method 'onClick'");
    target.commonBackBtn = Utils.castView(view, R.id.iv_common_back, "field 'commonBackBtn'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_clear, "field 'commonCleanBtn' and method 'onClick'");
    target.commonCleanBtn = Utils.castView(view, R.id.iv_title_clear, "field 'commonCleanBtn'", AppCompatImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.mRecyclerView = null;
    target.emptyLayout = null;
    target.vStatusSpace = null;
    target.mInviteFriends = null;
    target.icMsgFlag = null;
    target.clickTips = null;
    target.mFriends = null;
    target.commonTitleLayout = null;
    target.commonBackBtn = null;
    target.commonCleanBtn = null;

    // Listeners are detached through the binding's own references because the activity's fields
    // were just set to null; without this the views would keep listeners that call back into the
    // activity.
    titleView.setOnClickListener(null);
    titleView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    msgFlagView.setOnClickListener(null);
    msgFlagView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    backView.setOnClickListener(null);
    backView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
