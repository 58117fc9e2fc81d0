/*
 * Fills one row of a PK ranking list with a rank badge, avatar and nickname, contribution score,
 * VIP and noble level icons, and a guardian badge. onBindViews must run before onUpdateViews,
 * because binding reads the ViewHolder that onBindViews builds from the inflated
 * item_pk_roll_layout view. onUpdateViews casts the model to PkRollListEntity and passes it, with
 * the position, to bindEntity. bindEntity sets each view on every call, so a reused row does not
 * show the previous entity's values.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.pk.PkRollListEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class PkRollAdapterItem implements AdapterItem {

    private Context context;
    /**
     * Created in onBindViews and null until then, so calling bindEntity first throws
     * NullPointerException.
     */
    ViewHolder holder;

    @Override
    public void onUpdateViews(Object model, int position) {
        // The cast throws ClassCastException for any model that is not a PkRollListEntity.
        bindEntity((PkRollListEntity) model, position);
    }

    public PkRollAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        holder = new ViewHolder(view);
    }

    public void bindEntity(PkRollListEntity entity, int position) {
        //设置等级头衔
        holder.userGuardLevelTv.setText(entity.getGuardianLevel() + "");
        //设置头像昵称
        if (entity.isListStealth()) {
            // For stealth entries a fixed mystery avatar and name replace the entity's logo and
            // nickname.
            holder.contributePhoto.setImageResource(R.drawable.ic_mystery_man);
            holder.pkName.setText(R.string.mystery_man);
        } else {
            UserDisplayUtils.loadAvatar(context, entity.getLogoUrl(), holder.contributePhoto);
            holder.pkName.setText(entity.getNickname());
        }
        // Both guardian views are made visible first and hidden again below when the guardian type
        // is not 1, 2 or 3. This restores a reused row that an earlier entity had hidden.
        holder.userGuardLevelTv.setVisibility(View.VISIBLE);
        holder.pkGuard.setVisibility(View.VISIBLE);
        //设置贡献值
        holder.pkContribution.setText(entity.getScore() + "");
        //设置贵族vip等级
        UserDisplayUtils.bindLevelIcon(context, 2, entity.getVipLevel(), holder.userVipLevel);
        UserDisplayUtils.bindLevelIcon(context, 5, entity.getNobelLevel(), holder.userVipNoble);
        // Guardian types 3, 2 and 1 each choose a matching badge and level background. Any other
        // value, such as 0, hides both views.
        if (entity.getGuardianType() == 3) {
            holder.pkGuard.setBackgroundResource(R.drawable.ic_guard_love1);
            holder.userGuardLevelTv.setBackgroundResource(R.drawable.ic_guard_love_level);
        } else if (entity.getGuardianType() == 2) {
            holder.pkGuard.setBackgroundResource(R.drawable.ic_guard_live1);
            holder.userGuardLevelTv.setBackgroundResource(R.drawable.ic_guard_live_level);
        } else if (entity.getGuardianType() == 1) {
            holder.pkGuard.setBackgroundResource(R.drawable.ic_guard_normal1);
            holder.userGuardLevelTv.setBackgroundResource(R.drawable.ic_guard_normal_level);
        } else {
            holder.userGuardLevelTv.setVisibility(View.GONE);
            holder.pkGuard.setVisibility(View.GONE);
        }
        // Position is zero-based. Rows 0 to 2 get a medal image and no text, and later rows show
        // their 1-based rank as text on a cleared background, so position 3 shows "4".
        if (position >= 3) {
            holder.pkRoll.setBackground(null);
            holder.pkRoll.setText(position + 1 + "");
        } else {
            holder.pkRoll.setText("");
            int[] imageId = {
                    R.drawable.ic_pk_roll1,
                    R.drawable.ic_pk_roll2,
                    R.drawable.ic_pk_roll3
            };
            // Keeps the array index in range. A negative position reaches this branch and leaves
            // the badge background unchanged.
            if (position >= 0 && position < 3) {
                holder.pkRoll.setBackgroundResource(imageId[position]);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pk_roll_layout;
    }

    @Override
    public void onSetViews() {

    }

    static class ViewHolder {
        @BindView(R.id.pk_roll)
        TextView pkRoll;
        @BindView(com.magic.channel.R.id.contribute_photo)
        MyUserPhoto contributePhoto;
        @BindView(R.id.pk_guard)
        ImageView pkGuard;
        @BindView(R.id.pk_name)
        TextView pkName;
        @BindView(R.id.user_vip_level)
        ImageView userVipLevel;
        @BindView(R.id.user_vip_noble)
        ImageView userVipNoble;
        @BindView(R.id.user_guard_level_tv)
        TextView userGuardLevelTv;
        @BindView(R.id.pk_contribution)
        TextView pkContribution;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
