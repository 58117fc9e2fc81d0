/*
 * Binds views from an inflated layout into the fragment's fields and routes five clicks to its
 * onClick. The constructor looks up each required view by id and casts it to the field's type. For
 * each clickable view it keeps the raw View in a private field, so that unbind can later detach
 * the listener. One binding matches one inflated view, and unbind must run at most once: a second
 * call throws IllegalStateException because the target has already been cleared.
 */
package com.valvivio.video.mvp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.MyUserPhoto;

import www.linwg.org.lib.LCardView;

public class FootheelsMyCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind nulls it so that a repeated unbind can be
     * detected.
     */
    private FootheelsMyCenterFragment fragment;

    /**
     * These five views are kept only so unbind can remove their listeners; four are also stored in
     * fragment fields, while the message layout is not.
     */
    private View goBackView;
    private View settingsView;
    private View shareView;
    private View cardView;
    private View messageView;

    @UiThread
    public FootheelsMyCenterFragment_ViewBinding(final FootheelsMyCenterFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // absent or the view has another type, so a layout change surfaces here.
        fragment.myUserPhoto = Utils.findRequiredViewAsType(view, R.id.my_user_photo, "field 'myUserPhoto'", MyUserPhoto.class);
        fragment.mineName = Utils.findRequiredViewAsType(view, R.id.mine_name, "field 'mineName'", TextView.class);
        // This id comes from a second R class, so the inflated layout must carry the id from that
        // resource set.
        fragment.userGenderTv = Utils.findRequiredViewAsType(view, com.magic.channel.R.id.user_gender_tv, "field 'userGenderTv'", TextView.class);
        fragment.userTitleTv = Utils.findRequiredViewAsType(view, R.id.user_title_tv, "field 'userTitleTv'", TextView.class);
        fragment.userLevelTv = Utils.findRequiredViewAsType(view, com.magic.channel.R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
        fragment.userVipLevelIv = Utils.findRequiredViewAsType(view, com.magic.channel.R.id.user_vip_level_iv, "field 'userVipLevelIv'", ImageView.class);
        fragment.userAnchorLevelIv = Utils.findRequiredViewAsType(view, R.id.user_anchor_level_iv, "field 'userAnchorLevelIv'", ImageView.class);
        fragment.userNobleLevelIv = Utils.findRequiredViewAsType(view, R.id.user_noble_level_iv, "field 'userNobleLevelIv'", ImageView.class);
        fragment.mineId = Utils.findRequiredViewAsType(view, R.id.mine_id, "field 'mineId'", TextView.class);
        fragment.mineFans = Utils.findRequiredViewAsType(view, R.id.mine_fans, "field 'mineFans'", TextView.class);
        fragment.mineAttention = Utils.findRequiredViewAsType(view, R.id.mine_attention, "field 'mineAttention'", TextView.class);
        fragment.mineFriends = Utils.findRequiredViewAsType(view, R.id.mine_friends, "field 'mineFriends'", TextView.class);
        fragment.certificationTv = Utils.findRequiredViewAsType(view, R.id.official_cert_level_name, "field 'certificationTv'", TextView.class);
        fragment.mLeftLl = Utils.findRequiredViewAsType(view, R.id.my_center_listview, "field 'mLeftLl'", RecyclerView.class);
        // Lookup and cast are split so the raw View can be kept for listener removal; the
        // description names both the field and the method for error messages.
        View view1 = Utils.findRequiredView(view, R.id.iv_go_back, "field 'ivBack' and method 'onClick'");
        fragment.ivBack = Utils.castView(view1, R.id.iv_go_back, "field 'ivBack'", AppCompatImageView.class);
        goBackView = view1;
        // The debouncing listener filters rapid repeat taps before calling doClick, so one tap
        // reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same fragment.onClick, which has to tell the views
                // apart by the id of v.
                fragment.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.mine_settings, "field 'ivSetting' and method 'onClick'");
        fragment.ivSetting = Utils.castView(view2, R.id.mine_settings, "field 'ivSetting'", AppCompatImageView.class);
        settingsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.mine_share, "field 'ivShare' and method 'onClick'");
        fragment.ivShare = Utils.castView(view3, R.id.mine_share, "field 'ivShare'", AppCompatImageView.class);
        shareView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.ivUnread = Utils.findRequiredViewAsType(view, R.id.iv_message_unread, "field 'ivUnread'", AppCompatImageView.class);
        fragment.mSpaceStatus = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'mSpaceStatus'", Space.class);
        // Bound as a plain View, so no cast is applied and any view type with this id is accepted.
        fragment.rootLayout = Utils.findRequiredView(view, R.id.fu_rong_my_center_layout, "field 'rootLayout'");
        fragment.headBg = Utils.findRequiredViewAsType(view, R.id.fu_rong_my_center_head_bg, "field 'headBg'", ImageView.class);
        View  view4 = Utils.findRequiredView(view, R.id.cardview, "field 'lCardView' and method 'onClick'");
        fragment.lCardView = Utils.castView(view4, R.id.cardview, "field 'lCardView'", LCardView.class);
        cardView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.lCardView1 = Utils.findRequiredViewAsType(view, R.id.cardview1, "field 'lCardView1'", LCardView.class);
        fragment.messageIcon = Utils.findRequiredViewAsType(view, R.id.iv_message_icon, "field 'messageIcon'", AppCompatImageView.class);
        // The message layout is bound only for its click; the fragment has no field for it.
        View view5 = Utils.findRequiredView(view, R.id.message_layout, "method 'onClick'");
        messageView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is captured and the field cleared before any field is nulled, so a second
        // call hits the null check instead of a NullPointerException.
        FootheelsMyCenterFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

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
        target.rootLayout = null;
        target.headBg = null;
        target.lCardView = null;
        target.lCardView1 = null;
        target.messageIcon = null;
        // Each anonymous listener captures the fragment, so removing the listeners drops the
        // views' references to it.
        goBackView.setOnClickListener(null);
        goBackView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        cardView.setOnClickListener(null);
        cardView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
