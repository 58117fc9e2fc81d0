/*
 * Builds and drives the local camera pipeline as a single shared instance: camera input, optional
 * beautify filter, optional watermark blend filter, a data-output stage and an on-screen endpoint,
 * all registered with the view's rendering pipeline. createLocalSurfaceView wires the chain and
 * starts rendering. The startPrieview callback sizes a centred crop, allocates read buffers and
 * attaches the watermark image. Each frame-available callback paces frames with a smoothed
 * timestamp, reads RGBA pixels through glReadPixels or a pair of pixel-pack buffers, and hands
 * them to listeners and the local encoder. FreeAll tears the chain down, with mCreateFreeLock and
 * mIsCreated ordering creation, teardown and per-frame reads.
 */
package com.bribetix.videocore;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;
import android.view.SurfaceView;

import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.utils.MyCameraUtils;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.FastImageProcessingPipeline;
import com.bribetix.videocore.imageprocessing.beauty.BeautifyFilter;
import com.bribetix.videocore.imageprocessing.filter.MultiInputFilter;
import com.bribetix.videocore.imageprocessing.filter.blend.WaterMarklBlendFilter;
import com.bribetix.videocore.imageprocessing.input.CameraPreviewInput;
import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;
import com.bribetix.videocore.imageprocessing.input.ImageResourceInput;
import com.bribetix.videocore.imageprocessing.output.HandleDataOutput;
import com.bribetix.videocore.imageprocessing.output.ScreenEndpoint;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;
import com.bribetix.videocore.inter.TTTReportTextureData;

import java.nio.ByteBuffer;

/**
 * Acts as the camera size callback, the frame-available listener of the last filter before output,
 * and the texture-data reporter for the same chain.
 */
public class LocaSurfaceView implements CameraPreviewInput.CameraSizeCb, GLTextureOutputRenderer.FrameAvaliableListener, TTTReportTextureData {
    private static final String TAG = "LocaSurfaceView";

    /* 本地surfaceview类对象 */
    private static LocaSurfaceView locaSurfaceView = null;

    /* 本地预览surfaceView对象 */
    private RemoteSurfaceView mfastImageProcessingView = null;

    /* 本地窗口渲染对象 */
    private ScreenEndpoint mScreen = null;

    /* 渲染本地窗口是否启用 */
    private boolean bPreview;

    /* 水印的位置设置 */
    private WaterMarkPosition mWaterMarkPos = null;

    /* 水印图层 */
    private MultiInputFilter filter = null;

    /* 美颜图层 */
    private BeautifyFilter mBeautifyFilter = null;

    /* 相机输入 */
    private CameraPreviewInput mPreviewInput = null;

    /* 水印数据的输入 */
    private ImageResourceInput mWatermark = null;

    /* 编码器 */
    private LocalVideoEncoder localVideoEncoder = new LocalVideoEncoder(2);

    /* 比例设置 */
    private int mSaleMode = 160102;

    /**
     * Versa settings are cached here because the setters can only push them to a live
     * CameraPreviewInput; createLocalSurfaceView reapplies them to each new input.
     */
    private boolean enableVersa = false;
    private int versaBitmapRenderMode = 160101;
    private Bitmap versaBackgroundBitmap;

    /* 美颜开关 */
    private boolean mIsEnableBeautify = true;

    /* 美颜level */
    private float mBeautifyLevel = 0.5f;

    /**
     * Brightness handed to every new BeautifyFilter; setmBrightLevel also updates a live one.
     */
    private float mBrightLevel = 0.5f;

    /* 横竖屏切换 */
    private int mActivityDirector;

    /* 输出的宽度 */
    private int mOutWidth;
    /**
     * mOutWidth and mOutHeight are the requested output size, re-read from the preview input on
     * every calcAdapterWidthAndHeight call.
     */
    private int mOutHeight;
    /* 适配后的宽度 */
    private int mAdapterWidth;
    /**
     * mAdapterWidth and mAdapterHeight are the output size cropped to the camera aspect ratio and
     * rounded down to a multiple of 8. They size every pixel read, the read buffers and the
     * encoder input.
     */
    private int mAdapterHeight;
    /**
     * Pacing state for smoothTimestamp: real_fps is the target rate and last_real_fps the rate the
     * current run started with. last_time is the run start, draw_frame counts emitted frames,
     * smooth_ts is the last emitted timestamp and prev_ts the time of the previous call.
     */
    private double last_real_fps;
    private double real_fps;
    private long last_time;
    private double draw_frame;
    private long smooth_ts;
    private long prev_ts;
    /* 等待pbo初始化完成，这时候需要读取fbo内容，避免视频卡顿 */
    private boolean mIsTestPBOFinish;
    /* 是否PBO的耗时少于FBO */
    private boolean mIsUsePBO;

