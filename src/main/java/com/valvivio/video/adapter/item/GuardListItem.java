/*
 * Binds one row of a guard list in a RecyclerView, looking up every view through the holder on
 * each bind. The guardian type picks the row's icon, description text and level badge style. The
 * showExpireTime flag given at construction switches between two row shapes. One shows the days
 * left and a recharge button that reports onGuardCancel; the other shows a follow toggle that
 * reports onGuardClick. Both actions go to the GuardActionListener with the position captured at
 * bind time.
 */
package com.valvivio.video.adapter.item;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.UserGuardListRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.RvAdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.UserDisplayUtils;

public class GuardListItem implements RvAdapterItem {

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object model, int position) {
        // Casts the model, so only GuardUserInfoEntity items may reach this item.
        bind(holder, (GuardUserInfoEntity) model, position);
    }

    private UserGuardListRvAdapter.GuardActionListener actionListener;
    private boolean showExpireTime;

    public GuardListItem(boolean showExpireTime, UserGuardListRvAdapter.GuardActionListener actionListener) {
        this.showExpireTime = showExpireTime;
        this.actionListener = actionListener;
    }

    public void bind(CommonBaseRVHolder<GuardUserInfoEntity> holder, GuardUserInfoEntity data, final int position) {
        // Stays empty for unknown guardian types, so the time line then shows only the deadline
        // text or nothing at all.
        String desc = "";
        TextView levelTV = holder.getView(R.id.user_guard_level_tv);
        // The level text is written for every row, even rows whose level view is hidden below.
        levelTV.setText(data.getGuardian_level() + "");
        if (1 == data.getGuardian_type()) {
            holder.setImageResource(R.id.tv_guard_list_level_image, R.drawable.icon_user_guard_list_1);
            desc = holder.getContext().getString(R.string.silent_guard);
            levelTV.setVisibility(View.VISIBLE);
            levelTV.setBackgroundResource(R.drawable.ic_guard_normal_level);
            levelTV.setTextColor(holder.getContext().getResources().getColor(R.color.guard_normal));
        } else if (2 == data.getGuardian_type()) {
            holder.setImageResource(R.id.tv_guard_list_level_image, R.drawable.icon_user_guard_list_3);
            desc = holder.getContext().getString(R.string.life_guard);
            levelTV.setBackgroundResource(R.drawable.ic_guard_live_level);
            levelTV.setTextColor(holder.getContext().getResources().getColor(R.color.guard_live));
            levelTV.setVisibility(View.VISIBLE);
        } else if (3 == data.getGuardian_type()) {
            holder.setImageResource(R.id.tv_guard_list_level_image, R.drawable.icon_user_guard_list_2);
            desc = holder.getContext().getString(R.string.love_guard);
            levelTV.setBackgroundResource(R.drawable.ic_guard_love_level);
            levelTV.setTextColor(holder.getContext().getResources().getColor(R.color.guard_love));
            levelTV.setVisibility(View.VISIBLE);
        } else {
            // Resource 0 clears the icon for any type other than 1, 2 or 3.
            holder.setImageResource(R.id.tv_guard_list_level_image, 0);
            levelTV.setVisibility(View.GONE);
        }
        holder.setImageUrl(R.id.tv_guard_list_headimg, data.getLogourl(), R.drawable.somebody);
        holder.setText(R.id.tv_guard_list_name, data.getNickname());

        UserDisplayUtils.bindBadge((TextView) holder.getView(R.id.user_level_new_tv), 1, data.getLevel());

        final ImageView reChargeIV = holder.getView(R.id.iv_user_guard_recharge);
        final CheckedTextView followCheckTV = holder.getView(R.id.iv_user_guard_follow);
        if (showExpireTime) {
            // DateUtil computes the whole days until the expiry time, and that number is put into
            // the deadline format after the type description.
            int days = DateUtil.daysUntil(data.getExpire_time());
            holder.setText(R.id.tv_guard_list_time, desc + String.format(holder.getContext().getString(R.string.txt_guard_deadline), days));
            reChargeIV.setVisibility(View.VISIBLE);
            followCheckTV.setVisibility(View.GONE);
            reChargeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        // position holds its value from bind time; a rebind replaces this
                        // listener, so a recycled row reports its newest position.
                        actionListener.onGuardCancel(position);
                    }
                }
            });
        } else {
            holder.setText(R.id.tv_guard_list_time, desc);
            reChargeIV.setVisibility(View.GONE);

            // The follow toggle is hidden on the current user's own row; on every other row it is
            // checked exactly when is_followed is 1.
            if (!YZBApplication.getCurrentUser().getName().equals(data.getName())) {
                followCheckTV.setVisibility(View.VISIBLE);
                if (1 == data.getIs_followed()) {
                    followCheckTV.setChecked(true);
                } else {
                    followCheckTV.setChecked(false);
                }
            } else {
                followCheckTV.setVisibility(View.GONE);
            }

            // This listener is set even when the toggle is hidden. It does not change the toggle's
            // checked state and only reports the click when a listener was given.
            followCheckTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onGuardClick(position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        // Nothing
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_guard_list_layout;
    }
}
