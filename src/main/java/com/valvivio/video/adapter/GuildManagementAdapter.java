/*
 * Supplies a RecyclerView with rows inflated from the guild management item layout and reports a
 * fixed count of ten. Each row's holder looks up its avatar, name, title, time and live status
 * views once, when the holder is created. Binding sets none of them, so every row shows the layout
 * exactly as inflated.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;

public class GuildManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, so the RecyclerView
        // attaches the row itself.
        return new GuildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guild_management_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count depends on no data, so the list always has exactly ten rows.
        return 10;
    }

    private static class GuildViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView userName;
        TextView titleText;
        TextView timeText;

        LinearLayout liveStatusLayout;
        ImageView liveImage;

        private GuildViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);

            userName = itemView.findViewById(R.id.user_name);
            // The title and time ids are resolved through butterknife's R class, and the other ids
            // through the app's own R class.
            titleText = itemView.findViewById(butterknife.R.id.title);
            timeText = itemView.findViewById(butterknife.R.id.time);

            liveStatusLayout = itemView.findViewById(R.id.live_status_layout);
            liveImage = itemView.findViewById(R.id.live_image);

        }
    }
}
