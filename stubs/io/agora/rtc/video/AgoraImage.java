// Stand-in for Agora's transcoding image (io.agora.rtc.video.AgoraImage): a plain holder.
package io.agora.rtc.video;

public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
