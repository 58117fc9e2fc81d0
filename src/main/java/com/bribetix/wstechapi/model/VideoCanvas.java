package com.bribetix.wstechapi.model;

import android.view.SurfaceView;
import android.view.TextureView;

import com.bribetix.videocore.WaterMarkPosition;

/**
 * Where one user's video is shown: the view (a SurfaceView or a TextureView), the user and device
 * it belongs to, the scale mode and an optional watermark position.
 */
public class VideoCanvas {
    private SurfaceView mSurface;
    private TextureView mViewRenderView;
    private long mUserID;
    private String mDeviceID;
    private int mShowMode;
    private WaterMarkPosition mWaterMarkPosition;

    public VideoCanvas(long userID, int showMode, SurfaceView surface) {
        this.mUserID = userID;
        this.mShowMode = showMode;
        this.mSurface = surface;
    }

    public VideoCanvas(long userID, int showMode, TextureView view) {
        this.mUserID = userID;
        this.mShowMode = showMode;
        this.mViewRenderView = view;
    }

    public VideoCanvas(long userID, String deviceID, int showMode, SurfaceView surface) {
        this(userID, showMode, surface);
        this.mDeviceID = deviceID;
    }

    public SurfaceView getSurface() {
        return mSurface;
    }

    public TextureView getViewRenderView() {
        return mViewRenderView;
    }

    public long getUserID() {
        return mUserID;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public int getShowMode() {
        return mShowMode;
    }

    public WaterMarkPosition getmWaterMarkPosition() {
        return mWaterMarkPosition;
    }

    @Override
    public String toString() {
        return "VideoCanvas{uid=" + mUserID + ", dev=" + mDeviceID + ", showMode=" + mShowMode + '}';
    }
}
