/*
 * Connects UserActivity's fields to the views under a layout, and sends clicks on thirteen of
 * those views to the activity's single onViewClick handler; unbind undoes both. The constructor
 * looks up every view under the given source view. Any missing view, or any view of the wrong
 * type, makes it throw, so source must already contain the whole layout. Views that take clicks
 * are also kept in this object's own fields, because unbind needs them to detach the listeners.
 * unbind may run only once; a second call throws.
 */
package com.valvivio.video.activity_new.activity.userInfo;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.magic.channel.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;

/**
 * Owns two kinds of state: the activity being bound, and the views that carry a listener it
 * installed. A null target is the only sign that unbind has already run.
 */
public class UserActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind, which uses the null value to reject a
     * second call.
     */
    private UserActivity target;

    /**
     * Each of these fields holds a view that got a click listener in the constructor. Views that
     * only fill an activity field are not kept here, since unbind has nothing to detach from them.
     */
    private View viewGoBack;
    private View viewShare;
    private View viewEdit;
    private View viewFollowState;
    private View viewSendActivity;
    private View viewAddVideo;
    private View viewDataTab;
    private View viewActivityTab;
    private View viewVideoTab;
    private View viewChat;
    private View viewSoloReq;
    private View viewFollow;
    private View viewFans;

    /**
     * Runs on the UI thread. Each description string passed to Utils becomes part of the exception
     * message if a lookup or cast fails, so a broken layout reports which field or method it
     * affects.
     */
    @UiThread
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType searches below source for the id and casts the result to the
        // given class. It throws instead of returning null, so every field assigned this way is
        // non-null after construction.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.collapseToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSpaceStatus = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.status_view, "field 'mSpaceStatus'", Space.class);
        // Reused scratch reference for each view that needs both a field and a listener, or only a
        // listener.
        View view;

        // Finding and casting are separate steps here because the same view is both stored in a
        // field and given a listener. The description names both uses, so an error points to each
        // of them.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_go_back, "field 'mIvBack' and method 'onViewClick'");
        target.mIvBack = Utils.castView(view, com.ccvideo.R.id.iv_go_back, "field 'mIvBack'", ImageView.class);
        // Kept so unbind can later call setOnClickListener(null) on this exact view.
        viewGoBack = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession before calling doClick. A fast double tap on back therefore reaches the
        // activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All thirteen listeners call this same method with the clicked view, so v is the
                // only thing that says which control was pressed.
                target.onViewClick(v);
            }
        });

        // A plain lookup sits between the two click-wired views; order does not matter because
        // each lookup is independent.
        target.mLLHeader = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.common_header, "field 'mLLHeader'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_mine_share, "field 'mIvShare' and method 'onViewClick'");
        target.mIvShare = Utils.castView(view, com.ccvideo.R.id.iv_mine_share, "field 'mIvShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_mine_edit, "field 'mIvEdit' and method 'onViewClick'");
        target.mIvEdit = Utils.castView(view, com.ccvideo.R.id.iv_mine_edit, "field 'mIvEdit'", ImageView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mIvImageLogo = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_user_photo, "field 'mIvImageLogo'", ImageView.class);
        target.mRvDataList = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
        target.mTvUserNickname = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_nickname, "field 'mTvUserNickname'", TextView.class);
        target.mIvUserState = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.icon_mine_state, "field 'mIvUserState'", ImageView.class);
        target.mTvUserAuth = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_user_auth, "field 'mTvUserAuth'", TextView.class);
        target.mLlUserFollowInfo = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.ll_user_follow_info, "field 'mLlUserFollowInfo'", LinearLayout.class);
        target.mTvUserFollowCount = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_user_follow, "field 'mTvUserFollowCount'", TextView.class);
        target.mTvUserFansCount = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_user_fans, "field 'mTvUserFansCount'", TextView.class);
        // The follow-state view must be a CheckedTextView in the layout. castView throws if the
        // element under tv_follow_state is any other type.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.tv_follow_state, "field 'mIvUserFollow' and method 'onViewClick'");
        target.mIvUserFollow = Utils.castView(view, com.ccvideo.R.id.tv_follow_state, "field 'mIvUserFollow'", CheckedTextView.class);
        viewFollowState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvLabelData = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_state_data, "field 'mTvLabelData'", TextView.class);
        target.mIvIndexData = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_index_data, "field 'mIvIndexData'", ImageView.class);
        target.mTvLabelActivity = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_state_activity, "field 'mTvLabelActivity'", TextView.class);
        target.mIvIndexActivity = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_index_activity, "field 'mIvIndexActivity'", ImageView.class);
        target.mTvLabelVideo = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_state_video, "field 'mTvLabelVideo'", TextView.class);
        target.mIvIndexVideo = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_mine_index_video, "field 'mIvIndexVideo'", ImageView.class);
        // Send-activity and add-video follow the same pattern as back: a field for the activity, a
        // kept reference, and a debounced listener.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_user_send_activity, "field 'mIvAddActivity' and method 'onViewClick'");
        target.mIvAddActivity = Utils.castView(view, com.ccvideo.R.id.iv_user_send_activity, "field 'mIvAddActivity'", ImageView.class);
        viewSendActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_user_add_video, "field 'mIvAddVideo' and method 'onViewClick'");
        target.mIvAddVideo = Utils.castView(view, com.ccvideo.R.id.iv_user_add_video, "field 'mIvAddVideo'", ImageView.class);
        viewAddVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // No type is given, so no cast is made; these fields take the view as found, whatever
        // widget it is.
        target.mUserMineBtn = Utils.findRequiredView(source, com.ccvideo.R.id.ll_mine_layout, "field 'mUserMineBtn'");
        target.mUserOtherBtn = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_layout, "field 'mUserOtherBtn'");
        target.ivUserSex = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_user_sex, "field 'ivUserSex'", AppCompatImageView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_user_age, "field 'tvUserAge'", AppCompatTextView.class);
        target.llUserSexBg = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.ll_user_sex_bg, "field 'llUserSexBg'", LinearLayout.class);
        // The tab containers get no activity field, only a listener, which is why the description
        // names only the method.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_data_tab, "method 'onViewClick'");
        viewDataTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_activity_tab, "method 'onViewClick'");
        viewActivityTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_video_tab, "method 'onViewClick'");
        viewVideoTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Chat and solo-request are wired the same way as the tabs: no field, a listener, and a
        // kept reference for unbind.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_user_chat, "method 'onViewClick'");
        viewChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_user_solo_req, "method 'onViewClick'");
        viewSoloReq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The follow and fans containers also take clicks, separately from the count text views
        // mTvUserFollowCount and mTvUserFansCount set above.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_follow, "method 'onViewClick'");
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_fans, "method 'onViewClick'");
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Reverses the constructor. It clears the activity's fields first, then detaches and forgets
     * every listener this binding installed.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserActivity target = this.target;
        // Makes unbind one-shot. A second call, or any call after target was cleared, fails here
        // before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before any other work, so even if a later step throws, another unbind call still
        // stops at the check above.
        this.target = null;


        // Nulling the fields stops the activity from holding the view hierarchy. After this, any
        // use of these fields by the activity sees null.
        target.mRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mToolbar = null;
        target.mSpaceStatus = null;
        target.mIvBack = null;

        target.mLLHeader = null;
        target.mIvShare = null;
        target.mIvEdit = null;
        target.mIvImageLogo = null;
        target.mRvDataList = null;
        target.mTvUserNickname = null;
        target.mIvUserState = null;
        target.mTvUserAuth = null;
        target.mLlUserFollowInfo = null;
        target.mTvUserFollowCount = null;
        target.mTvUserFansCount = null;

        target.mIvUserFollow = null;
        target.mTvLabelData = null;
        target.mIvIndexData = null;
        target.mTvLabelActivity = null;
        target.mIvIndexActivity = null;
        target.mTvLabelVideo = null;
        target.mIvIndexVideo = null;
        target.mIvAddActivity = null;
        target.mIvAddVideo = null;
        target.mUserMineBtn = null;
        target.mUserOtherBtn = null;
        target.ivUserSex = null;
        target.tvUserAge = null;
        target.llUserSexBg = null;
        // Each anonymous listener captures target, so a view that keeps its listener keeps the
        // activity reachable. Setting it to null breaks that link. The kept fields are then
        // dropped as well.
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewFollowState.setOnClickListener(null);
        viewFollowState = null;
        viewSendActivity.setOnClickListener(null);
        viewSendActivity = null;
        viewAddVideo.setOnClickListener(null);
        viewAddVideo = null;
        // The tab, chat, solo-request, follow and fans views below have no activity field, so this
        // is the only place their listeners are released.
        viewDataTab.setOnClickListener(null);
        viewDataTab = null;

        viewActivityTab.setOnClickListener(null);
        viewActivityTab = null;

        viewVideoTab.setOnClickListener(null);
        viewVideoTab = null;

        viewChat.setOnClickListener(null);
        viewChat = null;

        viewSoloReq.setOnClickListener(null);
        viewSoloReq = null;

        viewFollow.setOnClickListener(null);
        viewFollow = null;

        // Last of the thirteen listeners. After this, the binding holds no view and no activity.
        viewFans.setOnClickListener(null);
        viewFans = null;
    }
}
