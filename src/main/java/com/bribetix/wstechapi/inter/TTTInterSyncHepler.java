package com.bribetix.wstechapi.inter;

/**
 * Body of one queued API call; override the run variant matching the result type.
 */
public abstract class TTTInterSyncHepler {
    public int run() {
        return 0;
    }

    public boolean runBool() {
        return false;
    }

    public Object runObj() {
        return null;
    }
}
