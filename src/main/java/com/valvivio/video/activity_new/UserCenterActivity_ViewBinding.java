/*
 * Binds the views of the user-center layout to the fields of a UserCenterActivity and sends clicks
 * on nineteen of those views to the activity's single onViewClick method. The constructor finds
 * each view by id under the source view. Where a concrete type is requested it checks the type,
 * then assigns the view to the target's field. For each clickable view it also keeps a private
 * reference, so the listener can be removed later. unbind undoes this: it nulls every target field
 * the constructor set, detaches each listener and drops the target, and the binding cannot be used
 * again after that.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.magic.channel.R;
import com.rd.PageIndicatorView;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.bubble.BubbleFigureView;

/**
 * There is one instance per bind. It is live from construction until the single call to unbind,
 * and the Unbinder interface is the only handle the caller needs to undo the binding.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind runs, and null afterwards; unbind uses that null
     * as its marker that the bindings were already cleared.
     */
    private UserCenterActivity target;

    /**
     * Each of these view fields holds the exact View that got a click listener. They are kept
     * apart from the activity's fields so unbind can still reach the views and detach their
     * listeners after it has nulled the target's fields.
     */
    private View viewIvGoBack;
    private View viewIvShare;
    private View viewIvUserDataEdit;
    private View viewTvRoomState;
    private View viewLlVideoShadow;
    private View viewLlTabVideo;
    private View viewLlTabShortVideo;
    private View viewLlTabTrends;
    private View viewLlTabGift;
    private View viewIvSendGift;
    private View viewIvUserTrendsAdd;
    private View viewGvUserGift;
    private View viewLlGiftTool;
    private View viewLlTabImage;
    private View viewLlUserFollow;
    private View viewLlUserChat;
    private View viewBurstLuckyGift;
    private View viewRlContribution;
    /**
     * The pull-black layout has no matching field on the activity, so this reference is the only
     * way unbind can find that view to remove its listener.
     */
    private View viewPullBlackLayout;

    /**
     * Must run on the main thread because it touches views and sets listeners. Lookups run in the
     * order written. If an id is absent under source, or a view has the wrong class, ButterKnife
     * throws an IllegalStateException that quotes the description string. In that case the fields
     * bound before the failing line stay set and no binding object reaches the caller.
     */
    @UiThread
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        // A scratch variable, reused for every view that needs both a field on the activity and a
        // click listener.
        View view;
        // This id and page_indicate_view come from the imported R class, while the other ids are
        // qualified with com.ccvideo.R. Every one of them must resolve to a view inside the layout
        // under source, or the lookup throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.appbarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.collapseToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSpaceStatus = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.status_view, "field 'mSpaceStatus'", Space.class);
        // The description names both the field and the method, so an error message covers both
        // uses. findRequiredView returns an untyped View, castView then checks its class, and the
        // untyped View is also kept for listener removal.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_go_back, "field 'mIvBack' and method 'onViewClick'");
        target.mIvBack = Utils.castView(view, com.ccvideo.R.id.iv_go_back, "field 'mIvBack'", ImageView.class);
        viewIvGoBack = view;
        // This listener calls doClick only when ButterKnife's debounce lets the click through. A
        // second tap that lands before the main thread runs the re-enable step is dropped, so a
        // double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards the clicked view to the same method.
                // So onViewClick has to tell the sources apart by the view it receives, for
                // example by comparing v.getId() with the ids bound here.
                target.onViewClick(v);
            }
        });
        target.mTvTitleName = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_title_nickname, "field 'mTvTitleName'", TextView.class);
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_share, "field 'mIvShare' and method 'onViewClick'");
        target.mIvShare = Utils.castView(view, com.ccvideo.R.id.iv_share, "field 'mIvShare'", ImageView.class);
        viewIvShare = view;
        // Worked flow: a tap on iv_share goes through the debouncing listener's onClick to this
        // doClick, which calls target.onViewClick with the share ImageView. That ImageView is the
        // same object stored in mIvShare and viewIvShare.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Plain field bindings like this one register no listener, so unbind only has to null them
        // and has no view reference to keep.
        target.mLLHeader = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.common_header, "field 'mLLHeader'", LinearLayout.class);
        target.mRvDataList = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.viewpager_user_pannel, "field 'mViewPager'", ViewPager.class);
        target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicate_view, "field 'mPageIndicatorView'", PageIndicatorView.class);
        // Bound with findRequiredView and no class check, so the view is stored as whatever class
        // the layout declares. Any View subclass works here without a cast failure.
        target.mViewIndexVideo = Utils.findRequiredView(source, com.ccvideo.R.id.view_index_video, "field 'mViewIndexVideo'");
        target.mViewIndexImage = Utils.findRequiredView(source, com.ccvideo.R.id.view_index_image, "field 'mViewIndexImage'");
        target.mIvUserPhoto = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_user_photo, "field 'mIvUserPhoto'", ImageView.class);
        target.mTvVideoCount = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_video_count, "field 'mTvVideoCount'", TextView.class);
        target.mTvImageCount = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_image_count, "field 'mTvImageCount'", TextView.class);
        target.mLlFloatingLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.ll_floating_button, "field 'mLlFloatingLayout'", LinearLayout.class);
        // The edit button follows the same three steps as the other clickable views: look it up,
        // cast and store it, then remember it and attach the forwarding listener.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_user_data_edit, "field 'mIvEditData' and method 'onViewClick'");
        target.mIvEditData = Utils.castView(view, com.ccvideo.R.id.iv_user_data_edit, "field 'mIvEditData'", ImageView.class);
        viewIvUserDataEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mIvFollowIcon = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.follow_icon, "field 'mIvFollowIcon'", ImageView.class);
        target.mTvFollowText = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.follow_text, "field 'mTvFollowText'", TextView.class);
        // A TextView that is also clickable. Its field is cast to TextView, but the listener
        // receives it as a plain View.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.tv_room_state, "field 'mTvRoomState' and method 'onViewClick'");
        target.mTvRoomState = Utils.castView(view, com.ccvideo.R.id.tv_room_state, "field 'mTvRoomState'", TextView.class);
        viewTvRoomState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // No castView here: the view goes into mllVideoShadow uncast. So changing this id's
        // element type in the layout cannot break binding at this line.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_video_shadow, "field 'mllVideoShadow' and method 'onViewClick'");
        target.mllVideoShadow = view;
        viewLlVideoShadow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mIvLivingAnim = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_living_anim, "field 'mIvLivingAnim'", ImageView.class);
        // The tab rows from here on are all cast to LinearLayout. Changing one to another
        // container in the layout makes castView throw and names the field in the message.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_tab_video, "field 'mTabLlVideoid' and method 'onViewClick'");
        target.mTabLlVideoid = Utils.castView(view, com.ccvideo.R.id.ll_tab_video, "field 'mTabLlVideoid'", LinearLayout.class);
        viewLlTabVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_tab_short_video, "field 'shortVideoLayout' and method 'onViewClick'");
        target.shortVideoLayout = Utils.castView(view, com.ccvideo.R.id.ll_tab_short_video, "field 'shortVideoLayout'", LinearLayout.class);
        viewLlTabShortVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_tab_trends, "field 'mTabLlTrends' and method 'onViewClick'");
        target.mTabLlTrends = Utils.castView(view, com.ccvideo.R.id.ll_tab_trends, "field 'mTabLlTrends'", LinearLayout.class);
        viewLlTabTrends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The count and name TextViews of the tabs are bound without listeners. Only the enclosing
        // tab layouts above receive clicks.
        target.mTvTrends = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_trends_count, "field 'mTvTrends'", TextView.class);
        target.mTvTrendsName = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_trends_name, "field 'mTvTrendsName'", TextView.class);
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_tab_gift, "field 'mTabLlGift' and method 'onViewClick'");
        target.mTabLlGift = Utils.castView(view, com.ccvideo.R.id.ll_tab_gift, "field 'mTabLlGift'", LinearLayout.class);
        viewLlTabGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvGiftName = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.shortVideoName = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_short_video_name, "field 'shortVideoName'", TextView.class);
        target.mTvVideoName = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
        target.mTvImageName = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_image_name, "field 'mTvImageName'", TextView.class);
        // Each tab's index indicator is bound as a plain View, so the check is only that the id
        // exists under source.
        target.mViewIndexTrends = Utils.findRequiredView(source, com.ccvideo.R.id.view_index_trends, "field 'mViewIndexTrends'");
        target.mViewIndexGift = Utils.findRequiredView(source, com.ccvideo.R.id.view_index_gift, "field 'mViewIndexGift'");
        target.shortVideoView =  Utils.findRequiredView(source, com.ccvideo.R.id.view_index_short_video, "field 'shortVideoView'");
        // The send-gift and trends-add views are stored uncast even though their ids are
        // image-like. The activity sees them as View and must cast them itself if it needs more.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_send_gift, "field 'mIvSendGift' and method 'onViewClick'");
        target.mIvSendGift = view;
        viewIvSendGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_user_trends_add, "field 'mIvUserTrendsAdd' and method 'onViewClick'");
        target.mIvUserTrendsAdd = view;
        viewIvUserTrendsAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Three slots are bound, each as an image followed by its frame. The lookups are
        // independent, so their order only decides which missing id is reported first.
        target.ivList1 = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_list1, "field 'ivList1'", CircleImageView.class);
        target.flList1 = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.fl_list1, "field 'flList1'", FrameLayout.class);
        target.ivList2 = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_list2, "field 'ivList2'", CircleImageView.class);
        target.flList2 = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.fl_list2, "field 'flList2'", FrameLayout.class);
        target.ivList3 = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_list3, "field 'ivList3'", CircleImageView.class);
        target.flList3 = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.fl_list3, "field 'flList3'", FrameLayout.class);
        // setOnClickListener replaces any listener already on a view. So a listener that
        // GiftPagerView or other code sets on this view later will override the forwarding one,
        // and vice versa.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.gv_user_gift, "field 'mGiftPagerView' and method 'onViewClick'");
        target.mGiftPagerView = Utils.castView(view, com.ccvideo.R.id.gv_user_gift, "field 'mGiftPagerView'", GiftPagerView.class);
        viewGvUserGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_gift_tool, "field 'mllGiftTool' and method 'onViewClick'");
        target.mllGiftTool = view;
        viewLlGiftTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Typed only as ViewGroup, so any container class in the layout satisfies this lookup.
        target.mAnimatorFlNotification = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.animator_fl_notification, "field 'mAnimatorFlNotification'", ViewGroup.class);
        target.llTab = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_tab_image, "field 'mTabImage' and method 'onViewClick'");
        target.mTabImage = Utils.castView(view, com.ccvideo.R.id.ll_tab_image, "field 'mTabImage'", LinearLayout.class);
        viewLlTabImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Cast to CardView. A different element class for ll_user_follow or ll_user_chat makes
        // binding fail at this line.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_follow, "field 'll_user_follow' and method 'onViewClick'");
        target.ll_user_follow = Utils.castView(view, com.ccvideo.R.id.ll_user_follow, "field 'll_user_follow'", CardView.class);
        viewLlUserFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ccvideo.R.id.ll_user_chat, "field 'll_user_chat' and method 'onViewClick'");
        target.ll_user_chat = Utils.castView(view, com.ccvideo.R.id.ll_user_chat, "field 'll_user_chat'", CardView.class);
        viewLlUserChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.chat_icon = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.chat_icon, "field 'chat_icon'", ImageView.class);
        target.chat_text = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.chat_text, "field 'chat_text'", TextView.class);
        // The send-gift container is bound without a type check and without a listener.
        target.mSendGiftContainer = Utils.findRequiredView(source, com.ccvideo.R.id.rl_send_gift_container, "field 'mSendGiftContainer'");
        // The burst-gift layout forwards clicks, while the text, count and quantity list below it
        // are bound only as fields.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.burst_lucky_gift_ll, "field 'mBurstSendGiftLayout' and method 'onViewClick'");
        target.mBurstSendGiftLayout = Utils.castView(view, com.ccvideo.R.id.burst_lucky_gift_ll, "field 'mBurstSendGiftLayout'", LinearLayout.class);
        viewBurstLuckyGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.bubbleFigureView = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.bfv, "field 'bubbleFigureView'", BubbleFigureView.class);
        target.mBurstSendGiftText = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_burst_send_text, "field 'mBurstSendGiftText'", TextView.class);
        target.mSendGiftCountText = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.send_lucky_gift_count, "field 'mSendGiftCountText'", TextView.class);
        target.mRcvGiftQuantity = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.gift_quantity_list, "field 'mRcvGiftQuantity'", RecyclerView.class);
        // The field is named for a text view but is cast to RelativeLayout, so the layout element
        // for review_mask must be a RelativeLayout or subclass.
        target.maskAvatarTv = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.review_mask, "field 'maskAvatarTv'", RelativeLayout.class);
        target.layout1 = Utils.findRequiredView(source, com.ccvideo.R.id.activity_user_center_layout1, "field 'layout1'");
        // The fields view1 and view2 read the ids center_contribution_view and
        // activity_user_center_view1. The names and ids do not match one to one, so check the id,
        // not the field name, when editing the layout.
        target.view1 =  Utils.findRequiredView(source, com.ccvideo.R.id.center_contribution_view, "field 'view1'");
        // The contribution row is stored uncast and forwards clicks like the other clickable
        // views.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.rl_contribution, "field 'contributionLayout' and method 'onViewClick'");
        target.contributionLayout = view;
        viewRlContribution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.view2 =  Utils.findRequiredView(source, com.ccvideo.R.id.activity_user_center_view1, "field 'view2'");
        target.shortVideoCount = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_short_video_count, "field 'shortVideoCount'", AppCompatTextView.class);
        target.contributionLabel = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.center_contribution_tv, "field 'contributionLabel'", AppCompatTextView.class);
        // Bound as a plain View. The lines that follow bind the add button and the pull-black icon
        // and label as AppCompat types, and a plain ImageView or TextView in the layout would fail
        // those casts.
        target.centerTabLayout = Utils.findRequiredView(source, com.ccvideo.R.id.user_center_tab_layout, "field 'centerTabLayout'");
        target.imageAddBtn = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.user_center_image_add, "field 'imageAddBtn'", AppCompatImageView.class);
        target.pull_black_image = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.pull_black_image, "field 'pull_black_image'", AppCompatImageView.class);
        target.pull_black_text = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.pull_black_text, "field 'pull_black_text'", AppCompatTextView.class);
        // Only a listener is bound for this id, and the activity gets no field for the layout
        // itself. Without viewPullBlackLayout, unbind would have no way to detach this listener.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.pull_black_layout, "method 'onViewClick'");
        viewPullBlackLayout = view;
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
        // Copied to a local before the field is nulled, so the clearing below still has the
        // activity to work on.
        UserCenterActivity target = this.target;
        // Catches a repeated unbind. By that point the fields and listeners have already been
        // cleared, and the view references are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops the activity even though the rest of the method
        // still uses the local copy.
        this.target = null;

        // After this block, any activity code that reads these fields gets null. Callbacks that
        // may run after unbind have to check for that, or else avoid the fields entirely.
        target.mRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mToolbar = null;
        target.mSpaceStatus = null;
        target.mIvBack = null;
        target.mTvTitleName = null;
        target.mIvShare = null;
        target.mLLHeader = null;
        target.mRvDataList = null;
        target.mViewPager = null;
        target.mPageIndicatorView = null;
        target.mViewIndexVideo = null;
        target.mViewIndexImage = null;
        target.mIvUserPhoto = null;
        target.mTvVideoCount = null;
        target.mTvImageCount = null;
        target.mLlFloatingLayout = null;
        target.mIvEditData = null;
        target.mIvFollowIcon = null;
        target.mTvFollowText = null;
        target.mTvRoomState = null;
        target.mllVideoShadow = null;
        target.mIvLivingAnim = null;
        target.mTabLlVideoid = null;
        target.shortVideoLayout = null;
        target.mTabLlTrends = null;
        target.mTvTrends = null;
        target.mTvTrendsName = null;
        target.mTabLlGift = null;
        target.mTvGiftName = null;
        target.shortVideoName = null;
        target.mTvVideoName = null;
        target.mTvImageName = null;
        target.mViewIndexTrends = null;
        target.mViewIndexGift = null;
        target.shortVideoView = null;
        target.mIvSendGift = null;
        target.mIvUserTrendsAdd = null;
        target.ivList1 = null;
        target.flList1 = null;
        target.ivList2 = null;
        target.flList2 = null;
        target.ivList3 = null;
        target.flList3 = null;
        target.mGiftPagerView = null;
        target.mllGiftTool = null;
        target.mAnimatorFlNotification = null;
        target.llTab = null;
        target.mTabImage = null;
        target.ll_user_follow = null;
        target.ll_user_chat = null;
        target.chat_icon = null;
        target.chat_text = null;
        target.mSendGiftContainer = null;
        target.mBurstSendGiftLayout = null;
        target.bubbleFigureView = null;
        target.mBurstSendGiftText = null;
        target.mSendGiftCountText = null;
        target.mRcvGiftQuantity = null;
        target.maskAvatarTv = null;
        target.layout1 = null;
        target.view1 = null;
        target.contributionLayout = null;
        target.view2 = null;
        target.shortVideoCount = null;
        target.contributionLabel = null;
        target.centerTabLayout = null;
        target.imageAddBtn = null;
        target.pull_black_image = null;
        target.pull_black_text = null;
        // Each listener captured the activity through the constructor's final parameter, not
        // through this.target, so nulling the field does not release it. Detaching the listener
        // stops a late click from reaching onViewClick and lets the view no longer hold the
        // activity.
        viewIvGoBack.setOnClickListener(null);
        viewIvGoBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvUserDataEdit.setOnClickListener(null);
        viewIvUserDataEdit = null;
        viewTvRoomState.setOnClickListener(null);
        viewTvRoomState = null;
        // Views stored uncast are detached the same way. The stored reference is a View either
        // way, so no cast is needed here.
        viewLlVideoShadow.setOnClickListener(null);
        viewLlVideoShadow = null;
        viewLlTabVideo.setOnClickListener(null);
        viewLlTabVideo = null;
        viewLlTabShortVideo.setOnClickListener(null);
        viewLlTabShortVideo = null;
        viewLlTabTrends.setOnClickListener(null);
        viewLlTabTrends = null;
        viewLlTabGift.setOnClickListener(null);
        viewLlTabGift = null;
        viewIvSendGift.setOnClickListener(null);
        viewIvSendGift = null;
        viewIvUserTrendsAdd.setOnClickListener(null);
        viewIvUserTrendsAdd = null;
        viewGvUserGift.setOnClickListener(null);
        viewGvUserGift = null;
        viewLlGiftTool.setOnClickListener(null);
        viewLlGiftTool = null;
        viewLlTabImage.setOnClickListener(null);
        viewLlTabImage = null;
        viewLlUserFollow.setOnClickListener(null);
        viewLlUserFollow = null;
        viewLlUserChat.setOnClickListener(null);
        viewLlUserChat = null;
        viewBurstLuckyGift.setOnClickListener(null);
        viewBurstLuckyGift = null;
        viewRlContribution.setOnClickListener(null);
        viewRlContribution = null;
        // The last listener. After this the binding holds no references to views or to the
        // activity, and only the guard at the top remains in effect.
        viewPullBlackLayout.setOnClickListener(null);
        viewPullBlackLayout = null;
    }
}
