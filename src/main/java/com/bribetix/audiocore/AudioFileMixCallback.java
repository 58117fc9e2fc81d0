package com.bribetix.audiocore;

/**
 * Progress of the audio file being mixed into the call.
 */
public interface AudioFileMixCallback {
    enum AudioFileMixStatus {
        START, PLAYING, PAUSED, STOPPED, FAILED
    }

    void OnReportFileDuration(int duration);

    void OnReportPlayoutSeconds(int position);

    void OnAudioDecoderStatus(AudioFileMixStatus status);

    void OnBufferingBegin();

    void OnBufferingEnd();

    void OnReportPlayoutError();
}
