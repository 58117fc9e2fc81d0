package com.bytedance;

/**
 * Where the effect panel is used: on the live camera or on a video being edited.
 */
public enum EffectType {
    CAMERA,
    VIDEO
}
