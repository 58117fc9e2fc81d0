/*
 * Decodes the first H.264 track of a video file on a worker thread and draws each decoded picture
 * to an offscreen EGL surface. openVideoFile finds the track, prepares a HardwareDecoder and
 * starts the thread; run then builds the EGL context, texture, SurfaceTexture, Surface and
 * renderer on that thread before its first sample. Each loop pass reads one sample, feeds it to
 * the decoder (which outputs to the Surface), updates the texture, draws it and advances the
 * extractor. run and closeVideoFile share the fields through mLock, and clearing mFileOpened makes
 * the loop destroy the renderer and exit.
 */
package com.bribetix.myvideoimprove.codec.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.bribetix.library.video.bean.VideoFrame;
import com.bribetix.library.video.egl.EGLHelper14;
import com.bribetix.library.video.opengles.ExternalVideoSourceRenderer;
import com.bribetix.myvideoimprove.bean.CodecHardwareDecoderConfigureBean;
import com.bribetix.utils.MyGLUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 解码视频文件类，实现了SurfaceTexture.OnFrameAvailableListener接口，
 * 内部使用的是硬解的解码器，解码输出到SurfaceTexture对应的Surface，
 * 再通过ExternalVideoSourceRenderer绘制到离屏EGLSurface上。
 */
class VideoFileDecoder implements SurfaceTexture.OnFrameAvailableListener, Runnable {

    private EGLSurface mEGLSurface;// EGL
    private boolean mFileOpened;// 记录文件的打开状态
    private HardwareDecoder mHardwareDecoder;// 硬解
    private MediaExtractor mMediaExtractor;// 媒体提取器
    private Thread mDecodingFileThread;// 读取文件线程
    private int mWidth;// 视频解码的宽
    private int mHeight;// 视频解码的高
    private EGLHelper14 mEGLHelper14;// EGL
    private boolean mEGLInited;// 记录EGLInited是否被初始化
    private final Object mLock = new Object();// 线程锁对象
    private SurfaceTexture mSurfaceTexture;// SurfaceTexture对象
    private Surface mSurface;// Surface对象
    private ExternalVideoSourceRenderer mRenderer; // OpenGL 渲染器对象
    /**
     * The sample buffer is reused on every pass and holds up to 100 * 1024 = 102400 bytes;
     * ByteBuffer.allocate makes it heap-backed, so buffer.array() can be copied in run.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(100 * 1024);// 最大100KB

    /**
     * 通过传入的文件路径来打开该文件
     *
     * @param path 文件路径
     * @return true：打开文件成功。false：失败
     */
    public boolean openVideoFile(String path) {
        // 创建MediaExtractor对象，并且读取文件为MediaFormat
        MediaExtractor mediaExtractor = new MediaExtractor();
        // Null covers both a path that cannot be opened and a file with no AVC track; the local
        // extractor is released here because no field refers to it yet.
        MediaFormat extractorFormat = getVideoFormatFromVideoFile(mediaExtractor, path);
        if (extractorFormat == null) {
            mediaExtractor.release();
            return false;
        }
        HardwareDecoder hardwareDecoder = new HardwareDecoder();
        int width = extractorFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = extractorFormat.getInteger(MediaFormat.KEY_HEIGHT);

        //将我们通过MediaExtractor的读取的MediaFormat传入到HardwareDecoder中
        hardwareDecoder.setExternalMediaFormat(extractorFormat);

        // Fields are written only after the format checks pass, so a failed open leaves the
        // previous fields as they were.
        mHardwareDecoder = hardwareDecoder;
        mMediaExtractor = mediaExtractor;
        mWidth = width;
        mHeight = height;
        mFileOpened = true;
        // 状态设置完成后再启动解码线程
        mDecodingFileThread = new Thread(this);
        mDecodingFileThread.start();
        return true;
    }

