package com.bribetix.wstechapi.internal;

import com.bribetix.wstechapi.TTTRtcEngineExtend;

/**
 * Extra engine calls; they run through the engine's queue.
 */
class TTTRtcEngineExtendImpl implements TTTRtcEngineExtend {
    private final TTTInterSyncHeplerImpl mTTTInterSyncHeplerImpl;

    TTTRtcEngineExtendImpl(TTTInterSyncHeplerImpl hepler) {
        this.mTTTInterSyncHeplerImpl = hepler;
    }
}
