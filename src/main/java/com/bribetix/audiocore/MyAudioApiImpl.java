package com.bribetix.audiocore;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.bribetix.api.ExternalAudioModule;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Audio API state: what is captured and played, the mixed file and its volumes, the effects
 * playing, and which pcm observers are on. Captured pcm (from the app when the external source
 * is on) goes through the record observer to the senders.
 */
public class MyAudioApiImpl extends MyAudioApi {
    private final Context mContext;
    private final List<ExternalAudioModule> mSenders = new CopyOnWriteArrayList<>();
    private final Map<Integer, Boolean> mEffects = new HashMap<>();
    private AudioFileMixCallback mAudioFileMixCallback;
    private TTTAudioeApiExpansionCallBack mExpansion;
    private boolean mUseExtPcm;
    private boolean mPaused;
    private boolean mRecordPaused;
    private boolean mEarsBack;
    private int mEarbackVol = 100;
    private String mMixFile;
    private boolean mMixPaused;
    private float mFileVolumeScale = 1.0f;
    private float mSoloVolumeScale = 1.0f;
    private double mPlayoutTrackVol = 1.0;
    private double mPublishTrackVol = 1.0;
    private double mEffectsVolume = 1.0;
    private boolean mRecordMix;
    private boolean mPlayMix;
    private boolean mRemoteAndLocalMix;

    MyAudioApiImpl(Context context) {
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    public static MyAudioApiImpl getInstance(Context context) {
        return (MyAudioApiImpl) MyAudioApi.getInstance(context);
    }

    @Override
    public void addAudioSender(ExternalAudioModule sender) {
        if (!mSenders.contains(sender)) {
            mSenders.add(sender);
        }
    }

    @Override
    public void setAudioFileMixCallback(AudioFileMixCallback callback) {
        mAudioFileMixCallback = callback;
    }

    @Override
    public void setmTTTAudioeApiExpansion(TTTAudioeApiExpansionCallBack callBack) {
        mExpansion = callBack;
    }

    @Override
    public void useExtPcm(boolean enable, boolean mixWithMic) {
        mUseExtPcm = enable;
    }

    /**
     * Pcm pushed by the app: passed through the record observer, then to the senders.
     */
    public void PushRecordData(byte[] data, int sampleRate, int channels) {
        if (!mUseExtPcm || mPaused || mRecordPaused) {
            return;
        }
        byte[] pcm = data;
        if (mRecordMix && mExpansion != null) {
            byte[] processed = mExpansion.onRecordPCMDataProccessed(data, data.length, sampleRate, channels, false);
            if (processed != null) {
                pcm = processed;
            }
        }
        for (ExternalAudioModule sender : mSenders) {
            sender.pushAudioData(pcm, sampleRate, channels);
        }
    }

    @Override
    public void pauseAudio() {
        mPaused = true;
    }

    @Override
    public void resumeAudio() {
        mPaused = false;
    }

    public void pauseRecordOnly(boolean pause) {
        mRecordPaused = pause;
    }

    /**
     * Starts mixing a local audio file; false when the file does not exist. The file's duration
     * (seconds) is reported to the mix callback.
     */
    @Override
    public boolean startAudioFileMixing(String path, boolean loopback, int cycle) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        mMixFile = path;
        mMixPaused = false;
        if (mAudioFileMixCallback != null) {
            mAudioFileMixCallback.OnReportFileDuration(readDurationSeconds(path));
            mAudioFileMixCallback.OnAudioDecoderStatus(AudioFileMixCallback.AudioFileMixStatus.START);
        }
        return true;
    }

    private int readDurationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void stopAudioFileMixing() {
        if (mMixFile != null && mAudioFileMixCallback != null) {
            mAudioFileMixCallback.OnAudioDecoderStatus(AudioFileMixCallback.AudioFileMixStatus.STOPPED);
        }
        mMixFile = null;
    }

    @Override
    public void pauseAudioFileMix() {
        mMixPaused = mMixFile != null;
    }

    @Override
    public void resumeAudioFileMix() {
        mMixPaused = false;
    }

    @Override
    public void seekAudioFileTo(int seconds) {
        if (mMixFile != null && mAudioFileMixCallback != null) {
            mAudioFileMixCallback.OnReportPlayoutSeconds(seconds);
        }
    }

    @Override
    public void adjustAudioFileVolumeScale(float scale) {
        mFileVolumeScale = scale;
    }

    @Override
    public void adjustAudioSoloVolumeScale(float scale) {
        mSoloVolumeScale = scale;
    }

    public void setAudioFilePlayoutTrackVol(double vol) {
        mPlayoutTrackVol = vol;
    }

    public void setAudioFilePublishTrackVol(double vol) {
        mPublishTrackVol = vol;
    }

    @Override
    public void enableEarsBack(boolean enable) {
        mEarsBack = enable;
    }

    public void setAudioEarbackVol(int volume) {
        mEarbackVol = volume;
    }

    @Override
    public double getEffectsVolume() {
        return mEffectsVolume;
    }

    @Override
    public void setEffectsVolume(double volume) {
        mEffectsVolume = volume;
    }

    @Override
    public void setVolumeOfEffect(int soundId, double volume) {
    }

    @Override
    public synchronized boolean playEffect(int soundId, String path, int loopCount, double pitch, double gain, boolean localOnly) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        mEffects.put(soundId, true);
        return true;
    }

    @Override
    public synchronized void stopEffect(int soundId) {
        if (mEffects.remove(soundId) != null && mExpansion != null) {
            mExpansion.notifyAudioplayFinish(soundId);
        }
    }

    @Override
    public synchronized void stopAllEffect() {
        for (Integer id : mEffects.keySet().toArray(new Integer[0])) {
            stopEffect(id);
        }
    }

    @Override
    public synchronized void pauseEffect(int soundId) {
        if (mEffects.containsKey(soundId)) {
            mEffects.put(soundId, false);
        }
    }

    @Override
    public synchronized void pauseAllEffect() {
        for (Integer id : mEffects.keySet()) {
            mEffects.put(id, false);
        }
    }

    @Override
    public synchronized void resumeEffect(int soundId) {
        if (mEffects.containsKey(soundId)) {
            mEffects.put(soundId, true);
        }
    }

    @Override
    public synchronized void resumeAllEffect() {
        for (Integer id : mEffects.keySet()) {
            mEffects.put(id, true);
        }
    }

    @Override
    public void startRecordMix(int bufferSize, int sampleRate, int channels) {
        mRecordMix = true;
    }

    @Override
    public void stopRecordMix() {
        mRecordMix = false;
    }

    @Override
    public void startPlayMix(int bufferSize, int sampleRate, int channels) {
        mPlayMix = true;
    }

    @Override
    public void stopPlayMix() {
        mPlayMix = false;
    }

    @Override
    public void startRemoteAndLocalMix(int bufferSize, int sampleRate, int channels) {
        mRemoteAndLocalMix = true;
    }

    @Override
    public void stopRemoteAndLocalMix() {
        mRemoteAndLocalMix = false;
    }
}
