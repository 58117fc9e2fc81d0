// Stand-in for ksyun's texture filter base (com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase): passes frames through unchanged.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterBase extends ImgFilterBase {
    protected final GLRender glRender;
    private final SrcPin<ImgTexFrame> srcPin = new SrcPin<>();
    private final SinkPin<ImgTexFrame> sinkPin = new SinkPin<ImgTexFrame>() {
        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            srcPin.onFrameAvailable(frame);
        }
    };

    public ImgTexFilterBase(GLRender glRender) {
        this.glRender = glRender;
    }

    @Override
    public int getSinkPinNum() { return 1; }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int index) { return sinkPin; }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() { return srcPin; }
}
