package com.bribetix.myvideoimprove.codec.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.bribetix.library.video.bean.VideoFrame;
import com.bribetix.myvideoimprove.bean.CodecHardwareDecoderConfigureBean;
import com.bribetix.utils.MyLog;

import java.nio.ByteBuffer;

/**
 * MediaCodec decoder that renders every decoded frame to the configured surface.
 */
class HardwareDecoder {
    private static final String TAG = "HardwareDecoder";
    private static final long TIMEOUT_US = 10000;
    private MediaFormat mExternalFormat;
    private MediaCodec mMediaCodec;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private long mPresentationTimeUs;

    /**
     * A format read from a file (with its codec config); without it an H.264 format of the
     * configured size is used.
     */
    void setExternalMediaFormat(MediaFormat format) {
        mExternalFormat = format;
    }

    boolean open(CodecHardwareDecoderConfigureBean config) {
        MediaFormat format = mExternalFormat != null ? mExternalFormat
                : MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.width, config.height);
        try {
            mMediaCodec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            mMediaCodec.configure(format, config.surface, null, 0);
            mMediaCodec.start();
            return true;
        } catch (Exception e) {
            MyLog.lp(TAG, "open decoder failed : " + e.getLocalizedMessage());
            release();
            return false;
        }
    }

    void decodingFrame(VideoFrame frame) {
        MediaCodec codec = mMediaCodec;
        if (codec == null || frame.data == null) {
            return;
        }
        int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
        if (inIndex >= 0) {
            ByteBuffer input = codec.getInputBuffer(inIndex);
            if (input != null) {
                input.clear();
                input.put(frame.data);
                codec.queueInputBuffer(inIndex, 0, frame.data.length, mPresentationTimeUs, 0);
                mPresentationTimeUs += 1000000 / 30;
            }
        }
        int outIndex = codec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
        if (outIndex >= 0) {
            codec.releaseOutputBuffer(outIndex, true);
        }
    }

    void release() {
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
            } catch (Exception ignored) {
            }
            mMediaCodec.release();
            mMediaCodec = null;
        }
    }
}
