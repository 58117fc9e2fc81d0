/*
 * Seeds stored beauty parameters on first use and reads three simple beauty levels, with defaults,
 * from the preference store.
 */
package com.valvivio.video.live.st.beauty;

import com.sensetime.stmobile.STBeautyParamsType;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.HashMap;

public class BeautyDefaults {
    public static void applyDefaults(PreferenceStore settings) {
        // Runs only when nothing is stored, so parameters a user has already saved are never
        // overwritten.
        if (settings.getBeautyParams() == null) {
            HashMap<Integer, Float> beautifyIndex = new HashMap<>();
            // Keys 1, 3 to 11 and 20 to 26 take array slots 0 to 16 in order, giving 17 entries.
            // Keys 2 and 12 to 19 get no entry, so the map keys are not contiguous.
            beautifyIndex.put(1, STBeautyParamsType.mBeautifyParams[0]);
            beautifyIndex.put(3, STBeautyParamsType.mBeautifyParams[1]);
            beautifyIndex.put(4, STBeautyParamsType.mBeautifyParams[2]);
            beautifyIndex.put(5, STBeautyParamsType.mBeautifyParams[3]);
            beautifyIndex.put(6, STBeautyParamsType.mBeautifyParams[4]);
            beautifyIndex.put(7, STBeautyParamsType.mBeautifyParams[5]);
            beautifyIndex.put(8, STBeautyParamsType.mBeautifyParams[6]);
            beautifyIndex.put(9, STBeautyParamsType.mBeautifyParams[7]);
            beautifyIndex.put(10, STBeautyParamsType.mBeautifyParams[8]);
            beautifyIndex.put(11, STBeautyParamsType.mBeautifyParams[9]);
            beautifyIndex.put(20, STBeautyParamsType.mBeautifyParams[10]);
            beautifyIndex.put(21, STBeautyParamsType.mBeautifyParams[11]);
            beautifyIndex.put(22, STBeautyParamsType.mBeautifyParams[12]);
            beautifyIndex.put(23, STBeautyParamsType.mBeautifyParams[13]);
            beautifyIndex.put(24, STBeautyParamsType.mBeautifyParams[14]);
            beautifyIndex.put(25, STBeautyParamsType.mBeautifyParams[15]);
            beautifyIndex.put(26, STBeautyParamsType.mBeautifyParams[16]);
            settings.saveBeautyParams(beautifyIndex);
        }
    }

    public static int[] getSimpleBeautyValues(PreferenceStore settings) {
        // The order is skin, white, red. A missing key yields 80, 40 or 30 respectively, so
        // callers index the result by position.
        return new int[]{
                settings.getInt("key_beauty_simple_skin", 80),
                settings.getInt("key_beauty_simple_white", 40),
                settings.getInt("key_beauty_simple_red", 30)
        };
    }
}
