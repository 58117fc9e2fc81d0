/*
 * Binds one row of a search list of users that can be invited to a match. onBindViews must run
 * before onUpdateViews, because every binding step reads the ViewHolder it creates. onUpdateViews
 * casts the row model to PkAssignEntity and fills the avatar, name, id, badge, gender and fan
 * count. It hides the invite button on the row whose name matches the stored current user and
 * passes the row's entity to the callback when the button is tapped.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.pk.PkAssignEntity;
import com.valvivio.video.callback2.GenericCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class PkSearchRcvAdapterItem implements AdapterItem {
    private Context context;
    private GenericCallback<PkAssignEntity> listener;

    public PkSearchRcvAdapterItem(Context context, GenericCallback<PkAssignEntity> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_appoint_search_layout;
    }

    @Override
    public void onBindViews(final View root) {
        viewHolder = new ViewHolder(root);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be a PkAssignEntity, otherwise the cast throws ClassCastException.
        PkAssignEntity data = (PkAssignEntity) model;
        bindData(data, position);
    }

    private ViewHolder viewHolder;

    public void bindData(final PkAssignEntity entity, int position) {
        UserDisplayUtils.loadAvatar(context, entity.getLogoUrl(), viewHolder.ivUserPhotp);
        viewHolder.tvName.setText(entity.getNickname());
        // The id line shows the entity's name after a fixed prefix, so a name of abc displays as
        // ID:abc.
        viewHolder.tvAuhtorId.setText("ID:" + entity.getName());
        UserDisplayUtils.bindBadge(viewHolder.ivAuhtor, 3,
                entity.getAnchorLevel());
        UserDisplayUtils.setGenderAgeCompound(viewHolder.tvAge, entity.getGender(), "");
        viewHolder.tvFans.setText(context.getResources().getString(R.string.fans_flag,
                entity.getFansCount()));
        String name = PreferenceStore.getInstance(context).getName2();
        // This compares the row's name with the name kept in PreferenceStore, so a user never sees
        // an invite button on their own row.
        if(entity.getName().equals(name)){
            viewHolder.tvInvitePk.setVisibility(View.GONE);
        }else{
            viewHolder.tvInvitePk.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled view always reports the entity it
        // currently shows.
        viewHolder.tvInvitePk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback supplied, taps are ignored.
                if(listener != null){
                    listener.onResult(entity);
                }
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_user_photp)
        MyUserPhoto ivUserPhotp;
        @BindView(com.magic.channel.R.id.tv_name)
        TextView tvName;
        @BindView(com.magic.channel.R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.iv_auhtor)
        ImageView ivAuhtor;
        @BindView(R.id.tv_auhtor_id)
        TextView tvAuhtorId;
        @BindView(R.id.tv_fans)
        TextView tvFans;
        @BindView(R.id.tv_invite_pk)
        TextView tvInvitePk;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
