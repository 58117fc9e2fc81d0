/*
 * Fills a RecyclerView of numbered audience slots from GrabBenchList entries. A filled slot shows
 * its number, name and a Glide-loaded avatar. An empty slot hides the name and avatar but keeps
 * their space. setItems only stores the list, so rows change after the caller triggers a notify.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.serverparam.GrabBenchList;

import java.util.List;

public class GrabBenchAudienceViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GrabBenchList> items;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grab_bench_audience_item, parent, false);
        return new GrabBenchAudienceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GrabBenchAudienceViewHolder viewHolder = (GrabBenchAudienceViewHolder) holder;
        if (items.get(position).hasUser) {
            // Both views are made visible again because a recycled holder may still be hidden from
            // an empty slot.
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.avatarView.setVisibility(View.VISIBLE);
            viewHolder.numberView.setText(items.get(position).no + "");
            viewHolder.nameView.setText(items.get(position).name);
            Glide.with(viewHolder.avatarView.getContext())
                    .load(items.get(position).logoUrl)
                    .into(viewHolder.avatarView);
        } else {
            // An empty slot numbered 0 shows a single space rather than "0".
            if (items.get(position).no == 0) {
                viewHolder.numberView.setText(" ");
            } else {
                viewHolder.numberView.setText(items.get(position).no + "");
            }
            // INVISIBLE keeps the layout size of a filled slot, so empty and filled rows line up.
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.avatarView.setVisibility(View.INVISIBLE);
            // The placeholder color is set even though the avatar is hidden, so the old image does
            // not show if the view is made visible again.
            viewHolder.avatarView.setImageResource(R.color.colorB78F83);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setItems.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<GrabBenchList> items) {
        this.items = items;
    }

    static class GrabBenchAudienceViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView nameView;
        ImageView avatarView;

        private GrabBenchAudienceViewHolder(@NonNull View itemView) {
            super(itemView);
            // The slot number is written into the view found by R.id.id, and the name into the
            // view found by R.id.number.
            numberView = itemView.findViewById(R.id.id);
            nameView = itemView.findViewById(R.id.number);
            avatarView = itemView.findViewById(com.magic.channel.R.id.avatar);
        }
    }

}
