package com.valvivio.video.live.solo.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.live.solo.a.VideoStatusData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tile per uid, the local user's first; each tile hosts that user's render view. A double tap
 * on a tile reports its VideoStatusData to the ItemEventHandler.
 */
public class GridVideoViewContainerAdapter extends RecyclerView.Adapter<VideoUserStatusHolder> {
    private final Context context;
    private final ItemEventHandler itemEventHandler;
    private final List<VideoStatusData> users = new ArrayList<>();
    private long localUid;

    public GridVideoViewContainerAdapter(Context context, long localUid, HashMap<Long, SurfaceView> uids, ItemEventHandler handler) {
        this.context = context;
        this.itemEventHandler = handler;
        setUsers(uids, localUid, true);
    }

    public void setLocalUid(long uid) {
        this.localUid = uid;
    }

    public void setUsers(HashMap<Long, SurfaceView> uids, long localUid, boolean force) {
        this.localUid = localUid;
        users.clear();
        for (Map.Entry<Long, SurfaceView> entry : uids.entrySet()) {
            VideoStatusData data = new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0);
            if (entry.getKey() == localUid || entry.getKey() == 0) {
                users.add(0, data);
            } else {
                users.add(data);
            }
        }
        if (force) {
            notifyDataSetChanged();
        }
    }

    public VideoStatusData getItem(int position) {
        return users.get(position);
    }

    @NonNull
    @Override
    public VideoUserStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(context);
        int height = getItemCount() <= 1 ? ViewGroup.LayoutParams.MATCH_PARENT : parent.getHeight() / 2;
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new VideoUserStatusHolder(tile);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoUserStatusHolder holder, int position) {
        final VideoStatusData data = users.get(position);
        FrameLayout tile = (FrameLayout) holder.itemView;
        tile.removeAllViews();
        if (data.view != null) {
            if (data.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) data.view.getParent()).removeView(data.view);
            }
            tile.addView(data.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tile.setOnTouchListener(new DoubleTapTouchListener(context) {
            @Override
            public void onDoubleTap2(View v, MotionEvent event) {
                if (itemEventHandler != null) {
                    itemEventHandler.onItemEvent(v, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        return users.get(position).uid;
    }
}
