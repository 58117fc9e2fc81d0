/*
 * Pairs a bench number with a status int; the class gives neither value a meaning and only stores
 * them through its getters and setters.
 */
package com.valvivio.video.bean;

public class GrabBenchGrabResponse {
    private int benchNo;
    private int status;

    public int getBenchNo() {
        return benchNo;
    }

    public void setBenchNo(int benchNo) {
        this.benchNo = benchNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
