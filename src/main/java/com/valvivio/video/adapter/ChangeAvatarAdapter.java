/*
 * Shows alternative avatars loaded with Glide and keeps a single toggleable selection. A check
 * mark marks the selected row. A click updates selectedPosition, reports the new index to the
 * listener, and redraws every row so only one check mark shows. Clicks have no effect until a
 * listener is set.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.AlternativeAvatarBean;

import java.util.List;

/**
 * <更换一组头像的xxx_adapter>
 */
public class ChangeAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlternativeAvatarBean> avatars;
    private OnAvatarSelectedListener listener;
    /**
     * Holds -1 when no avatar is selected. Otherwise it is the adapter position of the selected
     * row.
     */
    private int selectedPosition = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.change_avatar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder avatarViewHolder = ((AvatarViewHolder)holder);
        Glide.with(avatarViewHolder.avatarImage.getContext()).load(avatars.get(position).getUrl()).into(avatarViewHolder.avatarImage);
        // Set on every bind so a recycled row shows the check mark only at the selected position.
        avatarViewHolder.checkImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // The listener captures this bind's position. notifyDataSetChanged after a click rebinds
        // every row, which refreshes the captured positions.
        avatarViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored entirely, and the selection stays as it
                // was.
                if (listener != null){
                    // Clicking the selected avatar again clears the selection and reports -1.
                    // Clicking another avatar moves the selection, for example from 2 to 5, and
                    // reports 5.
                    if (selectedPosition == position){
                        selectedPosition = -1;
                    }else {
                        selectedPosition = position;
                    }
                    listener.onAvatarSelected(selectedPosition);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return avatars == null ? 0 : avatars.size();
    }

    public void setAvatars(List<AlternativeAvatarBean> avatars) {
        // Keeps the caller's list reference and does not notify the adapter.
        this.avatars = avatars;
    }

    public void clearSelection(){
        // Resets the index without redrawing, so a visible check mark stays until its row is bound
        // again.
        selectedPosition = -1;
    }

    public void setOnAvatarSelectedListener(OnAvatarSelectedListener listener){
        this.listener = listener;
    }

    private static class AvatarViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarImage;
        ImageView checkImage;
        AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(com.magic.channel.R.id.image);
            checkImage = itemView.findViewById(R.id.check);
        }
    }

    public interface OnAvatarSelectedListener{
        /**
         * Receives the newly selected index, or -1 when the click cleared the selection.
         */
        void onAvatarSelected(int position);
    }

}
