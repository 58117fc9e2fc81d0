package com.bribetix.videocore.inter;

/**
 * Reports the size of a remote video when it changes.
 */
public interface VideoStatReportCallback {
    void UpdateRemoteVideoSize(String devID, int width, int height);
}
