/*
 * Holds the mutable figures that HeartbeatReporter fills in and passes to EventReporter with each
 * heartbeat. The constructor sets all nine fields. The reporter reuses one instance, so a field
 * not updated in a report keeps its earlier value.
 */
package com.valvivio.video.utils.heartbeat;

/**
 * 用于EventReporter上报数据。
 */

public class ResourceStats {

    private String liveId;

    /**
     * 标准差。
     */
    private int speedDeviation;
    /**
     * 平均值。
     */
    private int speedAverage;

    /**
     * Copied from LiveStateParams.videobufferuse on each report.
     */
    private int videoBufferUse;

    /**
     * Holds the first entry of the monitor service's CPU usage list.
     */
    private float cpuUsage;
    private float memoryUsage;

    /**
     * Set to the first CPU value times 100 divided by the frame rate, so it is not bounded by 100.
     */
    private float cpuPercent;
    private float memoryPercent;

    /**
     * Holds the frame rate reported by the monitor service. It is also the divisor for both
     * percent fields.
     */
    private int frameRate;

    /**
     * HeartbeatReporter starts it with an empty liveId and zero in every other field.
     */
    public ResourceStats(String liveId, int speedDeviation, int speedAverage, int videoBufferUse, float cpuUsage, float memoryUsage, float cpuPercent, float memoryPercent, int frameRate) {
        this.liveId = liveId;
        this.speedDeviation = speedDeviation;
        this.speedAverage = speedAverage;
        this.videoBufferUse = videoBufferUse;
        this.cpuUsage = cpuUsage;
        this.memoryUsage = memoryUsage;
        this.cpuPercent = cpuPercent;
        this.memoryPercent = memoryPercent;
        this.frameRate = frameRate;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setSpeedDeviation(int speedDeviation) {
        this.speedDeviation = speedDeviation;
    }

    public void setSpeedAverage(int speedAverage) {
        this.speedAverage = speedAverage;
    }

    public void setVideoBufferUse(int videoBufferUse) {
        this.videoBufferUse = videoBufferUse;
    }

    public float getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(float cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public float getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(float memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public float getCpuPercent() {
        return cpuPercent;
    }

    public void setCpuPercent(float cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public float getMemoryPercent() {
        return memoryPercent;
    }

    public void setMemoryPercent(float memoryPercent) {
        this.memoryPercent = memoryPercent;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
