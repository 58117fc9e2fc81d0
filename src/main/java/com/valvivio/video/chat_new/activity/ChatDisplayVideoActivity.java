/*
 * Plays one video in a looping IjkVideoView, from the path passed under KEY_PATH, with a seek bar
 * that both shows and sets the position. Playback starts once the player is prepared. The first
 * rendered frame starts MyHander, which every 200 ms maps the player position onto the bar, and
 * releasing the bar maps its position back to a seek time. onPause and onResume pause and resume
 * the view, and onDestroy releases the player and stops the ticks.
 */
package com.valvivio.video.chat_new.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.media2.IjkVideoView;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Description:视频播放页面
 */
public class ChatDisplayVideoActivity extends BaseActivity {

    public static final String KEY_PATH = "key_path";

    @BindView(R.id.status_view)
    View mStatusView;

    @BindView(R.id.ijk_player)
    IjkVideoView mVideoView;

    @BindView(R.id.seekbar_progress)
    SeekBar mSeekBar;

    private String mPath = "";

    private MyHander mMyHander = new MyHander(this);

    /**
     * Holds the activity only weakly, so pending ticks don't keep a finished activity alive; once
     * the activity has been collected, the loop stops.
     */
    public static class MyHander extends Handler {
        private WeakReference<ChatDisplayVideoActivity> mHost;

        public MyHander(ChatDisplayVideoActivity host) {
            mHost = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing queued ticks first keeps at most one tick pending, even if a start message
            // arrives while the loop is already running.
            removeMessages(0);

            ChatDisplayVideoActivity host = mHost.get();
            if (host == null) {
                return;
            }
            host.updateProgress();

            sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_display_video_layout);
        setStatusHeight(mStatusView);

        // Only null is screened out. When no path was passed, no player listeners are set, but the
        // seek bar listener below is still set.
        if (mPath != null) {
            mVideoView.setVideoPath(mPath);
            mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setProgress(0);

                    iMediaPlayer.setLooping(true);
                    iMediaPlayer.start();
                    iMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                            // The progress loop starts at the first rendered frame, not at prepare
                            // time.
                            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                mMyHander.sendEmptyMessageDelayed(0, 0);
                            }
                            return true;
                        }
                    });
                }
            });

            mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    ToastUtils.showToast(mActivity, R.string.display_image_error);
                    return false;
                }
            });
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar position to milliseconds: with a max of 100, progress 25 and a
                // duration of 80000 ms, this seeks to 20000.
                int progress = (int) (((float) seekBar.getProgress() / mSeekBar.getMax()) * mVideoView.getDuration());
                mVideoView.seekTo(progress);
            }
        });
    }

    /*更新进度条*/
    private void updateProgress() {
        // The reverse mapping: at 30000 ms of 120000 with a max of 100, the bar is set to 25.
        int progress = (int) (((float) mVideoView.getCurrentPosition() / mVideoView.getDuration()) * mSeekBar.getMax());
        mSeekBar.setProgress(progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks matter because this field is set to null here and also by the
        // ViewBinding's unbind.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView = null;
        }

        if (mMyHander != null) {
            // Removing queued ticks keeps updateProgress from running against a released or null
            // video view.
            mMyHander.removeMessages(0);
        }
    }

    @Override
    protected void getIntentExtra() {
        super.getIntentExtra();

        mPath = getIntent().getStringExtra(KEY_PATH);
    }

    @Override
    @OnClick({R.id.icon_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }


}
