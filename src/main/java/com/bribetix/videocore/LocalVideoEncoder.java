/*
 * Runs a main and a dual (second) video encoder for one capture channel, each wrapped in a
 * VideoEncoderHolder. Encoder parameters are built from the data size, the requested encode sizes
 * and the global video config, and are stored even before a holder exists. Calling startEncoder
 * before init only sets a flag, and init starts the holder later. Captured frames go through
 * receiveVideoData into each holder's bounded queue, and a per-holder worker thread drains the
 * queue into VideoEncoder every 10 ms unless surface encoding is on. The synchronized methods
 * share the instance lock, while the frame, tuning and callback paths copy holder fields to locals
 * before null-checking them.
 */
package com.bribetix.videocore;

import android.view.Surface;

import com.bribetix.library.GlobalConfig;
import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocalVideoEncoder {

    /**
     * MAIN selects videoEncoderHolder and localEncoderParams; DUAL selects dualVideoEncoderHolder
     * and localDualEncoderParams.
     */
    enum VideoEncoderType {
        MAIN, DUAL
    }

    /**
     * The constructor appends the channel id and the identity hash in hex, so log lines from
     * different instances can be told apart.
     */
    private String TAG = LocalVideoEncoder.class.getSimpleName();

    private VideoEncoder.VideoEncoderParams localEncoderParams;
    private VideoEncoder.VideoEncoderParams localDualEncoderParams;

    /**
     * Set by setDualEncoderParams, or filled from getDefaultDualEncodeParams when any of the four
     * is still zero at setEncoderParams.
     */
    private int dualEncodeWidth;
    private int dualEncodeHeight;
    private int dualBitrate;
    private int dualFps;
    private VideoEncoderHolder videoEncoderHolder;
    private VideoEncoderHolder dualVideoEncoderHolder;
    private OnVideoEnocderSurfaceCallBack onVideoEnocderSurfaceCallBack;
    /**
     * Records a startEncoder call made while the holder was still null, so that the next init for
     * that type starts it and clears the flag.
     */
    private boolean dualEncodeNeedStart;
    private boolean mainEncodeNeedStart;
    /**
     * Zero until setEncoderParams runs, and setDualEncoderParams uses a zero here to postpone
     * applying its params.
     */
    private int dataWidth;
    private int dataHeight;

    LocalVideoEncoder(int channelId) {
        TAG = TAG + "|" + channelId + "|[" + Integer.toHexString(hashCode()) + "]";
    }

    int getDualEncodeWidth() {
        return dualEncodeWidth;
    }

    int getDualEncodeHeight() {
        return dualEncodeHeight;
    }

    /**
     * Creates the holder for the given type if it is missing; it is never replaced here. The
     * holder is started only when startEncoder was called earlier and set the matching NeedStart
     * flag.
     */
    synchronized void init(VideoEncoderType encoderType) {
        if (encoderType == VideoEncoderType.MAIN) {
            if (videoEncoderHolder == null) {
                videoEncoderHolder = new VideoEncoderHolder(false);
            }

            if (mainEncodeNeedStart) {
                videoEncoderHolder.startEncode(localEncoderParams);
                mainEncodeNeedStart = false;
            }

        } else if (encoderType == VideoEncoderType.DUAL) {
            if (dualVideoEncoderHolder == null) {
                dualVideoEncoderHolder = new VideoEncoderHolder(true);
            }

            if (dualEncodeNeedStart) {
                dualVideoEncoderHolder.startEncode(localDualEncoderParams);
                dualEncodeNeedStart = false;
            }

        }
        PviewLog.d(TAG, "init invoked!");

    }

    /**
     * If the holder exists it starts now with the stored params, which may still be null;
     * holder.startEncode then skips encoder setup until setEncoderParams supplies them. Otherwise
     * the start is deferred to init.
     */
    synchronized void startEncoder(VideoEncoderType encoderType) {
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (encoderType == VideoEncoderType.MAIN) {
            PviewLog.d(TAG, "startEncoder invoked! " + localEncoderParams);

            if (holder != null) {
                holder.startEncode(localEncoderParams);
            } else {
                mainEncodeNeedStart = true;
            }
        } else if (encoderType == VideoEncoderType.DUAL) {
            PviewLog.d(TAG, "startDualEncoder invoked! " + localDualEncoderParams);

            if (dualHolder != null) {
                dualHolder.startEncode(localDualEncoderParams);
            } else {
                dualEncodeNeedStart = true;
            }
        }

    }

    /**
     * Stops the holder but keeps it, so it can be restarted later; clearResource is the method
     * that drops the holders.
     */
    synchronized void stopEncoder(VideoEncoderType encoderType) {
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (encoderType == VideoEncoderType.MAIN) {
            PviewLog.d(TAG, "stopEncoder invoked! " + holder);

            if (holder != null) {
                holder.stopEncode();
            }
        } else if (encoderType == VideoEncoderType.DUAL) {
            PviewLog.d(TAG, "stopDualEncoder invoked! " + dualHolder);

            if (dualHolder != null) {
                dualHolder.stopEncode();
            }
        }
    }

    /**
     * Builds both main and dual params from the same data size with zero offsets, and pushes each
     * one to its holder if that holder exists. Only the main params use the config's start bitrate
     * and frame rate; both use the config's keyframe interval and bitrate mode.
     */
    synchronized void setEncoderParams(int dataWidth, int dataHeight, int videoEncodeWidth,
                                       int videoEncodeHeight) {
        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();

        VideoEncoder.VideoEncoderParams params = new VideoEncoder.VideoEncoderParams(dataWidth, dataHeight,
                0, 0, dataWidth, dataHeight, videoEncodeWidth, videoEncodeHeight, videoConfig.startBitrate,
                videoConfig.videoFrameRate, videoConfig.videoMaxKeyframeInterval, videoConfig.videoBitrateMode);
        PviewLog.d(TAG, "setEncoderParams invoked! params " + params.toString());
        VideoEncoderHolder encoderHolder = videoEncoderHolder;
        if (encoderHolder != null) {
            encoderHolder.setEncoderParams(params);
        }

        localEncoderParams = params;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        PviewLog.d(TAG, "setEncoderParams invoked! dual params : " + dualEncodeWidth + " | " +
                dualEncodeHeight + " | " + dualBitrate + " | " + dualFps);
        // Any single zero among the four dual values causes all four to be replaced, with the
        // defaults array read in the order width, height, bitrate, fps.
        if (dualEncodeWidth == 0 || dualEncodeHeight == 0 ||
                dualBitrate == 0 || dualFps == 0) {
            MyVideoApiImpl videoApi = (MyVideoApiImpl) MyVideoApi.getInstance();
            int[] defaultDualEncodeParams = videoApi.getDefaultDualEncodeParams();
            dualEncodeWidth = defaultDualEncodeParams[0];
            dualEncodeHeight = defaultDualEncodeParams[1];
            dualBitrate = defaultDualEncodeParams[2];
            dualFps = defaultDualEncodeParams[3];
        }

        VideoEncoder.VideoEncoderParams dualParams = new VideoEncoder.VideoEncoderParams(dataWidth, dataHeight,
                0, 0, dataWidth, dataHeight, dualEncodeWidth, dualEncodeHeight, dualBitrate,
                dualFps, videoConfig.videoMaxKeyframeInterval, videoConfig.videoBitrateMode);

        VideoEncoderHolder dualEncoderHolder = dualVideoEncoderHolder;
        if (dualEncoderHolder != null) {
            dualEncoderHolder.setEncoderParams(dualParams);
        }
        localDualEncoderParams = dualParams;

    }

    /**
     * Rounds both dual sizes down to a multiple of 16, or of 32 when VideoEncoder.isMtk() is true;
     * for example, a width of 360 becomes 360 - 360 % 16 = 352.
     */
    synchronized void setDualEncoderParams(int dualEncodeWidth,
                                           int dualEncodeHeight, int dualBitrate, int dualFps) {
        int temp = 16;
        if (VideoEncoder.isMtk()) {
            temp = 32;
        }

        int dualEncodeWidthScale = dualEncodeWidth % temp;
        int dualEncodeHeightScale = dualEncodeHeight % temp;
        if (dualEncodeWidthScale != 0) {
            dualEncodeWidth = dualEncodeWidth - dualEncodeWidthScale;
        }
        if (dualEncodeHeightScale != 0) {
            dualEncodeHeight = dualEncodeHeight - dualEncodeHeightScale;
        }

        PviewLog.d(TAG, "setDualEncoderParams invoked! data size : " + dataWidth + " * " + dataHeight
                + " | encode size : " + dualEncodeWidth + " * " + dualEncodeHeight + " | bitrate : "
                + dualBitrate + " | fps : " + dualFps + " | " + dualVideoEncoderHolder);
        this.dualEncodeWidth = dualEncodeWidth;
        this.dualEncodeHeight = dualEncodeHeight;
        this.dualBitrate = dualBitrate;
        this.dualFps = dualFps;

        VideoEncoderHolder holder = dualVideoEncoderHolder;
        // Without a holder or a known data size the values are only stored, and the next
        // setEncoderParams builds dual params from them.
        if (holder == null || dataWidth == 0 || dataHeight == 0) {
            return;
        }

        PviewLog.d(TAG, "Dynamic change dual encode params!");
        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        VideoEncoder.VideoEncoderParams params = new VideoEncoder.VideoEncoderParams(dataWidth,
                dataHeight, 0, 0, dataWidth, dataHeight, this.dualEncodeWidth, this.dualEncodeHeight,
                this.dualBitrate, this.dualFps, videoConfig.videoMaxKeyframeInterval, videoConfig.videoBitrateMode);

        holder.setEncoderParams(params);
    }

    /**
     * Stops both holders, which also joins their worker threads, and then drops them. A later init
     * creates fresh holders with no encoder callback set.
     */
    public synchronized void clearResource() {
        PviewLog.d(TAG, "clearResource invoked!");

        if (videoEncoderHolder != null) {
            videoEncoderHolder.stopEncode();
            videoEncoderHolder = null;
        }

        if (dualVideoEncoderHolder != null) {
            dualVideoEncoderHolder.stopEncode();
            dualVideoEncoderHolder = null;
        }
    }

    /**
     * One VideoData instance, sharing the captured array, is queued to both holders, so the same
     * frame bytes feed both encoders. Frames with a null object or buffer are dropped.
     */
    void receiveVideoData(int width, int height, LocaSurfaceView.CapFrameObj obj) {

        if (obj == null || obj.buffer == null) {
            return;
        }

        VideoData mainVideoData = new VideoData(obj.buffer, width, height, obj.ts);

        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (holder != null) {
            holder.receiveVideData(mainVideoData);
        }

        if (dualHolder != null) {
            dualHolder.receiveVideData(mainVideoData);
        }
    }

    /**
     * Frame handed from capture to a holder's queue.
     */
    static class VideoData {
        byte[] datas;
        int height;
        int width;
        long ts;

        VideoData(ByteBuffer buffer, int width, int height, long ts) {
            // ByteBuffer.array() returns the backing array itself, without copying, and throws for
            // buffers that have no accessible array.
            this.datas = buffer.array();
            this.width = width;
            this.height = height;
            this.ts = ts;
        }
    }

    /**
     * Not synchronized: it reads each holder field once and applies the new bitrate and frame rate
     * only to the encoder that isDual selects.
     */
    void changeEncParam(boolean isDual, int videoBitRate, int videoFrameRate) {
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (!isDual && holder != null) {
            holder.videoEncoder.changeEncParam(videoBitRate, videoFrameRate);
        }

        if (isDual && dualHolder != null) {
            dualHolder.videoEncoder.changeEncParam(videoBitRate, videoFrameRate);
        }
    }

    /**
     * Requests a key frame from every existing encoder, main and dual.
     */
    void requestKeyFrame() {
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (holder != null) {
            holder.videoEncoder.requestKeyFrame();
        }

        if (dualHolder != null) {
            dualHolder.videoEncoder.requestKeyFrame();
        }
    }

    /**
     * Applies the same bitrate mode to both existing encoders.
     */
    void setBitrateMode(int mode) {
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (holder != null) {
            holder.videoEncoder.setBitrateMode(mode);
        }

        if (dualHolder != null) {
            dualHolder.videoEncoder.setBitrateMode(mode);
        }
    }

    /**
     * Each flag goes to its own holder. Enabling surface mode stops that holder's polling thread,
     * and disabling it starts the thread.
     */
    synchronized void setSurfaceEncode(boolean isHardSurfaceEncode, boolean isHardDualSurfaceEncode) {
        PviewLog.d(TAG, "setSurfaceEncode invoked! " + isHardSurfaceEncode + " | "
                + isHardDualSurfaceEncode);
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (holder != null) {
            holder.enableVideoEncoderSurface(isHardSurfaceEncode);
        }

        if (dualHolder != null) {
            dualHolder.enableVideoEncoderSurface(isHardDualSurfaceEncode);
        }

    }

    public interface OnVideoEnocderSurfaceCallBack {
        void onSurfaceCreated(boolean isDual, String key, Surface surface);

        void onSurfaceDestory(boolean isDual, String key, Surface surface);
    }

    /**
     * Only holders that exist at call time get a wrapper, so it needs to be called after init.
     * Each wrapper reads the listener field when a surface event arrives and tags the event as
     * main (false) or dual (true).
     */
    void setOnVideoEncoderCallBack(OnVideoEnocderSurfaceCallBack encoderSurfaceCallBack) {
        onVideoEnocderSurfaceCallBack = encoderSurfaceCallBack;
        VideoEncoderHolder holder = videoEncoderHolder;
        VideoEncoderHolder dualHolder = dualVideoEncoderHolder;

        if (holder != null) {
            holder.setVideoEncoderCallBack(new VideoEncoder.VideoEncoderCallBack() {
                @Override
                public void notifySurfaceUpdated(String key, Surface surface, boolean isDestory) {
                    if (onVideoEnocderSurfaceCallBack != null) {
                        if (isDestory) {
                            onVideoEnocderSurfaceCallBack.onSurfaceDestory(false, key, surface);
                        } else {
                            onVideoEnocderSurfaceCallBack.onSurfaceCreated(false, key, surface);
                        }
                    }
                }
            });
        }

        if (dualHolder != null) {
            dualHolder.setVideoEncoderCallBack(new VideoEncoder.VideoEncoderCallBack() {
                @Override
                public void notifySurfaceUpdated(String key, Surface surface, boolean isDestory) {
                    if (onVideoEnocderSurfaceCallBack != null) {
                        if (isDestory) {
                            onVideoEnocderSurfaceCallBack.onSurfaceDestory(true, key, surface);
                        } else {
                            onVideoEnocderSurfaceCallBack.onSurfaceCreated(true, key, surface);
                        }
                    }
                }
            });
        }
    }

    /**
     * Owns one VideoEncoder, a queue of at most mCount frames and a worker thread that feeds
     * queued frames to the encoder.
     */
    class VideoEncoderHolder {

        VideoEncoder.VideoEncoderParams encoderParams;
        VideoEncoder videoEncoder;
        Thread videoEncoderThread;

        /**
         * Replaced with a new queue on each startEncode and set to null by stopEncode, so frames
         * that arrive while stopped are discarded.
         */
        ConcurrentLinkedQueue<VideoData> mGLIntBufferCache;
        private long mReceiveDataSize;
        /**
         * encoderStarted tracks the holder's start and stop calls, while encoderBegin tracks
         * whether videoEncoder.start() has run since the last stop.
         */
        private boolean encoderStarted;
        private int mCount = 60;
        private boolean surfaceEnabled;

        private boolean encoderBegin;

        /**
         * The flag is passed to VideoEncoder.setDualEncoder.
         */
        VideoEncoderHolder(boolean isDaulEncoder) {
            videoEncoder = new VideoEncoder();
            videoEncoder.setDualEncoder(isDaulEncoder);
        }

        /**
         * Repeated calls are ignored until stopEncode runs. The worker thread starts only when
         * surface encoding is off, and encoder setup is skipped when the params are null.
         */
        void startEncode(VideoEncoder.VideoEncoderParams encoderParams) {
            if (encoderStarted) {
                return;
            }
            encoderStarted = true;

            if (!surfaceEnabled) {
                initThread();
            }

            mGLIntBufferCache = new ConcurrentLinkedQueue<>();
            if (encoderParams != null) {
                initEncoder(encoderParams);
            }
        }

        /**
         * Resolution is applied on every call, but the encoder is started only once per start/stop
         * cycle, using GlobalConfig's soft-encoder setting at that moment.
         */
        private void initEncoder(VideoEncoder.VideoEncoderParams params) {
            videoEncoder.setResolution(params);
            if (!encoderBegin) {
                videoEncoder.setEnableSoftEncoder(GlobalConfig.mForceVideoSoftEncoder);
                videoEncoder.start();
                encoderBegin = true;
            }
        }

        /**
         * The thread is joined before the encoder is stopped, so no queued frame reaches the
         * encoder after videoEncoder.stop().
         */
        void stopEncode() {
            encoderStarted = false;

            unInitThread();
            if (videoEncoder != null) {
                videoEncoder.stop();
                encoderBegin = false;
            }

            if (mGLIntBufferCache != null) {
                mGLIntBufferCache.clear();
                mGLIntBufferCache = null;
            }
        }

        /**
         * Params are always saved, but they reach the encoder only while started. Otherwise they
         * take effect when the next startEncode receives them from LocalVideoEncoder.
         */
        void setEncoderParams(VideoEncoder.VideoEncoderParams params) {
            encoderParams = params;
            if (encoderStarted) {
                initEncoder(encoderParams);
            }
        }

        void setVideoEncoderCallBack(VideoEncoder.VideoEncoderCallBack encodeCallBack) {
            if (videoEncoder != null) {
                videoEncoder.setVideoEncoderCallBack(encodeCallBack);
            }
        }

        void enableVideoEncoderSurface(boolean isHardSurfaceEncode) {
            surfaceEnabled = isHardSurfaceEncode;

            if (videoEncoder != null) {
                videoEncoder.setEnableSurfaceEncode(isHardSurfaceEncode);
            }

            if (surfaceEnabled) {
                unInitThread();
            } else {
                initThread();
            }
        }

        /**
         * Keeps at most mCount frames by dropping the oldest one; with 60 frames queued, a new
         * frame polls the oldest and the count stays at 60.
         */
        void receiveVideData(VideoData data) {
            ConcurrentLinkedQueue<VideoData> cache = mGLIntBufferCache;
            if (cache != null) {
                if (cache.size() >= mCount) {
                    cache.poll();
                }
                cache.add(data);
            }
        }

        //获取视频数据并编码
        private void initThread() {
            // A single worker per holder; calling again while it runs does nothing.
            if (videoEncoderThread != null) {
                return;
            }

            videoEncoderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mReceiveDataSize = 0;
                    while (!Thread.interrupted()) {
                        // Reads the holder's current queue on each pass, because startEncode and
                        // stopEncode replace it.
                        ConcurrentLinkedQueue<VideoData> mGLIntBufferCache = LocalVideoEncoder.VideoEncoderHolder.this.mGLIntBufferCache;

                        PviewLog.fd(TAG, "Encoder thread " + Thread.currentThread().getId() + " running! recv size : " + mReceiveDataSize + " | "
                                + videoEncoder);

                        if (mGLIntBufferCache != null) {
                            VideoEncoder encoder = videoEncoder;

                            while (!mGLIntBufferCache.isEmpty()) {
                                VideoData mTempVideoData = mGLIntBufferCache.poll();

                                if (mTempVideoData != null) {
                                    mReceiveDataSize++;
                                    if (encoder != null) {
                                        encoder.onGetRgbaFrame(mTempVideoData.datas, mTempVideoData.width, mTempVideoData.height, mTempVideoData.ts);
                                    }
                                }
                            }
                        }
                        try {
                            // Polls every 10 ms instead of blocking on the queue.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            // Catching the exception clears the interrupt flag, so it is set again
                            // to make the loop's Thread.interrupted() check end the thread.
                            videoEncoderThread.interrupt();
                        }
                    }
                }
            });
            videoEncoderThread.start();
        }

        /**
         * Interrupts the worker and waits for it to exit before clearing the field, so a later
         * initThread cannot run two workers at once.
         */
        private void unInitThread() {
            if (videoEncoderThread != null) {
                videoEncoderThread.interrupt();
                try {
                    videoEncoderThread.join();
                } catch (InterruptedException e) {
                    videoEncoderThread.interrupt();
                }
                videoEncoderThread = null;
            }
        }
    }
}
