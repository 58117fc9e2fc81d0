package com.bribetix.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera capability checks. Functions: 1 zoom, 2 torch, 3 focus, 4 exposure point, 5 face
 * auto-focus.
 */
public class MyCameraUtils {
    public static boolean inspectCameraSupports(Camera.Parameters param, int function) {
        switch (function) {
            case 1:
                return param.isZoomSupported();
            case 2: {
                List<String> modes = param.getSupportedFlashModes();
                return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            }
            case 3: {
                List<String> modes = param.getSupportedFocusModes();
                return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            case 4:
                return param.getMaxNumMeteringAreas() > 0;
            case 5:
                return param.getMaxNumFocusAreas() > 0 && param.getMaxNumDetectedFaces() > 0;
            default:
                return false;
        }
    }
}
