/*
 * Forwards callbacks from the native audio core to GlobalHolder notifications, and supplies
 * reusable direct buffers for recording and playout. Encoded frames, capture stop, playback finish
 * and three PCM taps (local, remote and mixed) each go to their own GlobalHolder method. For the
 * PCM taps, isPlay is sent as 2 when true and 1 when false, and the length argument is dropped.
 * Each allocation method caches one direct ByteBuffer with the size it was made for, and
 * reallocates only when the requested size changes.
 */
package com.bribetix.expansion;

import com.bribetix.audiocore.TTTAudioeApiExpansionCallBack;
import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;

public class TTTAudioApiExpansionImpl implements TTTAudioeApiExpansionCallBack {

    private ByteBuffer wrarByteBuffer = null;
    private ByteBuffer wratByteBuffer = null;
    /**
     * Size of the last buffer allocated for each path; zero means none has been allocated yet.
     */
    private int mWrarLastNeedMemory;
    private int mWratLastNeedMemory;

    @Override
    public void encodedAudioCallBack(byte[] frame) {
        GlobalHolder.getInstance().notifyAudioDataToWrite(frame);
    }

    @Override
    public void releaseAudioResources() {
        GlobalHolder.getInstance().notifyAudioCaptureStop();
    }

    @Override
    public void notifyAudioplayFinish(int effectID) {
        // An ID of -1 marks the end of audio mixing playback, not of a sound effect.
        if (effectID == -1) {
            GlobalHolder.getInstance().notifyAudioMixingPlayFinish();
        } else {
            GlobalHolder.getInstance().notifyPlayEffectFinish(effectID);
        }
    }

    @Override
    public byte[] onRecordPCMDataProccessed(byte[] audioData, int lenth, int sampleFreq, int channel, boolean isPlay) {
        // GlobalHolder's result is handed back to the native caller as the processed PCM data.
        return GlobalHolder.getInstance().notifyLocalAudioData(audioData, sampleFreq, channel, isPlay ? 2 : 1);
    }

    @Override
    public byte[] onPlaybackPCMData(byte[] audioData, int lenth, int sampleFreq, int channel, boolean isPlay) {
        return GlobalHolder.getInstance().notifyRemoteAudioData(audioData, sampleFreq, channel, isPlay ? 2 : 1);
    }

    @Override
    public byte[] OnRemoteAndLocalMixPCMData(byte[] audioData, int lenth, int sampleFreq, int channel, boolean isPlay) {
        return GlobalHolder.getInstance().notifyLocalAndRemoteAudioData(audioData, sampleFreq, channel, isPlay ? 2 : 1);
    }

    @Override
    public ByteBuffer wrarAllocateDirect(int needMemory) {
        // Example: requests of 960, 960, then 1920 allocate on the first and third calls, and the
        // second call returns the cached buffer. A request of 0 allocates a new empty buffer every
        // time, because the zero check always passes.
        if (mWrarLastNeedMemory == 0 || mWrarLastNeedMemory != needMemory) {
            PviewLog.amd("WebRtcAudioRecord", "initRecording allocateDirect invoked! mWrarLastNeedMemory: "
                    + mWrarLastNeedMemory + "| needMemory : " + needMemory);
            wrarByteBuffer = ByteBuffer.allocateDirect(needMemory);
            mWrarLastNeedMemory = needMemory;
        }
        return wrarByteBuffer;
    }

    @Override
    public ByteBuffer wratAllocateDirect(int needMemory) {
        if (mWratLastNeedMemory == 0 || mWratLastNeedMemory != needMemory) {
            PviewLog.amd("WebRtcAudioTrack", "initPlayout allocateDirect invoked! mWratLastNeedMemory: "
                    + mWratLastNeedMemory + "| needMemory : " + needMemory);
            wratByteBuffer = ByteBuffer.allocateDirect(needMemory);
            mWratLastNeedMemory = needMemory;
        }
        return wratByteBuffer;
    }

}
