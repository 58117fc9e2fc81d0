// Stand-in for SenseTime beauty parameter defaults (com.sensetime.stmobile.STBeautyParamsType).
package com.sensetime.stmobile;

public class STBeautyParamsType {
    /** Default strength (0..1) of each beauty parameter, in the order the app stores them. */
    public static final float[] mBeautifyParams = {
            0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.10f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
}
