package com.valvivio.video.bean.statistics;

import com.ksyun.media.streamer.kit.KSYStreamer;

public class LiveStateParams {
    public int speed;
    public int videobufferuse;

    /** Takes the streamer's current upload rate (kbps) as the speed. */
    public void setData(KSYStreamer streamer) {
        speed = streamer.getCurrentUploadKBitrate();
    }
}
