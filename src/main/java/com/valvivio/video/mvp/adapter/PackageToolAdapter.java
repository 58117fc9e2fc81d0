/*
 * Shows backpack tools in the gift_item layout: icon, name, a count formatted with many_count, a
 * corner mark by type and an outline on the checked tool. Unlike GiftAdapter, a click always
 * selects: it unchecks the old bean, checks the new one, redraws, then passes the position to the
 * listener. selectFirstTool resets the selection to item 0. setTools and clearSelection do not
 * notify.
 */
package com.valvivio.video.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.gift.PackageToolEntity;

import java.util.List;

public class PackageToolAdapter extends RecyclerView.Adapter<PackageToolAdapter.ToolViewHolder> {
    List<PackageToolEntity> tools;
    OnToolClickListener listener;
    /**
     * Index of the checked bean. It is set by clicks and selectFirstTool, not by binding.
     */
    int selectedPosition;
    /**
     * Index of the most recent click, written on every click.
     */
    int clickedPosition;

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ToolViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder giftViewHolder, final int position) {
        final PackageToolEntity packageTool = tools.get(position);

        Glide.with(giftViewHolder.iconView).load(packageTool.getIcon_url()).into(giftViewHolder.iconView);
        giftViewHolder.nameText.setText(packageTool.getTool_name());
        // many_count is a format string that receives the tool's number; it fills the view bound
        // to the gift_price id.
        giftViewHolder.countText.setText(String.format(giftViewHolder.countText.getContext().getString(R.string.many_count), packageTool.getNumber()));

        giftViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = position;
                // If the list shrank below selectedPosition, nothing is unchecked, and the index
                // is overwritten with position two lines later.
                if(tools.size()>selectedPosition){
                    tools.get(selectedPosition).setCheck(false);
                }else {
                    selectedPosition = 0;
                }
                tools.get(position).setCheck(true);
                selectedPosition = position;
                // The redraw is requested before the listener runs, so the flags are already
                // updated when onToolSelected is called.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onToolSelected(position);
                }
            }
        });

        // Corner mark by tool type
        if (packageTool.getType() == 1) {
            giftViewHolder.markIcon.setImageResource(R.mipmap.icon_mark_gift);
            giftViewHolder.markIcon.setVisibility(View.VISIBLE);
        } else if (packageTool.getType() == 2) {
            giftViewHolder.markIcon.setImageResource(R.drawable.ic_lianghao_icon);
            giftViewHolder.markIcon.setVisibility(View.VISIBLE);
        } else if (packageTool.getType() == 5) {
            giftViewHolder.markIcon.setImageResource(R.drawable.ic_wating_coupon);
            giftViewHolder.markIcon.setVisibility(View.VISIBLE);
        } else if (packageTool.getType() == 7) {
            giftViewHolder.markIcon.setImageResource(R.mipmap.icon_mark_fragment);
            giftViewHolder.markIcon.setVisibility(View.VISIBLE);
        } else if (packageTool.getType() == 3) {
            giftViewHolder.markIcon.setImageResource(R.mipmap.icon_mark_car);
            giftViewHolder.markIcon.setVisibility(View.VISIBLE);
        } else{
            giftViewHolder.markIcon.setVisibility(View.INVISIBLE);
        }

        // Both branches set the background so a recycled row never keeps another tool's outline.
        if(packageTool.isCheck()){
            giftViewHolder.contentLayout.setBackground(giftViewHolder.contentLayout.getResources().getDrawable(R.drawable.shape_exclusive_stroke));
        }else {
            giftViewHolder.contentLayout.setBackground(null);
        }
    }

    public void setOnToolClickListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    public void setTools(List<PackageToolEntity> tools) {
        this.tools = tools;
    }

    /**
     * Checks item 0 and unchecks every other item, then returns item 0. Returns null for a null or
     * empty list. selectedPosition is moved to 0.
     */
    public PackageToolEntity selectFirstTool(){
        if (tools == null || tools.isEmpty()) {
            return null;
        }
        PackageToolEntity firstTool = null;
        for (int i = 0; i < tools.size(); i++) {
            PackageToolEntity tool = tools.get(i);
            tool.setCheck(i == 0);
            if (i == 0) {
                firstTool = tool;
            }
        }
        selectedPosition = 0;
        notifyDataSetChanged();
        return firstTool;
    }

    /**
     * No redraw and no change to selectedPosition; the caller must refresh.
     */
    public void clearSelection() {
        if (selectedPosition < tools.size()) {
            tools.get(selectedPosition).setCheck(false);
        }
    }

    @Override
    public int getItemCount() {
        return tools == null ? 0 : tools.size();
    }

    static class ToolViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView nameText;
        public TextView countText;
        public ImageView markIcon;
        public LinearLayout contentLayout;

        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.gift_name);
            countText = itemView.findViewById(R.id.gift_price);
            markIcon = itemView.findViewById(R.id.gift_selected_iv);
            contentLayout = itemView.findViewById(R.id.gift_content_ll);
        }
    }

    /**
     * Called after the check has moved and a redraw has been requested.
     */
    public interface OnToolClickListener {
        void onToolSelected(int position);
    }
}
