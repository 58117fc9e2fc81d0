// Stand-in for ksyun's touch zoom/focus helper (com.ksyun.media.streamer.capture.camera.CameraTouchHelper): touches are not consumed.
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

public class CameraTouchHelper implements View.OnTouchListener {
    private CameraCapture cameraCapture;
    private boolean enableZoom, enableTouchFocus;

    public void setCameraCapture(CameraCapture capture) { cameraCapture = capture; }
    public void setEnableZoom(boolean enable) { enableZoom = enable; }
    public void setEnableTouchFocus(boolean enable) { enableTouchFocus = enable; }

    @Override
    public boolean onTouch(View v, MotionEvent event) { return false; }
}
