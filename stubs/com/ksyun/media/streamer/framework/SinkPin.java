// Stand-in for ksyun's frame input pin (com.ksyun.media.streamer.framework.SinkPin).
package com.ksyun.media.streamer.framework;

public abstract class SinkPin<T> {
    public abstract void onFrameAvailable(T frame);
}
