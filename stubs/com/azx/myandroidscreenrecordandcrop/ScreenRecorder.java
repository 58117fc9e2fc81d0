// Stand-in for the vendor RTC SDK's screen recorder (com.azx.myandroidscreenrecordandcrop.ScreenRecorder): there is no screen
// capture here, so asking for it fails and a start reports failure to the listener.
package com.azx.myandroidscreenrecordandcrop;

import android.app.Activity;
import android.content.Intent;

public class ScreenRecorder {
    /** Told how a recording went. */
    public interface OnRecordListener {
        String onRecordMoveFile(String sourceFilePath);

        void onRecordSuccess(String fileName, long timePost);

        void onRecordFailed(String errorMsg, long duration);

        void onRecordedDurationChanged(long timePost);
    }

    /** Told whether the capture started. */
    public interface OnStartListener {
        void onScreenStartResult(boolean success);
    }

    private OnRecordListener recordListener;
    private OnStartListener startListener;
    private Activity activity;
    private boolean alsoRender;

    public void setRecordListener(OnRecordListener listener) { recordListener = listener; }

    public void setStartListener(OnStartListener listener) { startListener = listener; }

    /** Whether the capture permission is being asked for. */
    public boolean isRequestingPermission() { return false; }

    /** Whether a recording is running. */
    public boolean isRecording() { return false; }

    public void setActivity(Activity activity) { this.activity = activity; }

    /** Asks for the capture permission; no screen capture service here. */
    public boolean requestPermission() { return false; }

    public void setAlsoRender(boolean alsoRender) { this.alsoRender = alsoRender; }

    /** Starts capturing with the permission result; fails here (-1). */
    public int start(Intent permissionData, ScreenRecorderConfig config) {
        if (startListener != null) startListener.onScreenStartResult(false);
        return -1;
    }

    /** Stops the recording; none runs. */
    public void stop() { }
}