    /**
     * 关闭该文件的所有相关的资源并释放内存
     */
    public void closeVideoFile() {
        synchronized (mLock) {
            //标记状态
            mFileOpened = false;
            // Releasing under mLock means run() either finishes its current pass first or sees
            // mFileOpened false on its next pass.
            if (mHardwareDecoder != null) {
                // Everything is released under mLock, so a decoding pass in progress finishes
                // before any of these objects disappears.
                mHardwareDecoder.release();
                mHardwareDecoder = null;
            }
            if (mDecodingFileThread != null) {
                mDecodingFileThread.interrupt();
                mDecodingFileThread = null;
            }
            if (mMediaExtractor != null) {
                mMediaExtractor.release();
                mMediaExtractor = null;
            }
            if (mEGLHelper14 != null) {
                mEGLHelper14.destory();
                mEGLHelper14 = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
    }

    /**
     * 为MediaExtractor设置文件路径，并返回文件中第一个H.264视频轨道的MediaFormat
     *
     * @param mediaExtractor MediaExtractor对象
     * @param path           视频文件路径
     * @return MediaFormat对象，包含着文件视频格式信息；没有找到时返回null
     */
    private MediaFormat getVideoFormatFromVideoFile(MediaExtractor mediaExtractor, String path) {
        try {
            //媒体提取器，为媒体提供了文件路径
            mediaExtractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        //遍历轨道，查找H.264视频轨道
        int trackCount = mediaExtractor.getTrackCount();
        // The loop stops at the first track whose mime is video/avc; tracks with no mime are
        // skipped instead of failing equals.
        for (int i = 0; i < trackCount; ++i) {
            MediaFormat currentMediaFormat = mediaExtractor.getTrackFormat(i);
            String mime = currentMediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime == null) {
                continue;
            }
            if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                // Selecting the track limits readSampleData in run to this track's samples.
                mediaExtractor.selectTrack(i);
                return currentMediaFormat;
            }
        }
        // Reached when no track is AVC, for example in an audio-only file.
        return null;
    }

    /**
     * 初始化解码视频文件的各种资源，比如EGL、OpenGL、SurfaceTexture、Surface、渲染器等等
     */
    private boolean initEGL(HardwareDecoder hardwareDecoder) {
        // Called from run, so the EGL context is made current on the decoding thread, where the
        // later updateTexImage and drawing happen.
        EGLHelper14 eglHelper14 = new EGLHelper14();
        if (!eglHelper14.eglInit()) {
            return false;
        }
        // The offscreen surface is a fixed 240 by 320, whatever the video's mWidth and mHeight
        // are.
        mEGLSurface = eglHelper14.createOffscreenSurface(240, 320);
        if (mEGLSurface == null) {
            eglHelper14.destory();
            return false;
        }
        mEGLHelper14 = eglHelper14;
        //为当前的线程设置绘图的上下文环境
        eglHelper14.makeCurrent(mEGLSurface);
        //创建纹理，用于SurfaceTexture绑定纹理
        int[] textures = MyGLUtils.createWhiteTextureId(false, mWidth, mHeight);
        SurfaceTexture surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);

        CodecHardwareDecoderConfigureBean codecHardwareDecoderConfigureBean = new CodecHardwareDecoderConfigureBean();
        codecHardwareDecoderConfigureBean.width = mWidth;
        codecHardwareDecoderConfigureBean.height = mHeight;
        codecHardwareDecoderConfigureBean.surface = surface;

        // On failure mEGLHelper14 is already set, so closeVideoFile still destroys the EGL helper.
        if (!hardwareDecoder.open(codecHardwareDecoderConfigureBean)) {
            surfaceTexture.release();
            surface.release();
            return false;
        }

        ExternalVideoSourceRenderer externalVideoSourceRenderer = new ExternalVideoSourceRenderer();
        //传入的textureId应为SurfaceTexture绑定的纹理ID
        externalVideoSourceRenderer.setTextureId(textures[0]);

        mRenderer = externalVideoSourceRenderer;
        mSurfaceTexture = surfaceTexture;
        mSurface = surface;
        // Set last, so the next pass retries nothing and goes straight to decoding.
        mEGLInited = true;
        return true;
    }

    @Override
    public void run() {
        // Each pass takes mLock once and handles exactly one sample.
        while (true) {
            HardwareDecoder hardwareDecoder;
            MediaExtractor mediaExtractor;
            // The lock makes the open check and the field snapshot atomic against closeVideoFile,
            // which clears the same fields under this lock; decoding also runs inside it.
            synchronized (mLock) {
                // The renderer is destroyed here rather than in closeVideoFile because its GL
                // objects belong to this thread's context.
                if (!mFileOpened) {
                    //此时文件已经关闭，应完成对渲染器的清理操作
                    if (mRenderer != null) {
                        mRenderer.destroy();
                        mRenderer = null;
                    }
                    return;
                }
                hardwareDecoder = mHardwareDecoder;
                mediaExtractor = mMediaExtractor;
                //初始化相关资源
                if (!mEGLInited) {
                    // A failed init ends the thread; mFileOpened stays true until closeVideoFile
                    // runs.
                    if (!initEGL(hardwareDecoder)) {
                        return;
                    }
                }

                // 将数据读取到输入缓冲区
                int sampleSize = mediaExtractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    // 文件已读完，下一轮循环清理渲染器并结束线程
                    mFileOpened = false;
                    // Looping again, instead of returning, sends the thread through the cleanup
                    // branch above.
                    continue;
                }
                VideoFrame frame = new VideoFrame();
                // Copying exactly sampleSize bytes keeps the frame apart from the reused buffer; a
                // 4096-byte sample gives a 4096-byte array.
                frame.data = Arrays.copyOf(buffer.array(), sampleSize);
                frame.width = mWidth;
                frame.height = mHeight;
                //将数据转入硬解码器中，解码结果输出到Surface，由SurfaceTexture更新画面
                hardwareDecoder.decodingFrame(frame);
                //更新当前的上下文环境
                mEGLHelper14.makeCurrent(mEGLSurface);
                //将SurfaceTexture的最新图像更新到纹理
                mSurfaceTexture.updateTexImage();
                mRenderer.onDrawFrame();
                // Swapping presents the drawn frame on the offscreen surface.
                mEGLHelper14.swapBuffers(mEGLSurface);
                // Moves to the next sample; the loop repeats until the file ends or closeVideoFile clears mFileOpened.
                mediaExtractor.advance();
            }
        }
    }

    /**
     * The loop pulls frames with updateTexImage and does not wait for this callback, which does
     * nothing.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }
}