    /**
     * Milliseconds accumulated by testPBO for each read method; compared once, when both test
     * counters reach zero.
     */
    private int mPBOSpendTime;
    private int mFBOSpendTime;
    private HandleDataOutput mHandleDataOutput;
    /**
     * Lower-left origin of the centred crop rectangle passed to glReadPixels, in camera pixels
     * after rotation.
     */
    private int starX, startY;
    /**
     * Ring cursor into mArrayGLFboBuffer, which holds mCount slots.
     */
    private int mIndex = 0;
    /**
     * Reused heap buffers of adapter width × height × 4 bytes each. A slot is overwritten again
     * only after mCount further reads.
     */
    private ByteBuffer[] mArrayGLFboBuffer;
    private int mCount = 10;
    /**
     * The two pixel-pack buffer slots alternate: each read goes into index while the buffer at
     * nextIndex is mapped and copied out.
     */
    private int index = 0;
    private int nextIndex = 1;

    /**
     * The PBO test runs six times with the first run untimed, so five timed PBO reads are compared
     * against five timed FBO reads.
     */
    private int testPBOCount = 6;
    private int testFBOCount = 5;
    /**
     * Dual-encoder settings are cached so setBoxSurfaceView can forward them to a view attached
     * later.
     */
    private int dualEncodeWidth;
    private int dualEncodeHeight;
    private int dualBitrate;
    private int dualFps;
    /**
     * Optional second view that is also told about preview, encoder, camera and reset changes.
     */
    private BoxSurfaceView mBoxSurfaceView;

    // mIsCreated：标记当前类是否正在使用；mCreateFreeLock锁：CreateLocalSurfaceView与FreeAll两个方法互斥，
    // 如果CreateLocalSurfaceView还没执行完，FreeAll就来了，则等CreateLocalSurfaceView执行完毕；
    // 反之，则等FreeAll执行完毕，mIsCreated置为false，CreateLocalSurfaceView才会进行自身逻辑。
    private volatile boolean mIsCreated;
    /**
     * Held by createLocalSurfaceView, FreeAll, setmIsEnableBeautify, the crop computation and the
     * per-frame creation check.
     */
    private final Object mCreateFreeLock = new Object();

    /**
     * Lazily creates the shared instance, re-checking inside the class lock so concurrent first
     * callers get the same object.
     */
    public static LocaSurfaceView getInstance() {
        if (locaSurfaceView == null) {
            synchronized (LocaSurfaceView.class) {
                if (locaSurfaceView == null) {
                    locaSurfaceView = new LocaSurfaceView();
                }
            }
        }

        return locaSurfaceView;
    }

    /**
     * Zeroing last_real_fps makes it differ from the configured real_fps, so the next
     * smoothTimestamp call restarts pacing.
     */
    private void resetVariables() {
        last_time = 0;
        draw_frame = 0;
        last_real_fps = 0;
        real_fps = MyVideoApi.getInstance().getVideoConfig().videoFrameRate;
    }

    /**
     * The flag is mirrored into GlobalConfig and forwarded to both views. startPrieview reapplies
     * bPreview to a newly built endpoint.
     */
    void setPreview(boolean pre) {
        bPreview = pre;
        GlobalConfig.mLocalVideoPreview = pre ? 1 : 0;
        if (mScreen != null) {
            mScreen.setPreView(bPreview);
        }

        if (mBoxSurfaceView != null) {
            mBoxSurfaceView.setPreView(pre);
        }
    }

    /**
     * Without a live endpoint the mode is only stored; startPrieview applies it later.
     */
    public void setDisplayMode(int mode) {
        mSaleMode = mode;
        if (mScreen != null) {
            mScreen.setScaleMode(mSaleMode);
            mScreen.reInitialize();
        }
    }

    public void updateLocalPreviewMirror() {
        if (mScreen != null) {
            mScreen.updateMirror();
        }
    }

    /**
     * filter is only ever assigned a WaterMarklBlendFilter here, which is what the cast relies on.
     */
    void updateLocalPreviewSize(int x, int y) {
        if (mScreen != null) {
            mScreen.setPreviewSize(x, y);
        }
        if (null != filter) {
            ((WaterMarklBlendFilter) filter).setPreviewSize(x, y);
        }
    }

