/*
 * Shows a floating overlay window that plays a PK stream in a KSYTextureView, and resizes it
 * between a landscape size (half the screen width) and a portrait size (a third of the width) as
 * the PK state changes. Callers store the stream with setPlayData, or call startPlay, and
 * showFloatingView then builds and adds the window, starts an async prepare, starts the repeating
 * chat-status poll and makes one PK-info request. Poll results, pass-through messages and the
 * PK-info reply all resize the window through switchOrientation, update the mask image or close
 * the window. hideFloatingView tears down the receivers, the window, the player, the countdown and
 * the poll.
 */
package com.valvivio.video.view.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.pk.PkEndEntity;
import com.valvivio.video.bean.pk.PkEntity;
import com.valvivio.video.bean.pk.PkInInfoEntity;
import com.valvivio.video.bean.pk.PkInfoEntity;
import com.valvivio.video.bean.pk.PkToggleMode;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.socket.ChatStatusEntity;
import com.valvivio.video.bean.socket.VideoModifyPrice;
import com.valvivio.video.bean.video.VideoSwitchEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.mvp.bean.ChatBean;
import com.valvivio.video.mvp.net.ChatApi;
import com.valvivio.video.mvp.net.base.ApiHost;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.rxhelper.RxTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 连麦PK的悬浮层
 */
class FloatingPkVideo {
    /**
     * Application context from the constructor; used for inflating the layout, registering
     * receivers and checking the network.
     */
    private final Context appContext;
    private final WindowManager windowManager;
    private final DisplayMetrics displayMetrics;
    /**
     * Root of the overlay; null before showFloatingView and after hideFloatingView, and the drag,
     * resize and hide code check it before touching the window.
     */
    private ViewGroup floatContainer;
    /**
     * Taken from the inflated layout in showFloatingView; hideFloatingView stops, releases and
     * nulls it.
     */
    private KSYTextureView player;
    /**
     * Created once and reused by later shows; dragging moves x/y, switchOrientation changes
     * width/height, and updateHidePkMask sizes the mask from it.
     */
    private WindowManager.LayoutParams layoutParams;
    private NetworkChangeReceiver networkReceiver;
    private HomeKeyReceiver dialogReceiver;
    private String videoUrl;
    private String vid;
    /**
     * True while the window has the landscape size; switchOrientation sets it only after it has
     * actually resized the window.
     */
    private boolean landscape;
    /**
     * Sent as "cnt" in every chat-status request.
     */
    private int count;

    /**
     * Supplies the chat server host, port and vid for connectServer; hideFloatingView clears it,
     * so it has to be set again before the next show.
     */
    private VideoEntity2 videoEntity;
    private View progressBar;
    private TextView playEndHint;
    /**
     * Handle of the repeating status poll, kept so disposeStatusSubscription can stop it.
     */
    private Disposable statusDisposable;
    /**
     * Handle of the reconnect countdown; it is disposed when the first frame renders or the window
     * is hidden, so that the countdown's completion does not close a recovered stream.
     */
    private Disposable countdownDisposable;
    /**
     * One map is reused for the whole poll; putRequestParams writes the same eight keys each time,
     * so the map holds only those entries.
     */
    private final Map<String, String> requestParams = new ArrayMap<>();
    private ImageView pkMask;

