/*
 * Decodes H.264 (AVC) frames with Android's MediaCodec, either rendering each picture straight to
 * a Surface or copying NV12 output bytes to a VideoDecoder. openHardwareDecoder must run first: it
 * configures and starts a codec, then publishes it. decodingFrame queues one input frame and
 * drains every output buffer that is ready. closeHardwareDecoder stops and releases the codec. The
 * codec reference and render mode are read and written under a lock on the class object, so every
 * instance shares one monitor. Codec work runs outside that lock on a local copy, and first-frame
 * events go to an optional callback.
 */
package com.bribetix.videocore.decoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.RemoteSurfaceView;
import com.bribetix.videocore.VideoDecoder;
import com.bribetix.videocore.bean.VideoDecoderHardwareBean;
import com.bribetix.videocore.inter.OnVideoDecoderEventCallBack;

import java.nio.ByteBuffer;

public class VideoDecoderHardware {

    private static final String TAG = "HardwareDecoder";
    private OnVideoDecoderEventCallBack mOnVideoDecoderEventCallBack;

    /**
     * Set only inside the class-level lock; null means closed, and decodingFrame then returns at
     * once.
     */
    private MediaCodec mMediaCodec;
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * True selects Surface output, false selects copying raw output into byte arrays; it is read
     * under the lock in open and decode.
     */
    private boolean mSurfaceRender = true;
    /*
    解码视频数据存储的数组
     */
    private byte[] mDecodedDatas;

    /**
     * Stored when the codec opens and passed unchanged to every callback; never updated from
     * output format changes.
     */
    private int mWidth, mHeight;

    public void setOnVideoDecoderEventCallBack(OnVideoDecoderEventCallBack onVideoDecoderEventCallBack) {
        mOnVideoDecoderEventCallBack = onVideoDecoderEventCallBack;
    }

    /**
     * Builds a diagnostic snapshot of identity hash codes in hex, with "null" when no codec is
     * open, plus the current wall-clock time.
     */
    public VideoDecoderHardwareBean buildHardwareDecoderInfo(String deviceId) {
        VideoDecoderHardwareBean videoDecoderHardwareBean = new VideoDecoderHardwareBean();
        videoDecoderHardwareBean.videoDecoderAddress = Integer.toHexString(hashCode());
        videoDecoderHardwareBean.mediaCodecAddress = mMediaCodec == null ? "null" : Integer.toHexString(mMediaCodec.hashCode());
        videoDecoderHardwareBean.deviceId = deviceId;
        videoDecoderHardwareBean.createTime = System.currentTimeMillis();
        return videoDecoderHardwareBean;
    }

