// Stand-in for the ksyun player view (com.ksyun.media.player.KSYTextureView): a plain view with no decoder; a source
// prepares at once and starting reports that rendering began, through the listeners the code set.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private String dataSource;
    private boolean prepared, playing, looping;
    private float leftVolume = 1f, rightVolume = 1f;
    private int rotateDegree, videoScalingMode, bufferSize, playerMute;
    private float bufferTimeMax;
    private long position;

    public KSYTextureView(Context context) { super(context); }

    public KSYTextureView(Context context, AttributeSet attrs) { super(context, attrs); }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfoListener = l; }
    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        prepared = false;
    }

    /** Prepares the source; the OnPreparedListener hears it on the main thread. */
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataSource == null) return;
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared(KSYTextureView.this);
            }
        });
    }

    @Override
    public void start() {
        if (playing) return;
        playing = true;
        if (prepared && onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void pause() { playing = false; }

    @Override
    public boolean isPlaying() { return playing; }

    public void stop() { playing = false; position = 0; }

    public void seekTo(long msec, boolean accurate) { position = msec; }

    public void reset() { softReset(); onPreparedListener = null; onCompletionListener = null; onInfoListener = null; onErrorListener = null; }

    public void softReset() { stop(); prepared = false; dataSource = null; }

    public void release() { reset(); handler.removeCallbacksAndMessages(null); }

    public void setLooping(boolean looping) { this.looping = looping; }
    public void setVolume(float left, float right) { leftVolume = left; rightVolume = right; }
    public void setRotateDegree(int degree) { rotateDegree = degree; }
    public void setVideoScalingMode(int mode) { videoScalingMode = mode; }
    public void runInForeground() { }
    public void setBufferTimeMax(float seconds) { bufferTimeMax = seconds; }
    public void setBufferSize(int size) { bufferSize = size; }
    public void setPlayerMute(int mute) { playerMute = mute; }
}
