/*
 * Mutable record of one video participant's uid, SurfaceView, status and volume.
 */
package com.valvivio.video.live.solo.a;

import android.view.SurfaceView;

public class VideoStatusData {
    public long uid;
    public SurfaceView view;
    public int status;
    public int volume;

    public VideoStatusData(long uid, SurfaceView view, int status, int volume) {
        this.uid = uid;
        this.view = view;
        this.status = status;
        this.volume = volume;
    }

    @Override
    public String toString() {
        // The uid is masked to its low 32 bits so it prints as unsigned; for example, -1 becomes
        // 4294967295.
        return "VideoStatusData{" +
                "mUid=" + (uid & 0xFFFFFFFFL) +
                ", mView=" + view +
                ", mStatus=" + status +
                ", mVolume=" + volume +
                '}';
    }
}
