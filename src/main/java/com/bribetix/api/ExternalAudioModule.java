package com.bribetix.api;

/**
 * Sends captured audio into the room and lets the phone state pause or resume the audio API.
 */
public abstract class ExternalAudioModule {
    private static ExternalAudioModule mInstance;

    /**
     * The audio API, as the module reports to it.
     */
    public interface ExternalAudioModuleCallback {
        void pauseAudio();

        void resumeAudio();
    }

    public static synchronized ExternalAudioModule getInstance() {
        if (mInstance == null) {
            mInstance = new ExternalAudioModuleImpl();
        }
        return mInstance;
    }

    public abstract void setExternalAudioModuleCallback(ExternalAudioModuleCallback callback);

    public abstract void pushAudioData(byte[] data, int sampleRate, int channels);
}
