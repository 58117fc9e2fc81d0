package com.bribetix.wstechapi.model;

/**
 * Rotation given to setupLocalVideo instead of an activity orientation.
 */
public enum VideoRotate {
    VIDEO_ROTATE_0, VIDEO_ROTATE_90, VIDEO_ROTATE_180, VIDEO_ROTATE_270
}
