package com.bribetix.utils;

import android.util.Log;

/**
 * SDK log. Every method prints to logcat under "TTT_" plus the module prefix; the fast-message
 * variants (fd, wf, wfw) print only while PRINT_FAST_MSG is set.
 */
public class PviewLog {
    private static final String TAG = "TTT_SDK";
    public static boolean PRINT_FAST_MSG = false;

    private static void print(char level, String tag, String msg) {
        String m = msg == null ? "null" : msg;
        switch (level) {
            case 'e':
                Log.e(tag, m);
                break;
            case 'w':
                Log.w(tag, m);
                break;
            case 'i':
                Log.i(tag, m);
                break;
            default:
                Log.d(tag, m);
        }
    }

    public static void d(String msg) {
        print('d', TAG, msg);
    }

    public static void d(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void i(String msg) {
        print('i', TAG, msg);
    }

    public static void i(String tag, String msg) {
        print('i', TAG + "_" + tag, msg);
    }

    public static void w(String msg) {
        print('w', TAG, msg);
    }

    public static void w(String tag, String msg) {
        print('w', TAG + "_" + tag, msg);
    }

    public static void e(String msg) {
        print('e', TAG, msg);
    }

    public static void e(String tag, String msg) {
        print('e', TAG + "_" + tag, msg);
    }

    public static void rw_d(String msg) {
        print('d', TAG, msg);
    }

    public static void rw_d(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void rw_e(String msg) {
        print('e', TAG, msg);
    }

    public static void rw_e(String tag, String msg) {
        print('e', TAG + "_" + tag, msg);
    }

    public static void rv_d(String msg) {
        print('d', TAG, msg);
    }

    public static void rv_d(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void rv_e(String msg) {
        print('e', TAG, msg);
    }

    public static void rv_e(String tag, String msg) {
        print('e', TAG + "_" + tag, msg);
    }

    public static void rv_w(String msg) {
        print('w', TAG, msg);
    }

    public static void rv_w(String tag, String msg) {
        print('w', TAG + "_" + tag, msg);
    }

    public static void screen_d(String msg) {
        print('d', TAG, msg);
    }

    public static void screen_d(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void screen_e(String msg) {
        print('e', TAG, msg);
    }

    public static void screen_e(String tag, String msg) {
        print('e', TAG + "_" + tag, msg);
    }

    public static void lp(String msg) {
        print('d', TAG, msg);
    }

    public static void lp(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void lpe(String msg) {
        print('e', TAG, msg);
    }

    public static void lpe(String tag, String msg) {
        print('e', TAG + "_" + tag, msg);
    }

    public static void ped(String msg) {
        print('d', TAG, msg);
    }

    public static void ped(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void ptd(String msg) {
        print('d', TAG, msg);
    }

    public static void ptd(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void amd(String msg) {
        print('d', TAG, msg);
    }

    public static void amd(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void as_d(String msg) {
        print('d', TAG, msg);
    }

    public static void as_d(String tag, String msg) {
        print('d', TAG + "_" + tag, msg);
    }

    public static void fd(String msg) {
        if (!PRINT_FAST_MSG) return;
        print('d', TAG, msg);
    }

    public static void fd(String tag, String msg) {
        if (!PRINT_FAST_MSG) return;
        print('d', TAG + "_" + tag, msg);
    }

    public static void wf(String msg) {
        if (!PRINT_FAST_MSG) return;
        print('w', TAG, msg);
    }

    public static void wf(String tag, String msg) {
        if (!PRINT_FAST_MSG) return;
        print('w', TAG + "_" + tag, msg);
    }

    public static void wfw(String msg) {
        if (!PRINT_FAST_MSG) return;
        print('w', TAG, msg);
    }

    public static void wfw(String tag, String msg) {
        if (!PRINT_FAST_MSG) return;
        print('w', TAG + "_" + tag, msg);
    }

    public static void debug(String module, String tag, String msg) {
        print('d', TAG + "_" + module + "_" + tag, msg);
    }

    public static void funEmptyError(String funName, String objName, String value) {
        print('e', TAG, funName + " -> " + objName + " is empty! value : " + value);
    }

    public static void printFunInvoked(String funName, Object... args) {
        StringBuilder sb = new StringBuilder(funName).append(" invoked!");
        for (Object arg : args) {
            sb.append(" | ").append(arg);
        }
        print('d', TAG, sb.toString());
    }
}
