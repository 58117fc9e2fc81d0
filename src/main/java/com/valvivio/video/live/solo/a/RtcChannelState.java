/*
 * Mutable holder for one RTC session's role, profile, uid and channel name; clearChannel resets
 * only the name.
 */
package com.valvivio.video.live.solo.a;

public class RtcChannelState {

    public int clientRole;
    public int profile;

    public long uid;
    public String channelName;

    public void clearChannel() {
        channelName = null;
    }

    RtcChannelState() {
    }

}
