/*
 * Plays one video full-screen and offers to delete a personal image. getIntentExtra reads the
 * source from intent extras: a non-empty "video_url" wins, otherwise the PersonalImageEntity's
 * play URL is used. Both paths close the screen when the video completes or fails, and they hide
 * the progress bar once the player is prepared. The lifecycle methods resume, pause and release
 * the IjkVideoView. Deletion asks for confirmation, posts the image id with the user name, and on
 * success broadcasts an EventBusMessage with code 20.
 */
package com.valvivio.video.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.dialog.FloatWindowManager;
import com.valvivio.video.view_new.media2.IjkVideoView;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DisplayPersonalImageActivity extends BaseActivity {
    /**
     * Extra keys are the simple class names of the two types; the user key carries a String name,
     * not a User object.
     */
    public static final String personalImageKey = PersonalImageEntity.class.getSimpleName();
    public static final String userKey = User.class.getSimpleName();

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.view_status)
    View mViewStatus;
    @BindView(R.id.loading_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_operate_layout)
    LinearLayout mLlOperate;

    private PersonalImageEntity personalImage;
    private String userName;
    /**
     * When true, getIntentExtra skips the check that both the image and the user name are present.
     */
    private boolean isTrends;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any floating window is closed before this screen starts its own playback.
        FloatWindowManager.getInstance().closeWindow();
        mIsCancelRequestAfterDestroy = false;
        setContentView(R.layout.activity_display_personal_image);
        setStatusHeight(mViewStatus);
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mActivity, R.color.header_tab_color));
        // The bar stays visible until a prepared callback hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // A non-empty videoUrl takes priority over the image's play URL; with neither set, nothing
        // is started.
        if (!TextUtils.isEmpty(videoUrl)) {
            playVideoUrl();
        } else if (null != personalImage) {
            personalImage.isMine();
            playPlayUrl();
        }
    }

    /**
     * Sets the path and listeners, then starts at once; the prepared listener only turns looping
     * off and hides the bar. onCreate calls this only with a non-empty videoUrl, so the else
     * branch does not run from there.
     */
    private void playVideoUrl() {
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoView.setVideoPath(videoUrl);
            mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Finishing on completion, together with looping set off in onPrepared, makes
                    // each video play a single time.
                    DisplayPersonalImageActivity.this.finish();
                }
            });
            mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    ToastUtils.showToast(mActivity, getString(R.string.display_image_error));
                    DisplayPersonalImageActivity.this.finish();
                    // Returning true marks the error as handled after the toast and finish.
                    return true;
                }
            });
            mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mp.setLooping(false);
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
            mVideoView.requestFocus();
            mVideoView.start();
        } else {
            personalImage.isMine();
            playPlayUrl();
        }
    }

    /**
     * Unlike playVideoUrl, this method never calls start(); playback begins in the prepared
     * callback. A null entity or an empty play URL leaves the screen idle with the bar still
     * showing.
     */
    private void playPlayUrl() {
        if (null != personalImage && !TextUtils.isEmpty(personalImage.getPlay_url())) {
            mVideoView.setVideoPath(personalImage.getPlay_url());
            mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    DisplayPersonalImageActivity.this.finish();
                }
            });
            mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    ToastUtils.showToast(mActivity, getString(R.string.display_image_error));
                    DisplayPersonalImageActivity.this.finish();
                    return true;
                }
            });
            mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mp.setLooping(false);
                    mp.start();
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
            mVideoView.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mVideoView) {
            // Paired with pause() in onPause so playback resumes when the activity returns to the
            // foreground.
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mVideoView) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mVideoView) {
            // Playback is stopped before release(true) frees the player.
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
    }

    @Override
    protected void getIntentExtra() {
        super.getIntentExtra();
        videoUrl = getIntent().getStringExtra("video_url");
        isTrends = getIntent().getBooleanExtra("key_is_trends", false);
        personalImage = (PersonalImageEntity) getIntent().getSerializableExtra(personalImageKey);
        userName = getIntent().getStringExtra(userKey);
        if (!isTrends) {
            if (null == personalImage || TextUtils.isEmpty(userName)) {
                finish();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.image_delete, R.id.image_set})
    @Override
    public void onViewClick(View view) {
        // Each id is checked with a separate if rather than else, so the later checks still run
        // after finish().
        if (R.id.iv_back == view.getId()) {
            finish();
        }

        if (R.id.image_delete == view.getId()) {
            // The dialog cannot be cancelled by back or an outside touch. Cancel has no listener
            // and only closes it, so only confirm leads to deletion.
            new AlertDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setMessage(R.string.delete_image_confirm)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDelete();
                        }
                    })
                    .create().show();
        }

        view.getId();
    }

    private void deleteImage() {
        // Sends type "1" with the user name and the image id, and tag(this) ties the request to
        // this activity. Only success is handled: other listeners learn of it through event code
        // 20, and this screen stays open.
        OkGo.<String>post(ApiUrls.PERSONAL_IMAGE_DELETE)
                .tag(this)
                .params("name", userName, new boolean[0])
                .params("type", "1", new boolean[0])
                .params( "id", personalImage.getImage_id() ,new boolean[0])
                .executeLotus(new LotusCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EventBus.getDefault().post(new EventBusMessage(20));
                    }
                });
    }

    /**
     * Guards deleteImage, which dereferences personalImage to read the id.
     */
    private void confirmDelete() {
        if (null == personalImage) {
            return;
        }
        deleteImage();
    }

    @Override
    protected boolean allowButterKnife() {
        return true;
    }
}
