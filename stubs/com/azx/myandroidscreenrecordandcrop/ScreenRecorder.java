// Stand-in for the vendor RTC SDK's screen recorder (com.azx.myandroidscreenrecordandcrop.a): there is no screen
// capture here, so asking for it fails and a start reports failure to the listener.
package com.azx.myandroidscreenrecordandcrop;

import android.app.Activity;
import android.content.Intent;

public class a {
    /** Told how a recording went. */
    public interface b {
        String onRecordMoveFile(String sourceFilePath);

        void onRecordSuccess(String fileName, long timePost);

        void onRecordFailed(String errorMsg, long duration);

        void onRecordedDurationChanged(long timePost);
    }

    /** Told whether the capture started. */
    public interface a_2 {
        void onScreenStartResult(boolean success);
    }

    private b recordListener;
    private a_2 startListener;
    private Activity activity;
    private boolean alsoRender;

    public void a(b listener) { recordListener = listener; }

    public void a(a_2 listener) { startListener = listener; }

    /** Whether the capture permission is being asked for. */
    public boolean a() { return false; }

    /** Whether a recording is running. */
    public boolean b() { return false; }

    public void a(Activity activity) { this.activity = activity; }

    /** Asks for the capture permission; no screen capture service here. */
    public boolean c() { return false; }

    public void a(boolean alsoRender) { this.alsoRender = alsoRender; }

    /** Starts capturing with the permission result; fails here (-1). */
    public int a(Intent permissionData, com.azx.myandroidscreenrecordandcrop.b config) {
        if (startListener != null) startListener.onScreenStartResult(false);
        return -1;
    }

    /** Stops the recording; none runs. */
    public void d() { }
}