    /**
     * 开启解码器
     *
     * @param surface          渲染用的Surface
     * @param width            显示的宽
     * @param height           显示的高
     */
    public boolean openHardwareDecoder(Surface surface, int width, int height) {
        boolean isInit = false;
        boolean isSuccess = false;
        MediaCodec mediaCodec;
        // Snapshots the shared state, so the slow create and configure calls below run without
        // holding the class-wide lock.
        synchronized (VideoDecoderHardware.class) {
            mediaCodec = mMediaCodec;
            isInit = mSurfaceRender;
        }
        // Records whether the codec came from the field, so the finally block releases only a
        // codec created in this call.
        boolean isReused = mediaCodec != null;
        try {
            if (mediaCodec == null) {
                // createDecoderByType can throw IOException, which the generic Exception branch
                // logs before returning false.
                mediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);
            }
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            
            // surface方式进行渲染
            if (isInit) {
                mediaCodec.configure(mediaFormat, surface, null, 0);
            } else {
                // 非surface方式进行渲染
                mediaCodec.configure(mediaFormat, null, null, 0);
            }
            mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23+ this listener fires for each frame rendered to the Surface, so
                // onVideoFirstFrameDrawn can be called many times.
                mediaCodec.setOnFrameRenderedListener(new MediaCodec.OnFrameRenderedListener() {
                    @Override
                    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
                        if (mOnVideoDecoderEventCallBack != null) {
                            mOnVideoDecoderEventCallBack.onVideoFirstFrameDrawn(mWidth, mHeight);
                        }
                    }
                }, null);
            }
            mediaCodec.start();
            // The codec and dimensions are published only after start succeeds, so decodingFrame
            // only sees started codecs.
            synchronized (VideoDecoderHardware.class) {
                mMediaCodec = mediaCodec;
                mWidth = width;
                mHeight = height;
            }
            isSuccess = true;
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            PviewLog.rv_e(TAG, "open hardware decoder IllegalStateException : " + e.getLocalizedMessage());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            PviewLog.rv_e(TAG, "open hardware decoder Exception : " + e.getLocalizedMessage());
            return false;
        } finally {
            // 打开失败时释放解码器
            if (!isSuccess && mediaCodec != null && !isReused) {
                // This releases the local codec on failure only when it was newly created, not one
                // reused from mMediaCodec.
                mediaCodec.release();
            }
        }
    }

    /**
     * 关闭解码器
     */
    public void closeHardwareDecoder() {
        // stop may throw if the codec is in the wrong state; its exception is swallowed so release
        // and the null reset still happen.
        synchronized (VideoDecoderHardware.class) {
            if (mMediaCodec != null) {
                try {
                    mMediaCodec.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaCodec.release();
                mMediaCodec = null;
            }
        }
    }

    /**
     * 解码视频帧
     *
     * @param frameIn 视频帧
     */
    public void decodingFrame(RemoteSurfaceView.VideoFrame frameIn, VideoDecoder videoDecoder) {
        MediaCodec mediaCodec;
        boolean isInit;
        synchronized (VideoDecoderHardware.class) {
            mediaCodec = mMediaCodec;
            if (mediaCodec == null) {
                return;
            }
            isInit = mSurfaceRender;
        }

        // Input is queued before output is drained; if queuing fails, nothing is drained on this
        // call.
        boolean isQueueInputBufferSuccess = dequeueInputData(mediaCodec, frameIn.data, frameIn.timeStamp);
        if (!isQueueInputBufferSuccess) {
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A zero timeout makes this non-blocking; negative results are status codes, and only
            // format or buffer changes are logged.
            int outPutRes = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (outPutRes == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                PviewLog.rv_d(TAG, "mediacodec format changed! " + mediaCodec.getOutputFormat().getInteger(MediaFormat.KEY_WIDTH)
                        + " | " + mediaCodec.getOutputFormat().getInteger(MediaFormat.KEY_HEIGHT));
            } else if (outPutRes == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                PviewLog.rv_d(TAG, "mediacodec buffer changed!");
            }

            // Fires on every call that produces output, not only the first time.
            if (outPutRes >= 0 && mOnVideoDecoderEventCallBack != null) {
                mOnVideoDecoderEventCallBack.onVideoFirstFrameDecoded(mWidth, mHeight);
            }

            int outputIndex = outPutRes;
            // Drains until a negative status appears. In Surface mode, release with render true
            // shows the frame; otherwise the bytes are copied out first and the buffer is dropped
            // unrendered.
            while (outputIndex >= 0) {
                if (!isInit) {
                    handleOutputData(mediaCodec, videoDecoder, bufferInfo, outputIndex);
                    mediaCodec.releaseOutputBuffer(outputIndex, false);
                } else {
                    mediaCodec.releaseOutputBuffer(outputIndex, true);
                }
                outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            }

            // 小于Android_M的版本，在该处回调首帧绘制
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (outPutRes >= 0) && mOnVideoDecoderEventCallBack != null) {
                // Before API 23 there is no render listener, so "drawn" is reported here after any
                // output has been drained.
                mOnVideoDecoderEventCallBack.onVideoFirstFrameDrawn(mWidth, mHeight);
            }

            PviewLog.debug("REMOTE_VIEW", TAG, "decode spend time : " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
            PviewLog.rv_e(TAG, "hardware decode exception! " + e.getLocalizedMessage());
        }
    }

    private boolean dequeueInputData(MediaCodec mediaCodec, byte[] srcData, long pts) {
        try {
            // 超时时间设置成-1，一直等到底层有数据可以存入
            int inputIndex = mediaCodec.dequeueInputBuffer(-1);
            // A timeout of -1 waits without limit, so a negative index only means no buffer was
            // obtained, and the frame is dropped.
            if (inputIndex < 0) {
                return false;
            }

            // The array form of getInputBuffers works on all API levels. put throws
            // BufferOverflowException if the frame exceeds buffer capacity; that is caught and
            // gives false.
            ByteBuffer inputByteBuffer = mediaCodec.getInputBuffers()[inputIndex];
            inputByteBuffer.clear();

            inputByteBuffer.put(srcData, 0, srcData.length);
            // The caller's timestamp becomes the presentation time, with no flags set.
            mediaCodec.queueInputBuffer(inputIndex, 0, srcData.length, pts, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            PviewLog.rv_e(TAG, "queue input buffer exception! " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Copies one decoded output buffer into a new array and forwards it when the color format is
     * NV12.
     */
    private void handleOutputData(MediaCodec mediaCodec, VideoDecoder videoDecoder,
                                  MediaCodec.BufferInfo bufferInfo, int outPutRes) {
        // 解码后的数据
        ByteBuffer outputBuffer;
        MediaFormat outputFormat;
        // API 21+ has per-index getters; older levels fall back to the buffer array and the
        // codec-wide output format.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outputBuffer = mediaCodec.getOutputBuffer(outPutRes);
            outputFormat = mediaCodec.getOutputFormat(outPutRes);
        } else {
            outputBuffer = mediaCodec.getOutputBuffers()[outPutRes];
            outputFormat = mediaCodec.getOutputFormat();
        }
        
        // With no buffer, nothing is forwarded; the caller still releases the index.
        if (outputBuffer == null) {
            return;
        }

        //根据offset 从buffer中读取有效数据
        outputBuffer.position(bufferInfo.offset);
        
        // 大小不变时复用数组，节约这部分开销
        if (mDecodedDatas == null || mDecodedDatas.length != bufferInfo.size){
            // Reallocates only when the size changes. For example, an unpadded 1280x720 NV12 frame
            // is 1280*720*3/2 = 1,382,400 bytes, so a steady stream reuses one array.
            mDecodedDatas = new byte[bufferInfo.size];
        }
        
        //buffer转为byte数组
        outputBuffer.get(mDecodedDatas);
        
        // Each frame gets a fresh copy, so the renderer's array is not overwritten when the next
        // frame is decoded.
        byte[] outPutDataCache = new byte[mDecodedDatas.length];
        //这里原样输出
        System.arraycopy(mDecodedDatas, 0, outPutDataCache, 0, outPutDataCache.length);
        
        // 只处理 COLOR_FormatYUV420SemiPlanar (NV12) 格式
        if (outputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            // Frames in any other color format are dropped without notice.
            videoDecoder.renderYuvDecodedFrame(outPutDataCache);
        }
    }
}
