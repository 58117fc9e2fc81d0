// Stand-in for the RTC SDK's IjkVideoView (ttt.ijk.media.exo.widget.media): a video view that plays
// a path or URL through android.media.MediaPlayer on a SurfaceView, with ijkplayer-style listeners.
package ttt.ijk.media.exo.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    /** Raw frames for the karaoke mixer; MediaPlayer renders straight to the surface, so none come. */
    public interface OnKtvVideoDataCallBack {
        void onVideoDataReport(byte[] data, int stride, int height);
    }

    private final SurfaceView surfaceView;
    private SurfaceHolder holder;
    private AndroidMediaPlayer player;
    private Uri uri;
    private boolean prepared;
    private boolean startWhenPrepared;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private OnKtvVideoDataCallBack ktvCallBack;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (player != null) {
                    player.getInternalMediaPlayer().setDisplay(h);
                } else if (uri != null) {
                    openVideo();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (player != null) {
                    player.getInternalMediaPlayer().setDisplay(null);
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        uri = path == null ? null : Uri.parse(path);
        startWhenPrepared = false;
        openVideo();
    }

    private void openVideo() {
        release(false);
        if (uri == null) {
            return;
        }
        player = new AndroidMediaPlayer();
        final MediaPlayer mp = player.getInternalMediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(player);
                }
                if (startWhenPrepared) {
                    m.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                startWhenPrepared = false;
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                startWhenPrepared = false;
                return errorListener != null && errorListener.onError(player, what, extra);
            }
        });
        player.setOnInfoListener(infoListener);
        try {
            mp.setDataSource(getContext(), uri);
            if (holder != null) {
                mp.setDisplay(holder);
            }
            mp.setScreenOnWhilePlaying(true);
            mp.prepareAsync();
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    /** Picks playback up again, reopening the video if it was released. */
    public void resume() {
        if (player == null && uri != null) {
            openVideo();
        }
        start();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void stopPlayback() {
        if (player != null) {
            try {
                player.getInternalMediaPlayer().stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
        }
        release(true);
    }

    /** Frees the player; clearTarget also forgets the pending start. */
    public void release(boolean clearTarget) {
        if (player != null) {
            player.getInternalMediaPlayer().reset();
            player.getInternalMediaPlayer().release();
            player = null;
        }
        prepared = false;
        if (clearTarget) {
            startWhenPrepared = false;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
        if (player != null) {
            player.setOnInfoListener(l);
        }
    }

    public void setOnKtvVideoDataCallBack(OnKtvVideoDataCallBack callBack) {
        ktvCallBack = callBack;
    }
}
