/*
 * Fills a RecyclerView of numbered slots from GrabBenchList entries. A filled slot shows its
 * number, an avatar loaded by Glide, the nickname, and "ID:" followed by the name. An empty slot
 * shows a placeholder color, a string resource and a masked ID. setItems only stores the list, so
 * rows change after the caller triggers a notify.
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

public class GrabBenchAnchorStartViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GrabBenchList> items;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grab_bench_anchor_start_view_item, parent, false);
        return new GrabBenchAnchorStartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GrabBenchAnchorStartViewHolder viewHolder = (GrabBenchAnchorStartViewHolder) holder;
        // hasUser alone decides between the filled and empty layouts; no and the other fields are
        // still read in the empty case.
        if (items.get(position).hasUser) {
            viewHolder.numberView.setText(items.get(position).no + "");
            Glide.with(viewHolder.avatarView.getContext())
                    .load(items.get(position).logoUrl)
                    .into(viewHolder.avatarView);
            viewHolder.nameView.setText(items.get(position).nickname);
            viewHolder.idView.setText("ID:" + items.get(position).name);
        } else {
            // An empty slot numbered 0 shows a single space, so the number view keeps its height.
            if (items.get(position).no == 0) {
                viewHolder.numberView.setText(" ");
            } else {
                viewHolder.numberView.setText(items.get(position).no + "");
            }
            // Clearing the Glide target cancels any load still pending from a recycled row, so it
            // cannot overwrite the placeholder color.
            Glide.with(viewHolder.avatarView.getContext()).clear(viewHolder.avatarView);
            viewHolder.avatarView.setImageResource(R.color.colorB78F83);
            viewHolder.nameView.setText(viewHolder.nameView.getContext().getString(R.string.null_string));
            viewHolder.idView.setText("ID:****");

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

    static class GrabBenchAnchorStartViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView nameView;
        TextView idView;
        ImageView avatarView;

        private GrabBenchAnchorStartViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            idView = itemView.findViewById(R.id.id);
            numberView = itemView.findViewById(R.id.number);
            // The avatar view's id comes from a different package's R class than the other ids.
            avatarView = itemView.findViewById(com.magic.channel.R.id.image);
        }
    }
}
