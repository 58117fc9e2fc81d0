package com.bribetix.audiocore;

import java.nio.ByteBuffer;

/**
 * Hooks of the audio core into the SDK: encoded audio, pcm observers and direct buffers.
 */
public interface TTTAudioeApiExpansionCallBack {
    void encodedAudioCallBack(byte[] frame);

    void releaseAudioResources();

    void notifyAudioplayFinish(int effectID);

    byte[] onRecordPCMDataProccessed(byte[] audioData, int lenth, int sampleFreq, int channel, boolean isPlay);

    byte[] onPlaybackPCMData(byte[] audioData, int lenth, int sampleFreq, int channel, boolean isPlay);

    byte[] OnRemoteAndLocalMixPCMData(byte[] audioData, int lenth, int sampleFreq, int channel, boolean isPlay);

    ByteBuffer wrarAllocateDirect(int needMemory);

    ByteBuffer wratAllocateDirect(int needMemory);
}
