/*
 * Wires the views of SisterMineFragment's inflated layout into the fragment's fields and routes
 * taps on ten views to the fragment's single onClick(View) method. The constructor looks up each
 * view in the source hierarchy, casts it where a specific type is declared, and keeps its own
 * reference to every clickable view so unbind can later detach the listeners. unbind is meant to
 * be called once: afterwards the fragment's view fields are null and the listeners are removed,
 * and a second call throws.
 */
package com.valvivio.video.sister;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view.flowlayout.FlowLayout;

/**
 * Holds the fragment only between construction and unbind; a null target is the marker that
 * unbinding has already happened.
 */
public class SisterMineFragment_ViewBinding implements Unbinder {
    private SisterMineFragment target;

    /**
     * Private references to the clickable views, kept so unbind can clear their listeners;
     * llGiftList through nobleCenter have no matching field on the fragment, so these are the only
     * references the binding has to them.
     */
    private View tvLiveRoom;
    private View tvUserId;
    private View fansLayout;
    private View llGiftList;
    private View ibShare;
    private View ibEdit;
    private View tabViewVideo;
    private View tabViewImage;
    private View tabViewFollow;
    private View nobleCenter;

    /**
     * Runs on the UI thread with source as the fragment's root view; a missing id makes the lookup
     * throw with the quoted text naming the field or method, so a layout that drops an id fails
     * here rather than on first use.
     */
    @UiThread
    public SisterMineFragment_ViewBinding(final SisterMineFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener: findRequiredView fetches the view,
        // castView checks it is an AppCompatTextView, and the raw reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_live_room, "field 'tvLiveRoom' and method 'onClick'");
        target.tvLiveRoom = Utils.castView(view, R.id.tv_live_room, "field 'tvLiveRoom'", AppCompatTextView.class);
        tvLiveRoom = view;
        // DebouncingOnClickListener drops a second click that arrives before it re-enables itself
        // on the main thread, so a double tap reaches onClick once; since every clickable view
        // shares that method, the fragment tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tvNikeName'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onClick'");
        target.tvUserId = Utils.castView(view, R.id.tv_user_id, "field 'tvUserId'", AppCompatTextView.class);
        tvUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These ids come from com.magic.channel.R rather than com.ccvideo.R, so the layout must
        // contain views carrying those resource ids.
        target.userGenderTv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_gender_tv, "field 'userGenderTv'", AppCompatTextView.class);
        target.userTitleTv = Utils.findRequiredViewAsType(source, R.id.user_title_tv, "field 'userTitleTv'", AppCompatTextView.class);
        target.userLevelTv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_level_tv, "field 'userLevelTv'", AppCompatTextView.class);
        target.userVipLevelIv = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_vip_level_iv, "field 'userVipLevelIv'", AppCompatImageView.class);
        target.userAnchorLevelIv = Utils.findRequiredViewAsType(source, R.id.user_anchor_level_iv, "field 'userAnchorLevelIv'", AppCompatImageView.class);
        target.userNobleLevelIv = Utils.findRequiredViewAsType(source, R.id.user_noble_level_iv, "field 'userNobleLevelIv'", AppCompatImageView.class);
        target.officialCertLevelName = Utils.findRequiredViewAsType(source, R.id.official_cert_level_name, "field 'officialCertLevelName'", AppCompatTextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", AppCompatTextView.class);
        target.tvViewVideo = Utils.findRequiredViewAsType(source, R.id.tv_view_video, "field 'tvViewVideo'", AppCompatTextView.class);
        target.tvViewImage = Utils.findRequiredViewAsType(source, R.id.tv_view_image, "field 'tvViewImage'", AppCompatTextView.class);
        target.tvViewFans = Utils.findRequiredViewAsType(source, R.id.tv_view_fans, "field 'tvViewFans'", AppCompatTextView.class);
        target.tvViewFollow = Utils.findRequiredViewAsType(source, R.id.tv_view_follow, "field 'tvViewFollow'", AppCompatTextView.class);
        target.ivList1 = Utils.findRequiredViewAsType(source, R.id.iv_list1, "field 'ivList1'", CircleImageView.class);
        target.flList1 = Utils.findRequiredViewAsType(source, R.id.fl_list1, "field 'flList1'", FrameLayout.class);
        target.ivList2 = Utils.findRequiredViewAsType(source, R.id.iv_list2, "field 'ivList2'", CircleImageView.class);
        target.flList2 = Utils.findRequiredViewAsType(source, R.id.fl_list2, "field 'flList2'", FrameLayout.class);
        target.ivList3 = Utils.findRequiredViewAsType(source, R.id.iv_list3, "field 'ivList3'", CircleImageView.class);
        target.flList3 = Utils.findRequiredViewAsType(source, R.id.fl_list3, "field 'flList3'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRecyclerView'", RecyclerView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", FlowLayout.class);
        // Bound as a plain View, with no cast and no click listener, unlike fansLayout below.
        target.tabViewFans = Utils.findRequiredView(source, R.id.tab_fans_layoutout, "field 'tabViewFans'");
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.user_constellation_new_tv, "field 'tv_constellation'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fansLayout' and method 'onClick'");
        // Cast to ViewGroup because the field is declared that way; a layout that puts a
        // non-ViewGroup at fans_layout throws here.
        target.fansLayout = Utils.castView(view, R.id.fans_layout, "field 'fansLayout'", ViewGroup.class);
        fansLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are click targets only: nothing is assigned on the fragment, so
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.ll_gift_list, "method 'onClick'");
        llGiftList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClick'");
        ibShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_edit, "method 'onClick'");
        ibEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_view_video, "method 'onClick'");
        tabViewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_view_image, "method 'onClick'");
        tabViewImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_view_follow, "method 'onClick'");
        tabViewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.noble_center, "method 'onClick'");
        nobleCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SisterMineFragment target = this.target;
        // Clearing target before anything else makes a second call fail fast instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it holding views after the layout is gone; code that
        // reads them after unbind sees null.
        target.tvLiveRoom = null;
        target.tvNikeName = null;
        target.tvUserId = null;
        target.userGenderTv = null;
        target.userTitleTv = null;
        target.userLevelTv = null;
        target.userVipLevelIv = null;
        target.userAnchorLevelIv = null;
        target.userNobleLevelIv = null;
        target.officialCertLevelName = null;
        target.tvSignature = null;
        target.tvViewVideo = null;
        target.tvViewImage = null;
        target.tvViewFans = null;
        target.tvViewFollow = null;
        target.ivList1 = null;
        target.flList1 = null;
        target.ivList2 = null;
        target.flList2 = null;
        target.ivList3 = null;
        target.flList3 = null;
        target.mRecyclerView = null;
        target.ivLogo = null;
        target.mFlowlayout = null;
        target.tabViewFans = null;
        target.tv_constellation = null;
        target.fansLayout = null;

        // Listeners are detached before dropping the references, since each anonymous listener
        // captures the fragment and would otherwise keep it reachable from the view.
        tvLiveRoom.setOnClickListener(null);
        tvLiveRoom = null;
        tvUserId.setOnClickListener(null);
        tvUserId = null;
        fansLayout.setOnClickListener(null);
        fansLayout = null;
        llGiftList.setOnClickListener(null);
        llGiftList = null;
        ibShare.setOnClickListener(null);
        ibShare = null;
        ibEdit.setOnClickListener(null);
        ibEdit = null;
        tabViewVideo.setOnClickListener(null);
        tabViewVideo = null;
        tabViewImage.setOnClickListener(null);
        tabViewImage = null;
        tabViewFollow.setOnClickListener(null);
        tabViewFollow = null;
        nobleCenter.setOnClickListener(null);
        nobleCenter = null;
    }
}
