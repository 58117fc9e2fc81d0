// Stand-in for the vendor RTC SDK's ijk pull player view: no media decoder here, so it only holds the url and the frame callback.
package ttt.ijk.media.exo.widget.media;

import android.content.Context;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {
    private OnKtvVideoDataCallBack mOnKtvVideoDataCallBack;
    private String mVideoPath;
    private boolean mPlaying;

    public interface OnKtvVideoDataCallBack {
        void onVideoDataReport(byte[] data, int stride, int height);
    }

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setOnKtvVideoDataCallBack(OnKtvVideoDataCallBack callBack) {
        this.mOnKtvVideoDataCallBack = callBack;
    }

    public void setVideoPath(String path) {
        this.mVideoPath = path;
    }

    public void start() {
        mPlaying = mVideoPath != null;
    }

    public void stopPlayback() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
