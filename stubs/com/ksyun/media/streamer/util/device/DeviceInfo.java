// Stand-in for ksyun's device capability record (com.ksyun.media.streamer.util.device.DeviceInfo).
package com.ksyun.media.streamer.util.device;

public class DeviceInfo {
    /** 1 when the device has an H.264 hardware encoder. */
    public int encode_h264;
}
