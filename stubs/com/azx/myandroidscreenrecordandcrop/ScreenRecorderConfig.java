// Stand-in for the vendor RTC SDK's screen-record settings (com.azx.myandroidscreenrecordandcrop.ScreenRecorderConfig): a plain holder.
package com.azx.myandroidscreenrecordandcrop;

import java.io.File;

public class ScreenRecorderConfig {
    final File saveFile;
    final int width, height, bitrate, frameRate, iFrameInterval, bitrateMode;

    public ScreenRecorderConfig(File saveFile, int width, int height, int bitrate, int frameRate, int iFrameInterval, int bitrateMode) {
        this.saveFile = saveFile;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.bitrateMode = bitrateMode;
    }
}
