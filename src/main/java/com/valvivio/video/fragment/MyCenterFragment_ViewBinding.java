/*
 * Wires MyCenterFragment to its inflated layout. The constructor looks up each required view in
 * source, casts it and stores it in the fragment's fields. It also gives seven clickable views a
 * debounced listener that forwards every click to target.onClick. Views that only need a listener
 * are kept in this object's own fields, because unbind must reach them later to remove the
 * listener. The shared state is target plus those seven views; unbind clears both and may run only
 * once, after the constructor. A few ids come from com.magic.channel.R rather than com.ccvideo.R,
 * so both resource classes must define them.
 */
package com.valvivio.video.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view.MyUserPhoto;

public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set by the constructor and nulled by unbind, which uses that null to
   * detect a second call.
   */
  private MyCenterFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment also receives this same view
   * as mineShare.
   */
  private View mineShareView;

  private View mineImageManagerView;

  private View mineSettingsView;

  private View mineMessageView;

  private View mineNobleView;

  /**
   * Like the other listener holders around it, cardview has no matching field on the fragment, so
   * this reference is the only one the binding keeps.
   */
  private View cardViewView;

  private View mineFansGroupView;

  @UiThread
  public MyCenterFragment_ViewBinding(final MyCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the description string if the id is absent
    // or the view is not a MyUserPhoto, so the layout must contain it.
    target.myUserPhoto = Utils.findRequiredViewAsType(source, R.id.my_user_photo, "field 'myUserPhoto'", MyUserPhoto.class);
    View view;
    // One lookup serves both the field and the click handler, so the same View object is cast into
    // mineShare and kept for unbind.
    view = Utils.findRequiredView(source, R.id.mine_share, "field 'mineShare' and method 'onClick'");
    target.mineShare = Utils.castView(view, R.id.mine_share, "field 'mineShare'", ImageView.class);
    mineShareView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-arms, so a quick double tap
    // reaches onClick once; p0 is the tapped view, which lets onClick tell the sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    // This id, like user_level_tv, user_vip_level_iv and smart_refresh_layout, is read from
    // com.magic.channel.R, not com.ccvideo.R.
    target.userGenderTv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_gender_tv, "field 'userGenderTv'", TextView.class);
    target.userTitleTv = Utils.findRequiredViewAsType(source, R.id.user_title_tv, "field 'userTitleTv'", TextView.class);
    target.userLevelTv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
    target.userVipLevelIv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_vip_level_iv, "field 'userVipLevelIv'", ImageView.class);
    target.userAnchorLevelIv = Utils.findRequiredViewAsType(source, R.id.user_anchor_level_iv, "field 'userAnchorLevelIv'", ImageView.class);
    target.userNobleLevelIv = Utils.findRequiredViewAsType(source, R.id.user_noble_level_iv, "field 'userNobleLevelIv'", ImageView.class);
    target.userInfoLl = Utils.findRequiredViewAsType(source, R.id.user_info_ll, "field 'userInfoLl'", LinearLayout.class);
    target.mineId = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mineId'", TextView.class);
    target.mineFans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'mineFans'", TextView.class);
    target.mineAttention = Utils.findRequiredViewAsType(source, R.id.mine_attention, "field 'mineAttention'", TextView.class);
    target.mineFriends = Utils.findRequiredViewAsType(source, R.id.mine_friends, "field 'mineFriends'", TextView.class);
    target.certificationTv = Utils.findRequiredViewAsType(source, R.id.official_cert_level_name, "field 'certificationTv'", TextView.class);
    target.mLeftLl = Utils.findRequiredViewAsType(source, R.id.my_center_listview, "field 'mLeftLl'", ListView.class);
    target.unreadMessage = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'unreadMessage'", TextView.class);
    // Stored on the fragment as a plain View, so no cast is done and any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.mine_image_manager, "field 'mineImageManager' and method 'onClick'");
    target.mineImageManager = view;
    mineImageManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Likewise kept as an untyped View with no cast.
    target.llMessage = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
    target.iconVip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'iconVip'", ImageView.class);
    target.maskAvatarTv = Utils.findRequiredViewAsType(source, R.id.review_mask, "field 'maskAvatarTv'", TextView.class);
    target.maskNameTv = Utils.findRequiredViewAsType(source, R.id.nick_review_state, "field 'maskNameTv'", TextView.class);
    target.fansLayout = Utils.findRequiredViewAsType(source, R.id.fans_layout, "field 'fansLayout'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // From here on the views get only a click listener; the description says method 'onClick' and
    // no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.mine_settings, "method 'onClick'");
    mineSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClick'");
    mineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_noble, "method 'onClick'");
    mineNobleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview, "method 'onClick'");
    cardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fans_group, "method 'onClick'");
    mineFansGroupView = view;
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
    MyCenterFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is used for the field resets below.
    this.target = null;

    // Nulling every bound field stops the fragment from referencing views of a torn-down layout;
    // fragment code running after unbind sees these fields as null.
    target.myUserPhoto = null;
    target.mineShare = null;
    target.mineName = null;
    target.userGenderTv = null;
    target.userTitleTv = null;
    target.userLevelTv = null;
    target.userVipLevelIv = null;
    target.userAnchorLevelIv = null;
    target.userNobleLevelIv = null;
    target.userInfoLl = null;
    target.mineId = null;
    target.mineFans = null;
    target.mineAttention = null;
    target.mineFriends = null;
    target.certificationTv = null;
    target.mLeftLl = null;
    target.unreadMessage = null;
    target.mineImageManager = null;
    target.llMessage = null;
    target.iconVip = null;
    target.maskAvatarTv = null;
    target.maskNameTv = null;
    target.fansLayout = null;
    target.mRefreshLayout = null;

    // Removing each listener drops the anonymous class, which captures target, from the view; the
    // held reference is then cleared too.
    mineShareView.setOnClickListener(null);
    mineShareView = null;
    mineImageManagerView.setOnClickListener(null);
    mineImageManagerView = null;
    mineSettingsView.setOnClickListener(null);
    mineSettingsView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineNobleView.setOnClickListener(null);
    mineNobleView = null;
    cardViewView.setOnClickListener(null);
    cardViewView = null;
    mineFansGroupView.setOnClickListener(null);
    mineFansGroupView = null;
  }
}
