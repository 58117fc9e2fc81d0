// Stand-in for ksyun's frame output pin (com.ksyun.media.streamer.framework.SrcPin): hands each frame to the connected sinks.
package com.ksyun.media.streamer.framework;

import java.util.ArrayList;
import java.util.List;

public class SrcPin<T> {
    private final List<SinkPin<T>> sinks = new ArrayList<>();

    public synchronized void connect(SinkPin<T> sink) { sinks.add(sink); }

    public synchronized void disconnect(boolean release) { sinks.clear(); }

    public synchronized void onFrameAvailable(T frame) {
        for (SinkPin<T> s : sinks) s.onFrameAvailable(frame);
    }
}
