/*
 * Lists FindEntity rows. Every view type is built by a FindAdapterItem that receives the adapter's
 * context, type and autoPlay. When a row leaves the window, a row whose tag is true gets its
 * thumbnail and video icon shown again and its player view hidden.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.item.FindAdapterItem;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.FindEntity;

public class FindRvAdapter extends CommonBaseRvAdapter<FindEntity> {

    private Context context;
    private int type;
    private boolean autoPlay;

    public FindRvAdapter(Context context, int type, boolean autoPlay) {
        super(context);
        this.context = context;
        this.type = type;
        this.autoPlay = autoPlay;
    }

    @Override
    protected AdapterItem getAdaperItem(int viewType) {
        return new FindAdapterItem(context, type, autoPlay);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        resetHolder((CommonBaseRVHolder<FindEntity>) holder);
    }

    /**
     * Runs the base detach handling first, then restores the views. A null tag skips the restore.
     * A non-null tag that is not a Boolean makes the cast throw a ClassCastException.
     */
    public void resetHolder(@NonNull CommonBaseRVHolder<FindEntity> holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView.getTag() != null && (boolean) holder.itemView.getTag()) {
            holder.getView(R.id.iv_thumb).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_video).setVisibility(View.VISIBLE);
            // INVISIBLE hides the player but keeps its space in the layout.
            holder.getView(R.id.ijk_player).setVisibility(View.INVISIBLE);
        }
    }
}
