/*
 * Holds fixed thread wait values and encoder type codes, plus public static flags that any code
 * can change at run time.
 */
package com.bribetix.library.video;

public class VideoConstants {

    public static final int THREAD_WAIT_TIME = 5;
    public static final int THREAD_MAX_WAIT_TIME = 1000;
    /**
     * Derived as 1000 * 2 = 2000.
     */
    public static final int THREAD_MAX_WAIT_LONG_TIME = THREAD_MAX_WAIT_TIME * 2;
    public static final int VIDEO_ENCODER_MAIN_TYPE = 1;
    public static final int VIDEO_ENCODER_DUAL_TYPE = 2;

    public static boolean mFrontCameraUsing = true;

    public static boolean mEGLPullMode = true;

    public static int mCameraId = 1;

    public static boolean mRemoteVideoHorMirror = true;

}
