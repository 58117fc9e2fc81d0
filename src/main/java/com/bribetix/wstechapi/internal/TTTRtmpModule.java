package com.bribetix.wstechapi.internal;

import com.bribetix.library.GlobalHolder;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

/**
 * Direct RTMP push (without joining a room). Events: 0 init, 1 start with a url, 2 stop, 3 pause,
 * 4 resume. No stream server is reachable in this build, so a push only changes the state and
 * reports it.
 */
class TTTRtmpModule {
    private static final TTTRtmpModule mInstance = new TTTRtmpModule();
    private String mPushUrl;
    private boolean mPaused;

    static TTTRtmpModule getInstance() {
        return mInstance;
    }

    synchronized Object receiveRtmpModuleEvent(TTTLocalModuleConfig config) {
        switch (config.eventType) {
            case 0:
                mPushUrl = null;
                mPaused = false;
                return 0;
            case 1:
                if (mPushUrl != null) {
                    return -3;
                }
                mPushUrl = (String) config.objs[0];
                mPaused = false;
                GlobalHolder.getInstance().notifyStatusOfRtmpPublish(0);
                return 0;
            case 2:
                if (mPushUrl == null) {
                    return null;
                }
                mPushUrl = null;
                GlobalHolder.getInstance().notifyStatusOfRtmpPublish(1);
                return 0;
            case 3:
            case 4:
                if (mPushUrl == null) {
                    return null;
                }
                mPaused = config.eventType == 3;
                return 0;
            default:
                return null;
        }
    }
}
