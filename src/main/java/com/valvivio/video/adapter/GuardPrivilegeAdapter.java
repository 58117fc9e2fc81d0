/*
 * Shows guard privileges as rows with an icon and a name, each taken from resource ids held by its
 * entity. In dialog mode, binding one of the first five positions also calls
 * DialogUtils.showGuardPrivilegesDialog. That call gets the row's view, a fixed key for the
 * position and the current style. Positions from 5 on only get the icon and name.
 */
package com.valvivio.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.guard.GuardPrivilegeEntity;
import com.valvivio.video.utils.DialogUtils;

import java.util.List;

public class GuardPrivilegeAdapter extends RecyclerView.Adapter<GuardPrivilegeAdapter.PrivilegeViewHolder> {

    private List<GuardPrivilegeEntity> privileges;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Set once from dialogMode. When false, binding never calls the dialog helper.
     */
    private boolean showEffects;
    /**
     * Zero until setStyle is called, and read each time a row in the first five positions is
     * bound.
     */
    private int style;

    public GuardPrivilegeAdapter(Activity context, List<GuardPrivilegeEntity> privileges,
            boolean dialogMode) {
        this.activity = context;
        this.privileges = privileges;
        showEffects = dialogMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrivilegeViewHolder(inflater
                .inflate(R.layout.item_guard_privilege_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PrivilegeViewHolder holder, int position) {
        GuardPrivilegeEntity entity = privileges.get(position);
        // Both setters take resource ids from the entity, not ready-made drawables or strings.
        holder.iconView.setImageResource(entity.getIconRes());
        holder.nameText.setText(entity.getStringRes());
        if (showEffects) {
            // The key depends on the row's position, not on its entity, so the list order must
            // match the keys: position 0 gets "comment_bg" and position 4 gets "SET_MANAGER". The
            // call repeats on every bind, including rebinds of the same row.
            switch (position) {
                case 0:
                    DialogUtils.showGuardPrivilegesDialog(activity, holder.itemView, "comment_bg",
                            style);
                    break;
                case 1:
                    DialogUtils
                            .showGuardPrivilegesDialog(activity, holder.itemView, "logo_tag",
                                    style);
                    break;
                case 2:
                    DialogUtils.showGuardPrivilegesDialog(activity, holder.itemView, "gift_extra_exp", style);
                    break;
                case 3://专属礼物
                    DialogUtils.showGuardPrivilegesDialog(activity, holder.itemView, "special_gift", style);
                    break;
                case 4://设置管理员
                    DialogUtils.showGuardPrivilegesDialog(activity, holder.itemView, "SET_MANAGER", style);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return privileges.size();
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameText;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_guard_head);
            nameText = (TextView) itemView.findViewById(R.id.guard_privilege_name);
        }
    }

    /**
     * Triggers no rebind, so a new style reaches only rows bound after this call.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
