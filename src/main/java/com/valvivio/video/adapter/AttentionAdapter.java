/*
 * Renders a checkable list of followed users. Each row shows an avatar, a name, an ID line, a
 * check icon and a live flag. getView reuses rows through a holder kept in the view tag. On every
 * bind it also attaches two handlers. Tapping the check icon flips the entity's check flag,
 * redraws the icon and then forwards the click to the constructor's listener. Tapping the avatar
 * calls ShareUtils.watchVideo when the user's living entry passes the same test as the live flag,
 * and UserDisplayUtils.openUserCenter otherwise. The selection lives in the entities, and
 * getCheckedNames reads it from there.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.BaseListAdapter;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.ShareUtils;

public class AttentionAdapter extends BaseListAdapter<AttentionEntity> {

    /**
     * Receives the check icon's click only after the entity's flag and the icon have been updated.
     * It is called without a null check, so callers pass a non-null listener.
     */
    private View.OnClickListener checkClickListener;
    private Context context;

    public AttentionAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.checkClickListener = onClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        AttentionViewHolder followHolder = null;
        // A fresh row is inflated against parent but not attached to it. Its holder is stored as
        // the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_attention, parent, false);
            followHolder = new AttentionViewHolder(view);
            view.setTag(followHolder);
        } else {
            view = convertView;
            followHolder = (AttentionViewHolder) view.getTag();
        }
        AttentionEntity entity = getList().get(position);
        UserDisplayUtils.loadDefaultAvatar(context,entity.getLogourl(),followHolder.headIcon);
        followHolder.idText.setText("ID:" + entity.getName());
        followHolder.nameText.setText(entity.getNickname());

        //设置checkbox的状态
        if (entity.isCheck()) {
            followHolder.checkIcon.setImageResource(R.drawable.ic_checked);
        } else {
            followHolder.checkIcon.setImageResource(R.drawable.ic_check);
        }

        // The flag shows only when the living entry exists, its status is 1 and its permission is
        // 0 or 7. Any other case sets GONE, which also clears the flag on a recycled row that
        // showed it for an earlier user.
        if (entity.getLiving() != null && entity.getLiving().getStatus() == 1 && (entity.getLiving().getPermission() == 7 ||
                entity.getLiving().getPermission() == 0)) {
            followHolder.livingIcon.setVisibility(View.VISIBLE);
            if (context != null) {
                Glide.with(context).load(R.drawable.icon_recommend_living).into(followHolder.livingIcon);
            }
        } else {
            followHolder.livingIcon.setVisibility(View.GONE);
        }
        // The anonymous listener needs a final copy of the holder. Both listeners are reassigned
        // on every bind, so a recycled row drops the handlers of its previous position.
        final AttentionViewHolder finalHolder = followHolder;
        followHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the entity first so that both the icon choice below and
                // the forwarded listener see the new state.
                getList().get(position).setCheck(!getList().get(position).isCheck());
                if (getList().get(position).isCheck()) {
                    finalHolder.checkIcon.setImageResource(R.drawable.ic_checked);
                } else {
                    finalHolder.checkIcon.setImageResource(R.drawable.ic_check);
                }
                checkClickListener.onClick(view);
            }
        });
        followHolder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same live test as the flag above, with the permission checks in the
                // other order.
                if (getList().get(position).getLiving() != null && getList().get(position).getLiving().getStatus() == 1 && (getList().get(position).getLiving().getPermission() == 0 ||
                        getList().get(position).getLiving().getPermission() == 7)) {
                    ShareUtils.watchVideo(context, getList().get(position).getLiving().getVid(),
                            getList().get(position).getLiving().getPermission());
                } else {
                    UserDisplayUtils.openUserCenter(context, getList().get(position).getName());
                }
            }
        });
        return view;
    }

    /**
     * Joins the names of checked entities with commas, in list order. For example, checks on a and
     * c out of a, b, c give "a,c". With nothing checked, the loop adds nothing and the result has
     * length zero.
     */
    public String getCheckedNames() {
        String names = "";
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).isCheck()) {
                names += getList().get(i).getName() + ",";
            }
        }
        // This strips the comma the loop leaves after the last name. It is skipped when nothing
        // matched, so substring is never asked for a negative end.
        if (names.length() > 0) {
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    /**
     * Caches a row's child views. One is created per inflated row and reached later through the
     * view tag.
     */
    protected static class AttentionViewHolder {
        View itemView;
        ImageView checkIcon;
        ImageView headIcon;
        TextView nameText;
        TextView idText;
        ImageView livingIcon;

        public AttentionViewHolder(View view) {
            itemView = view;
            checkIcon = (ImageView) view.findViewById(R.id.attention_iv_check);
            headIcon = (ImageView) view.findViewById(R.id.attention_iv_head);
            nameText = (TextView) view.findViewById(R.id.attention_tv_name);
            idText = (TextView) view.findViewById(R.id.attention_tv_id);
            livingIcon = (ImageView) view.findViewById(R.id.icon_living_flag);
        }
    }
}