    /**
     * The flag is stored before taking the lock so a later createLocalSurfaceView uses it even
     * when nothing is built yet. Under the lock the live graph is rewired only when the flag and
     * the filter's existence disagree.
     */
    public void setmIsEnableBeautify(boolean enablebeautify) {
        mIsEnableBeautify = enablebeautify;
        synchronized (mCreateFreeLock) {
            if (!mIsCreated) {
                return;
            }

            // Enabling inserts the new filter directly after the camera, in front of whichever
            // consumer the camera fed.
            if (mIsEnableBeautify == true && mBeautifyFilter == null) {

                mBeautifyFilter = new BeautifyFilter();
                mBeautifyFilter.setAmount(mBeautifyLevel);
                mBeautifyFilter.setBrightLevel(mBrightLevel);
				/* 美颜设置到预览上 */
                if (mWaterMarkPos != null) {
                    // The camera is unregistered and detached from the watermark filter before the
                    // beauty filter takes its input location 0.
                    filter.unregisterFilterLocation(mPreviewInput);
                    mPreviewInput.removeTarget(filter);

                    mPreviewInput.addTarget(mBeautifyFilter);
                    filter.registerFilterLocation(mBeautifyFilter, 0);
                    mBeautifyFilter.addTarget(filter);
                } else {
                    // Without a watermark, the beauty filter sits between the camera and the data
                    // output.
                    mPreviewInput.removeTarget(mHandleDataOutput);
                    mPreviewInput.addTarget(mBeautifyFilter);
                    mBeautifyFilter.addTarget(mHandleDataOutput);
                }
                // Registering the filter with the pipeline lets it be destroyed together with the
                // rest of the chain.
                FastImageProcessingPipeline pipeline = mfastImageProcessingView.getPipeline();
                if (pipeline != null) {
                    pipeline.addFilterToDestroy(mBeautifyFilter);
                }
            } else if (mIsEnableBeautify == false && mBeautifyFilter != null) {
                // Disabling reverses the insertion: the camera is reconnected to the watermark
                // filter at location 0, or to the data output.
                mPreviewInput.removeTarget(mBeautifyFilter);
                if (mWaterMarkPos != null) {
                    filter.unregisterFilterLocation(mBeautifyFilter);
                    mPreviewInput.addTarget(filter);
                    filter.registerFilterLocation(mPreviewInput, 0);
                } else {
                    mPreviewInput.addTarget(mHandleDataOutput);
                }
                mPreviewInput.reHandleSizeChanged();
                FastImageProcessingPipeline pipeline = mfastImageProcessingView.getPipeline();
                if (pipeline != null) {
                    // The filter is destroyed and the field nulled, so enabling again builds a
                    // fresh filter with the stored level and brightness.
                    pipeline.destoryFilter(mBeautifyFilter);
                }
                mBeautifyFilter = null;
            }
        }
    }

    /**
     * The level is always stored for the next filter; a live filter is only updated while beautify
     * is enabled.
     */
    public void setmBeautifyLevel(float blevel) {
        mBeautifyLevel = blevel;
        if (mBeautifyFilter != null && true == mIsEnableBeautify) {
            mBeautifyFilter.setAmount(blevel);
        }
    }

    public void setmBrightLevel(float bright) {
        mBrightLevel = bright;
        if (mBeautifyFilter != null && true == mIsEnableBeautify) {
            mBeautifyFilter.setBrightLevel(bright);
        }

    }

    /**
     * Read only by createLocalSurfaceView and startPrieview. FreeAll clears it, so it must be set
     * again before each creation.
     */
    void setmWaterMarkPos(WaterMarkPosition pos) {
        mWaterMarkPos = pos;
    }

    /**
     * Camera parameters are refreshed only on an actual change; the value is also passed to each
     * new CameraPreviewInput.
     */
    public void setActivityDirector(int irotateDeg) {
        if (mActivityDirector != irotateDeg) {
            mActivityDirector = irotateDeg;
            if (null != mPreviewInput) {
                mPreviewInput.updateCameraParams();
            }
        }
    }

    public void setLocalRawData(byte[] data) {
        if (null != mHandleDataOutput) {
            mHandleDataOutput.setmBufferData(data);
        }
    }

    public void setVersaEnabled(boolean enabled) {
        enableVersa = enabled;
        if (mPreviewInput != null) {
            mPreviewInput.setEnableVersa(enabled);
        }
    }

    public void setVersaBitmap(Bitmap bitmap, int position) {
        versaBackgroundBitmap = bitmap;
        versaBitmapRenderMode = position;
        if (mPreviewInput != null) {
            mPreviewInput.setVersaBitmap(bitmap, position);
        }
    }

    SurfaceView getLocalSurfaceView() {
        return mfastImageProcessingView;
    }

