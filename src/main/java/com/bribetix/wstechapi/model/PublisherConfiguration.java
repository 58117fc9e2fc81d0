package com.bribetix.wstechapi.model;

/**
 * Push settings given to configPublisher: the RTMP push url, whether the stream is audio only,
 * and the mixer parameters applied at the next join.
 */
public class PublisherConfiguration {
    private String mPushUrl;
    private boolean mPureAudio;
    private VideoMixerParams mVideoMixerParams;

    public static class VideoMixerParams {
        public int mVideoMixerBitrate;
        public int mVideoMixerFps;
        public int mVideoMixerWidth;
        public int mVideoMixerHeight;
        public int mVideoMixerHighQualityMode = 160601;

        @Override
        public String toString() {
            return "VideoMixerParams{bitrate=" + mVideoMixerBitrate + ", fps=" + mVideoMixerFps + ", width="
                    + mVideoMixerWidth + ", height=" + mVideoMixerHeight + ", mode=" + mVideoMixerHighQualityMode + '}';
        }
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.mPushUrl = pushUrl;
    }

    public boolean ismPureAudio() {
        return mPureAudio;
    }

    public VideoMixerParams getVideoMixerParams() {
        return mVideoMixerParams;
    }

    public void setVideoMixerParams(VideoMixerParams params) {
        this.mVideoMixerParams = params;
    }

    @Override
    public String toString() {
        return "PublisherConfiguration{pushUrl=" + mPushUrl + ", pureAudio=" + mPureAudio + ", mixer=" + mVideoMixerParams + '}';
    }
}
