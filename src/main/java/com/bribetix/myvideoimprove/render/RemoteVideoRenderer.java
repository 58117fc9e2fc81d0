/*
 * Wraps a native video renderer keyed by a device id: initRenderer obtains a native handle and
 * stores the id, and startRender and setRenderMode forward both to native calls. Until
 * initialization succeeds with a non-empty id, those two do nothing.
 */
package com.bribetix.myvideoimprove.render;

import android.text.TextUtils;

public class RemoteVideoRenderer {

    /**
     * Zero means no native renderer exists; any other value is passed back into the native calls.
     */
    private long mRemoteVideoRendererPointer; // Java层的本地C播放器op指针
    private String mDeviceId; // 传进c层渲染的id
    private final Object mLock = new Object();

    /*
    根据设备id,创建一个视频渲染器
     */
    public boolean initRenderer(String deviceId) {
        // Re-initializing first releases the previous native renderer, so only one handle is held
        // at a time.
        if (mRemoteVideoRendererPointer != 0) {
            nativeUninitialize(mRemoteVideoRendererPointer);
            mRemoteVideoRendererPointer = 0;
        }
        // 拿到初始化native层函数,拿到创建的c播放器op指针
        mRemoteVideoRendererPointer = nativeInitialize(this);
        // On failure the old device id stays, but the pointer is zero, so render calls return
        // early.
        if (mRemoteVideoRendererPointer == 0) {
            return false;
        }
        mDeviceId = deviceId;
        return true;
    }

    /*
    创建OpenglES播放器
     */
    public void startRender() {
        // The fields are copied into locals, so the check and the native call use the same values.
        long pointer = mRemoteVideoRendererPointer;
        String deviceId = mDeviceId;
        if (pointer == 0 || TextUtils.isEmpty(deviceId)) {
            return;
        }
        nativeInitOpenglesRenderer(pointer, deviceId);
    }

    /*
    设置渲染模式
     */
    public void setRenderMode(int renderMode) {
        long pointer = mRemoteVideoRendererPointer;
        String deviceId = mDeviceId;
        if (pointer == 0 || TextUtils.isEmpty(deviceId)) {
            return;
        }
        nativeSetRenderMode(pointer, deviceId, renderMode);
    }

    public native long nativeInitialize(RemoteVideoRenderer handler);

    public native void nativeInitOpenglesRenderer(long worker, String deviceId);

    public native void nativeReceiveDecodedData(long worker, String deviceId);

    public native void nativeSetRenderMode(long worker, String deviceId, int renderMode);

    public native void nativeSetRenderPreviewSize(long worker, String deviceId, int videoWidth, int videoHeight);

    public native void nativeSetRenderRawSize(long worker, String deviceId, int frameWidth, int frameHeight);

    public native void nativeUninitialize(long worker);

}
