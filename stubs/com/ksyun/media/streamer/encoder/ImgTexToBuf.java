// Stand-in for ksyun's texture read-back (com.ksyun.media.streamer.encoder.ImgTexToBuf).
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexToBuf {
    private final GLRender glRender;

    public ImgTexToBuf(GLRender glRender) { this.glRender = glRender; }

    public void release() { }
}
