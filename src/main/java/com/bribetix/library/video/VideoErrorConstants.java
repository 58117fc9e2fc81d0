/*
 * Integer error codes for video failures: the 500 range is for encoder start failures and the 1000
 * range is for EGL render failures.
 */
package com.bribetix.library.video;

public class VideoErrorConstants {

    public static final int ERROR_VIDEO_ENCODER_START_FAILED = 500;
    public static final int ERROR_VIDEO_ENCODER_DUAL_START_FAILED = 501;

    /**
     * Render codes run consecutively from 1000 to 1005, so the next free value is 1006.
     */
    public static final int RENDER_EGL_ERROR_BIND_FAILED = 1000;
    public static final int RENDER_EGL_ADD_DISPLAY_SURFACE_FAILED = 1001;
    public static final int RENDER_EGL_ADD_ENCODE_SURFACE_FAILED = 1002;
    public static final int RENDER_EGL_DISPLAY_SURFACE_FAILED = 1003;
    public static final int RENDER_EGL_ENCODE_SURFACE_FAILED = 1004;
    public static final int RENDER_DRAW_FAILED = 1005;
    
}
