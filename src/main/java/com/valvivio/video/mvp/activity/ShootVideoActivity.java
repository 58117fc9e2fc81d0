/*
 * Records a short clip from the camera, previews it in a loop and hands it to the publish screen,
 * or previews a video picked from storage instead. A 100 ms RxJava interval drives the recording:
 * subscribing starts the recorder, each tick moves the progress bar and the seconds label, and
 * completion or a second tap on the start button ends it. Clips under 7 seconds are discarded.
 * Longer ones are stopped, sent to the media scanner and played back in the texture view while the
 * camera preview is paused. The recording and previewing flags tell the lifecycle, back and cancel
 * handlers which of camera and player is active, and whether the file on disk may be deleted.
 */
package com.valvivio.video.mvp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.ccvideo.R;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.listener.OnBtnClickL;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.bean.SDCardMedia;
import com.valvivio.video.live.st.beauty.utils.Accelerometer;
import com.valvivio.video.mvp.StreamerManager;
import com.valvivio.video.mvp.valvivio.activity.YZBPublishVideoActivity;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.view.RedWaveImage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 拍摄短视频
 */
public class ShootVideoActivity extends EmptyActivity {

    private GLSurfaceView surfaceView;
    private ImageView flipButton;
    private ImageView rollBackButton;
    private ImageView backButton;
    private RedWaveImage startButton;
    private TextView nextStepButton;
    private TextView localButton;
    private TextView tipText;
    private TextView tip7sText;
    private ProgressBar progressBar;
    /**
     * Kept so cancelRecording can restore the bar after the 7-second mark swaps in another
     * drawable.
     */
    private Drawable defaultProgressDrawable;

    private KSYTextureView player;

    private StreamerManager recorder;

    private Disposable timerDisposable;

    /**
     * Set from startRecord's result and still true while the recorded clip plays back;
     * cancelRecording and the short-clip path of finishRecording clear it. It decides whether back
     * asks for confirmation and whether the file is deleted.
     */
    private boolean recording;
    /**
     * True while the player shows a clip in place of the camera; onResume and onPause use it to
     * pick which of the two to start or pause.
     */
    private boolean previewing;

    /**
     * Length in whole seconds, counted by the timer or taken from a picked file; it is sent as
     * "time" to the publish screen.
     */
    private long duration;
    private String videoPath;

    private NormalDialog exitDialog;

    private SDCardMedia selectedMedia;
    /**
     * Counted in 100 ms timer ticks, so 600 ticks is 60 seconds.
     */
    private long maxDuration = 60 * 10;
    private Accelerometer accelerometer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarDefault(this);

        accelerometer = new Accelerometer(getApplicationContext());

