// Stand-in for ksyun's texture frame (com.ksyun.media.streamer.framework.ImgTexFrame).
package com.ksyun.media.streamer.framework;

public class ImgTexFrame {
    public int textureId;
    public long pts;
}
