package com.bribetix.wstechapi.internal;

import com.bribetix.utils.PviewLog;
import com.bribetix.wstechapi.inter.TTTInterSyncHepler;

/**
 * Runs API bodies one at a time: every body holds the same lock, so calls from the app's threads
 * and answers from the room layer never interleave.
 */
class TTTInterSyncHeplerImpl {
    private static final String TAG = "TTTInterSync";
    private final Object mLock = new Object();

    int executeInter(String label, TTTInterSyncHepler hepler) {
        synchronized (mLock) {
            int result = hepler.run();
            log(label, String.valueOf(result));
            return result;
        }
    }

    int executeInter(String methodName, String args, TTTInterSyncHepler hepler) {
        return executeInter(methodName + " " + args, hepler);
    }

    boolean executeInterBool(String label, TTTInterSyncHepler hepler) {
        synchronized (mLock) {
            boolean result = hepler.runBool();
            log(label, String.valueOf(result));
            return result;
        }
    }

    Object executeInterObj(String label, TTTInterSyncHepler hepler) {
        synchronized (mLock) {
            return hepler.runObj();
        }
    }

    private void log(String label, String result) {
        if (label != null && !label.isEmpty()) {
            PviewLog.d(TAG, label + " -> " + result);
        }
    }
}
