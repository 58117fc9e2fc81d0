/*
 * Lists games with an icon and a name from a list given at construction. onCreateViewHolder and
 * onBindViewHolder forward to the public createGameHolder and bindGameHolder helpers. Each row's
 * bind sets a click handler that passes that row's entity to the adapter's clickListener.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.video.GameInPlayerEntity;
import com.valvivio.video.callback.ClickCallback;
import com.valvivio.video.utils.ImageLoader;

import java.util.List;

public class GameInPlayerAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and to load icons, instead of the parent's context.
     */
    private Context context;
    /**
     * Stored as given. A null list yields zero rows.
     */
    private List<GameInPlayerEntity> items;
    private ClickCallback<GameInPlayerEntity> clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGameHolder builds every holder this adapter creates.
        bindGameHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameHolder(parent, viewType);
    }

    public GameInPlayerAdapter(Context context, List<GameInPlayerEntity> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder createGameHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_player_game, parent, false));
    }

    public void bindGameHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Read at click time, so a listener set after rows are bound still receives their clicks. A
     * null listener makes clicks do nothing.
     */
    public void setClickListener(ClickCallback<GameInPlayerEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A non-static inner class, so bind can reach the adapter's context and clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        private void bind(final GameInPlayerEntity entity) {
            // Both views are looked up again on every bind rather than cached in the holder.
            ImageView gameIcon = itemView.findViewById(R.id.iv_game);
            TextView gameName = itemView.findViewById(R.id.tv_gName);
            // An empty name or icon URL clears the view, so a recycled row does not keep the
            // earlier item's text or image.
            if (!TextUtils.isEmpty(entity.getName())) {
                gameName.setText(entity.getName());
            } else {
                gameName.setText("");
            }
            if (!TextUtils.isEmpty(entity.getIcon_url())) {
                ImageLoader.loadImage(context, gameIcon, entity.getIcon_url());
            } else {
                gameIcon.setImageDrawable(null);
            }

            // A new listener on each bind captures this row's entity and replaces the one left
            // from the row's previous item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.click(entity);
                    }
                }
            });
        }
    }
}