    /**
     * Returns false while a chain already exists. The resulting order is camera, optional
     * beautify, optional watermark blend, data output, screen. The frame listener is the watermark
     * filter when present, otherwise the data output.
     */
    boolean createLocalSurfaceView(RemoteSurfaceView view) {
        synchronized (mCreateFreeLock) {
            PviewLog.lp(TAG, "CreateLocalSurfaceView invoked! mIsCreated : " + mIsCreated);
            if (mIsCreated) {
                return false;
            }

            // Restarts timestamp pacing for the new run.
            resetVariables();

            mfastImageProcessingView = view;
            FastImageProcessingPipeline pipeline = mfastImageProcessingView.getPipeline();

            mPreviewInput = new CameraPreviewInput(this, mActivityDirector);
            mPreviewInput.setEnableVersa(enableVersa);
            mPreviewInput.setVersaBitmap(versaBackgroundBitmap, versaBitmapRenderMode);

            mHandleDataOutput = new HandleDataOutput(this);

            mScreen = new ScreenEndpoint(true, GlobalConfig.mLocalUserID);

            if (mIsEnableBeautify) {
                mBeautifyFilter = new BeautifyFilter();
                mBeautifyFilter.setAmount(mBeautifyLevel);
                mBeautifyFilter.setBrightLevel(mBrightLevel);
                mPreviewInput.addTarget(mBeautifyFilter);
            }

            if (mWaterMarkPos != null) {
                // The watermark filter's preview size is seeded from the pipeline's current
                // dimensions.
                filter = new WaterMarklBlendFilter(mWaterMarkPos);
                ((WaterMarklBlendFilter) filter).setPreviewSize(pipeline.getWidth(), pipeline.getHeight());
                filter.SetFrameAvaliableListener(this);

                if (mBeautifyFilter != null) {
                    // With beautify enabled, the watermark filter takes the beauty output instead
                    // of the raw camera.
                    filter.registerFilterLocation(mBeautifyFilter);
                    mBeautifyFilter.addTarget(filter);
                } else {
                    /* 把水印的layer放在上层 Layer0-->Layer1 */
                    mPreviewInput.addTarget(filter);
                    filter.registerFilterLocation(mPreviewInput);
                }
                // Both the encoder read and the local preview draw from the data output, which is
                // fed by the watermark filter.
                filter.addTarget(mHandleDataOutput); //导出到编码和本地预览上
                mHandleDataOutput.addTarget(mScreen);
            } else {
                /* 无图片水印的情况，不用走两个filter */
                if (mBeautifyFilter != null) {
                    mBeautifyFilter.addTarget(mHandleDataOutput);
                } else {
                    mPreviewInput.addTarget(mHandleDataOutput);
                }
                mHandleDataOutput.addTarget(mScreen);
                // Without a watermark, the data output raises frame-available callbacks, since it
                // is then the last stage before the screen.
                mHandleDataOutput.SetFrameAvaliableListener(LocaSurfaceView.this);
            }

            // Only the camera and, later, the watermark image are root renderers; every stage is
            // registered for destruction.
            pipeline.addRootRenderer(mPreviewInput);
            pipeline.addFilterToDestroy(mPreviewInput);
            if (mBeautifyFilter != null) {
                pipeline.addFilterToDestroy(mBeautifyFilter);
            }
            pipeline.addFilterToDestroy(filter);
            pipeline.addFilterToDestroy(mHandleDataOutput);
            pipeline.addFilterToDestroy(mScreen);
            pipeline.startRendering();

            // Both encoders are initialised here but start only through controlVideoEncode.
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.MAIN);
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.DUAL);

            // Set last so the per-frame path and startPrieview proceed only once the chain is
            // fully built.
            mIsCreated = true;

