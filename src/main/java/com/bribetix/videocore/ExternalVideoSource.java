package com.bribetix.videocore;

import com.bribetix.api.JniWorkerThread;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;

/**
 * Video frames pushed by the app instead of the camera, as textures (format 10 or 11) or buffers.
 * The first accepted frame after a start is reported as the first local video frame.
 */
public class ExternalVideoSource {
    private static final String TAG = "ExternalVideoSource";
    private static final ExternalVideoSource mInstance = new ExternalVideoSource();
    private boolean mStarted;
    private boolean mFirstFrameReported;
    private int mBitrate;
    private int mFps;
    private int mBitrateMode;
    private boolean mKeyFrameRequested;

    public static ExternalVideoSource getInstance() {
        return mInstance;
    }

    public synchronized boolean startExterVideoSource(boolean useTexture) {
        GlobalConfig.mExternalVideoSource = true;
        GlobalConfig.mExternalVideoSourceIsTexture = useTexture;
        mStarted = true;
        mFirstFrameReported = false;
        return true;
    }

    public synchronized void stopExterVideoSource() {
        mStarted = false;
        GlobalConfig.mExternalVideoSource = false;
    }

    public synchronized boolean handleVideoFrame(TTTVideoFrame frame) {
        if (!mStarted || frame == null) {
            return false;
        }
        boolean texture = frame.format == 10 || frame.format == 11;
        if (!texture && frame.buf == null && frame.data == null) {
            PviewLog.w(TAG, "handleVideoFrame -> frame has no data!");
            return false;
        }
        if (!mFirstFrameReported) {
            mFirstFrameReported = true;
            int width = frame.width > 0 ? frame.width : frame.stride;
            JniWorkerThread thread = GlobalHolder.getInstance().getWorkerThread();
            if (thread != null) {
                thread.sendMessage(JniWorkerThread.FIRST_LOCAL_VIDEO_FRAME, new Object[]{width, frame.height});
            }
        }
        return true;
    }

    public synchronized void changeEncParam(int bitrate, int fps) {
        mBitrate = bitrate;
        mFps = fps;
    }

    public synchronized void requestKeyFrame() {
        mKeyFrameRequested = true;
    }

    public synchronized void setBitrateMode(int mode) {
        mBitrateMode = mode;
    }
}
