/*
 * Binds the views of FuRongMyCenterActivity's layout into the activity's fields and wires five
 * clickable views to the activity's single onClick method, then undoes all of it in unbind. The
 * constructor must run on the UI thread after the layout has been inflated, because every lookup
 * is required: a missing id makes ButterKnife's Utils throw IllegalStateException with the quoted
 * field description in its message. The clickable views are also kept in private fields here so
 * unbind can detach their listeners, and unbind may be called only once.
 */
package com.valvivio.video.activity_new;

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

public class FuRongMyCenterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private FuRongMyCenterActivity target;

    /**
     * Clickable views held only so unbind can remove their listeners; the card view and message
     * layout have no matching field on the activity.
     */
    private View viewShare;
    private View viewSettings;
    private View viewGoBack;
    private View viewCardview;
    private View viewMessageLayout;

    @UiThread
    public FuRongMyCenterActivity_ViewBinding(final FuRongMyCenterActivity target, View source) {
        this.target = target;

        View view;
        target.myUserPhoto = Utils.findRequiredViewAsType(source, R.id.my_user_photo, "field 'myUserPhoto'", MyUserPhoto.class);
        target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
        // This id, and the level and VIP ids below, resolve through com.magic.channel.R rather
        // than com.ccvideo.R, so they must exist in that package's resources and also be present
        // in the inflated layout.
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
        target.mLeftLl = Utils.findRequiredViewAsType(source, R.id.my_center_listview, "field 'mLeftLl'", RecyclerView.class);
        // Clickable views are looked up as a plain View first so the same instance can be cast
        // into the activity field and also given a listener; the description names both uses for
        // the error message.
        view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_go_back, "field 'ivBack'", AppCompatImageView.class);
        viewGoBack = view;
        // ButterKnife's DebouncingOnClickListener drops a repeated click that arrives before the
        // previous one has been re-enabled on the main thread, so a quick double tap reaches
        // onClick once. All five listeners call the same target.onClick, which has to tell them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_settings, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = Utils.castView(view, R.id.mine_settings, "field 'ivSetting'", AppCompatImageView.class);
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.mine_share, "field 'ivShare'", AppCompatImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_message_unread, "field 'ivUnread'", AppCompatImageView.class);

        target.mSpaceStatus = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mSpaceStatus'", Space.class);

        // Only the click handler is bound here; no activity field receives the card view.
        view = Utils.findRequiredView(source, R.id.cardview, "method 'onClick'");
        viewCardview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.message_layout, "method 'onClick'");
        viewMessageLayout = view;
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
        FuRongMyCenterActivity target = this.target;
        // A second call throws here; without this check it would go on to viewGoBack, which is
        // already null after the first call.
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

        // Listeners are removed before the references are dropped so the views no longer hold
        // listeners that capture the activity.
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCardview.setOnClickListener(null);
        viewCardview = null;
        viewMessageLayout.setOnClickListener(null);
        viewMessageLayout = null;
    }
}
