/*
 * Header row of the fans-group screen. It shows the anchor avatar, fan level, group name, monthly
 * rank, monthly experience, member count and a pile of fan avatars, and it routes taps to the
 * member list, rank and rename screens. onBindViews must run before bindEntity, because bindEntity
 * writes into the view fields that onBindViews looks up. The member-list intents read userName
 * when tapped, and that field is only set in bindEntity. A tap before the first bind therefore
 * sends a null extra.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.FansGroupRankActivity;
import com.valvivio.video.activity_new.RegimentMemberActivity;
import com.valvivio.video.activity_new.RenameFansActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.MineFansGroupEntity;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view.PileLayout;

/**
 * 顶部布局视图
 */
public class FansHeadItem implements AdapterItem {

    private Context context;

    private PileLayout fansList;
    private CircleImageView anchorLogo;
    private AppCompatTextView groupNameView;
    private AppCompatTextView monthRankView;
    private AppCompatTextView monthExpView;
    private AppCompatTextView memberCountView;
    private AppCompatImageView openListIcon;
    private AppCompatImageView levelIcon;
    private ViewGroup rankLayout;
    private ViewGroup memberLayout;
    private ViewGroup changeNameLayout;
    private ViewGroup monthExpLayout;

    /**
     * Current user's name. It is refreshed on every bind and read at tap time by the three
     * member-list click handlers.
     */
    private String userName;

    @Override
    public void onUpdateViews(Object model, int position) {
        MineFansGroupEntity entity = (MineFansGroupEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_fans_head;
    }

    public FansHeadItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        anchorLogo = view.findViewById(R.id.ic_anchor_logo);
        levelIcon = view.findViewById(R.id.ic_fans_level);
        groupNameView = view.findViewById(R.id.tv_fans_group_name);
        fansList = view.findViewById(R.id.fans_list);
        monthExpView = view.findViewById(R.id.tv_month_exp);
        monthRankView = view.findViewById(R.id.tv_month_rank);
        memberCountView = view.findViewById(R.id.tv_member);
        // This id is resolved from a different R class than the other views, so the inflated
        // layout must contain a view with that id.
        rankLayout = view.findViewById(com.magic.channel.R.id.rank_layout);
        memberLayout = view.findViewById(R.id.member_layout);
        changeNameLayout = view.findViewById(R.id.change_name_layout);
        openListIcon = view.findViewById(R.id.iv_openFansList);
        monthExpLayout = view.findViewById(R.id.month_exp_layout);
        // The avatar pile, the open-list arrow and the member row all open the same member screen,
        // with the current user's name as extra_user_id.
        fansList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegimentMemberActivity.class).putExtra("extra_user_id", userName));
            }
        });
        openListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegimentMemberActivity.class).putExtra("extra_user_id", userName));
            }
        });
        memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegimentMemberActivity.class).putExtra("extra_user_id", userName));
            }
        });
        // The rank row and the monthly-experience row both open the rank screen without extras.
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FansGroupRankActivity.class));
            }
        });
        monthExpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FansGroupRankActivity.class));
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    public void bindEntity(final MineFansGroupEntity entity, int pos) {

        UserDisplayUtils.loadDefaultAvatar(context, entity.getLogoUrl(), anchorLogo);

        UserDisplayUtils.setFanLevelIcon(entity.getLevel(), levelIcon);

        // Read on every bind, so the extra reflects the user logged in when the row was last
        // bound.
        userName = YZBApplication.getCurrentUser().getName();

        groupNameView.setText(entity.getGroupName());

        // Appending an empty string makes setText take the CharSequence overload; passing a bare
        // int would be treated as a string resource id.
        monthRankView.setText(entity.getMonthRank() + "");

        monthExpView.setText(entity.getExpOfMonth() + "");

        memberCountView.setText(entity.getMemberCount() + "");

        // The pile is only refilled when the logo list is non-null and non-empty; otherwise
        // nothing here clears it, so it keeps what it showed before.
        if (entity.getLogoList() != null && entity.getLogoList().size() > 0) {
            fansList.setRightToLeft(true);
            fansList.setItemStyle(R.color.bg_yellow, 24, 24);
            fansList.setUrls(entity.getLogoList());
        }

        // Set here rather than in onBindViews because it needs the bound entity. A fid of 0 shows
        // a cannot-rename toast, and any other fid opens the rename screen with the current group
        // name.
        changeNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.getFid() == 0) {
                    ToastUtils.showToast(context, R.string.cannot_rename);
                } else {
                    context.startActivity(new Intent(context, RenameFansActivity.class).putExtra("fans_group_name", entity.getGroupName()));
                }
            }
        });
    }
}
