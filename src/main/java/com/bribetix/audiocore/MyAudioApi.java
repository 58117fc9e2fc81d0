package com.bribetix.audiocore;

import android.content.Context;

import com.bribetix.api.ExternalAudioModule;

/**
 * Audio API: capture and playout control, the mixed audio file, sound effects and pcm observers.
 */
public abstract class MyAudioApi implements ExternalAudioModule.ExternalAudioModuleCallback {
    private static MyAudioApi mInstance;

    /**
     * The context is taken on the first call; later calls may pass null.
     */
    public static synchronized MyAudioApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyAudioApiImpl(context);
        }
        return mInstance;
    }

    public abstract void addAudioSender(ExternalAudioModule sender);

    public abstract void setAudioFileMixCallback(AudioFileMixCallback callback);

    public abstract void setmTTTAudioeApiExpansion(TTTAudioeApiExpansionCallBack callBack);

    public abstract void useExtPcm(boolean enable, boolean mixWithMic);

    public abstract boolean startAudioFileMixing(String path, boolean loopback, int cycle);

    public abstract void stopAudioFileMixing();

    public abstract void pauseAudioFileMix();

    public abstract void resumeAudioFileMix();

    public abstract void seekAudioFileTo(int seconds);

    public abstract void adjustAudioFileVolumeScale(float scale);

    public abstract void adjustAudioSoloVolumeScale(float scale);

    public abstract void enableEarsBack(boolean enable);

    public abstract double getEffectsVolume();

    public abstract void setEffectsVolume(double volume);

    public abstract void setVolumeOfEffect(int soundId, double volume);

    public abstract boolean playEffect(int soundId, String path, int loopCount, double pitch, double gain, boolean localOnly);

    public abstract void stopEffect(int soundId);

    public abstract void stopAllEffect();

    public abstract void pauseEffect(int soundId);

    public abstract void pauseAllEffect();

    public abstract void resumeEffect(int soundId);

    public abstract void resumeAllEffect();

    public abstract void startRecordMix(int bufferSize, int sampleRate, int channels);

    public abstract void stopRecordMix();

    public abstract void startPlayMix(int bufferSize, int sampleRate, int channels);

    public abstract void stopPlayMix();

    public abstract void startRemoteAndLocalMix(int bufferSize, int sampleRate, int channels);

    public abstract void stopRemoteAndLocalMix();
}
