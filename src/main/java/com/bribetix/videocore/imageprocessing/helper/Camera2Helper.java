/*
 * Wraps the Camera2 API to capture video frames. It picks a YUV_420_888 camera output size close
 * to the configured video size and derives an aligned encoder size from it. It then opens the
 * configured camera on a private background thread and streams a preview request to every
 * registered surface. calcPreviewSize must run before createCamera2, because the camera callbacks
 * read mVideoSize and mPreviewRotation. Surfaces must be added before the camera opens, because
 * onOpened reads the list. releaseCamera tears everything down, including the surfaces, so the
 * next session needs fresh surfaces.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.MyVideoApi.VideoConfig;
import com.bribetix.videocore.MyVideoApiImpl;
import com.bribetix.videocore.VideoEncoder;
import com.bribetix.videocore.VideoSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Helper {
    private final static String TAG = Camera2Helper.class.getSimpleName();
    /**
     * Encoder output size written by calOutSize: the smaller of camera size and requested size per
     * side, rounded down to the alignment when both sides are at least 240.
     */
    public int mOutWidth;
    public int mOutHeight;

    /**
     * Either 0 (landscape requested) or 90 (any other requested orientation), set by
     * calcPreviewSize and passed on in start-preview notifications.
     */
    public int mPreviewRotation;
    /**
     * Camera output size chosen by getCloselyPreSizeForCamera2, kept in the sensor's own
     * width/height order, not swapped for portrait.
     */
    public VideoSize mVideoSize;
    private CameraDevice mCameraDevice;
    private CaptureRequest.Builder mCaptureRequest;
    private CameraCaptureSession mCaptureSession;
    private CameraCharacteristics mCameraCharacteristics;
    /**
     * Output targets for both the capture request and the session; releaseCamera releases each
     * surface and empties the list, so this helper owns them.
     */
    private List<Surface> mSurfaces = new ArrayList<>();
    private Camera2HelperCallBack mCamera2HelperCallBack;

    /**
     * Camera callbacks and repeating requests run on this handler; it is non-null exactly while
     * mBackgroundThread is running.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;

    public void setmCamera2HelperCallBack(Camera2HelperCallBack mCamera2HelperCallBack) {
        this.mCamera2HelperCallBack = mCamera2HelperCallBack;
    }

    /**
     * Only surfaces present when onOpened runs are used; adding later has no effect on the current
     * session.
     */
    public void addSurface(Surface surface) {
        mSurfaces.add(surface);
    }

    /**
     * Returns null when the camera id, CameraManager, stream map or YUV sizes are missing, or on
     * CameraAccessException. Otherwise it sets mVideoSize, mPreviewRotation and the encoder size
     * as a side effect.
     */
    public VideoSize calcPreviewSize(Context mContext) {
        VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        try {
            String cameraId = config.getmCamera2ID();
            if (cameraId == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> camera2 id null!");
                return null;
            }

            CameraManager mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            if (mCameraManager == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> CameraManager is null!");
                return null;
            }

            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> StreamConfigurationMap is null!");
                return null;
            }

            // YUV_420_888 sizes are listed, so the chosen size is one the camera can deliver in
            // that format.
            Size[] outputSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
            if (outputSizes == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> outputSizes is null!");
                return null;
            }
            PviewLog.lp(TAG, "calcPreviewSize outputSizes -> " + Arrays.toString(outputSizes));

            int mScreenOrientation = 90;
            // The context must be an Activity; only an explicit SCREEN_ORIENTATION_LANDSCAPE
            // request selects rotation 0, and every other value, including unspecified, selects
            // 90.
            int screenOrientation = ((Activity) mContext).getRequestedOrientation();
            mScreenOrientation = screenOrientation == SCREEN_ORIENTATION_LANDSCAPE ? 0 : 90;
            PviewLog.lp(TAG, "calcPreviewSize screen orientation -> " + screenOrientation);

            mVideoSize = getCloselyPreSizeForCamera2(outputSizes, mScreenOrientation);
            mPreviewRotation = mScreenOrientation;
            // Must follow the assignment of mVideoSize, which calOutSize reads.
            calOutSize(mContext);
            PviewLog.lp(TAG, "finally preview size -> " + mVideoSize.mWdith + " | " + mVideoSize.mHeight);
            PviewLog.lp(TAG, "finally encode size -> " + mOutWidth + " | " + mOutHeight + " | " + mPreviewRotation);
            return mVideoSize;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            PviewLog.lpe(TAG, "calcPreviewSize -> CameraAccessException invoked! ");
            return null;
        }
    }

    /**
     * Returns true as soon as the open request is queued; success or failure of opening and
     * configuring arrives later on the background thread via the callback or GlobalHolder
     * notifications.
     */
    @SuppressLint("MissingPermission")
    public boolean createCamera2(Context mContext) {
        if (mContext == null) {
            PviewLog.lpe(TAG, "createCamera2 -> Context or SurfaceTexture is null!");
            return false;
        }

        final CameraManager mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        if (mCameraManager == null) {
            PviewLog.lpe(TAG, "createCamera2 -> CameraManager is null!");
            return false;
        }

        try {
            String[] cameraIdList = mCameraManager.getCameraIdList();
            if (cameraIdList.length <= 0) {
                PviewLog.lpe(TAG, "createCamera2 -> camera num is zero!");
                return false;
            }

            VideoConfig mVideoConfig = MyVideoApi.getInstance().getVideoConfig();
            if (mVideoConfig == null) {
                PviewLog.lpe(TAG, "createCamera2 -> VideoConfig is null!");
                return false;
            }

            String cameraId = mVideoConfig.getmCamera2ID();
            if (cameraId == null) {
                PviewLog.lpe(TAG, "createCamera2 -> camera2 id null!");
                return false;
            }

            // The thread is created lazily and reused across calls until releaseCamera quits it
            // and nulls both fields.
            if (mBackgroundThread == null || mBackgroundHandler == null) {
                mBackgroundThread = new HandlerThread("Camera2Background");
                mBackgroundThread.start();
                mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
            }

            // Stored before openCamera because configCamera2 and switchFlash read it;
            // releaseCamera nulling it is what the null checks in the callbacks detect.
            mCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            mCameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    try {
                        // A null value here means releaseCamera ran before the device opened, so
                        // setup stops.
                        if (mCameraCharacteristics == null) {
                            PviewLog.lpe(TAG, "createCamera2::openCamera -> CameraCharacteristics is null!");
                            return;
                        }

                        mCameraDevice = camera;
                        // configCamera2 runs on the fresh preview-template builder before targets
                        // are added; it only sets control keys, so the order of these two steps
                        // does not matter.
                        mCaptureRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        configCamera2();

                        for (int i = 0; i < mSurfaces.size(); i++) {
                            Surface surface = mSurfaces.get(i);
                            mCaptureRequest.addTarget(surface);
                        }

                        // The session uses the same surface list as the request targets; a request
                        // targeting a surface outside the session would be rejected.
                        mCameraDevice.createCaptureSession(mSurfaces, new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                // Guards against releaseCamera having run while the session was
                                // being configured.
                                if (mCameraCharacteristics == null) {
                                    PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> CameraCharacteristics is null!");
                                    return;
                                }

                                mCaptureSession = session;
                                CaptureRequest request = mCaptureRequest.build();
                                try {
                                    // With no capture listener, frames go only to the surfaces; on
                                    // failure the error is logged and the callback below still
                                    // runs.
                                    session.setRepeatingRequest(request, null, mBackgroundHandler);
                                } catch (Exception e) {
                                    PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> setRepeatingRequest failed! msg : " + e.getLocalizedMessage());
                                }

                                // Runs on the background thread and hands over the live mSurfaces
                                // list, not a copy.
                                if (mCamera2HelperCallBack != null) {
                                    mCamera2HelperCallBack.onConfigured(mVideoSize, mSurfaces);
                                }
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                                PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> onConfigureFailed!");
                                // Release happens before the notification, which uses code 2 as
                                // the other setup failures do; disconnect and device errors below
                                // use code 1.
                                releaseCamera();
                                GlobalHolder.getInstance().notifyCameraStartPreview(mVideoSize.mWdith, mVideoSize.mHeight, mPreviewRotation, 2);
                            }
                        }, mBackgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PviewLog.lpe(TAG, "createCamera2::openCamera -> CameraAccessException happend! msg : " + e.getLocalizedMessage());
                        releaseCamera();
                        GlobalHolder.getInstance().notifyCameraStartPreview(mVideoSize.mWdith, mVideoSize.mHeight, mPreviewRotation, 2);
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Closes the device and releases all surfaces, so a restart must go back
                    // through addSurface and createCamera2.
                    PviewLog.lpe(TAG, "createCamera2::openCamera -> onDisconnected happend!");
                    releaseCamera();
                    GlobalHolder.getInstance().notifyCameraStartPreview(mVideoSize.mWdith, mVideoSize.mHeight, mPreviewRotation, 1);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    PviewLog.lpe(TAG, "createCamera2::openCamera -> onError happend! error : " + error);

                    releaseCamera();
                    GlobalHolder.getInstance().notifyCameraStartPreview(mVideoSize.mWdith, mVideoSize.mHeight, mPreviewRotation, 1);
                }
            }, mBackgroundHandler);
        } catch (Exception exception) {
            PviewLog.lpe(TAG, "createCamera2 -> CameraAccessException happend! msg : " + exception.getLocalizedMessage());
            // Reached when listing ids, reading characteristics or requesting the open throws; the
            // background thread, if started, stays running.
            GlobalHolder.getInstance().notifyCameraStartPreview(mVideoSize.mWdith, mVideoSize.mHeight, mPreviewRotation, 2);
            return false;
        }
        return true;
    }

    /**
     * Safe to call repeatedly, since each resource is null-checked and then cleared. The capture
     * session is not closed directly; it is only dropped here.
     */
    public void releaseCamera() {
        PviewLog.lp(TAG, "releaseCamera invoked! mCameraDevice : " + mCameraDevice);
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }

        if (mSurfaces != null) {
            for (Surface surface : mSurfaces) {
                surface.release();
            }
            mSurfaces.clear();
        }

        if (mBackgroundHandler != null) {
            // Drops pending camera callbacks and requests before the looper quits, so none run
            // against the cleared state.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler = null;
        }

        if (mBackgroundThread != null) {
            mBackgroundThread.quit();
            mBackgroundThread = null;
        }

        // After this, switchFlash returns false until the camera is opened again.
        mCameraCharacteristics = null;
        mCaptureRequest = null;
        mCaptureSession = null;
    }

    /**
     * Returns false when no capture request exists, which covers both before onOpened and after
     * releaseCamera. The change goes to the builder and, once a session is configured, is reissued
     * as the repeating request.
     */
    public boolean switchFlash(boolean openFlash) {
        if (mCaptureRequest == null) {
            return false;
        }

        // Flash support is read again on each call from the characteristics stored at
        // createCamera2.
        Boolean mFlashSupported = mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (mFlashSupported == null || !mFlashSupported) {
            PviewLog.lpe(TAG, "switchFlash -> not support flash!");
            return false;
        }

        if (openFlash) {
            mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
        } else {
            mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        }
        // Without a session yet, the new AE mode only stays in the builder and is picked up when
        // onConfigured builds the request.
        if (mCaptureSession != null) {
            try {
                mCaptureSession.setRepeatingRequest(mCaptureRequest.build(), null, mBackgroundHandler);
            } catch (Exception e) {
                PviewLog.lpe(TAG, "switchFlash -> setRepeatingRequest failed! msg : " + e.getLocalizedMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * The sizes array must hold at least one element. Scores use vectorDis, so any size smaller
     * than the target on a side costs 65536. The result is the smallest size that covers the
     * target, or the least short one.
     */
    private VideoSize getCloselyPreSizeForCamera2(Size[] sizes, int ScreenOrientation) {
        VideoConfig mVideoConfig = MyVideoApi.getInstance().getVideoConfig();
        int videoWidth = mVideoConfig.videoWidth;
        int videoHeight = mVideoConfig.videoHeight;
        PviewLog.lp(TAG, "getCloselyPreSizeForCamera2 Src width : " + videoWidth + " | height : " + videoHeight);

        // The first size seeds the score, and the loop keeps a later size only if it scores
        // strictly lower.
        Size retSize = sizes[0];

        int minDiff;                                                   // 定义一个临时的变量,用于计算后期的结果
        // Camera sizes are landscape-ordered, so in portrait the camera width is compared with the
        // video height. For video 720x1280: 1280x720 scores 0, 1920x1080 scores 640+360=1000, and
        // 960x540 scores 131072.
        if (ScreenOrientation == 90) {                                  // 针对竖屏获取的size
            minDiff = vectorDis(retSize.getWidth(), videoHeight) + vectorDis(retSize.getHeight(), videoWidth);
            for (Size s : sizes) {
                PviewLog.lp("getCloselyPreSizeForCamera2", "preSizeList size : " + s.getWidth() + " | " + s.getHeight());
                int temp = vectorDis(s.getWidth(), videoHeight) + vectorDis(s.getHeight(), videoWidth);
                // A size taller than wide gets one extra point, so it loses ties and near-ties
                // against wider sizes.
                if (s.getWidth() < s.getHeight()) {   // 过滤宽小于高的size,计算出按宽边比较的相比于全屏显示的差值
                    temp++;
                }
                if (temp < minDiff) {
                    retSize = s;
                    minDiff = temp;
                }
            }
        } else {                                                        // 针对横屏获取的size.
            // In landscape the sides compare directly. For video 1280x720, the candidate 1280x960
            // scores 0+240=240.
            minDiff = vectorDis(retSize.getWidth(), videoWidth) + vectorDis(retSize.getHeight(), videoHeight);
            for (Size s : sizes) {
                PviewLog.lp("getCloselyPreSizeForCamera2", "preSizeList size : " + s.getWidth() + " | " + s.getHeight());
                int temp = vectorDis(s.getWidth(), videoWidth) + vectorDis(s.getHeight(), videoHeight);
                if (s.getWidth() < s.getHeight()) {
                    temp++;
                }
                if (temp < minDiff) {
                    retSize = s;
                    minDiff = temp;
                }
            }
        }

        return new VideoSize(retSize.getWidth(), retSize.getHeight());
    }

    /**
     * The context must be an Activity, and mVideoSize must already be set. Portrait maps camera
     * width to output height. For example, with camera 960x540 and video 540x960, the output is
     * 540x960, which alignment turns into 528x960.
     */
    public void calOutSize(Context mContext) {
        int mScreenOrientation = 90;
        int screenOrientation = ((Activity) mContext).getRequestedOrientation();
        mScreenOrientation = screenOrientation == SCREEN_ORIENTATION_LANDSCAPE ? 0 : 90;

        VideoConfig mVideoConfig = MyVideoApi.getInstance().getVideoConfig();
        int videoWidth = mVideoConfig.videoWidth;
        int videoHeight = mVideoConfig.videoHeight;
        //竖屏录制
        if (mScreenOrientation == 90) {
            int minResult = Math.min(mVideoSize.mWdith, videoHeight);

            int minResult1 = Math.min(mVideoSize.mHeight, videoWidth);

            // This exact-match branch gives the same result the min branch would give, since equal
            // sides make each min equal to that side.
            if (videoWidth == mVideoSize.mHeight && videoHeight == mVideoSize.mWdith) {
                mOutHeight = mVideoSize.mWdith;
                mOutWidth = mVideoSize.mHeight;
            } else {
                mOutHeight = minResult;
                mOutWidth = minResult1;
            }
        } else {
            int minResult = Math.min(mVideoSize.mWdith, videoWidth);
            int minResult1 = Math.min(mVideoSize.mHeight, videoHeight);

            if (videoWidth == mVideoSize.mWdith && videoHeight == mVideoSize.mHeight) {
                mOutWidth = mVideoSize.mWdith;
                mOutHeight = mVideoSize.mHeight;
            } else {
                mOutWidth = minResult;
                mOutHeight = minResult1;
            }
        }

        // Alignment is 16, or 32 when VideoEncoder.isMtk() reports true. With 32, an output width
        // of 720 becomes 704.
        int alignmentSize = 16;
        if (VideoEncoder.isMtk()) {
            alignmentSize = 32;
        }

        int mtmp = mOutWidth % alignmentSize;
        int abh = mOutHeight % alignmentSize;

        // Sizes where either side is under 240 are passed on unaligned. Alignment only rounds
        // down, by at most alignmentSize-1 per side.
        if (mOutWidth >= 240 && mOutHeight >= 240) {
            if (mtmp != 0) {
                mOutWidth -= mtmp;
            }
            if (abh != 0) {
                mOutHeight -= abh;
            }
        }
        PviewLog.d(TAG, "Update Video Encoder Size : " + mOutWidth + " * " + mOutHeight);

        ((MyVideoApiImpl) MyVideoApi.getInstance()).updateEncodeSize(mOutWidth, mOutHeight);
    }

    /**
     * Must be called after mCaptureRequest and mCameraCharacteristics are set. It chooses the AE
     * frame-rate range, the AE mode from flash support and config, and AUTO focus when the camera
     * lists it.
     */
    private void configCamera2() {
        VideoConfig mVideoConfig = MyVideoApi.getInstance().getVideoConfig();
        Range<Integer> fps[] = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        PviewLog.lp(TAG, "fps ranges : " + Arrays.toString(fps));

        boolean sfFlag = false;
        if (fps != null) {
            // First pass: only a fixed range whose bounds both equal the configured frame rate.
            // Range.create builds a range with the same bounds.
            for (Range<Integer> range : fps) {
                // 这里传递过来的是明确的值.
                if (range.getLower() == mVideoConfig.videoFrameRate && range.getUpper() == mVideoConfig.videoFrameRate) {
                    range = Range.create(range.getLower(), range.getUpper());
                    PviewLog.lp(TAG, "finally set fps ranges : " + range);
                    mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
                    sfFlag = true;
                    break;
                }
            }

            // Fallback: the first listed range containing the rate. With ranges [15,15], [7,30],
            // [30,30] and rate 24, [7,30] is used. If no range matches, the template's default
            // stays.
            if (!sfFlag) {
                for (int i = 0; i < fps.length; i++) {
                    if (fps[i].contains(mVideoConfig.videoFrameRate)) {
                        int maxFPS = fps[i].getLower();
                        int maxEnd = fps[i].getUpper();
                        Range<Integer> mFrameRateQueue = Range.create(maxFPS, maxEnd);
                        mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mFrameRateQueue);
                        PviewLog.lp(TAG, "finally set fps ranges : " + fps[i].toString());
                        break;
                    }
                }
            }
        }

        // Without a flash unit, AE_MODE_ON is forced whatever openflash says. switchFlash uses the
        // same two AE modes.
        Boolean mFlashSupported = mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (mFlashSupported == null || !mFlashSupported) {
            mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> not support flash!");
        } else {
            if (mVideoConfig.openflash) {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            } else {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
        }

        // When AUTO is not listed, the preview template's default focus mode is left in place.
        int[] availableAFModes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (availableAFModes != null) {
            for (int modes : availableAFModes) {
                if (CaptureRequest.CONTROL_AF_MODE_AUTO == modes) {
                    mCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                    break;
                }
            }
        }
    }

    /**
     * Returns x-y when x is at least y, else the fixed penalty 65536, large enough that any side
     * below target outweighs any overshoot.
     */
    private int vectorDis(int x, int y) {
        return (x < y) ? 65536 : (x - y);
    }

    /**
     * Invoked once per configured session, on the background handler thread.
     */
    public interface Camera2HelperCallBack {
        void onConfigured(VideoSize mVideoSize, List<Surface> mSurfaces);
    }
}
