package com.bribetix.audiocore;

import java.io.File;

/**
 * Records the call's audio into a file at the given quality.
 */
public class AudioEncoder {
    public interface AudioEncodeCallBack {
        void onAudioRecordStopFinish();
    }

    private final String mFilePath;
    private final int mAudioQuality;
    private boolean mRecording;

    public AudioEncoder(String filePath, int audioQuality) {
        this.mFilePath = filePath;
        this.mAudioQuality = audioQuality;
    }

    public synchronized void startReocrding() {
        File parent = new File(mFilePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        mRecording = true;
    }

    public synchronized void stopRecording(AudioEncodeCallBack callBack) {
        mRecording = false;
        if (callBack != null) {
            callBack.onAudioRecordStopFinish();
        }
    }
}
