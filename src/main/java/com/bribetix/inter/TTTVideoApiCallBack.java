/*
 * Three no-result callbacks: channel joined, a device id's video closed, and room exit.
 */
package com.bribetix.inter;

public interface TTTVideoApiCallBack {

    void joinChannelSuccessEvent();

    void closeVideoDeviceListener(String deviceID);

    void exitRoomListener();
}
