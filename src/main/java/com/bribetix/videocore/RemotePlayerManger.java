package com.bribetix.videocore;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote video views by device id.
 */
class RemotePlayerManger {
    private static final RemotePlayerManger mInstance = new RemotePlayerManger();
    private final Map<String, RemoteSurfaceView> mViews = new HashMap<>();
    private int mDecFrameCount;
    private int mRenFrameCount;

    static RemotePlayerManger getInstance() {
        return mInstance;
    }

    SurfaceView createRemoteSurfaceView(Context context) {
        return new RemoteSurfaceView(context);
    }

    synchronized void setViewIDMap(String devID, RemoteSurfaceView view) {
        mViews.put(devID, view);
    }

    synchronized RemoteSurfaceView getRemoteSurfaceView(String devID) {
        return mViews.get(devID);
    }

    synchronized String getDevId(RemoteSurfaceView view) {
        for (Map.Entry<String, RemoteSurfaceView> entry : mViews.entrySet()) {
            if (entry.getValue() == view) {
                return entry.getKey();
            }
        }
        return null;
    }

    synchronized void removeRemoteView(String devID) {
        RemoteSurfaceView view = mViews.remove(devID);
        if (view != null) {
            view.getPipeline().stopRendering();
        }
    }

    synchronized void removeRemoteViewALL() {
        for (RemoteSurfaceView view : mViews.values()) {
            view.getPipeline().stopRendering();
        }
        mViews.clear();
    }

    synchronized void adjustAllRemoteViewDisplay(boolean open) {
        for (RemoteSurfaceView view : mViews.values()) {
            view.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
        }
    }

    synchronized int getDecFrameCount() {
        return mDecFrameCount;
    }

    synchronized int getRenFrameCount() {
        return mRenFrameCount;
    }
}
