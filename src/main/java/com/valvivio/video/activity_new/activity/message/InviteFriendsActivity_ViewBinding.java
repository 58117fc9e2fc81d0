/*
 * Generated ButterKnife binder for InviteFriendsActivity. The constructor finds each annotated
 * view under the root and stores ten of them on the activity. It gives nine clickable views a
 * debouncing listener that calls the activity's onClick with the clicked view, so the activity
 * tells them apart by id in a single switch. The nine private view fields exist so that unbind can
 * detach those listeners; unbind also clears the activity's fields and throws if run a second
 * time.
 */
package com.valvivio.video.activity_new.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;

    /**
     * Holds one reference per clickable view; the back, interest, locate and ohone views are
     * click-only and are not stored on the activity.
     */
    private View commonBackView;
    private View inviteDeleteView;
    private View findWeiboView;
    private View findWechatView;
    private View findQqView;
    private View findInterestView;
    private View findLocateView;
    private View findOhoneView;
    private View invateCancelView;

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", AppCompatTextView.class);
        target.etInviteKeywords = Utils.findRequiredViewAsType(source, R.id.et_invite_keywords, "field 'etInviteKeywords'", EditText.class);
        // A view that is both a field and a click target is looked up once with findRequiredView;
        // castView then checks its type for the field, while the raw view receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_invite_delete, "field 'ivInviteDelete' and method 'onClick'");
        target.ivInviteDelete = Utils.castView(view, R.id.iv_invite_delete, "field 'ivInviteDelete'", ImageView.class);
        inviteDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0, the clicked view, lets the activity's switch choose the case by its
                // id.
                target.onClick(p0);
            }
        });
        target.mFriendsCategoryView = Utils.findRequiredViewAsType(source, R.id.friends_category, "field 'mFriendsCategoryView'", LinearLayout.class);
        target.invateSpace = Utils.findRequiredViewAsType(source, R.id.invate_space, "field 'invateSpace'", Space.class);
        view = Utils.findRequiredView(source, R.id.tv_invate_cancel, "field 'tvInvateCancel' and method 'onClick'");
        target.tvInvateCancel = Utils.castView(view, R.id.tv_invate_cancel, "field 'tvInvateCancel'", TextView.class);
        invateCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mInviteTop = Utils.findRequiredView(source, R.id.invite_top, "field 'mInviteTop'");
        // These three rows are stored as plain Views, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.ll_find_qq, "field 'mLLFindQQ' and method 'onClick'");
        target.mLLFindQQ = view;
        findQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_find_weibo, "field 'mLlFindWeibo' and method 'onClick'");
        target.mLlFindWeibo = view;
        findWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_find_wechat, "field 'mLlFindWeChat' and method 'onClick'");
        target.mLlFindWeChat = view;
        findWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back is bound for clicks only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onClick'");
        commonBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_find_interest, "method 'onClick'");
        findInterestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_find_locate, "method 'onClick'");
        findLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_find_ohone, "method 'onClick'");
        findOhoneView = view;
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
        InviteFriendsActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise reach the listener fields below
        // after they were set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity code that runs after unbind sees these view fields as null.
        target.tvCommonTitle = null;
        target.etInviteKeywords = null;
        target.ivInviteDelete = null;
        target.mFriendsCategoryView = null;
        target.invateSpace = null;
        target.tvInvateCancel = null;
        target.mInviteTop = null;
        target.mLLFindQQ = null;
        target.mLlFindWeibo = null;
        target.mLlFindWeChat = null;

        // Removing the listeners means the views no longer point back to the activity through
        // their click callbacks.
        inviteDeleteView.setOnClickListener(null);
        inviteDeleteView = null;
        invateCancelView.setOnClickListener(null);
        invateCancelView = null;
        findQqView.setOnClickListener(null);
        findQqView = null;
        findWeiboView.setOnClickListener(null);
        findWeiboView = null;
        findWechatView.setOnClickListener(null);
        findWechatView = null;
        commonBackView.setOnClickListener(null);
        commonBackView = null;
        findInterestView.setOnClickListener(null);
        findInterestView = null;
        findLocateView.setOnClickListener(null);
        findLocateView = null;
        findOhoneView.setOnClickListener(null);
        findOhoneView = null;
    }
}
