// Stand-in for the RTC SDK's native library loader: nothing native to load here, it only keeps the native log level.
package com.bribetix.jni;

public class NativeInitializer {
    private static final NativeInitializer mInstance = new NativeInitializer();
    private int mLogLevel = 5;

    public static NativeInitializer getIntance() {
        return mInstance;
    }

    public void setLogLevel(int level) {
        this.mLogLevel = level;
    }

    public int getLogLevel() {
        return mLogLevel;
    }
}
