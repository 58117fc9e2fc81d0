/*
 * Finds the views of the "my center" screen inside an inflated layout and stores them in the
 * activity's fields, throwing if a required id is missing or its view has the wrong type. Five
 * views (back, settings, share, card and message layout) also get click listeners that all forward
 * to the activity's single onClick, which tells them apart by the clicked view. The constructor
 * must run on the UI thread after the layout exists under source. unbind reverses the binding
 * once: it nulls the activity's fields, detaches the five listeners and drops its own reference to
 * the activity.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.MyUserPhoto;

public class EasyLiveMyCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private EasyLiveMyCenterActivity target;

  /**
   * The five view fields keep the clickable views (back, settings, share, card, message layout in
   * that order) so unbind can remove their listeners.
   */
  private View view;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public EasyLiveMyCenterActivity_ViewBinding(final EasyLiveMyCenterActivity target, View source) {
    this.target = target;

    // This local shadows the field of the same name, so each clickable view is found into the
    // local first and then copied to its field explicitly.
    View view;
    // The quoted text only names the field in the exception thrown when the id is absent from
    // source or the view is not of the given class.
    target.myUserPhoto = Utils.findRequiredViewAsType(source, R.id.my_user_photo, "field 'myUserPhoto'", MyUserPhoto.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    // This id comes from a different R class than its neighbours, but it must still resolve to a
    // view inside source.
    target.userGenderTv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_gender_tv, "field 'userGenderTv'", TextView.class);
    target.userTitleTv = Utils.findRequiredViewAsType(source, R.id.user_title_tv, "field 'userTitleTv'", TextView.class);
    target.userLevelTv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
    target.userVipLevelIv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_vip_level_iv, "field 'userVipLevelIv'", ImageView.class);
    target.userAnchorLevelIv = Utils.findRequiredViewAsType(source, R.id.user_anchor_level_iv, "field 'userAnchorLevelIv'", ImageView.class);
    target.userNobleLevelIv = Utils.findRequiredViewAsType(source, R.id.user_noble_level_iv, "field 'userNobleLevelIv'", ImageView.class);
    target.mineId = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mineId'", TextView.class);
    target.mineFans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'mineFans'", TextView.class);
    target.mineAttention = Utils.findRequiredViewAsType(source, R.id.mine_attention, "field 'mineAttention'", TextView.class);
    target.mineFriends = Utils.findRequiredViewAsType(source, R.id.mine_friends, "field 'mineFriends'", TextView.class);
    target.certificationTv = Utils.findRequiredViewAsType(source, R.id.official_cert_level_name, "field 'certificationTv'", TextView.class);
    target.mLeftLl = Utils.findRequiredViewAsType(source, R.id.my_center_listview, "field 'mLeftLl'", ListView.class);
    // For views that are both fields and click targets, one lookup feeds both: findRequiredView
    // locates it, castView checks its type for the field.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_go_back, "field 'ivBack'", AppCompatImageView.class);
    // "this." is required here because the local variable hides the field; without it the back
    // button's listener would never be cleared in unbind.
    this.view = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick, which
    // passes the clicked view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_settings, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.mine_settings, "field 'ivSetting'", AppCompatImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.mine_share, "field 'ivShare'", AppCompatImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_message_unread, "field 'ivUnread'", AppCompatImageView.class);
    target.mSpaceStatus = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mSpaceStatus'", Space.class);
    // The card and the message layout are bound for clicks only; the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.cardview, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onClick'");
    view5 = view;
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
    EasyLiveMyCenterActivity target = this.target;
    // A second call throws instead of failing on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myUserPhoto = null;
    target.mineName = null;
    target.userGenderTv = null;
    target.userTitleTv = null;
    target.userLevelTv = null;
    target.userVipLevelIv = null;
    target.userAnchorLevelIv = null;
    target.userNobleLevelIv = null;
    target.mineId = null;
    target.mineFans = null;
    target.mineAttention = null;
    target.mineFriends = null;
    target.certificationTv = null;
    target.mLeftLl = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.ivShare = null;
    target.ivUnread = null;
    target.mSpaceStatus = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its views.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
