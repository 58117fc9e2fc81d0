// Stand-in for ksyun's camera (com.ksyun.media.streamer.capture.CameraCapture): no camera on this machine.
package com.ksyun.media.streamer.capture;

public class CameraCapture {
    int facing;
    boolean torch;
}
