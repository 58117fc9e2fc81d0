/*
 * Wraps one camera streamer and its beauty helper around a preview surface. The constructor builds
 * the streamer and starts the preview. resume and pause switch the camera preview and dummy audio
 * on or off as the lifecycle changes, and release tears everything down. After release the
 * streamer reference is null, so resume and pause do nothing until initStreamer runs again.
 */
package com.valvivio.video.mvp;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.bytedance.utils.BeautyManager;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;
import com.valvivio.video.prefs.PreferenceStore;

public class StreamerManager {

    private final String tag = "KSYStreamerManager";
    private Context context;
    private KSYStreamer streamer;
    private BeautyManager monitor;
    private PreferenceStore settings;

    public StreamerManager(Context context, GLSurfaceView preView) {
        this.context = context;
        initStreamer(context, preView);
    }

    /**
     * Setup runs only while no streamer exists, so repeated calls keep the current one; after
     * release, a call builds a fresh streamer and helper.
     */
    public void initStreamer(Context context, GLSurfaceView preView) {
        if (streamer == null) {
            streamer = new KSYStreamer(context);
            monitor = new BeautyManager(context, streamer, preView);
            settings = PreferenceStore.getInstance(context);
            streamer.enableDebugLog(false);
            //预览
            streamer.setDisplayPreview(preView);
            //是否翻转
            streamer.setFrontCameraMirror(true);
            streamer.setCameraFacing(0);
            streamer.setTargetResolution(2);
            streamer.setPreviewResolution(2);
            streamer.startCameraPreview();
            //支持H264编码时使用更高的码率
            if (isH264Supported()) {
                streamer.setEncodeMethod(2);
                streamer.setVideoKBitrate(800, 1200, 500);
            } else {
                streamer.setEncodeMethod(3);
                streamer.setVideoKBitrate(700, 1000, 400);
            }
            streamer.getImgTexFilterMgt().setOnErrorListener(this::onFilterError);
        }
    }

    /**
     * Any filter error, whichever filter failed, switches the filter manager to filter setting 0
     * on the streamer's GL render.
     */
    private void onFilterError(ImgTexFilterBase filter, int errno) {
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
    }

    private boolean isH264Supported() {
        DeviceInfo deviceInfo = DeviceInfoTools.getInstance().getDeviceInfo();
        return null != deviceInfo && deviceInfo.encode_h264 == 1;
    }

    public KSYStreamer getStreamer() {
        return streamer;
    }

    public void resume() {
        if (streamer != null) {
            streamer.startCameraPreview();
            streamer.onResume();
            streamer.setUseDummyAudioCapture(false);
        }
    }

    /**
     * Dummy audio capture is turned on while paused and turned off again in resume.
     */
    public void pause() {
        if (streamer != null) {
            streamer.hideWaterMarkLogo();
            streamer.onPause();
            streamer.setUseDummyAudioCapture(true);
            streamer.stopCameraPreview();
        }
    }

    /**
     * The helper is released before the streamer, and recording and streaming stop before the
     * streamer itself is released.
     */
    public void release() {
        if (monitor != null) monitor.release();
        if (streamer != null) {
            streamer.stopRecord();
            streamer.stopStream();
            streamer.release();
            streamer = null;
        }
    }

}
