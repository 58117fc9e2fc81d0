package com.bribetix.library;

/**
 * A user in the current room: id and role (1 anchor, 2 co-host, 3 audience).
 */
public class User {
    private long mUserID;
    private int mUserIdentity;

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

}
