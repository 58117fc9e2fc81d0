/*
 * Holds static flags and a support mode for the app; the class declares no methods that read or
 * write them.
 */
package com.bytedance.utils;

public class AppUtils {

    private static boolean initialized;

    private static boolean enabled;
    private static boolean debugEnabled;

    private static boolean defaultFlagD = true, forceFlag;

    /**
     * The enum Support mode.
     */
    public enum SupportMode {
        NORMAL,
        HR
    }

    /**
     * Starts as NORMAL; HR is the only other value.
     */
    private static SupportMode supportMode = SupportMode.NORMAL;

    private static boolean defaultFlagG = true;

}
