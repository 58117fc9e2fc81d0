/*
 * Shows a list of recharge gifts, each as a Glide-loaded image and a name in a first_recharge_item
 * row. gifts has no setter in this class, so it is filled by code in the same package; a null list
 * gives zero rows.
 */
package com.valvivio.video.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.RechargeInfoEntity;

import java.util.List;

public class FirstRechargeAdapter extends RecyclerView.Adapter<FirstRechargeAdapter.RechargeViewHolder> {
    List<RechargeInfoEntity.rechargeGift> gifts;

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RechargeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.first_recharge_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeViewHolder rechargeViewHolder, int i) {
        // Glide.with(view) ties the load to that view. Loading into a recycled holder replaces
        // that holder's earlier request.
        Glide.with(rechargeViewHolder.imageView).load(gifts.get(i).getImg()).into(rechargeViewHolder.imageView);
        rechargeViewHolder.nameText.setText(gifts.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    static class RechargeViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView imageView;
        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids come from com.magic.channel.R, not the app's R, and must exist in
            // first_recharge_item.
            nameText = itemView.findViewById(com.magic.channel.R.id.name);
            imageView = itemView.findViewById(com.magic.channel.R.id.image);
        }
    }
}