        setContentView(R.layout.activity_shoot_video);
        bindViews();
        initRecorder();
    }

    private void initRecorder() {
        recorder = new StreamerManager(this, surfaceView);
        startButton.setInitialRadius(2 * 50f);
        startButton.setDuration(5000);
        startButton.setStyle(Paint.Style.FILL);
        startButton.setColor(getResources().getColor(R.color.colorRed));
        startButton.setInterpolator(new LinearOutSlowInInterpolator());
    }

    @Override
    public void onResume() {
        super.onResume();
        accelerometer.start();
        // Only one of player and camera streamer is resumed, matching the one onPause paused.
        if (previewing) {
            player.start();
        } else {
            recorder.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        accelerometer.stop();
        if (previewing) {
            player.pause();
        } else {
            recorder.pause();
        }
    }

    private void bindViews() {
        flipButton = findViewById(R.id.flip);
        progressBar = findViewById(R.id.progress);
        defaultProgressDrawable = progressBar.getProgressDrawable();
        surfaceView = findViewById(R.id.surface_view);
        startButton = findViewById(R.id.start);
        tipText = findViewById(com.magic.channel.R.id.tip);
        localButton = findViewById(R.id.local);
        nextStepButton = findViewById(R.id.next_step);
        backButton = findViewById(R.id.back);
        player = findViewById(R.id.ksy_view);
        rollBackButton = findViewById(R.id.roll_back);
        tip7sText = findViewById(R.id.tip_7s);

        nextStepButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rollBackButton.setOnClickListener(this);
        localButton.setOnClickListener(this);

        nextStepButton.setBackgroundResource(R.drawable.shape_pink_corner_17_select);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Disposing the timer first stops its onComplete from calling finishRecording a second
        // time; the clip then ends at its current length.
        if (v.getId() == R.id.start) {
            if (recording) {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                finishRecording();
            } else {
                startCountdown(maxDuration);
                startButton.start();
            }
        } else if (v.getId() == R.id.flip) {
            recorder.getStreamer().switchCamera();
        } else if (v.getId() == R.id.next_step) {
            // Sends the recorded or picked path together with its length in seconds.
            Intent intent = new Intent(this, YZBPublishVideoActivity.class);// YZBPublishVideoActivity
            intent.putExtra("path", videoPath);
            intent.putExtra("time", duration);
            startActivity(intent);
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.roll_back) {
            cancelRecording();
        } else if (v.getId() == R.id.local) {
            Intent intent = new Intent(this, SDCardMediaActivity.class);
            intent.putExtra("type", 1);
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns the screen to its ready-to-shoot state from either mode: while previewing it stops
     * the player and resumes the camera, otherwise it stops a recording still in progress.
     */
    private void cancelRecording() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        if (previewing) {
            selectedMedia = null;

            previewing = false;
            player.pause();
            player.stop();
            recorder.resume();
        } else {
            startButton.stop();
            recorder.getStreamer().stopRecord();
        }

        tip7sText.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(defaultProgressDrawable);
        player.setVisibility(View.GONE);
        duration = 0;
        tipText.setVisibility(View.VISIBLE);
        rollBackButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        localButton.setVisibility(View.VISIBLE);
        nextStepButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        tipText.setText(getString(R.string.video_shooting_should_not_be_less_than_7_seconds));

        // Only a file this screen recorded is deleted; a picked file leaves recording false and
        // stays on disk.
        if (recording) {
            recording = false;
            deleteVideoFile();
        }
    }

    /**
     * 开始倒计时
     *
     * @param seconds 倒计时长度（以 100 毫秒为单位）
     */
    private void startCountdown(final long seconds) {
        // The first tick comes at once, then one every 100 ms. With seconds at 600, take(10 +
        // seconds) gives 610 ticks, mapped to countdown values 600 down to -9, and the stream
        // completes about 60.9 seconds after start.
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .take(10 + seconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs before the first tick, so recording starts together with the
                        // countdown; the file is named by the current time in milliseconds under
                        // FileUtil.ROOT_DIR.
                        timerDisposable = d;

                        videoPath = FileUtil.ROOT_DIR + File.separator + System.currentTimeMillis() + ".mp4";
                        recording = recorder.getStreamer().startRecord(videoPath);// 开始拍摄

                        localButton.setVisibility(View.GONE);
                        rollBackButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The countdown value is turned back into elapsed ticks. Value 530 gives
                        // progress 70, and since 530 is a multiple of 10 the label shows 7
                        // seconds.
                        progressBar.setProgress((int) (maxDuration - aLong));
                        if (aLong % 10 == 0) {
                            duration = (maxDuration - aLong) / 10;
                            tipText.setText(getString(R.string.video_shooting_has_seconds, duration));

                            // At 7 seconds the clip is long enough to keep, so the bar changes
                            // look and the 7-second hint is hidden.
                            if (duration == 7) {
                                progressBar.setProgressDrawable(getDrawable(R.drawable.video_seek_bar));
                                tip7sText.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached once every tick has run, so a recording that hits the limit ends
                        // by itself.
                        finishRecording();
                    }
                });
    }

    /**
     * 结束拍摄
     */
    private void finishRecording() {
        startButton.stop();
        // Clips under 7 seconds go through cancelRecording, which also deletes the file while
        // recording is set.
        if (duration < 7) {
            cancelRecording();
            recording = false;
            return;
        }
        recorder.getStreamer().stopRecord();
        // Lets the media store index the new file, so the video query in SDCardMediaActivity can
        // list it later.
        scanMediaFile();
        playVideo(videoPath);// 播放视频
    }

    /**
     * 扫描媒体库
     */
    private void scanMediaFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(videoPath));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 播放视频
     */
    private void playVideo(String filePath) {
        // Set first so that pause and resume act on the player from here on.
        previewing = true;

        tip7sText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        rollBackButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        localButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);
        nextStepButton.setVisibility(View.VISIBLE);
        player.setVisibility(View.VISIBLE);

        // 暂停录制预览，开始循环播放视频
        recorder.pause();
        try {
            player.reset();
            player.setVideoScalingMode(2);
            player.setDataSource(filePath);
            // Playback starts only after asynchronous preparation completes, and the completion
            // listener restarts the clip so it loops.
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    iMediaPlayer.start();
                }
            });
            player.prepareAsync();
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    iMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // If the source cannot be set, the screen goes back to camera mode.
            cancelRecording();
        }
    }

    /**
     * 删除视频文件
     */
    private void deleteVideoFile() {
        // The path is cleared only when a file existed at it.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();

                videoPath = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While previewing, back returns to the camera rather than leaving. A recorded clip asks
        // for confirmation first, and the dialog is built once and reused; a picked clip is
        // dropped at once.
        if (previewing) {
            if (recording) {
                if (exitDialog == null) {
                    exitDialog = DialogUtils.createFlycoDialog(this,
                            getString(R.string.are_you_sure_you_want_to_delete_such_a_good_video),
                            getString(R.string.confirm),
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    cancelRecording();
                                }
                            });
                }

                exitDialog.show();
            } else {
                cancelRecording();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.pause();
        player.stop();

        // 释放Recorder
        recorder.release();
        recorder = null;

        // 释放播放器
        player.release();
        player = null;

        // Disposing ends further ticks so none reach the views or the released recorder.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {//选择本地媒体
            if (data != null) {
                selectedMedia = data.getParcelableExtra("media_data");
                // mediaDuration is in milliseconds, so 125400 becomes 125 seconds; the path is
                // kept so the next step publishes the picked file.
                duration = selectedMedia.mediaDuration / 1000;
                videoPath = selectedMedia.mediaPath;

                playVideo(selectedMedia.mediaPath);
            }
        }
    }

}
