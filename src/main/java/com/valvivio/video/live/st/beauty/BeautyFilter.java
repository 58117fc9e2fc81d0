package com.valvivio.video.live.st.beauty;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.valvivio.video.live.engine.agora.VideoFrameCallback;

import io.agora.rtc.mediaio.IVideoFrameConsumer;

/**
 * The streamer's sticker/filter stage (SenseTime effects). With no effect engine on this host the
 * chosen filter is not applied and the camera frames pass on unchanged.
 */
public class BeautyFilter extends ImgFilterBase {

    private final Context context;
    private final GLRender glRender;
    private final SrcPin<ImgTexFrame> srcPin = new SrcPin<>();
    private final SinkPin<ImgTexFrame> sinkPin = new SinkPin<ImgTexFrame>() {
        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            srcPin.onFrameAvailable(frame);
        }
    };
    private boolean useFrameTexture;
    private IVideoFrameConsumer frameConsumer;
    private VideoFrameCallback frameListener;

    public BeautyFilter(Context context, GLRender glRender) {
        this.context = context;
        this.glRender = glRender;
    }

    @Override
    public int getSinkPinNum() {
        return 1;
    }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int index) {
        return sinkPin;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return srcPin;
    }

    /** Whether frames are handed on as textures (true) or as buffers. */
    public void setUseFrameTexture(boolean useFrameTexture) {
        this.useFrameTexture = useFrameTexture;
    }

    public void setFrameConsumer(IVideoFrameConsumer consumer) {
        this.frameConsumer = consumer;
    }

    public void setFrameListener(VideoFrameCallback listener) {
        this.frameListener = listener;
    }

    /** The filter chosen by its md5, at strength 0 to 1. */
    public void setSticker(String md5, float strength) {
    }

    @Override
    public void release() {
        srcPin.disconnect(true);
        frameConsumer = null;
        frameListener = null;
    }
}