    /**
     * The cast needs getApplicationContext() to return the Application; a new lifecycle callback
     * is registered every time an instance is constructed.
     */
    FloatingPkVideo(Context context) {
        this.appContext = context.getApplicationContext();
        //注册Activity生命周期监听
        Application instance = (Application) context.getApplicationContext();
        instance.registerActivityLifecycleCallbacks(new FloatWindowLifecycle());
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Only stores the values; showFloatingView later returns without doing anything if url or vid
     * is empty.
     */
    public void setPlayData(String url, String vid, boolean landscape, int count) {
        this.videoUrl = url;
        this.vid = vid;
        this.landscape = landscape;
        this.count = count;
    }

    public void startPlay(String url, String vid, boolean landscape, int count) {
        setPlayData(url, vid, landscape, count);
        showFloatingView();
    }


    /**
     * Steps run in this order: register the dialog receiver, inflate and wire the views, start the
     * async prepare, size and place the window, add it, then start the status poll and the PK-info
     * request. The method does not check for a container that is already shown.
     */
    public void showFloatingView() {
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(vid)) {
            return;
        }
        Log.i("Chosen", "Pk是否已经开始了" + landscape);
        registerDialogReceiver();

        floatContainer = (ViewGroup) LayoutInflater.from(appContext)
                .inflate(R.layout.layout_floating_video_view, null, false);
        floatContainer.setOnTouchListener(dragListener);
        floatContainer.findViewById(R.id.iv_close_floating_video).setOnClickListener(this::onCloseClick);//关闭小窗口
        floatContainer.setOnClickListener(this::onContainerClick);
        progressBar = floatContainer.findViewById(R.id.progress_bar);
        playEndHint = floatContainer.findViewById(R.id.tv_play_end_hint);
        pkMask = floatContainer.findViewById(R.id.iv_pk_mask);


        player = floatContainer.findViewById(R.id.texture_view);
        // Preparation is asynchronous and onPrepared starts playback. An IOException from
        // setDataSource is only printed, so the window is still added without playback.
        try {
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(this::onPrepared);
        // In landscape the texture gets a negative bottom margin from adjustPlayerMargin; the
        // portrait margin stays as the layout defines it.
        if (landscape) {
            adjustPlayerMargin(true);
        }
        player.setOnInfoListener(this::onPlayerInfo);
        player.setOnErrorListener(this::onPlayerError);

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // At widthPixels 1080 the landscape window is 540 x 351 (height from computeSizes) and the
        // portrait window is 360 x 540 (a third of the width, times 1.5).
        if (landscape) {
            layoutParams.width = getLandscapeWidth();
            layoutParams.height = getLandscapeHeight();
        } else {
            layoutParams.width = getPortraitWidth();
            layoutParams.height = getPortraitHeight();
        }
        // x starts at the full screen width, pushing the window to the right. y leaves half a
        // window height below it, e.g. heightPixels 1920 and height 540 give y = 1920 - 810 =
        // 1110, so the bottom edge sits at 1650.
        layoutParams.x = displayMetrics.widthPixels;
        layoutParams.y = displayMetrics.heightPixels - layoutParams.height * 3 / 2;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The window type depends on the context and the API level; TYPE_APPLICATION_OVERLAY and
        // TYPE_PHONE need the draw-over-other-apps permission.
        if (appContext instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Touches outside the window go to the windows below, and the window never takes key
        // focus, so the screen underneath keeps its input.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;

        // The window is added before the poll and the PK-info request start, because their results
        // resize it through switchOrientation, which does nothing while the container is not
        // attached.
        windowManager.addView(floatContainer, layoutParams);
        connectServer();
        requestPkInfo();
    }


    private void onCloseClick(View view) {
        hideFloatingView();
    }

    /**
     * Passes vid to ShareUtils.watchVideo with the view's context; the floating window is not
     * closed here.
     */
    private void onContainerClick(View view) {
        ShareUtils.watchVideo(view.getContext(), vid);
    }

    /**
     * Uses raw screen coordinates. Each ACTION_MOVE adds the change since the previous event to
     * the window position, e.g. lastX 100 and rawX 112 move x by +12. Returning false on down and
     * move lets the container's click listener still receive the gesture.
     */
    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        float downX;
        float downY;
        float lastX;
        float lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float offsetX = event.getRawX() - lastX;
                    final float offsetY = event.getRawY() - lastY;
                    layoutParams.x = (int) (layoutParams.x + offsetX);
                    layoutParams.y = (int) (layoutParams.y + offsetY);
                    if (floatContainer != null) {
                        windowManager.updateViewLayout(floatContainer, layoutParams);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                // The horizontal and vertical distances since ACTION_DOWN are compared. Consuming the up
                // event after a drag of more than 5 pixels stops the container's click listener
                // from opening the room.
                case MotionEvent.ACTION_UP:
                    //拖动距离小于5像素时默认为单击效果
                    if (Math.abs(downX - lastX) > 5 || Math.abs(downY - lastY) > 5) {
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Scaling mode 2 is set before start; the portrait branch of switchOrientation sets it again.
     */
    private void onPrepared(IMediaPlayer mp) {
        player.setVideoScalingMode(2);
        player.start();
    }

    /**
     * Playback pauses when buffering starts and resumes when it ends. The first rendered frame
     * cancels the reconnect countdown and hides both the progress bar and the end hint. Every info
     * code is reported as handled.
     */
    private boolean onPlayerInfo(IMediaPlayer mp, int what, int extra) {
        Log.i("Chosen", "surfaceView收到了消息：" + what + "====" + extra);
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (player != null && player.isPlaying()) {
                    player.pause();//暂停播放，等待缓冲区
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (player != null && !player.isPlaying()) {
                    player.start();//开始播放
                }
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                    countdownDisposable = null;
                }
                Log.i("Chosen", "开始渲染，是否已经开始了pk：" + landscape);
                setViewVisibility(false, false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only code -1004 with no network available keeps the window: it shows the progress bar, waits
     * for connectivity through the receiver and starts the countdown that closes the window if the
     * stream does not recover. Code -1004 while the network is available, and every other code,
     * close the window at once.
     */
    private boolean onPlayerError(IMediaPlayer mp, int what, int extra) {
        Log.i("Chosen", "监听到异常了====" + what + "====" + extra);
        switch (what) {
            case -1004: {
                if (!NetworkUtil.isNetworkAvailable(appContext)) {
                    setViewVisibility(true, false);
                    registerNetworkReceiver();
                    startCountdown();
                } else {
                    hideFloatingView();
                }
                break;
            }
            default:
                hideFloatingView();
                break;
        }
        return false;
    }


    /**
     * Index 1 of computeSizes is the landscape height; the landscape width is simply half the
     * screen width.
     */
    private int getLandscapeHeight() {
        return (int) computeSizes()[1];
    }

    private int getLandscapeWidth() {
        return displayMetrics.widthPixels / 2;
    }

    private int getPortraitWidth() {
        return displayMetrics.widthPixels / 3;
    }

    private int getPortraitHeight() {
        return (int) (getPortraitWidth() * 1.5);
    }

    /**
     * Pk中尺寸切换
     */
    private void switchOrientation(boolean isLandscape) {
        // Does nothing until the container is attached to a window. Comparing the current size
        // with the target skips updateViewLayout when repeated messages ask for the same mode, and
        // in that case the landscape flag and the margin are left as they are. Exceptions are
        // caught here so that a resize failure does not reach handleStatus, which stops polling on
        // any exception.
        try {
            Log.i("Chosen", "尺寸切换");
            if (floatContainer == null || floatContainer.getWindowToken() == null) {
                return;
            }
            if (isLandscape) {
                //判断是否已经设置为横屏
                if (layoutParams.width == getLandscapeWidth() && layoutParams.height == getLandscapeHeight()) {
                    return;
                }
                layoutParams.width = getLandscapeWidth();
                layoutParams.height = getLandscapeHeight();
                windowManager.updateViewLayout(floatContainer, layoutParams);
                Log.i("Chosen", "变为横屏");
            } else {
                //判断是否已经设置为竖屏
                if (layoutParams.width == getPortraitWidth() && layoutParams.height == getPortraitHeight()) {
                    return;
                }
                layoutParams.width = getPortraitWidth();
                layoutParams.height = getPortraitHeight();
                windowManager.updateViewLayout(floatContainer, layoutParams);
                // Only the portrait branch reapplies scaling mode 2.
                player.setVideoScalingMode(2);
                Log.i("Chosen", "变为竖屏");
            }
            landscape = isLandscape;
            adjustPlayerMargin(landscape);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast requires the texture's parent in the layout to be a FrameLayout. The cast to int
     * happens before the doubling: at width 1080, -112.5 becomes -112 and then -224; at 720 the
     * margin is -150.
     */
    private void adjustPlayerMargin(boolean landscape) {
        if (player != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getLayoutParams();
            if (landscape) {
                params.bottomMargin = (int) -getMarginOffset() * 2;
            } else {
                params.bottomMargin = 0;
            }
            player.setLayoutParams(params);
        }
    }

    /**
     * Returns {bottom margin, landscape height}. A width divisible by 540 (540, 1080, 2160) scales
     * 351 and 576 from 1080: at 1080, height 351 and margin (576 - 351) / 2 = 112.5.
     * Other widths scale from 1080: at 720, scale 0.667, height 234, margin (640 - 256 - 234) / 2
     * = 75.
     */
    private float[] computeSizes() {
        //横屏时的宽度和高度
        final float landscapeWidth;
        final float landscapeHeight;
        float marginBottom;
        // Both branches give the same height, 351 x width / 1080; only the margin formula differs.
        if (displayMetrics.widthPixels % 540 == 0) {
            float scale = displayMetrics.widthPixels / 1080f;
            landscapeHeight = 351f * scale;
            landscapeWidth = 576f * scale;
            marginBottom = (landscapeWidth - landscapeHeight) / 2;
        } else {
            float scale = displayMetrics.widthPixels / 1080f;
            landscapeHeight = 351f * displayMetrics.widthPixels / 1080f;
            landscapeWidth = 960f * scale;
            marginBottom = (landscapeWidth - scale * 384f - landscapeHeight) / 2;
        }
        return new float[]{marginBottom, landscapeHeight};
    }

    /**
     * Index 0 of computeSizes is the value adjustPlayerMargin doubles into the negative bottom
     * margin.
     */
    private float getMarginOffset() {
        return computeSizes()[0];
    }

    /**
     * Changes visibility only when it differs. Both views are found in showFloatingView, so this
     * must not run before the first show.
     */
    private void setViewVisibility(boolean showProgress, boolean showPlayEndHint) {
        if (showProgress) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
        if (showPlayEndHint) {
            if (playEndHint.getVisibility() != View.VISIBLE) {
                playEndHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (playEndHint.getVisibility() != View.GONE) {
                playEndHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receivers are unregistered first so their callbacks cannot reach a released player. Each
     * step checks for null, so a second call, e.g. from the countdown after an error, adds
     * nothing. Exceptions in these steps are printed, and the status poll is still disposed
     * because that call sits outside the try.
     */
    public void hideFloatingView() {
        Log.i("Chosen", "hideFloatingView");
        try {
            unregisterNetworkReceiver();
            unregisterDialogReceiver();
            if (floatContainer != null) {
                windowManager.removeView(floatContainer);
                floatContainer = null;
            }
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            if (countdownDisposable != null) {
                if (!countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
                countdownDisposable = null;
            }
            videoEntity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        disposeStatusSubscription();
    }

    /**
     * Only hides the view and can pause playback: the window stays added and the receivers and the
     * status poll keep running; showContainer reverses this.
     */
    public void hideContainer(boolean pausePlay) {
        Log.i("Chosen", "hideFloatContainer");
        if (floatContainer != null && floatContainer.getVisibility() != View.GONE) {
            floatContainer.setVisibility(View.GONE);
        }
        if (pausePlay && player != null) {
            if (player.isPlaying()) {
                Log.i("Chosen", "暂停播放");
                player.pause();
            }
        }
    }

    /**
     * Resumes playback whenever the player exists and is not playing, including after a pause that
     * did not come from hideContainer.
     */
    public void showContainer() {
        Log.i("Chosen", "showFloatContainer");

        if (floatContainer != null && floatContainer.getVisibility() != View.VISIBLE) {
            floatContainer.setVisibility(View.VISIBLE);
        }
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * The countdown's completion closes the window unless it was disposed first by a rendered
     * frame or by hideFloatingView; each tick is only logged.
     */
    private void startCountdown() {
        RxTimer.countdownRangeDelayed(15, 0, 1, TimeUnit.SECONDS,
                new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long number) {
                        super.onNext(number);
                        Log.i("Chosen", "开启连接倒计时" + number);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        countdownDisposable = disposable;
                    }

                    @Override
                    public void onComplete() {
                        Log.i("Chosen", "倒计时结束");
                        hideFloatingView();
                    }
                });
    }

    /**
     * 注册系统的网络状态变化广播
     */
    private void registerNetworkReceiver() {
        // The null check keeps repeated errors from registering a second receiver.
        if (networkReceiver == null) {
            Log.i("Chosen", "注册网络广播");
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * 取消系统网络状态变化广播
     */
    private void unregisterNetworkReceiver() {
        // Nulling the field lets registerNetworkReceiver register again after a later error.
        if (networkReceiver != null) {
            Log.i("Chosen", "取消广播注册");
            appContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * 注册系统对话框关闭广播
     */
    private void registerDialogReceiver() {
        // Registered once per shown window and removed by hideFloatingView through
        // unregisterDialogReceiver.
        if (dialogReceiver == null) {
            dialogReceiver = new HomeKeyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            appContext.registerReceiver(dialogReceiver, filter);
        }
    }

    /**
     * 取消系统对话框关闭广播
     */
    private void unregisterDialogReceiver() {
        if (dialogReceiver != null) {
            appContext.unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
    }

    /**
     * Must be called before showFloatingView, because connectServer reads this value there;
     * without it no status polling starts.
     */
    public void setVideoEntity(VideoEntity2 videoEntity) {
        this.videoEntity = videoEntity;
    }

    /**
     * Each connectivity broadcast is checked against the active network. On the first available
     * network the player is reset and prepared again with videoUrl, and then the receiver
     * unregisters itself, so only one reload happens. While no network is available it stays
     * registered, and the countdown keeps running until a frame renders.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                checkNetworkAndReconnect();
            }
        }

        private void checkNetworkAndReconnect() {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {//有网络并且可以用
                Log.i("Chosen", "网络连接可用");
                try {
                    // The player is still set here because hideFloatingView unregisters this
                    // receiver before it releases and nulls the player.
                    player.softReset();
                    player.reset();
                    player.setDataSource(videoUrl);
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                unregisterNetworkReceiver();
            } else {
                Log.i("Chosen", "网络连接不可用");
            }
        }
    }

    /**
     * Returns without polling when setVideoEntity was not called; otherwise it polls the chat
     * server named by the entity, starting from default parameters.
     */
    private void connectServer() {
        if (videoEntity == null) {
            return;
        }
        connectWithDefaults(videoEntity.getHcsIp(), videoEntity.getHcsPort(), videoEntity.getVid());
    }

    private void requestRoomStatus(final String chatServerIp, final String chatServerPort, String vid,
                                   String uniqueKey, long guestId, long conId, long guestConId, long hosterConId) {
        putRequestParams(uniqueKey, guestId, conId, guestConId, hosterConId);

        // Changes the shared ApiHost base URL, so later ChatApi calls also go to this chat server.
        ApiHost.INSTANCE.setBaseUrl("http://" + chatServerIp + ":" + chatServerPort + "/");
        // Each response is held back 2 seconds, and repeat subscribes again after each completion,
        // so requests keep coming until the disposable is disposed. Results are handled on the
        // main thread, where views can be changed.
        ChatApi.INSTANCE
                .getChatStatus(requestParams)
                .delay(2, TimeUnit.SECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChatBean<ChatStatusEntity>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        statusDisposable = disposable;
                    }

                    @Override
                    public void onNext(ChatBean<ChatStatusEntity> chatStatusEntityChatBean) {
                        handleStatus(chatStatusEntityChatBean);
                    }

                    // Copies five response fields into the parameter map, then hands the status
                    // part to onRoomStatus and any message list to handlePassThroughMessages. A
                    // null bean, a null getRi() result or an exception while handling stops the
                    // poll; only a complete pass keeps it running.
                    public void handleStatus(ChatBean<ChatStatusEntity> bean) {
                        if (bean != null) {
                            ChatStatusEntity entity = bean.getRi();
                            if (entity != null) {
                                try {
                                    putRequestParams(entity.getUt(), entity.getAid(), entity.getCid(),
                                            entity.getGid(), entity.getHid());
                                    ChatStatusEntity.LiveStatus liveStatus = entity.getSi();
                                    if (liveStatus != null) {
                                        onRoomStatus(liveStatus.getLv(), liveStatus.getSt(), liveStatus.vs);
                                    }
                                    List<ChatMessageEntity> passThroughMessages = entity.getMl();
                                    if (passThroughMessages != null && passThroughMessages.size() > 0) {
                                        handlePassThroughMessages(passThroughMessages);
                                    }
                                    return;
                                } catch (Exception e) {
                                    disposeStatusSubscription();
                                    return;
                                }
                            }
                        }
                        disposeStatusSubscription();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any request error ends polling for good; nothing restarts it while the
                        // window is shown.
                        super.onError(error);
                        disposeStatusSubscription();
                    }

                });
    }

    private void connectWithDefaults(String chatIp, String chatPort, String vid) {
        // The defaults map to lt "0", aid "0", cid "0", gid "-1" and hid "-1".
        requestRoomStatus(chatIp, chatPort, vid, "0", 0, 0, -1, -1);
    }

    /**
     * sid comes from the channel code, and vid and cnt come from the fields. The numbers become
     * decimal strings, e.g. guestConId -1 becomes "-1".
     */
    private void putRequestParams(String uniqueKey, long guestId, long conId, long guestConId, long hosterConId) {
        requestParams.put("sid", YZBApplication.getChannelCode());
        requestParams.put("vid", vid);
        requestParams.put("cnt", count + "");
        requestParams.put("lt", uniqueKey);
        requestParams.put("aid", guestId + "");
        requestParams.put("cid", conId + "");
        requestParams.put("gid", guestConId + "");
        requestParams.put("hid", hosterConId + "");
    }

    /**
     * The field is nulled only when a live subscription is disposed, so calling this again is a
     * no-op.
     */
    private void disposeStatusSubscription() {
        if (statusDisposable != null && !statusDisposable.isDisposed()) {
            statusDisposable.dispose();
            statusDisposable = null;
        }
    }

    /**
     * Any video_status above 0 makes the update be ignored; otherwise live_state 0 closes the
     * window. For example (0, t, 0) closes, while (0, t, 1) and (1, t, 0) change nothing.
     * live_type is not read.
     */
    private void onRoomStatus(int live_state, int live_type, int video_status) {
        if (video_status > 0) {
            return;
        }
        if (live_state == 0) {
            //断开连接
            Log.i("Chosen", "更新房间状态。。。。" + live_state + "=====" + video_status);
            hideFloatingView();
        }
    }

    /**
     * Each message's sections are checked on their own, in a fixed order, so one message carrying
     * several sections can resize the window more than once, and the last one wins. A pk_info that
     * is not a revenge round switches to landscape. A pk_end that does not go to revenge switches
     * to portrait. pk_end_exception switches to portrait. A toggle mode of 0 means landscape and
     * any other mode means portrait.
     */
    private void handlePassThroughMessages(List<ChatMessageEntity> passThroughMessages) {
        Log.i("Chosen", "收到的透传消息");
        if (null == passThroughMessages) {
            return;
        }
        for (ChatMessageEntity entity : passThroughMessages) {
            if (entity == null) {
                continue;
            }
            PkInfoEntity pkEntity = entity.getPk_info();
            if (pkEntity != null) {
                if (!pkEntity.isRevenge()) {
                    switchOrientation(true);
                }
                updateHidePkMask(pkEntity.isHidePk());
            }
            PkEndEntity endEntity = entity.getPk_end();
            if (endEntity != null) {
                if (!endEntity.isGotoRevenge()) {
                    switchOrientation(false);
                }
                updateHidePkMask(false);
            }

            if (entity.getPk_end_exception() != null) {
                switchOrientation(false);
            }
            //处理PK状态切换
            PkToggleMode pkToggleMode = entity.getPk_toggle_mode();
            if (pkToggleMode != null) {
                boolean land = pkToggleMode.getMode() == 0;
                switchOrientation(land);
            }
            //处理视频价格变动
            VideoSwitchEntity videoSwitchEntity = entity.getVideoswitch();
            // Any price change here closes the window through showHintToast; only the wording
            // depends on whether the new price is above 0.
            if (videoSwitchEntity != null) {
                if (videoSwitchEntity.getPrice() > 0) {
                    showHintToast(R.string.hint_video_free_to_pay);
                } else {
                    showHintToast(R.string.hint_video_pay_to_free);
                }
            }

            VideoModifyPrice modifyPrice = entity.video_modify_price;
            // Only a rise above the original price closes the window; an equal or lower price is
            // ignored.
            if (modifyPrice != null && modifyPrice.currentPrice > modifyPrice.originPrice) {
                showHintToast(R.string.hint_video_free_to_pay);
            }
        }
    }

    /**
     * Closes the window before showing the toast, which uses the application instance so it does
     * not depend on the removed window.
     */
    private void showHintToast(@StringRes int resId) {
        hideFloatingView();
        ToastUtils.showToast(YZBApplication.getInstance(), resId);
    }

    /**
     * The mask is shown only in a release build when lo is true; in every other case it is hidden.
     * When shown, it is half the current window width and the full height, aligned right, e.g. 270
     * x 351 on a 540 x 351 landscape window.
     */
    private void updateHidePkMask(boolean lo) {
        if (!ChannelUtil.isReleaseBuild() || !lo) {
            pkMask.setVisibility(View.GONE);
            Log.i("Chosen", "隐藏图片");
        } else {
            Log.i("Chosen", "显示隐藏图片");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.layoutParams.width / 2, this.layoutParams.height);
            layoutParams.gravity = Gravity.RIGHT;
            pkMask.setLayoutParams(layoutParams);
            Glide.with(pkMask.getContext())
                    .load(R.mipmap.hide_pk)
                    .into(pkMask);
            pkMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过接口返回来的数据判断当前是否处于横屏状态
     * 当不符合交互的参数时就设置为竖屏
     */
    private void requestPkInfo() {
        // GET with vid, tagged with this instance and retried up to 3 times. On success the mask
        // follows pk when pk is present. The window becomes landscape only when pk is present and
        // the mode is 0; a null body or a missing pk gives portrait, and a null response changes
        // nothing.
        OkGo.<PkInInfoEntity>get(ApiUrls.pkInInfoUrl)
                .tag(this)
                .params("vid", vid)
                .retryCount(3)
                .execute(new JsonCallback<PkInInfoEntity>() {
                    @Override
                    public void onSuccess(Response<PkInInfoEntity> response) {
                        if (response != null) {
                            PkInInfoEntity pkInInfoEntity = response.body();
                            if (pkInInfoEntity != null) {
                                PkEntity pk = pkInInfoEntity.getPk();
                                if (pk != null) {
                                    updateHidePkMask(pk.isHidePk());
                                }
                                switchOrientation(pk != null && pkInInfoEntity.getMode() == 0);
                            } else {
                                switchOrientation(false);
                            }
                        }
                    }
                });
    }
}
