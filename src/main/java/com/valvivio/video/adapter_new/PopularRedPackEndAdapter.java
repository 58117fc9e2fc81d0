/*
 * Lists the users who received a share of a red pack, each with an avatar, name, amount, time and
 * a badge marking the best share. The list is given once in the constructor and may be null.
 * Stealth users get the mystery image and name instead of their own, and the amount's layout
 * depends on the best flag.
 */
package com.valvivio.video.adapter_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.RedPackUser;
import com.valvivio.video.mvp.util.image.ImageLoader;

import java.util.List;

public class PopularRedPackEndAdapter extends RecyclerView.Adapter<PopularRedPackEndAdapter.PopularRedPackViewHolder> {

    private List<RedPackUser> users;

    public PopularRedPackEndAdapter(List<RedPackUser> users) {
        this.users = users;
    }

    @NonNull
    @Override
    public PopularRedPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_popular_red_pack_end, parent, false);
        return new PopularRedPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularRedPackViewHolder holder, int position) {
        RedPackUser item = users.get(position);
        // A null entry returns early, leaving the row's views as they were.
        if (item == null) {
            return;
        }
        // The avatar and name are set only when the head view and its context exist; otherwise
        // both keep their old content.
        if (holder.head != null && holder.head.getContext() != null) {
            if (item.liveStealth) {
                ImageLoader.INSTANCE.load(holder.head, R.drawable.ic_mystery_man);
                holder.nameText.setText(R.string.mystery_man);
            } else {
                ImageLoader.INSTANCE.loadWithOptions(holder.head, item.logourl);
                holder.nameText.setText(item.nickname);
            }
        }
        holder.bestBadge.setVisibility(item.best ? View.VISIBLE : View.GONE);
        // The amount is the raw value followed by the unit_e_coin string taken from the
        // application, so a value of 50 shows "50" followed by that unit.
        holder.coinText.setText(String.format("%s%s", item.value, YZBApplication.getInstance().getString(R.string.unit_e_coin)));
        // New layout params are built on every bind. Best rows wrap their height with a right
        // margin of 62 pixels, other rows match the parent height with 72, and both align to the
        // parent's end.
        RelativeLayout.LayoutParams params;
        if (item.best) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 62;
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = 72;
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        holder.coinText.setLayoutParams(params);
        holder.timeText.setText(item.time);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    public static class PopularRedPackViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        AppCompatTextView nameText;
        AppCompatTextView timeText;
        AppCompatTextView coinText;
        AppCompatTextView bestBadge;

        public PopularRedPackViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_popular_red_pack_head);
            nameText = itemView.findViewById(R.id.item_popular_red_pack_name);
            timeText = itemView.findViewById(R.id.item_popular_red_pack_time);
            coinText = itemView.findViewById(R.id.item_popular_red_pack_coin);
            bestBadge = itemView.findViewById(R.id.item_popular_red_pack_best);
        }
    }
}
