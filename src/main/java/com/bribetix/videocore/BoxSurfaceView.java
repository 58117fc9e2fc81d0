/*
 * Renders camera frames through OpenGL ES on a dedicated background thread and sends each frame to
 * an on-screen surface and to up to two encoder input surfaces. The view's SurfaceHolder callbacks
 * and public methods only post messages to LocalHandler or set its fields. LocalHandler owns all
 * EGL, camera and encoder state and runs on the HandlerThread created in the constructor. EGL_INIT
 * builds the EGL context, an offscreen pbuffer, the blit program and a camera-fed SurfaceTexture
 * (Camera2Helper on Lollipop and newer, the legacy Camera otherwise), then starts an EGL_FRAME
 * loop that reposts itself. Encoder callbacks post surface create and destroy messages back to the
 * same handler, so EGL surfaces are only changed on that thread, and clearResource posts
 * EGL_RELEASE ahead of queued work and blocks until teardown reports completion.
 */
package com.bribetix.videocore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetix.api.JniWorkerThread;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.video.egl.EGLHelper14;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.egl.FullFrameRect;
import com.bribetix.videocore.imageprocessing.egl.Texture2dProgram;
import com.bribetix.videocore.imageprocessing.helper.BaseCameraFuncInter;
import com.bribetix.videocore.imageprocessing.helper.Camera2Helper;
import com.bribetix.videocore.imageprocessing.helper.CameraFuncInterImpl;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The annotation only affects lint; the code inside still branches at runtime on
 * Build.VERSION.SDK_INT.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BoxSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "BoxSurfaceView";

    /**
     * Thread that runs every EGL, GL and camera call below. An EGL context is current on one
     * thread at a time, so all of that work goes through this thread's looper.
     */
    private HandlerThread mBackgroundThread;
    /**
     * Handler bound to mBackgroundThread's looper. clearResource sets it to null, which is why
     * every public method checks it first.
     */
    private LocalHandler mBackgroundHandler;

    /**
     * Message codes for LocalHandler.handleMessage. While the handler is not initialised, every
     * code except EGL_INIT is dropped.
     */
    private final static int EGL_INIT = 0X0001;
    private final static int EGL_FRAME = 0X0002;
    private final static int EGL_RELEASE = 0X0003;
    private final static int EGL_RELEASE_DISPLAY_SURFACE = 0X0004;

    /**
     * Sent from the encoder callbacks. arg1 0 means create a window surface from the Surface in
     * msg.obj, and 1 means only destroy the current one.
     */
    private final static int EGL_CREATE_ENCODER_SURFACE = 0X0006;
    private final static int EGL_CREATE_DUAL_ENCODER_SURFACE = 0X0007;

    /**
     * VIDEO_PROFILE_CHANGE recomputes the Camera2 output size and pushes it to the encoder;
     * VIDEO_CAMERA_CHANGE reopens the camera.
     */
    private final static int VIDEO_PROFILE_CHANGE = 0X0008;
    private final static int VIDEO_CAMERA_CHANGE = 0X0009;

    public BoxSurfaceView(Context context) {
        this(context, null);
    }

    public BoxSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundThread = new HandlerThread("BoxSurfaceViewBackground");
        mBackgroundThread.start();
        // The handler keeps only a WeakReference to the view, so the long-lived thread does not
        // keep the view reachable. Once the view is collected, handleMessage returns early.
        mBackgroundHandler = new LocalHandler(mBackgroundThread.getLooper(), BoxSurfaceView.this);
        logD(TAG, "BoxSurfaceView invoked!");
        // Registers this view for its own surface lifecycle callbacks; these are what send the
        // first EGL_INIT.
        getHolder().addCallback(BoxSurfaceView.this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logD(TAG, "onAttachedToWindow invoked! " + BoxSurfaceView.this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logD(TAG, "onDetachedFromWindow invoked! " + BoxSurfaceView.this);
    }

    /**
     * Clears the released flag so the frame loop may build a display surface again, and requests
     * initialisation. If EGL is already up, EGL_INIT is ignored and the next frame creates the
     * window surface from the new holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        logD(TAG, "surfaceCreated invoked! holder : " + holder + " | " + BoxSurfaceView.this);
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setSurfaceViewState(false);
            mBackgroundHandler.sendEmptyMessage(EGL_INIT);
        }
    }

    /**
     * Records the size that the frame loop passes to calcRenderSize; a size that differs from the
     * last one used triggers a new viewport. The repeated EGL_INIT does nothing once inited is
     * true.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        logD(TAG, "surfaceChanged invoked! width : " + width + " | height : " + height + " | " + BoxSurfaceView.this);
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setViewSize(width, height);
            mBackgroundHandler.sendEmptyMessage(EGL_INIT);
        }
    }

    /**
     * The flag is set before the message is posted, so frames already queued skip the display draw
     * even before EGL_RELEASE_DISPLAY_SURFACE runs. The EGL context, camera and encoders stay
     * alive; only the window surface goes away.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        logD(TAG, "surfaceDestroyed invoked! " + BoxSurfaceView.this);
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setSurfaceViewState(true);
            mBackgroundHandler.sendEmptyMessage(EGL_RELEASE_DISPLAY_SURFACE);
        }
    }

    /**
     * Blocking teardown that must be called from a thread other than the background thread,
     * because it waits for that thread to run EGL_RELEASE. destoring is set to true before the
     * send, so the wait cannot end before the message is handled. The handler clears it either
     * after a full release or when it drops EGL_RELEASE because it was never initialised. Sending
     * at the front of the queue lets teardown run before any pending frames.
     */
    public void clearResource() {
        logD(TAG, "Prepare destory view! " + BoxSurfaceView.this);
        // Counts only the sleep time, about the number of milliseconds waited, for the final log
        // line.
        long startTime = 0;
        if (mBackgroundHandler != null) {
            Message msg = Message.obtain(mBackgroundHandler, EGL_RELEASE);
            mBackgroundHandler.destoring = true;
            mBackgroundHandler.sendMessageAtFrontOfQueue(msg);
            while (mBackgroundHandler.destoring) {
                try {
                    Thread.sleep(10);
                    startTime += 10;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Once release is done, drops any EGL_FRAME or other message still queued, so nothing
            // runs against the released state before the thread quits.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler = null;
        }
        if (mBackgroundThread != null) {
            // quit ends the looper without running the remaining messages. With both fields null,
            // later public calls do nothing.
            mBackgroundThread.quit();
            mBackgroundThread = null;
        }
        logD(TAG, "Destory view over! " + startTime);
    }

    /**
     * Takes effect on the next drawn frame. When false, the display draw passes 999 instead of the
     * camera texture name, while the encoder surfaces keep getting camera frames.
     */
    public void setPreView(boolean isPreview) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setPreview(isPreview);
        }
    }

    /**
     * Runs on the caller's thread. Starting an encoder leads to the onSurfaceCreated callback set
     * up in initEncoder, which posts the encoder's input surface back to the handler.
     */
    public void controlVideoEncode(boolean isStart, boolean isDual) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.controlVideoEncode(isStart, isDual);
        }
    }

    /**
     * Passed straight to the encoder on the caller's thread. The frame loop later reads the dual
     * viewport width and height back from the encoder.
     */
    public void setDualEncoderParams(int rawWidth, int rawHeight, int encWidth, int encHeigh) {
        logD(TAG, "setDualEncoderParams invoked! " + rawWidth + " | " + rawHeight + " | " + encWidth + " | " + encHeigh);
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setDualEncoderParams(rawWidth, rawHeight, encWidth, encHeigh);
        }
    }

    /**
     * Queued so that the new output size is read and applied on the background thread between two
     * frames.
     */
    public void updateEncoderParams() {
        logD(TAG, "updateEncoderParams invoked!");
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendEmptyMessage(VIDEO_PROFILE_CHANGE);
        }
    }

    /**
     * Handled on the background thread by releasing the Camera2 camera and opening it again.
     */
    public void resetCamera() {
        if (mBackgroundHandler != null) {
            logD(TAG, "Reset camera invoked!");
            mBackgroundHandler.sendEmptyMessage(VIDEO_CAMERA_CHANGE);
        }
    }

    private void logD(String tag, String format) {
        PviewLog.lp(tag, format);
    }

    private void logE(String tag, String errorFormat) {
        PviewLog.lpe(tag, errorFormat);
    }

    /**
     * Holds the GL, camera and encoder state that handleMessage works on. The small setters at the
     * end are called from the view's thread and only write fields that the next frame reads.
     */
    private static class LocalHandler extends Handler {
        /**
         * 4x4 texture transform copied from the SurfaceTexture on each drawn frame. It is reused
         * for the display and encoder draws, so every output gets the same transform.
         */
        private float[] mTmpMatrix = new float[16];

        /**
         * A single object that serves both the MAIN and the DUAL encoder types.
         */
        private LocalVideoEncoder localVideoEncoder;

        private EGLHelper14 mEglCore;
        private SurfaceTexture mCameraTexture;
        private FullFrameRect mFullFrameBlit;
        private int mTextureId;

        /**
         * inited gates handleMessage: EGL_INIT sets it and EGL_RELEASE clears it. destoring is the
         * handshake that clearResource's wait loop polls.
         */
        private volatile boolean inited;
        private volatile boolean destoring = false;
        private boolean mPreview = true;
        /**
         * mCameraReady is set only by the Camera2 onConfigured callback in initCamera.
         * mIsFirstFrameCallback makes sure the worker-thread notification is sent once per
         * handler.
         */
        private volatile boolean mCameraReady;
        private volatile boolean mIsFirstFrameCallback;

        /**
         * These surfaces share one EGL context. The pbuffer is made current to latch each camera
         * image, and the other three are drawn in turn whenever they exist.
         */
        private EGLSurface mDisplaySurface;
        private EGLSurface mEncoderSurface;
        private EGLSurface pbufferSurface;
        private EGLSurface mDualEncodeSurface;

        /**
         * True between surfaceDestroyed and the next surfaceCreated; while it is set, the frame
         * loop does not draw to or create the display surface.
         */
        private boolean mSurfaceRelease;

        /**
         * Frame pacing state for needDropThisFrame. real_fps is the target rate, and draw_frame
         * counts the frames allowed in the current window, which starts at last_time.
         */
        private int real_fps;
        private int last_real_fps;
        private int draw_frame;
        private long last_time;

        private Camera.Size mPreviewSize;
        private VideoSize videoSize;

        private Camera mCamera;
        private Camera2Helper mCamera2Helper;
        private CameraFuncInterImpl mCameraFuncInterImpl;

        /**
         * mEncodeSize holds the legacy-camera encode width and height from calcVideoEncodeSize.
         * mResultSize holds the display viewport as x, y, width, height from calcRenderSize.
         */
        private int[] mEncodeSize, mResultSize;

        private int mViewWidth, mViewHeight;
        /**
         * The sizes used in the last calcRenderSize call. They start at zero, so the first frame
         * with nonzero sizes triggers a computation.
         */
        private int mLastViewWidth, mLastViewHeight;
        private int mLastRawWidth, mLastRawHeight;
        private int mLastEncWidth, mLastEncHeight;

        private final WeakReference<BoxSurfaceView> outReference;

        /**
         * Runs on the view's thread while the view is being built. The encoder object exists from
         * here on, so controlVideoEncode can reach it even before EGL_INIT.
         */
        LocalHandler(Looper looper, BoxSurfaceView view) {
            super(looper);
            this.outReference = new WeakReference<>(view);
            localVideoEncoder = new LocalVideoEncoder(1);
        }

        /**
         * Only logs when the handler is garbage collected; it releases nothing.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            Log.d(TAG, "Handler destoryed!");
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view has been collected, every message is dropped.
            if (outReference.get() == null) {
                return;
            }

            // Before initialisation, only EGL_INIT is processed. An EGL_RELEASE arriving then
            // still clears destoring, so clearResource's wait loop ends.
            if (msg.what != EGL_INIT && !inited) {
                if (msg.what == EGL_RELEASE) {
                    destoring = false;
                }
                return;
            }

            switch (msg.what) {
                case EGL_INIT:
                    // surfaceCreated and surfaceChanged both send EGL_INIT; only the first one
                    // after a release does any work.
                    if (inited) {
                        return;
                    }
                    inited = true;
                    logD(TAG, "Egl init started!");
                    // On Lollipop and newer, Camera2Helper picks the preview size here. On the
                    // legacy path, the size comes from the camera opened in initCamera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mCamera2Helper = new Camera2Helper();
                        BoxSurfaceView view = outReference.get();
                        if (view == null) {
                            return;
                        }
                        videoSize = mCamera2Helper.calcPreviewSize(view.getContext());
                        // inited is already true, so the EGL_RELEASE sent below is not dropped by
                        // the gate and it resets the state.
                        if (videoSize == null) {
                            logE(TAG, "Egl init failed! VideoSize obj is null!");
                            sendEmptyMessage(EGL_RELEASE);
                            return;
                        }
                    } else {
                        mCameraFuncInterImpl = new CameraFuncInterImpl();
                    }

                    mEglCore = new EGLHelper14();
                    mEglCore.eglInit(null);

                    // A 240x320 pbuffer gives the context a current surface before any window or
                    // encoder surface exists. This lets the program, the texture and the camera
                    // stream be set up independently of the view's surface.
                    pbufferSurface = mEglCore.createOffscreenSurface(240, 320);
                    mEglCore.makeCurrent(pbufferSurface);

                    // The blit creates the texture name, and the SurfaceTexture is built on it, so
                    // camera frames land in the same texture that the blit later draws.
                    mFullFrameBlit = new FullFrameRect(new Texture2dProgram());
                    mTextureId = mFullFrameBlit.createTextureObject();
                    mCameraTexture = new SurfaceTexture(mTextureId);

                    // The config is checked here and gives the frame rate below; initCamera reads
                    // it again for its own use.
                    MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
                    if (videoConfig == null) {
                        throw new RuntimeException("VideoConfig is null!");
                    }

                    // If the camera fails to open, EGL_RELEASE tears down everything built so far
                    // in this case.
                    if (!initCamera()) {
                        sendEmptyMessage(EGL_RELEASE);
                        return;
                    }

                    // Runs after initCamera because setEncoderParams reads mEncodeSize, which
                    // initCamera sets on the legacy path.
                    initEncoder();

                    real_fps = videoConfig.videoFrameRate;
                    logD(TAG, "fps : " + real_fps);

                    // With last_time at 0, the first pacing check sees either a changed rate or
                    // more than a second elapsed. In both cases it draws and restarts the window.
                    last_time = 0;

                    // Starts the frame loop. Each EGL_FRAME posts the next one, and the loop stops
                    // once inited is false and the pending EGL_FRAME is dropped by the gate.
                    sendEmptyMessage(EGL_FRAME);

                    break;
                case EGL_RELEASE:
                    logD(TAG, "Executing destory view...");
                    // Clearing inited first turns the already queued EGL_FRAME, and every later
                    // message except EGL_INIT, into a no-op.
                    inited = false;
                    destoring = true;

                    // Teardown order: the camera stops feeding the texture, then the texture is
                    // released, then the EGL surfaces are destroyed while the context still
                    // exists, then the encoders, then the blit program, and last the EGL context.
                    if (mCamera2Helper != null) {
                        mCamera2Helper.releaseCamera();
                        mCamera2Helper = null;
                    }

                    // On the legacy path, the Camera opened in initCamera is released through the
                    // helper.
                    if (mCameraFuncInterImpl != null) {
                        mCameraFuncInterImpl.releaseCamera(mCamera);
                    }

                    if (mCameraTexture != null) {
                        mCameraTexture.release();
                        mCameraTexture = null;
                    }

                    if (mEglCore != null) {
                        mEglCore.destorySurface(mDisplaySurface);
                        mEglCore.destorySurface(mEncoderSurface);
                        mEglCore.destorySurface(mDualEncodeSurface);
                        mEglCore.destorySurface(pbufferSurface);
                    }

                    releaseEncoder();

                    if (mFullFrameBlit != null) {
                        mFullFrameBlit.release(false);
                        mFullFrameBlit = null;
                    }

                    if (mEglCore != null) {
                        mEglCore.destory();
                        mEglCore = null;
                    }

                    // Tells clearResource's wait loop that teardown is finished.
                    destoring = false;

                    break;
                case EGL_FRAME:
                    // When pacing says skip, the message is reposted without latching an image, so
                    // the loop polls the clock until the next frame is due.
                    if (needDropThisFrame()) {
                        sendEmptyMessage(EGL_FRAME);
                        return;
                    }

                    PviewLog.wf("[LocalPreview|" + TAG + "] - EGL_FRAME invoked ..." + mPreview);
                    // updateTexImage needs a current context. The pbuffer is used so that latching
                    // works even when no display or encoder surface exists.
                    mEglCore.makeCurrent(pbufferSurface);

                    mCameraTexture.updateTexImage();
                    mCameraTexture.getTransformMatrix(mTmpMatrix);
                    // Each drawn frame is first blitted to the pbuffer, whether or not other
                    // surfaces exist.
                    mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);

                    mEglCore.swapBuffers(pbufferSurface);

                    // Raw is the camera frame size and enc is the encoder output size. Both come
                    // from Camera2Helper on Lollipop; otherwise they come from the legacy preview
                    // size and mEncodeSize.
                    int mRawWidth, mRawHeight, mEncWidth, mEncHeight;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mRawWidth = mCamera2Helper.mVideoSize.mWdith;
                        mRawHeight = mCamera2Helper.mVideoSize.mHeight;
                        mEncWidth = mCamera2Helper.mOutWidth;
                        mEncHeight = mCamera2Helper.mOutHeight;
                    } else {
                        mRawWidth = mPreviewSize.width;
                        mRawHeight = mPreviewSize.height;
                        mEncWidth = mEncodeSize[0];
                        mEncHeight = mEncodeSize[1];
                    }

                    // The viewport is recomputed only when one of these six values changes, for
                    // example after surfaceChanged or VIDEO_PROFILE_CHANGE.
                    if (mLastViewWidth != mViewWidth
                            || mLastViewHeight != mViewHeight
                            || mLastRawWidth != mRawWidth
                            || mLastRawHeight != mRawHeight
                            || mLastEncWidth != mEncWidth
                            || mLastEncHeight != mEncHeight) {
                        logD(TAG, "Size changed! start recalculate...");
                        // 160102 is not 160101, so calcRenderSize takes its fill branch, which
                        // covers the whole view and may extend past its edges.
                        mResultSize = calcRenderSize(mViewWidth, mViewHeight, mRawWidth,
                                mRawHeight, mEncWidth, mEncHeight, 160102);
                        mLastViewWidth = mViewWidth;
                        mLastViewHeight = mViewHeight;
                        mLastRawWidth = mRawWidth;
                        mLastRawHeight = mRawHeight;
                        mLastEncWidth = mEncWidth;
                        mLastEncHeight = mEncHeight;
                    }

                    // The window surface is created lazily here on the first frame after
                    // surfaceCreated. Each early return below leaves handleMessage without posting
                    // the next EGL_FRAME.
                    if (!mSurfaceRelease) {
                        if (mDisplaySurface == null) {
                            BoxSurfaceView view = outReference.get();
                            if (view == null) {
                                logE(TAG, "Drawing! but SurfaceView already destoryed!");
                                return;
                            }
                            SurfaceHolder holder = view.getHolder();
                            EGLHelper14 projectEGL = mEglCore;
                            if (holder == null || projectEGL == null) {
                                logE(TAG, "Create Display Surface failed! SurfaceHolder or EGL is null!");
                                return;
                            }
                            Surface surface = holder.getSurface();
                            if (surface == null || !surface.isValid()) {
                                logE(TAG, "Create Display Surface failed! Surface is null or not valid!");
                                return;
                            }
                            mDisplaySurface = projectEGL.createWindowSurface(surface);
                            if (mDisplaySurface == null) {
                                logE(TAG, "Create Display Surface failed!... createWindowSurface failed! : " + surface);
                            } else {
                                logD(TAG, "Create Display Surface success!... mDisplaySurface : " + mDisplaySurface);
                            }
                        }

                        // mSurfaceRelease is checked again because surfaceDestroyed may set it
                        // from the view's thread while this frame runs.
                        if (mDisplaySurface != null && !mSurfaceRelease) {
                            if (!mEglCore.makeCurrent(mDisplaySurface)) {
                                logE(TAG, "Display EGLSurface makeCurrent failed! " + mDisplaySurface);
                            } else {
                                // The viewport can start at negative offsets and be larger than
                                // the view, so GL crops the excess at the surface edges.
                                GLES20.glViewport(mResultSize[0], mResultSize[1], mResultSize[2], mResultSize[3]);
                                if (mPreview) {
                                    mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                                } else {
                                    mFullFrameBlit.drawFrame(999, mTmpMatrix);
                                }
                                mEglCore.swapBuffers(mDisplaySurface);

                                // Sent once, after the first frame reaches the display while the
                                // Camera2 camera reports itself configured. The message carries
                                // the preview size chosen at init.
                                if (!mIsFirstFrameCallback && mCameraReady) {
                                    mIsFirstFrameCallback = true;
                                    JniWorkerThread workerThread = GlobalHolder.getInstance().getWorkerThread();
                                    if (workerThread != null) {
                                        workerThread.sendMessage(10,
                                                new Object[]{videoSize.mWdith, videoSize.mHeight});
                                    }
                                }
                            }
                        }
                    }

                    // The encoder viewport always covers the full encode size. The presentation
                    // time is the SurfaceTexture timestamp in nanoseconds, so the encoder gets the
                    // camera's frame time rather than the draw time.
                    if (mEncoderSurface != null) {
                        if (!mEglCore.makeCurrent(mEncoderSurface)) {
                            logE(TAG, "Encode EGLSurface makeCurrent failed! " + mEncoderSurface);
                        } else {
                            GLES20.glViewport(0, 0, mEncWidth, mEncHeight);
                            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                            mEglCore.setPresentationTime(mEncoderSurface, mCameraTexture.getTimestamp());
                            mEglCore.swapBuffers(mEncoderSurface);
                        }
                    }

                    // Draws the same latched image and timestamp as the main encoder, at the size
                    // held by the encoder from setDualEncoderParams.
                    if (mDualEncodeSurface != null) {
                        if (!mEglCore.makeCurrent(mDualEncodeSurface)) {
                            logE(TAG, "Dual encode EGLSurface makeCurrent failed! " + mDualEncodeSurface);
                        } else {
                            GLES20.glViewport(0, 0, localVideoEncoder.getDualEncodeWidth(), localVideoEncoder.getDualEncodeHeight());
                            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                            mEglCore.setPresentationTime(mDualEncodeSurface, mCameraTexture.getTimestamp());
                            mEglCore.swapBuffers(mDualEncodeSurface);
                        }
                    }

                    // Reposted with no delay; needDropThisFrame alone paces the loop.
                    sendEmptyMessage(EGL_FRAME);

                    break;
                // Recomputes Camera2Helper's output size and hands it to the encoder. The next
                // frame sees the changed encode size and recomputes the viewport.
                case VIDEO_PROFILE_CHANGE:
                    BoxSurfaceView view = outReference.get();
                    if (view == null) {
                        return;
                    }
                    mCamera2Helper.calOutSize(view.getContext());
                    setEncoderParams();
                    break;
                // Destroys only the window surface. While mSurfaceRelease is true, the frame loop
                // does not create a new one until surfaceCreated clears it.
                case EGL_RELEASE_DISPLAY_SURFACE:
                    logD(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked!...");
                    EGLHelper14 projectEGL = mEglCore;
                    if (projectEGL == null) {
                        logE(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked failed! EGL is null!");
                        return;
                    }
                    projectEGL.destorySurface(mDisplaySurface);
                    mDisplaySurface = null;
                    break;
                // The current encoder surface is always destroyed first, so arg1 1 only clears it
                // and arg1 0 replaces it. After any failure below, the field stays null and the
                // frame loop skips the main encoder draw.
                case EGL_CREATE_ENCODER_SURFACE:
                    logD(TAG, "EGL_CREATE_ENCODER_SURFACE invoked!...");
                    int state_encode = msg.arg1;
                    EGLHelper14 egl14 = mEglCore;
                    if (egl14 == null) {
                        logE(TAG, "Update Encode Surface failed! EGL is null!");
                        return;
                    }
                    egl14.destorySurface(mEncoderSurface);
                    mEncoderSurface = null;
                    if (state_encode == 0) {
                        if (msg.obj == null) {
                            logE(TAG, "Update Encode Surface failed! msg obj is null!");
                            return;
                        }
                        Surface surface = (Surface) msg.obj;
                        if (!surface.isValid()) {
                            logE(TAG, "Update Encode Surface failed! Surface is not valid!");
                            return;
                        }
                        mEncoderSurface = egl14.createWindowSurface(surface);
                        if (mEncoderSurface == null) {
                            logE(TAG, "Update Encode Surface failed!... createWindowSurface failed! : " + surface);
                        } else {
                            logD(TAG, "Update Encode Surface success!... mEncoderSurface : " + mEncoderSurface);
                        }
                    }

                    break;
                // Same steps as the main encoder case, applied to the dual encoder surface.
                case EGL_CREATE_DUAL_ENCODER_SURFACE:
                    logD(TAG, "EGL_CREATE_DUAL_ENCODER_SURFACE invoked!...");
                    int state = msg.arg1;
                    EGLHelper14 eglHelper = mEglCore;
                    if (eglHelper == null) {
                        logE(TAG, "Update Dual Surface invoked failed! EGL is null!");
                        return;
                    }
                    eglHelper.destorySurface(mDualEncodeSurface);
                    mDualEncodeSurface = null;
                    if (state == 0) {
                        if (msg.obj == null) {
                            logE(TAG, "Update Dual Surface invoked failed! msg obj is null!");
                            return;
                        }
                        Surface surface = (Surface) msg.obj;
                        if (!surface.isValid()) {
                            logE(TAG, "Update Dual Surface invoked failed! Surface is not valid!");
                            return;
                        }
                        mDualEncodeSurface = eglHelper.createWindowSurface(surface);
                        if (mDualEncodeSurface == null) {
                            logE(TAG, "Update Dual Surface create encode surface failed!... createWindowSurface failed! : " + surface);
                        } else {
                            logD(TAG, "Update Dual Surface create encode surface success!... mDualEncodeSurface : " + mDualEncodeSurface);
                        }
                    }

                    break;
                // Releases the camera and opens it again with the same SurfaceTexture; initCamera
                // wraps it in a new Surface for the helper. The boolean result of initCamera is
                // not used here.
                case VIDEO_CAMERA_CHANGE:
                    mCamera2Helper.releaseCamera();
                    initCamera();
                    break;
            }
        }

        /**
         * Connects a camera to mCameraTexture and returns false if it cannot open or attach the
         * camera; it throws if the config is missing. EGL_INIT must already have created
         * mCameraTexture and, on Lollipop, mCamera2Helper and videoSize.
         */
        private boolean initCamera() {
            MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
            if (videoConfig == null) {
                throw new RuntimeException("VideoConfig is null!");
            }

            BoxSurfaceView view = outReference.get();
            if (view == null) {
                logE(TAG, "SurfaceView already destoryed!");
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The texture's buffer size is set to the chosen preview size before the Surface
                // that wraps it is given to the camera.
                mCameraTexture.setDefaultBufferSize(videoSize.mWdith, videoSize.mHeight);
                Surface mPreviewSurface = new Surface(mCameraTexture);
                mCamera2Helper.addSurface(mPreviewSurface);
                boolean openFlag = mCamera2Helper.createCamera2(view.getContext());

                // The callback is set after createCamera2 returns. onConfigured reports the size
                // and rotation and sets mCameraReady, which is volatile, so the frame loop sees
                // the change.
                mCamera2Helper.setmCamera2HelperCallBack(new Camera2Helper.Camera2HelperCallBack() {
                    @Override
                    public void onConfigured(VideoSize size, List<Surface> list) {
                        GlobalHolder.getInstance().notifyCameraStartPreview(size.mWdith,
                                size.mHeight, mCamera2Helper == null ? 0 : mCamera2Helper.mPreviewRotation, 0);

                        mCameraReady = true;
                    }
                });

                // On failure, listeners get the last argument 2, where the success path in
                // onConfigured passes 0.
                if (!openFlag) {
                    logE(TAG, "open camera2 failed...");
                    GlobalHolder.getInstance().notifyCameraStartPreview(videoSize.mWdith,
                            videoSize.mHeight, mCamera2Helper == null ? 0 : mCamera2Helper.mPreviewRotation, 2);
                    return false;
                } else {
                    logD(TAG, "open camera2 successfully...");
                }
            } else {
                BaseCameraFuncInter.CameraParams cameraParams = new BaseCameraFuncInter.CameraParams();
                int id = videoConfig.getmCameraID();
                // A camera id of -1 is treated as unset and stops the init.
                if (id == -1) {
                    logE(TAG, "Camera id null!");
                    return false;
                }

                cameraParams.mId = id;
                cameraParams.mWidth = videoConfig.videoWidth;
                cameraParams.mHeight = videoConfig.videoHeight;
                cameraParams.mFps = videoConfig.videoFrameRate;

                // The cast requires the view's context to be an Activity. Only
                // SCREEN_ORIENTATION_LANDSCAPE gives rotation 0; every other requested
                // orientation, including unspecified, gives 90.
                Activity activity = (Activity) view.getContext();
                int orientation = activity.getRequestedOrientation();
                int rotate;
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    rotate = 0;
                } else {
                    rotate = 90;
                }
                cameraParams.mRotate = rotate;

                Camera mPreCamera = mCameraFuncInterImpl.openCamera(cameraParams);
                if (mPreCamera == null) {
                    logE(TAG, "open camera failed...");
                    return false;
                } else {
                    logD(TAG, "open camera successfully...");
                }

                // The actual preview size can differ from the requested videoWidth and
                // videoHeight, and the texture buffer follows the actual size.
                mPreviewSize = mPreCamera.getParameters().getPreviewSize();
                mCameraTexture.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height);

                try {
                    mPreCamera.setPreviewTexture(mCameraTexture);
                } catch (Exception e) {
                    logE(TAG, "open camera failed...");
                    return false;
                }

                mPreCamera.startPreview();

                // Derived from the requested size, the actual preview size and the rotation.
                // setEncoderParams and the frame loop read it on the legacy path.
                mEncodeSize = mCameraFuncInterImpl.calcVideoEncodeSize(videoConfig.videoWidth, videoConfig.videoHeight,
                        mPreviewSize.width, mPreviewSize.height, rotate);

                // Stored for the releaseCamera call in EGL_RELEASE.
                mCamera = mPreCamera;
            }

            return true;
        }

        /**
         * Both encoder types are initialised up front. Starting one later through
         * controlVideoEncode leads to onSurfaceCreated, which posts the surface back to this
         * handler.
         */
        private void initEncoder() {
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.MAIN);
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.DUAL);

            localVideoEncoder.setSurfaceEncode(true, true);
            localVideoEncoder.setOnVideoEncoderCallBack(new LocalVideoEncoder.OnVideoEnocderSurfaceCallBack() {
                @Override
                public void onSurfaceCreated(boolean isDualEncoder, String filePath, Surface surface) {
                    // These callbacks do not call EGL; they only post messages, so creating and
                    // destroying EGL surfaces stays on the background thread.
                    if (surface == null || !surface.isValid()) {
                        logE(TAG, "Encoder surface created invoked! Surface can not use!");
                        return;
                    }

                    BoxSurfaceView view = outReference.get();
                    if (view == null) {
                        logE(TAG, "SurfaceView destoryed! execute failed!");
                        return;
                    }
                    logD(TAG, "onSurfaceCreated invoked! update surface : " + surface + " | dualEncoder : " + isDualEncoder);

                    // The target is the view's current handler field. Once clearResource has set
                    // it to null, the message has no target to be sent to.
                    Message msg = Message.obtain(view.mBackgroundHandler);
                    if (isDualEncoder) {
                        msg.what = EGL_CREATE_DUAL_ENCODER_SURFACE;
                    } else {
                        msg.what = EGL_CREATE_ENCODER_SURFACE;
                    }
                    msg.obj = surface;
                    // 0: surface created
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }

                @Override
                public void onSurfaceDestory(boolean isDualEncoder, String filePath, Surface surface) {
                    logD(TAG, "Encoder surface destory invoked! update surface : " + surface + " | dualEncoder : " + isDualEncoder);
                    BoxSurfaceView view = outReference.get();
                    if (view == null) {
                        logE(TAG, "SurfaceView destoryed! execute failed!");
                        return;
                    }

                    Message msg = Message.obtain(view.mBackgroundHandler);
                    if (isDualEncoder) {
                        msg.what = EGL_CREATE_DUAL_ENCODER_SURFACE;
                    } else {
                        msg.what = EGL_CREATE_ENCODER_SURFACE;
                    }
                    msg.obj = surface;
                    // 1: surface destroyed
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
            });

            setEncoderParams();
        }

        /**
         * The main encoder gets the same width and height for both its raw and its encode size
         * arguments.
         */
        private void setEncoderParams() {
            int encWidth, encHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                encWidth = mCamera2Helper.mOutWidth;
                encHeight = mCamera2Helper.mOutHeight;
            } else {
                encWidth = mEncodeSize[0];
                encHeight = mEncodeSize[1];
            }

            logD(TAG, "setResolution size : " + encWidth + " * " + encHeight);
            localVideoEncoder.setEncoderParams(encWidth, encHeight, encWidth, encHeight);
        }

        private void releaseEncoder() {
            localVideoEncoder.clearResource();
        }

        /**
         * Within a window that starts at last_time, frame n is allowed once n*1000/real_fps
         * milliseconds have passed, using integer division. For example, at 15 fps with draw_frame
         * 3 the threshold is 3000/15 = 200 ms: at 190 ms the frame is dropped, and at 205 ms it is
         * drawn and draw_frame becomes 4. A change of real_fps restarts the window and draws at
         * once.
         */
        private boolean needDropThisFrame() {
            if (last_real_fps != real_fps) {
                last_real_fps = real_fps;
                last_time = System.currentTimeMillis();
                draw_frame = 1;
                return false;
            } else {
                long now_time = System.currentTimeMillis();
                long time_diff = now_time - last_time;

                if (time_diff >= ((1000 * (draw_frame)) / real_fps)) {
                    draw_frame++;
                    // After more than a second, the window restarts at the current time with
                    // draw_frame 1, so a long stall gives one frame rather than a burst of
                    // catch-up frames.
                    if (time_diff > 1 * 1000) {
                        last_real_fps = real_fps;
                        last_time = now_time;
                        draw_frame = 1;
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Returns x, y, width and height for glViewport. Mode 160101 fits the whole video inside
         * the view; any other mode fills the view and may go past its edges, so the excess is
         * cropped.
         */
        private int[] calcRenderSize(int renderWidth, int renderHeight, int videoWidth,
                                     int videoHeight, int encodeWidth, int encodeHeight,
                                     int mode) {
            int[] result = new int[4];

            // A zero renderHeight gives an infinite or NaN float ratio here rather than an
            // exception.
            float renderPreRatio = ((float) renderWidth / (float) renderHeight);
            float videoPreRatio;
            if (videoWidth == 0 || videoHeight == 0) {
                videoPreRatio = 1;
            } else {
                videoPreRatio = (float) videoWidth / videoHeight;
            }

            float encodePreRatio;
            // 0 marks that there is no encode size and selects the plain fill branch below.
            if (encodeWidth == 0 || encodeHeight == 0) {
                encodePreRatio = 0;
            } else {
                encodePreRatio = (float) encodeWidth / encodeHeight;
            }

            logD(TAG, "prevWidth : " + renderWidth + " | prevHeight : " + renderHeight + " | " + renderPreRatio);
            logD(TAG, "rawWidth : " + videoWidth + " | rawHeight : " + videoHeight + " | " + videoPreRatio);
            logD(TAG, "encWidth : " + encodeWidth + " | encHeight : " + encodeHeight + " | " + encodePreRatio);

            float ampWidth = 1;
            float ampHeight = 1;
            int startViewX, startViewY;
            int viewWidth, viewHeight;
            int renderWidthTemp = 0;
            int renderHeightTemp = 0;
            // 160101: fit the whole video inside the view
            if (mode == 160101) {
                // Example: a 1080x1920 view (0.5625) and 480x640 video (0.75) take the else
                // branch: height 1080/0.75 = 1440 and startY (1920-1440)/2 = 240, a bar above and
                // below.
                if (renderPreRatio >= videoPreRatio) {
                    viewWidth = (int) (renderHeight * videoPreRatio);
                    startViewX = (renderWidth - viewWidth) / 2;
                    viewHeight = renderHeight;
                    startViewY = 0;
                } else {
                    viewHeight = (int) (renderWidth / videoPreRatio);
                    startViewY = (renderHeight - viewHeight) / 2;
                    viewWidth = renderWidth;
                    startViewX = 0;
                }
            } else {
                if (encodePreRatio == 0) {
                    if (renderPreRatio >= videoPreRatio) {
                        // Example: a 1080x1920 view (0.5625) and 480x640 video (0.75) take the
                        // else branch: width 1920*0.75 = 1440 and startX (1080-1440)/2 = -180, so
                        // 180 px are cut from each side.
                        viewHeight = (int) (renderWidth / videoPreRatio);
                        startViewY = (renderHeight - viewHeight) / 2;
                        viewWidth = renderWidth;
                        startViewX = 0;
                    } else {
                        viewWidth = (int) (renderHeight * videoPreRatio);
                        startViewX = (renderWidth - viewWidth) / 2;
                        viewHeight = renderHeight;
                        startViewY = 0;
                    }
                } else {
                    // The fill size is computed as in the no-encode branch. The amp factor records
                    // how far the stretched axis exceeds the view: here, with 480x640 video,
                    // ampWidth = 0.75/0.5625 ≈ 1.333 and the fill size is 1440x1920.
                    if (renderPreRatio >= videoPreRatio) {
                        ampWidth = 1;
                        viewWidth = renderWidth;
                        viewHeight = (int) (renderWidth / videoPreRatio);
                        ampHeight = renderPreRatio / videoPreRatio;
                    } else {
                        ampHeight = 1;
                        viewWidth = (int) (renderHeight * videoPreRatio);
                        viewHeight = renderHeight;
                        ampWidth = videoPreRatio / renderPreRatio;
                    }

                    logD(TAG, "ampW : " + ampWidth + " | ampH : " + ampHeight);
                    logD(TAG, "renderWidth : " + viewWidth + " | renderHeight : " + viewHeight);

                    float renderRatio;
                    if (renderPreRatio >= encodePreRatio) {
                        renderRatio = (float) videoWidth / encodeWidth;
                        logD(TAG, "preRate >= encRate, ampRate : " + renderRatio);
                        renderRatio = renderRatio / ampWidth;
                    } else {
                        renderRatio = (float) videoHeight / encodeHeight;
                        logD(TAG, "preRate < encRate, ampRate : " + renderRatio);
                        renderRatio = renderRatio / ampHeight;
                    }

                    logD(TAG, "ampRate : " + renderRatio);

                    renderWidthTemp = (int) (viewWidth * renderRatio);
                    renderHeightTemp = (int) (viewHeight * renderRatio);

                    // The scaled size replaces the fill size only if it still covers the view in
                    // both directions. Continuing the example with a 360x480 encode size,
                    // renderRatio is 640/480/1 ≈ 1.333, giving 1920x2560, which is kept, with
                    // start -420,-320.
                    if (renderWidthTemp >= renderWidth && renderHeightTemp >= renderHeight) {
                        viewWidth = renderWidthTemp;
                        viewHeight = renderHeightTemp;
                    }

                    startViewX = (renderWidth - viewWidth) / 2;
                    startViewY = (renderHeight - viewHeight) / 2;
                }
            }

            result[0] = startViewX;
            result[1] = startViewY;
            result[2] = viewWidth;
            result[3] = viewHeight;

            logD(TAG, "tempRenderWidth : " + renderWidthTemp + " | tempRenderHeight : " + renderHeightTemp);
            logD(TAG, "startX : " + startViewX + " | startY : " + startViewY);
            logD(TAG, "renderWidth : " + viewWidth + " | renderHeight : " + viewHeight);

            return result;
        }

        private void logD(String tag, String format) {
            PviewLog.lp(tag, format);
        }

        private void logE(String tag, String errorFormat) {
            PviewLog.lpe(tag, errorFormat);
        }

        /**
         * Runs on the calling thread and goes straight to the shared encoder object.
         */
        void controlVideoEncode(boolean isStart, boolean isDual) {
            if (isStart) {
                if (isDual) {
                    localVideoEncoder.startEncoder(LocalVideoEncoder.VideoEncoderType.DUAL);
                } else {
                    localVideoEncoder.startEncoder(LocalVideoEncoder.VideoEncoderType.MAIN);
                }
            } else {
                if (isDual) {
                    localVideoEncoder.stopEncoder(LocalVideoEncoder.VideoEncoderType.DUAL);
                } else {
                    localVideoEncoder.stopEncoder(LocalVideoEncoder.VideoEncoderType.MAIN);
                }
            }
        }

        void setDualEncoderParams(int rawWidth, int rawHeight, int encWidth, int encHeight) {
            localVideoEncoder.setDualEncoderParams(rawWidth, rawHeight, encWidth, encHeight);
        }

        void setPreview(boolean isPreview) {
            this.mPreview = isPreview;
        }

        /**
         * Written from the view's thread in surfaceChanged. The frame loop compares it with the
         * last size used to decide when to recompute the viewport.
         */
        void setViewSize(int viewWidth, int viewHeight) {
            this.mViewWidth = viewWidth;
            this.mViewHeight = viewHeight;
        }

        /**
         * Set to true by surfaceDestroyed and to false by surfaceCreated.
         */
        void setSurfaceViewState(boolean surfaceViewState) {
            this.mSurfaceRelease = surfaceViewState;
        }
    }
}
