package com.bribetix.wstechapi.model;

import android.view.SurfaceView;

/**
 * A view for the mixed video of one mixer device; isOpenMixVideo false closes it.
 */
public class TTTVideoMixerCanvas {
    private SurfaceView mSurface;
    private int mShowMode;
    private String mDevId;
    private boolean mOpenMixVideo;

    public TTTVideoMixerCanvas(String devId, boolean openMixVideo, int showMode, SurfaceView surface) {
        this.mDevId = devId;
        this.mOpenMixVideo = openMixVideo;
        this.mShowMode = showMode;
        this.mSurface = surface;
    }

    public SurfaceView getSurface() {
        return mSurface;
    }

    public int getShowMode() {
        return mShowMode;
    }

    public String getDevId() {
        return mDevId;
    }

    public boolean isOpenMixVideo() {
        return mOpenMixVideo;
    }

    @Override
    public String toString() {
        return "TTTVideoMixerCanvas{devId=" + mDevId + ", open=" + mOpenMixVideo + ", showMode=" + mShowMode + '}';
    }
}
