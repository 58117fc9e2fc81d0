/*
 * Shows local media in a list: each row loads the media path into a cover image with Glide and
 * shows a duration label for type 1 entries. The list passed to the constructor is kept by
 * reference and read on every bind, so the owner must call a notify method for changes to it to
 * appear. Clicks are reported through MediaClickListener, which is attached during binding only
 * when a listener has already been set.
 */
package com.valvivio.video.adapter_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.SDCardMedia;

import java.util.List;

public class SDCardMediaAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero and no bind happens.
     */
    private List<SDCardMedia> medias;
    private MediaClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a LocalVideoViewHolder, so this cast holds for every
        // holder this adapter binds.
        bindHolder((LocalVideoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public SDCardMediaAdapter(List<SDCardMedia> medias) {
        this.medias = medias;
    }

    @NonNull
    public LocalVideoViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_video_adapter, parent, false);
        return new LocalVideoViewHolder(itemView);
    }

    public void bindHolder(@NonNull LocalVideoViewHolder holder, int position) {
        final SDCardMedia media = medias.get(position);
        Glide.with(holder.coverImage.getContext())
                .load(media.mediaPath)
                .into(holder.coverImage);
        // Type 1 shows the video duration text and type 2 hides it; any other value leaves the
        // label's visibility as this recycled view last had it.
        if (media.mediaType == 1) {
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(media.videoDuration);
        } else if (media.mediaType == 2) {
            holder.durationText.setVisibility(View.GONE);
        }

        // The click handler is attached only when a listener exists at bind time, so rows bound
        // before setListener get no handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // media is captured per bind, so the callback reports the entity last bound to
                    // this view.
                    listener.onMediaClick(media);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return medias == null ? 0 : medias.size();
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the cover and duration views from item_local_video_adapter once per holder, so
     * binding reuses them without further findViewById calls.
     */
    public static class LocalVideoViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView coverImage;
        public AppCompatTextView durationText;

        public LocalVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            durationText = (AppCompatTextView) itemView.findViewById(R.id.item_local_video_adapter_duration);
            coverImage = (AppCompatImageView) itemView.findViewById(R.id.item_local_video_adapter_cover);
        }
    }

    public interface MediaClickListener {
        void onMediaClick(SDCardMedia media);
    }
}
