// Stand-in for the RTC SDK's native last-mile network test: no server to probe here, so no result is ever reported.
package com.bribetix.jni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetTestJni {
    public interface NetTestCallBack {
        void OnReportNetworkQuality(int quality);
    }

    private static final NetTestJni mInstance = new NetTestJni();
    private final List<NetTestCallBack> mCallbacks = new CopyOnWriteArrayList<>();

    public static NetTestJni getInstance() {
        return mInstance;
    }

    public void addCallback(NetTestCallBack callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(NetTestCallBack callback) {
        mCallbacks.remove(callback);
    }
}
