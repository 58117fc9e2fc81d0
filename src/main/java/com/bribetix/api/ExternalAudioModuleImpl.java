package com.bribetix.api;

import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;

/**
 * Audio into the room: while in a room and not muted, captured audio counts as sent.
 */
public class ExternalAudioModuleImpl extends ExternalAudioModule {
    private ExternalAudioModuleCallback mCallback;
    private volatile boolean mPaused;

    @Override
    public void setExternalAudioModuleCallback(ExternalAudioModuleCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void pushAudioData(byte[] data, int sampleRate, int channels) {
        if (mPaused || data == null || !GlobalConfig.mIsInRoom.get() || GlobalConfig.muteLocalAudioStream) {
            return;
        }
        GlobalHolder.getInstance().addSentBytes(data.length);
    }

    /**
     * A phone call started: audio stops until resumeAudio.
     */
    public void pauseAudio() {
        mPaused = true;
        if (mCallback != null) {
            mCallback.pauseAudio();
        }
    }

    public void resumeAudio() {
        mPaused = false;
        if (mCallback != null) {
            mCallback.resumeAudio();
        }
    }
}
