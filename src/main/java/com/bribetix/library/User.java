package com.bribetix.library;

/**
 * A user in the current room: id, role (1 anchor, 2 co-host, 3 audience) and default device.
 */
public class User {
    private long mUserID;
    private int mUserIdentity;
    private UserDeviceConfig mDefaultDevice;

    public User(long userID, int userIdentity) {
        this.mUserID = userID;
        this.mUserIdentity = userIdentity;
    }

    public long getmUserID() {
        return mUserID;
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.mUserIdentity = userIdentity;
    }

    public UserDeviceConfig getDefaultDevice() {
        return mDefaultDevice;
    }

    public void setDefaultDevice(UserDeviceConfig device) {
        this.mDefaultDevice = device;
    }
}
