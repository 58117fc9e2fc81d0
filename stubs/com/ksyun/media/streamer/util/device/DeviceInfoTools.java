// Stand-in for ksyun's device capability lookup (com.ksyun.media.streamer.util.device.DeviceInfoTools): looks at the
// device's codecs through MediaCodecList instead of ksyun's server.
package com.ksyun.media.streamer.util.device;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class DeviceInfoTools {
    private static final DeviceInfoTools instance = new DeviceInfoTools();
    private DeviceInfo deviceInfo;

    public static DeviceInfoTools getInstance() { return instance; }

    public synchronized void init(Context context) {
        DeviceInfo info = new DeviceInfo();
        try {
            for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!codec.isEncoder()) continue;
                for (String type : codec.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) info.encode_h264 = 1;
                }
            }
        } catch (RuntimeException e) {
            info.encode_h264 = 0;
        }
        deviceInfo = info;
    }

    /** Null until init has run. */
    public synchronized DeviceInfo getDeviceInfo() { return deviceInfo; }
}
