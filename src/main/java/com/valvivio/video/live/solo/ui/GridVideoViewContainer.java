/*
 * A RecyclerView that shows a map of user ids to SurfaceViews through a lazily created adapter.
 * Each updateUsers call creates or refreshes the adapter and picks a layout from the user count.
 * The item event handler must be set before the first updateUsers call to reach the adapter.
 */
package com.valvivio.video.live.solo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.live.solo.a.VideoStatusData;

import java.util.HashMap;

public class GridVideoViewContainer extends RecyclerView {
    private GridVideoViewContainerAdapter adapter;
    private ItemEventHandler itemEventHandler;

    public GridVideoViewContainer(Context context) {
        super(context);
    }

    public GridVideoViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVideoViewContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemEventHandler(ItemEventHandler eventHandler) {
        this.itemEventHandler = eventHandler;
    }

    /**
     * Returns true only when it builds the adapter, which already receives uid and users, so the
     * caller skips the refresh calls.
     */
    private boolean ensureAdapter(long uid, HashMap<Long, SurfaceView> uids) {
        if (adapter == null) {
            adapter = new GridVideoViewContainerAdapter(getContext(), uid, uids, itemEventHandler);
            // Stable ids are set before setAdapter attaches observers, because RecyclerView
            // rejects that change once observers are registered.
            adapter.setHasStableIds(true);
            return true;
        }
        return false;
    }

    public void updateUsers(Context context, long uid, HashMap<Long, SurfaceView> uids) {
        if (!ensureAdapter(uid, uids)) {
            adapter.setLocalUid(uid);
            adapter.setUsers(uids, uid, true);
        }
        setAdapter(adapter);
        int nums = uids.size();
        // With 0 to 2 users there is one vertical column, and with 3 or 4 users a two-column grid
        // (4 users gives 2 rows). With more than 4 the previous layout manager is kept, or none on
        // the first call.
        if (nums <= 2) {
            setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        } else if (nums > 2 && nums <= 4) {
            setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter exists only after the first updateUsers call.
     */
    public VideoStatusData getItem(int position) {
        return adapter.getItem(position);
    }
}
