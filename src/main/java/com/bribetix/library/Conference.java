package com.bribetix.library;

/**
 * A room as the native layer reports it: its id and the local user's id and role in it.
 */
public class Conference {
    private final long mId;
    private final long mUserId;
    private final int mRole;

    public Conference(long id, long userId, int role) {
        this.mId = id;
        this.mUserId = userId;
        this.mRole = role;
    }

    public long getId() {
        return mId;
    }

    public long getUserId() {
        return mUserId;
    }

    public int getRole() {
        return mRole;
    }
}
