package com.bribetix.library;

/**
 * One video device of a user: its id, the id of its small (dual) stream, which streams are open
 * and, for the local user, the camera behind it.
 */
public class UserDeviceConfig {
    private long mUserID;
    private String mDeviceID;
    private String mDualDeviceID;
    private boolean mIsOpenBigVideo;
    private boolean mIsOpenSmallVideo;
    private int mStreamType;
    private int mCameraID;
    private String mCamera2ID;

    public UserDeviceConfig(long userID, String deviceID) {
        this.mUserID = userID;
        this.mDeviceID = deviceID;
    }

    public long getmUserID() {
        return mUserID;
    }

    public String getmDeviceID() {
        return mDeviceID;
    }

    public String getmDualDeviceID() {
        return mDualDeviceID;
    }

    public boolean ismIsOpenBigVideo() {
        return mIsOpenBigVideo;
    }

    public void setmIsOpenBigVideo(boolean open) {
        this.mIsOpenBigVideo = open;
    }

    public boolean ismIsOpenSmallVideo() {
        return mIsOpenSmallVideo;
    }

    public void setmStreamType(int streamType) {
        this.mStreamType = streamType;
    }

    public int getmCameraID() {
        return mCameraID;
    }

    public void setmCameraID(int cameraID) {
        this.mCameraID = cameraID;
    }

    public String getmCamera2ID() {
        return mCamera2ID;
    }
}
