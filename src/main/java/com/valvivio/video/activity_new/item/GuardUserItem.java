/*
 * Fills one row of a guard list from a GuardUserEntity. It shows the guard level number and, for
 * guardian type 1, 2 or 3, a badge image, a type label and matching colours; any other type hides
 * the level text and clears the badge. It then sets the avatar, nickname and user-level badge, and
 * fills the bottom area in one of two modes chosen at construction. In deadline mode it shows the
 * label followed by the days left, with a recharge button. Otherwise it shows the label alone plus
 * a follow checkbox. Both buttons report the row position to the listener.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.guard.GuardUserEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class GuardUserItem implements AdapterItem {
    private Context context;
    /**
     * The constructor always overwrites this initial value. True selects the days-left and
     * recharge layout; false selects the label and follow layout.
     */
    private boolean deadlineMode = true;
    /**
     * May be null; each click handler checks it before calling.
     */
    GuardRvAdapter.GuardItemListener listener;

    public GuardUserItem(Context context,boolean deadlineMode,GuardRvAdapter.GuardItemListener listener) {
        this.context = context;
        this.deadlineMode = deadlineMode;
        this.listener = listener;
    }

    /**
     * Does nothing, so bindGuardUser looks up every view again on each bind.
     */
    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    public void bindGuardUser(CommonBaseRVHolder<GuardUserEntity> holder,GuardUserEntity itemEntity,int position){
        TextView levelText = (TextView) holder.getView(R.id.user_guard_level_tv);
        /** 守护等级*/
        levelText.setText("" + itemEntity.getGuardianLevel());

        /**守护类型*/
        String type = "";
        if(1 == itemEntity.getGuardianType()) {//静默守护
            // A URL stored under this key replaces the bundled badge. An empty or absent value
            // falls back to the drawable, which also serves as the placeholder while Glide loads.
            String url = PreferenceStore.getInstance().getString("my_guard_level_1", "");
            if (TextUtils.isEmpty(url)) {
                holder.setImageResource(R.id.tv_guard_list_level_image, R.drawable.ic_guard_normal1);
            } else {
                ImageView levelImage = (ImageView) holder.getView(R.id.tv_guard_list_level_image);
                if (levelImage != null) {
                    Glide.with(context).load(url).placeholder(R.drawable.ic_guard_normal1).into(levelImage);
                }
            }
            type = holder.getContext().getString(R.string.silent_guard);
            levelText.setVisibility(View.VISIBLE);
            levelText.setBackgroundResource(R.drawable.ic_guard_normal_level);
            levelText.setTextColor(holder.getContext().getResources().getColor(R.color.guard_normal));
        }else if(2 == itemEntity.getGuardianType()){//生活守护
            String url = PreferenceStore.getInstance().getString("my_guard_level_2", "");
            if (TextUtils.isEmpty(url)) {
                holder.setImageResource(R.id.tv_guard_list_level_image, R.drawable.ic_guard_live1);
            } else {
                ImageView levelImage = (ImageView) holder.getView(R.id.tv_guard_list_level_image);
                if (levelImage != null) {
                    Glide.with(context).load(url).placeholder(R.drawable.ic_guard_live1).into(levelImage);
                }
            }
            type = holder.getContext().getString(R.string.life_guard);
            levelText.setBackgroundResource(R.drawable.ic_guard_live_level);
            levelText.setTextColor(holder.getContext().getResources().getColor(R.color.guard_live));
            levelText.setVisibility(View.VISIBLE);
        }else if(3 == itemEntity.getGuardianType()){//爱情守护
            String url = PreferenceStore.getInstance().getString("my_guard_level_3", "");
            if (TextUtils.isEmpty(url)) {
                holder.setImageResource(R.id.tv_guard_list_level_image, R.drawable.ic_guard_love1);
            } else {
                ImageView levelImage = (ImageView) holder.getView(R.id.tv_guard_list_level_image);
                if (levelImage != null) {
                    Glide.with(context).load(url).placeholder(R.drawable.ic_guard_love1).into(levelImage);
                }
            }
            type = holder.getContext().getString(R.string.love_guard);
            levelText.setBackgroundResource(R.drawable.ic_guard_love_level);
            levelText.setTextColor(holder.getContext().getResources().getColor(R.color.guard_love));
            levelText.setVisibility(View.VISIBLE);
        }else {
            // Resource 0 clears any badge left by a recycled row. The type stays "", so the bottom
            // text holds no label.
            holder.setImageResource(R.id.tv_guard_list_level_image,0);
            levelText.setVisibility(View.GONE);
        }

        /**守护头像*/
        holder.setImageUrl(R.id.tv_guard_list_headimg,itemEntity.getLogoUrl(),R.drawable.somebody);

        // The user-level badge is drawn through UserDisplayUtils.bindBadge with style 1.
        holder.setText(R.id.tv_guard_list_name, itemEntity.getNickname());

        //用户等级
        UserDisplayUtils.bindBadge((TextView) holder.getView(R.id.user_level_new_tv), 1, itemEntity.getLevel());

        String followStr = "";
        ImageView rechargeIv = (ImageView) holder.getView(R.id.iv_user_guard_recharge);
        CheckBox followIv = (CheckBox) holder.getView(R.id.iv_user_guard_follow);
        TextView timeTv = (TextView) holder.getView(R.id.tv_guard_list_time);
        // Both branches set the visibility of both buttons, so a recycled row never keeps the
        // other mode's button.
        if(deadlineMode) {
            // The format string gets the type as a prefix and the day count from
            // DateUtil.daysUntil(expireTime).
            followStr = type + String.format(holder.getContext().getString(R.string.txt_guard_deadline), DateUtil.daysUntil(itemEntity.getExpireTime()));
            // Passes the day count again, as a string, so that part of followStr can be drawn in
            // R.color.day.
            ShareUtils.setMultiColorText(context, timeTv,followStr,new String[]{DateUtil.daysUntil(itemEntity.getExpireTime()) + ""},new int[]{R.color.day},new int[]{0},new int[]{12});
            rechargeIv.setVisibility(View.VISIBLE);
            followIv.setVisibility(View.GONE);
            // A new listener is set on each bind, so a recycled view reports the position of its
            // current row.
            rechargeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.onItemLongClick(position);
                }
            });
        }else{
            /**守护类型*/
            holder.setText(R.id.tv_guard_list_time, type);
            rechargeIv.setVisibility(View.GONE);
            // The signed-in user's own row, matched by name, gets no follow box.
            if(!YZBApplication.getCurrentUser().getName().equals(itemEntity.getName())){
                followIv.setVisibility(View.VISIBLE);
                // The check state is set both ways because a recycled checkbox keeps its previous
                // state.
                if(itemEntity.isFollowed()){
                    followIv.setChecked(true);
                }else{
                    followIv.setChecked(false);
                }
            }else {
                followIv.setVisibility(View.GONE);
            }
            // Set even when the box is hidden; a hidden view receives no clicks.
            followIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_guard_layout;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
        // A wrong object type throws ClassCastException here.
        bindGuardUser(holder, (GuardUserEntity) object, position);
    }
}
