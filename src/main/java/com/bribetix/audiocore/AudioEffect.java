package com.bribetix.audiocore;

/**
 * Voice effect on the captured audio (see Constants.WSAUDIO_EFFECT_*).
 */
public class AudioEffect {
    private static final AudioEffect mInstance = new AudioEffect();
    private int mSampleRate;
    private int mChannels;
    private int mEffectType;
    private boolean mEnabled;

    public static AudioEffect getInstance() {
        return mInstance;
    }

    public synchronized void setup(int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
    }

    public synchronized void chooseEffectType(int type) {
        mEffectType = type;
    }

    public synchronized void enableAudioEffect(boolean enabled) {
        mEnabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return mEnabled;
    }
}
