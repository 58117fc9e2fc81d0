// Stand-in for the ksyun live streamer (com.ksyun.media.streamer.kit.KSYStreamer): no camera or encoder here; the preview
// is the plain view the code gives, starting a stream reports success (info 0) through the OnInfoListener, and recording
// writes a clip without frames.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.net.URI;

public class KSYStreamer {
    /** Info code: the stream is being pushed. */
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private static final int[][] RESOLUTIONS = {{360, 640}, {480, 854}, {540, 960}, {720, 1280}};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private final CameraCapture cameraCapture = new CameraCapture();
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private StatsLogReport.OnLogEventListener onLogEventListener;
    private GLSurfaceView displayPreview;
    private String url;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int previewWidth = 540, previewHeight = 960, targetResolution = 2;
    private float previewFps = 15f, targetFps = 15f;
    private int encodeMethod = 3, videoInitKBitrate, videoMaxKBitrate, videoMinKBitrate;
    private int audioKBitrate, audioSampleRate, audioChannels, audioEncodeProfile;
    private boolean debugLog, frontCameraMirror, audioOnly, audioMuted, dummyAudio, imgBufBeauty, torchOn;
    private boolean previewing, streaming, recording;

    public KSYStreamer(Context context) {
        this.context = context;
    }

    public void enableDebugLog(boolean on) { debugLog = on; }
    public void setDisplayPreview(GLSurfaceView view) { displayPreview = view; }
    public void setUrl(String url) { this.url = url; }
    public void setFrontCameraMirror(boolean mirror) { frontCameraMirror = mirror; }
    public void setCameraFacing(int facing) { cameraFacing = facing; }
    public int getCameraFacing() { return cameraFacing; }
    public boolean isFrontCamera() { return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT; }
    public void switchCamera() { setCameraFacing(isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT); }
    public CameraCapture getCameraCapture() { return cameraCapture; }
    public GLRender getGLRender() { return glRender; }
    public ImgTexFilterMgt getImgTexFilterMgt() { return filterMgt; }

    /** One of the preset resolutions 0..3 (360p .. 720p). */
    public void setPreviewResolution(int idx) {
        int[] r = RESOLUTIONS[Math.max(0, Math.min(RESOLUTIONS.length - 1, idx))];
        setPreviewResolution(r[0], r[1]);
    }

    public void setPreviewResolution(int width, int height) { previewWidth = width; previewHeight = height; }
    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public void setTargetResolution(int idx) { targetResolution = idx; }
    public void setPreviewFps(float fps) { previewFps = fps; }
    public float getPreviewFps() { return previewFps; }
    public void setTargetFps(float fps) { targetFps = fps; }
    public void setEncodeMethod(int method) { encodeMethod = method; }
    public int getVideoEncodeMethod() { return encodeMethod; }

    public void setVideoKBitrate(int init, int max, int min) {
        videoInitKBitrate = init;
        videoMaxKBitrate = max;
        videoMinKBitrate = min;
    }

    public void setAudioKBitrate(int kbps) { audioKBitrate = kbps; }
    public void setAudioSampleRate(int rate) { audioSampleRate = rate; }
    public void setAudioChannels(int channels) { audioChannels = channels; }
    public void setAudioEncodeProfile(int profile) { audioEncodeProfile = profile; }
    public void setAudioOnly(boolean on) { audioOnly = on; }
    public void setMuteAudio(boolean mute) { audioMuted = mute; }
    public boolean isAudioMuted() { return audioMuted; }
    public void setUseDummyAudioCapture(boolean on) { dummyAudio = on; }
    public void setEnableImgBufBeauty(boolean on) { imgBufBeauty = on; }
    public boolean isTorchSupported() { return false; }

    /** Turns the torch on or off; there is no torch here, so it fails. */
    public boolean toggleTorch(boolean on) { return false; }

    public void setOnInfoListener(OnInfoListener l) { onInfoListener = l; }
    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }
    public void setOnLogEventListener(StatsLogReport.OnLogEventListener l) { onLogEventListener = l; }

    public void startCameraPreview() { previewing = true; }
    public void stopCameraPreview() { previewing = false; }
    public void onResume() { }
    public void onPause() { }
    public void hideWaterMarkLogo() { }

    /** Starts pushing to the url; success is reported to the OnInfoListener on the main thread. */
    public boolean startStream() {
        if (url == null || url.isEmpty()) {
            return false;
        }
        streaming = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (streaming && onInfoListener != null) onInfoListener.onInfo(KSY_STREAMER_OPEN_STREAM_SUCCESS, 0, 0);
            }
        });
        return true;
    }

    public boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    /** The host of the push url, the address being pushed to. */
    public String getRtmpHostIP() {
        try {
            return url == null ? null : new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /** Records to the file at path; there are no camera frames here, so the clip written is an MP4 with no frames. */
    public boolean startRecord(String path) {
        try (java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 0, 0, 0, 8, 'm', 'd', 'a', 't'});
        } catch (java.io.IOException e) {
            return false;
        }
        recording = true;
        return true;
    }

    public void stopRecord() { recording = false; }
    public boolean isRecording() { return recording; }
    /** The upload rate in kbps: the configured video and audio bitrates while streaming, else 0. */
    public int getCurrentUploadKBitrate() { return streaming ? videoInitKBitrate + audioKBitrate : 0; }

    /** Saves the current frame as a picture; no camera frames here, so nothing is written. */
    public void startImageCapture(String path) { }

    /** A frame of the preview, as a bitmap of the preview size (no camera image here: black). */
    public void requestScreenShot(final GLRender.ScreenShotListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBitmapAvailable(Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888));
            }
        });
    }

    public void release() {
        streaming = false;
        recording = false;
        previewing = false;
        handler.removeCallbacksAndMessages(null);
    }
}