            return true;
        }
    }

    /**
     * Returns -1 without a preview input, else 0. Example: output 640×360, camera 640×480 at
     * rotation 0: rawRatio 1.78 differs from 1.33, adapterHeight 640/1.78 = 360 ≤ 480, so the crop
     * is 640×360, origin (0, 60). Portrait 360×640 with rotation 90 swaps the camera to 480×640:
     * adapterHeight 853 > 640, so height 640 and width 0.5625×640 = 360, origin (60, 0).
     */
    private int calcAdapterWidthAndHeight() {
        if (mPreviewInput == null) {
            return -1;
        }
        mOutWidth = mPreviewInput.getOutWidth();
        mOutHeight = mPreviewInput.getOutHeight();
        int rawWidth = mOutWidth;
        int rawHeight = mOutHeight;
        int rotation = mPreviewInput.getPreviewRotation();
        VideoSize size = mPreviewInput.getClsSize();

        /* 设置的分辨率和摄像头采集的分辨率比例不一致图片拉伸，设置正常比例。*/
        mAdapterWidth = mOutWidth;
        mAdapterHeight = mOutHeight;

        int rawW;
        int rawH;
        // At 90 or 270 degrees the camera frame is upright with swapped dimensions, so width and
        // height trade places before comparing ratios.
        if (rotation == 90 || rotation == 270) {
            rawW = size.mHeight;
            rawH = size.mWdith;
        } else {
            rawW = size.mWdith;
            rawH = size.mHeight;
        }

        float rawRatio = ((float) rawWidth) / rawHeight;
        float camRatio = (float) rawW / rawH;
        if (rawRatio != camRatio) {
            int adapterHeight = (int) (rawW / rawRatio);
            /* 缩小高度适配 */
            if (adapterHeight > rawH) {
                mAdapterHeight = rawH;
                mAdapterWidth = (int) (rawRatio * rawH);
            } else {
                mAdapterWidth = rawW;
                mAdapterHeight = adapterHeight;
            }
        }

        // Rounds down to a multiple of 8, e.g. 270 becomes 264; the crop never grows beyond the
        // camera frame.
        int remainder = mAdapterWidth % 8;
        if (remainder != 0) {
            int temp = mAdapterWidth - remainder;
            mAdapterWidth = temp;
        }

        remainder = mAdapterHeight % 8;
        if (remainder != 0) {
            int temp = mAdapterHeight - remainder;
            mAdapterHeight = temp;
        }

        // The encoder receives both the cropped size it is fed and the requested output size.
        localVideoEncoder.setEncoderParams(mAdapterWidth, mAdapterHeight, mOutWidth, mOutHeight);

        if (mPreviewInput.getPreviewRotation() == 90 || mPreviewInput.getPreviewRotation() == 270) {
            starX = (size.mHeight - mAdapterWidth) / 2;
            startY = (size.mWdith - mAdapterHeight) / 2;
        } else {
            starX = (size.mWdith - mAdapterWidth) / 2;
            startY = (size.mHeight - mAdapterHeight) / 2;
        }

        // The ring is reallocated on every call, replacing buffers sized for a previous crop.
        mArrayGLFboBuffer = new ByteBuffer[mCount];

        for (int i = 0; i < mCount; i++) {
            ByteBuffer buffer = ByteBuffer.allocate(mAdapterWidth * mAdapterHeight * 4);
            mArrayGLFboBuffer[i] = buffer;
        }

        PviewLog.lp(TAG, "AllocateBuffer -> mAdapterWidth : " + mAdapterWidth + " | mAdapterHeight : " + mAdapterHeight
                + " | mOutWidth : " + mOutWidth + " | mOutHeight : " + mOutHeight + " | dualEncodeWidth : " + dualEncodeWidth
                + " | dualEncodeHeight : " + dualEncodeHeight + " | starX : " + starX + " | startY : " + startY
                + " | camera width : " + size.mWdith + " | camera height : " + size.mHeight);

        return 0;
    }

    void setAmount(float buffingAmount) {
        if (mBeautifyFilter != null) {
            mBeautifyFilter.setAmount(buffingAmount);
        }
    }

    /**
     * Does nothing when nothing was created. The PBO benchmark counters are not reset, so the
     * chosen read method persists across recreations.
     */
    public void FreeAll() {
        synchronized (mCreateFreeLock) {
            PviewLog.lp(TAG, "FreeAll invoked! mIsCreated : " + mIsCreated);
            if (!mIsCreated) {
                return;
            }
            // Cleared first so that a frame callback checking mIsCreated stops before the buffers
            // and stages are dropped.
            mIsCreated = false;

            if (mfastImageProcessingView != null) {
                mfastImageProcessingView.stopRendererLocalView();
                mfastImageProcessingView = null;
            }

            if (mArrayGLFboBuffer != null) {
                for (ByteBuffer buffer : mArrayGLFboBuffer) {
                    // clear() only resets each buffer's position; the arrays are released by
                    // dropping the ring.
                    buffer.clear();
                }
                mArrayGLFboBuffer = null;
            }
            mPreviewInput = null;
            mWatermark = null;
            filter = null;
            mBeautifyFilter = null;
            mHandleDataOutput = null;
            mScreen = null;
            mWaterMarkPos = null;
            // Restores the PBO alternation so the next run starts from slot 0.
            index = 0;
            nextIndex = 1;
            PviewLog.lp(TAG, "FreeAll invoked over!");
        }
    }

    @Override
    public void OnFrameAvaliable(int preWidth, int preHeight) {
        // Every callback is counted, including frames later skipped or dropped.
        GlobalConfig.mVideoCapFramsFirst++;

        // While screen-record sharing is active, camera frames are not read or encoded.
        if (GlobalConfig.mIsScreenRecordShare.get()) {
            return;
        }

        PviewLog.fd(TAG + "|VideoEncoder", "OnFrameAvaliable -> width : " + preWidth + " | height : " + preHeight);
		/* 判断是否创建成功 */
        putIntBuffer();
    }

    /**
     * Each call performs one PBO read and one FBO read while their counters remain. The PBO
     * counter ends on the sixth call, which also completes the test. A tie in measured time
     * selects FBO.
     */
    private void testPBO() {
        // 测试PBO的耗时，第一次的耗时不计入
        if (testPBOCount > 0) {
            long startTime = System.currentTimeMillis();
            readPixelFromPBO();
            long spend = System.currentTimeMillis() - startTime;
            if (testPBOCount != 6) {
                mPBOSpendTime += spend;
            }
            testPBOCount--;
        }

        // 测试FBO的耗时
        if (testFBOCount > 0) {
            long startTime = System.currentTimeMillis();
            readPixelFromFBO();
            long spend = System.currentTimeMillis() - startTime;
            mFBOSpendTime += spend;
            testFBOCount--;
        }

        if (testPBOCount == 0 && testFBOCount == 0) {
            PviewLog.ptd(TAG, "PBO spend time: " + mPBOSpendTime + " | FBO spend time: " + mFBOSpendTime);
            mIsTestPBOFinish = true;
            mIsUsePBO = mPBOSpendTime < mFBOSpendTime;
        }
    }

    /**
     * Frames rejected by pacing are counted as drops before any GPU read. The same ring buffer
     * object goes to listeners and to the encoder with its smoothed timestamp.
     */
    private void putIntBuffer() {
        long timeStamp = smoothTimestamp();
        if (timeStamp < 0) {
            GlobalConfig.mVideoCapFramsDrop++;
            return;
        }

        synchronized (mCreateFreeLock) {
            if (!mIsCreated) {
                return;
            }
        }
        ByteBuffer buffer = readPixels();
        if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_MOMO && buffer != null) {
            if (buffer.hasArray()) {
                TTTVideoFrame tttVideoFrame = new TTTVideoFrame();
                // stride is given in pixels, the crop width, not in bytes.
                tttVideoFrame.format = 16;
                tttVideoFrame.buf = buffer.array();
                tttVideoFrame.stride = mAdapterWidth;
                tttVideoFrame.height = mAdapterHeight;
                GlobalHolder.getInstance().notifyLocalVideoData(tttVideoFrame);
            } else {
                PviewLog.wfw("call onLocalVideoFrameCapturedBytes failed! byte[] is null");
            }
        }
        if (buffer != null) {
            CapFrameObj obj = new CapFrameObj();
            obj.buffer = buffer;
            obj.ts = timeStamp;
            localVideoEncoder.receiveVideoData(mAdapterWidth, mAdapterHeight, obj);
        }
    }

    /**
     * PBO reads are considered only when GlobalConfig allows them and the SDK is newer than N.
     * Until the benchmark finishes, every frame returns null and is therefore not encoded.
     */
    private ByteBuffer readPixels() {

        ByteBuffer byteBuffer;
        if (GlobalConfig.mIsSupportPBO == false || Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            byteBuffer = readPixelFromFBO();
        } else {
            if (!mIsTestPBOFinish) {
                testPBO();
                /* 等待PBO初始化完成，这段时间的数据丢弃 */
                return null;
            }

            if (mIsUsePBO) {
                byteBuffer = readPixelFromPBO();
            } else {
                byteBuffer = readPixelFromFBO();
            }
        }

        return byteBuffer;
    }

    /**
     * Reads the crop synchronously from the currently bound framebuffer into the next ring slot
     * and publishes the read type and elapsed time through GlobalConfig.
     */
    private ByteBuffer readPixelFromFBO() {
        long time = System.currentTimeMillis();

        ByteBuffer byteBuffer = getByteBuffer();

        if (byteBuffer == null) {
            return null;
        }

        byteBuffer.clear();

        if (GlobalConfig.mVideoReadPixelType != 1) {
            GlobalConfig.mVideoReadPixelType = 1;
            PviewLog.ptd(TAG, "read pixel by fbo!");
        }
        // RGBA with unsigned bytes gives 4 bytes per pixel, matching each slot's capacity.
        GLES20.glReadPixels(starX, startY, mAdapterWidth, mAdapterHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        GlobalConfig.mVideoReadPixelSpendTime = (int) (System.currentTimeMillis() - time);

        return byteBuffer;
    }

    /**
     * Double-buffered asynchronous read: the current frame is packed into one buffer while the
     * other, filled by the previous call, is mapped and copied. The returned pixels therefore lag
     * one call behind. The PBO ids come from the preview input.
     */
    private ByteBuffer readPixelFromPBO() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }

        if (mPreviewInput == null) {
            return null;
        }

        int[] pboIndex = mPreviewInput.getmPBOBufferIndex();
        if (pboIndex == null) {
            return null;
        }

        ByteBuffer byteBuffer = getByteBuffer();

        if (byteBuffer == null) {
            return null;
        }

        byteBuffer.clear();

        if (GlobalConfig.mVideoReadPixelType != 2) {
            GlobalConfig.mVideoReadPixelType = 2;
            PviewLog.ptd(TAG, "read pixel by pbo!");
        }

        long time = System.currentTimeMillis();

        // 绑定第一个PBO buffer
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndex[index]);
        // 读取像素数据到第一个PBO buffer里面
        GLES30.glReadPixels(starX, startY, mAdapterWidth, mAdapterHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 0);

        // 绑定第二个PBO buffer
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndex[nextIndex]);

        // 将第二个PBO buffer和当前内存地址映射
        ByteBuffer buf = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0,
            mAdapterWidth * mAdapterHeight * 4,
            GLES30.GL_MAP_READ_BIT);

        boolean copied = true;
        if (buf != null) {
            try {
                // An exception here, such as a size mismatch with the ring slot, makes the method
                // return null after the buffer is unmapped.
                byteBuffer.put(buf);
            } catch (Exception e) {// 不支持pbo
                copied = false;
            }
        }

        // 解除第二个PBO buffer和内存地址映射
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        // unbinding
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);

        // The slots swap on every call, failed or not, e.g. 0/1 becomes 1/0.
        index = (index + 1) % 2;
        nextIndex = (nextIndex + 1) % 2;

        if (!copied) {
            return null;
        }

        GlobalConfig.mVideoReadPixelSpendTimePBO = (int) (System.currentTimeMillis() - time);
        return byteBuffer;
    }

    /**
     * Stores the facing in the API config, then refreshes the live camera and the box view; always
     * returns true.
     */
    boolean switchCamera(boolean isFront) {
        if (isFront) {
            ((MyVideoApiImpl) MyVideoApi.getInstance()).setCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            ((MyVideoApiImpl) MyVideoApi.getInstance()).setCameraID(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        if (mPreviewInput != null) {
            mPreviewInput.updateCameraParams();
        }
        if (mBoxSurfaceView != null) {
            mBoxSurfaceView.resetCamera();
        }
        return true;
    }

    public boolean switchFlash(boolean bOpen) {
        MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        if (config == null) {
            PviewLog.funEmptyError("switchFlash", "VideoConfig", String.valueOf(bOpen));
            return false;
        }
        // The config flag is saved even when there is no live input, in which case false is
        // returned.
        config.openflash = bOpen;
        if (mPreviewInput != null) {
            return mPreviewInput.switchFlash(bOpen);
        } else {
            return false;
        }
    }

    /**
     * The box view's encoder parameters are refreshed even when no local chain exists. Otherwise
     * pacing is restarted and the camera re-queried for its size.
     */
    void Reset() {
        if (mBoxSurfaceView != null) {
            mBoxSurfaceView.updateEncoderParams();
        }

        if (!mIsCreated) {
            return;
        }

        resetVariables();
        if (mfastImageProcessingView != null) {
			/* 重新获取尺寸大小 */
            if (mPreviewInput != null) {
                mPreviewInput.updateCameraParams();
            }
        }
    }

    /**
     * A main-stream frame-rate change updates real_fps, so the next smoothTimestamp call sees it
     * differ from last_real_fps and restarts pacing.
     */
    void changeEncParam(boolean isDual, int a_bitrate, int frameRate) {
        localVideoEncoder.changeEncParam(isDual, a_bitrate, frameRate);
        if (!isDual) {
            real_fps = frameRate;
        }
    }

    void requestKeyFrame() {
        localVideoEncoder.requestKeyFrame();
    }

    void setBitrateMode(int mode) {
        localVideoEncoder.setBitrateMode(mode);
    }

    public boolean inspectCameraFunction(int function) {
        Camera.Parameters param = getParameters();

        if (param == null) {
            return false;
        }
        return MyCameraUtils.inspectCameraSupports(param, function);
    }

    public int getCameraMaxZoom() {
        Camera.Parameters param = getParameters();

        if (param == null) {
            return 0;
        }

        return param.getMaxZoom();
    }

    public boolean setCameraZoom(int value) {

        if (mPreviewInput != null) {
            return mPreviewInput.setCameraZoom(value);
        }

        return false;
    }

    /**
     * Returns -1 for frames to drop. Example at 15 fps: a restart at t0 returns t0. A call at
     * t0+40 is below the 66.7 ms slot and returns -1. A call at t0+70 advances smooth_ts to t0+66
     * (the compound add truncates). The drift of 4 ms is within 200/15 ≈ 13.3 ms, so t0+66 is
     * returned.
     */
    private long smoothTimestamp() {
        long time = System.currentTimeMillis();
        boolean reStart = false;
        // A gap of more than a second since the previous call, dropped or not, restarts pacing
        // from the current time.
        if ((time - prev_ts) > 1000) {
            reStart = true;
        }
        prev_ts = time;
        if ((last_real_fps != real_fps) || reStart) {
            last_real_fps = real_fps;
            last_time = time;
            draw_frame = 1;
            smooth_ts = time;
            return smooth_ts;
        } else {
            double curr_time = (double) (time - last_time);
            if (curr_time >= draw_frame * 1000.0 / real_fps) {
                draw_frame += 1.0;
                smooth_ts += ((double) 1000.0) / real_fps;
                long t = time - smooth_ts;
                // 偏差过大时直接对齐到当前时间
                if (Math.abs(t) > (200.0 / (double) (real_fps))) {
                    smooth_ts += t;
                }
                return smooth_ts;
            }
            // the current frame need be discard
            return -1;
        }
    }

    /**
     * Without a live input, the configured camera is opened briefly just to read its parameters.
     * The finally block releases it before the parameters reach the caller. A camera id of -1 or
     * any exception yields null.
     */
    private Camera.Parameters getParameters() {
        Camera.Parameters param;
        if (mPreviewInput == null) {
            int cameraId = MyVideoApi.getInstance().getVideoConfig().getmCameraID();
            if (cameraId == -1) {
                return null;
            }

            Camera camera = null;
            try {
                camera = Camera.open(cameraId);
                if (camera == null) {
                    return null;
                }
                param = camera.getParameters();
                return param;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (camera != null) {
                    try {
                        camera.setPreviewCallback(null);
                        camera.stopPreview();
                        camera.release();
                    } catch (Exception e) {
                        PviewLog.lpe(TAG, "releaseCamera invoked! Exception : " + e.getLocalizedMessage());
                    }
                }
            }
            return null;
        } else {
            param = mPreviewInput.getCameraParameters();
            return param;
        }
    }

    /* 控制本地编码开关 */
    public void controlVideoEncode(boolean flag, boolean isDual) {
        // Starts or stops only the chosen main or dual encoder, then mirrors the same request to
        // the box view.
        if (flag) {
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

        if (mBoxSurfaceView != null) {
            mBoxSurfaceView.controlVideoEncode(flag, isDual);
        }
    }

    @Override
    public int notifyHandleTextureData(byte[] data, int textureId, int width, int height) {
        // On this branch a render delegate may substitute the texture before it is drawn; without
        // a view or a delegate the texture passes through unchanged.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
            if (mfastImageProcessingView == null) {
                return textureId;
            }

            TTTLiveRoomVideoRenderDelegate delegate = mfastImageProcessingView.getTTTLiveRoomVideoRenderDelegate();
            if (delegate != null) {
                return delegate.onPreRenderTextureFrame(textureId, width, height);
            } else {
                return textureId;
            }
        } else {
            // Otherwise the texture and bytes are published as a frame, and the returned texture
            // id is whatever listeners left in frame.textureID.
            TTTVideoFrame frame = new TTTVideoFrame();
            frame.format = 10;
            frame.textureID = textureId;
            frame.buf = data;
            frame.stride = width;
            frame.height = height;
            GlobalHolder.getInstance().notifyLocalVideoDataOutput(frame);
            return frame.textureID;
        }
    }

    /**
     * @return 错误码，系统需要对错误码进行解析：
     * '0' : 摄像头启动成功。
     * '-1' : 当前摄像头设备已被释放，请重新创建。
     * '-2' : 图像适配失败。
     * '-3' : 未获取到摄像头采集尺寸。
     */
    @Override
    public int startPrieview() {
        // These checks run outside the lock; the crop computation below repeats under the lock.
        if (!mIsCreated || mPreviewInput == null || mfastImageProcessingView == null) {
            return -1;
        }

        VideoSize size = mPreviewInput.getClsSize();
        if (size == null) {
            return -3;
        }

        // Holding the lock keeps FreeAll from clearing the preview input while the crop and
        // buffers are computed.
        synchronized (mCreateFreeLock) {
            int iRet = calcAdapterWidthAndHeight();
            if (iRet != 0) {
                return -2;
            }
        }
        if (mScreen != null) {

            mScreen.setPreView(bPreview);
            mScreen.setScaleMode(mSaleMode);
            // The endpoint gets the rotated camera size as raw size and the crop as encode size,
            // so it can place the crop within the frame.
            if (mPreviewInput.getPreviewRotation() == 90 || mPreviewInput.getPreviewRotation() == 270) {

                mScreen.SetRawSize(size.mHeight, size.mWdith);
            } else
                mScreen.SetRawSize(size.mWdith, size.mHeight);

            mScreen.SetEncodeSize(mAdapterWidth, mAdapterHeight);
            mScreen.setPreviewSize(mfastImageProcessingView.getSurfaceWidth(), mfastImageProcessingView.getSurfaceHeight());
        }

        if (mWaterMarkPos != null) {
            if (filter != null) {
                if (mPreviewInput.getPreviewRotation() == 90 || mPreviewInput.getPreviewRotation() == 270) {
                    filter.setRenderSize(size.mHeight, size.mWdith);
                } else {
                    filter.setRenderSize(size.mWdith, size.mHeight);
                }
                // The watermark image input is created once per run. A blank 50×50 bitmap stands
                // in when the position has no bitmap. It becomes a root renderer so the pipeline
                // draws it into the blend filter.
                if (mWatermark == null) {
                    if (mWaterMarkPos.getBitmap() != null) {
                        mWatermark = new ImageResourceInput(mfastImageProcessingView, mWaterMarkPos.getBitmap());
                    } else {
                        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                        mWatermark = new ImageResourceInput(mfastImageProcessingView, bitmap);
                    }
                    mWatermark.setChangeWaterMarkBitmapCallBack(mWaterMarkPos);
                    filter.registerFilterLocation(mWatermark);
                    mWatermark.addTarget(filter);
                    FastImageProcessingPipeline pipeline = mfastImageProcessingView.getPipeline();
                    if (pipeline != null) {
                        pipeline.addRootRenderer(mWatermark);
                        pipeline.addFilterToDestroy(mWatermark);
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public RemoteSurfaceView getView() {
        return mfastImageProcessingView;
    }

    /**
     * Cached so a box view attached later receives the same settings.
     */
    public void setDualEncoderParams(int width, int height, int bitrate, int fps) {
        localVideoEncoder.setDualEncoderParams(width, height, bitrate, fps);
        if (mBoxSurfaceView != null) {
            mBoxSurfaceView.setDualEncoderParams(width, height, bitrate, fps);
        }
        dualEncodeWidth = width;
        dualEncodeHeight = height;
        dualBitrate = bitrate;
        dualFps = fps;
    }

    /**
     * Pairs a ring buffer with the smoothed timestamp it was read for.
     */
    static class CapFrameObj {
        public ByteBuffer buffer;
        public long ts;
    }

    /**
     * Hands out slots round-robin; the wrap check runs before the null check. With mIndex 9 it
     * returns slot 9 and leaves 10, so the next call resets to 0.
     */
    private ByteBuffer getByteBuffer() {
        if (mIndex > (mCount - 1)) {
            mIndex = 0;
        }
        if (mArrayGLFboBuffer == null) {
            return null;
        }
        return mArrayGLFboBuffer[mIndex++];
    }

    public void setBoxSurfaceView(BoxSurfaceView surfaceView) {
        mBoxSurfaceView = surfaceView;
        // Cached dual settings are forwarded only when all four are non-zero, meaning
        // setDualEncoderParams was called with real values.
        if (dualEncodeWidth != 0 && dualEncodeHeight != 0 && dualBitrate != 0 && dualFps != 0) {
            mBoxSurfaceView.setDualEncoderParams(dualEncodeWidth, dualEncodeHeight, dualBitrate, dualFps);
        }
    }

    public BoxSurfaceView getBoxSurfaceView() {
        return mBoxSurfaceView;
    }

    public void clearBoxSurfaceView() {
        // The box view's resources are released before the reference is dropped.
        if (mBoxSurfaceView != null) {
            mBoxSurfaceView.clearResource();
            mBoxSurfaceView = null;
        }
    }
}
