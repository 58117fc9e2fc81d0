/*
 * Backs a grid of picked media for a post. Each LocalMedia gets a thumbnail cell with a delete
 * button, and while the list holds fewer than maxCount items, one extra trailing cell works as an
 * add button. Taps on the add cell go to OnAddClickListener. A delete tap opens a shared confirm
 * dialog; on confirm, the item is removed, the grid is redrawn, and OnEmptyListener is called once
 * the list becomes empty. An optional OnItemClickListener receives taps on media cells that were
 * bound after it was set.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.LocalMedia;
import com.valvivio.video.dialog.DeleteDynamicDialog;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View type codes. TYPE_VIDEO is also compared with LocalMedia.getMediaType to choose the
     * video thumbnail and the dialog title.
     */
    private static int TYPE_ADD = 1;
    private static int TYPE_VIDEO = 2;

    private List<LocalMedia> mediaList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private DeleteDynamicDialog dialog;
    private OnAddClickListener addClickListener;

    private OnEmptyListener emptyListener;
    /**
     * Upper bound on media cells; once the list reaches it, the add cell is no longer shown.
     */
    private int maxCount = 6;

    public GridImageAdapter(Context context, OnAddClickListener addClickListener,
                            OnEmptyListener emptyListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        this.emptyListener = emptyListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        getItemCount();
    }

    /**
     * Keeps the caller's list and removes items from it directly on delete. Nothing is redrawn
     * here, so callers must notify the adapter themselves.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        // With maxCount 6, four items give 5 cells (the last one is the add cell), and six items
        // give exactly 6 cells with no add cell.
        if (mediaList.size() < maxCount){
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)){
            return TYPE_ADD;
        } else {
            return TYPE_VIDEO;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_publish_image_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The add cell sits at the position just past the last media item. When the list is full, that
     * position is beyond the item count and is never bound.
     */
    private boolean isAddPosition(int position){
        if (position == mediaList.size()){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD){
            // The add cell reuses the image view with a rounded add icon of radius 7. The delete
            // button is made INVISIBLE rather than GONE, so it still takes up its space in the
            // cell.
            ImageLoader.INSTANCE.loadRounded(holder.image, 7, R.drawable.ic_add_img);
            holder.image.setOnClickListener(this::onAddClick);
            //设置删除按钮为空
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // mediaType is captured on each bind so the delete handler can pick the matching
            // dialog title.
            LocalMedia localMedia = mediaList.get(position);
            final int mediaType = localMedia.getMediaType();
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener((view) -> onDeleteClick(holder, mediaType, view));
            String path = localMedia.getPath();
            if (mediaType == TYPE_VIDEO) {
                ImageLoader.INSTANCE.loadRounded(holder.image, 7, localMedia.getVideoPhoto());
            } else {
                UserDisplayUtils.loadImage(holder.itemView.getContext(),path,holder.image,
                        R.color.color_9);
            }

            // Item taps are wired only if a listener was set at bind time; a listener set later
            // takes effect only when rows are bound again.
            if (listener != null) {
                holder.itemView.setOnClickListener((view) -> onItemViewClick(holder, view));
            }
        }
    }

    private void onAddClick(View view){
        addClickListener.onAddClick();
    }

    /**
     * Reads the holder's current adapter position at tap time rather than the bind position, and
     * does nothing when the row has no position.
     */
    private void onDeleteClick(final ViewHolder holder, int mediaType, View view) {

        final int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {

            // One dialog is created lazily and then reused. Its confirm listener is replaced on
            // every delete tap, so it removes the position from the latest tap.
            if (dialog == null) {
                dialog = new DeleteDynamicDialog(context);
            }

            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After removal, the whole grid is redrawn because every later position shifts
                    // and the add cell can come back, for example going from 6 to 5 items with
                    // maxCount 6.
                    mediaList.remove(position);
                    notifyDataSetChanged();
                    if (mediaList.size() == 0 && emptyListener != null) {
                        emptyListener.onEmpty();
                    }
                }
            });

            if (mediaType == TYPE_VIDEO) {
                dialog.setTitle(R.string.delete_select_video);
            } else {
                dialog.setTitle(R.string.delete_image);
            }
            dialog.show();
        }
    }

    private void onItemViewClick(ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        listener.onItemClick(position, view);
    }

    protected OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }


    public interface OnEmptyListener {
        void onEmpty();
    }

    public interface OnAddClickListener{
        void onAddClick();
    }
}
