/*
 * Runs an RTC engine on its own Looper thread so that engine calls happen on one thread. After
 * start(), run prepares the Looper, creates the WorkerHandler and the engine, then sets ready;
 * callers use waitUntilReady before calling in. Each action method checks the current thread and,
 * from any other thread, packs its arguments into a Message that WorkerHandler unpacks and replays
 * on the worker. exit2 clears pending messages, detaches the handler, releases the event handler
 * and quits the Looper, which ends run.
 */
package com.valvivio.video.live.solo.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.live.engine.agora.AgoraEventHandler;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtcWorker extends Thread {

    private static final Logger logger = LoggerFactory.getLogger(RtcWorker.class);

    private final Context context;
    private RtcEngine engine;
    private final AgoraEventHandler eventHandler;

    /**
     * Volatile because it is set on the worker thread and polled by waitUntilReady on other
     * threads.
     */
    private volatile boolean ready;
    /**
     * Created in run, so it stays null until the thread starts; calls from other threads before
     * then have no handler to post to.
     */
    private WorkerHandler handler;
    private RtcChannelState channelState;

    /**
     * 1 selects the main app key and 2 the pk_mic key in ensureEngine; the constructor keeps 1 for
     * values of zero or below.
     */
    private int engineType = 1;

    /**
     * Polls every 20 ms until run has built the engine; an interrupt ends the wait early, so ready
     * can still be false on return.
     */
    public final void waitUntilReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

            logger.debug("wait for " + RtcWorker.class.getSimpleName());
        }
    }

    public RtcWorker(Context ctx, int engineType) {
        context = ctx;
        if (engineType > 0)
            this.engineType = engineType;
        channelState = new RtcChannelState();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The uid comes from default shared preferences, 0 when the key is absent, and reaches the
        // event handler through channelState.
        channelState.uid = pref.getInt("pOCXx_uid", 0);
        // create event handler
        eventHandler = new AgoraEventHandler(ctx, channelState);
    }

    @Override
    public void run() {
        logger.trace("start to run");

        // Looper.prepare must come before creating the handler, which binds to this thread's
        // Looper.
        Looper.prepare();
        handler = new WorkerHandler(this);

        // here we should initialize any instances or libraries
        ensureEngine();
        ready = true;

        // Blocks, dispatching messages, until exit2 quits the Looper.
        Looper.loop();
    }

    /**
     * Turns posted messages back into direct calls on the worker; each action's payload layout
     * matches what its method packs.
     */
    private static final class WorkerHandler extends Handler {

        private RtcWorker worker;

        private static final int ACTION_WORKER_THREAD_DESTROY = 0X1010;
        private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;

        private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
        private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
        private static final int ACTION_WORKER_VIDEO_PREVIEW = 0X2014;

        WorkerHandler(RtcWorker worker) {
            this.worker = worker;
        }

        /**
         * Interrupts the worker and drops the reference, so messages still queued afterwards are
         * only logged and ignored.
         */
        public void release() {
            worker.interrupt();
            worker = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (worker == null) {
                logger.warn("handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_JOIN_CHANNEL: {
                    // The payload is {token, channel}, with the uid in arg1, as packed by
                    // joinChannel2.
                    String[] data = (String[]) msg.obj;
                    worker.joinChannel2(data[0], data[1], msg.arg1);
                    break;
                }

                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;
                    worker.leaveChannel2(channel);
                    break;
                }

                case ACTION_WORKER_VIDEO_PREVIEW: {
                    Object[] data = (Object[]) msg.obj;
                    // The payload is {start, view, uid} as packed by preview2; the casts unbox the
                    // values.
                    worker.preview2((boolean) data[0], (SurfaceView) data[1], (int) data[2]);
                    break;
                }

                case ACTION_WORKER_THREAD_DESTROY: {
                    worker.exit2();
                    break;
                }

                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    worker.configEngine((Integer) data[0]);
                    break;
                }

            }

        }

    }

    public final void configEngine(int cRole) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = WorkerHandler.ACTION_WORKER_CONFIG_ENGINE;
            envelop.obj = new Object[]{cRole};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        channelState.clientRole = cRole;
        // The encoder is set to 540x960 at 24 fps with bitrate 0 and adaptive orientation, then
        // the role is applied; the role is also kept in channelState so leave can log it.
        VideoEncoderConfiguration.VideoDimensions dimension = new VideoEncoderConfiguration.VideoDimensions(540,
                960);
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(dimension,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        engine.setVideoEncoderConfiguration(configuration);
        engine.setAudioProfile(2, 1);
        engine.setClientRole(cRole);
        logger.debug("configEngine " + cRole + " " + channelState.profile);
    }

    public final void joinChannel2(String token, String channel, int optionalUid) {
        if (Thread.currentThread() != this) {
            logger.warn("joinChannel() - worker thread asynchronously " + channel + " " + optionalUid);
            Logger2.error("workerthread","Thread.currentThread() != this");
            Message envelop = new Message();
            envelop.what = WorkerHandler.ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{token, channel};
            envelop.arg1 = optionalUid;
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();
        // The engine's return code goes to Logger2; channelState.channelName then records the
        // requested channel.
        int ret = engine.joinChannel(token, channel, "OpenLive", optionalUid);
        Logger2.error("workerthread","join channel error: "+ret);
        channelState.channelName = channel;

        logger.debug("joinChannel " + channel + " " + optionalUid);
    }

    public final void leaveChannel2(String channel) {
        if (Thread.currentThread() != this) {
            logger.warn("leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = WorkerHandler.ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            handler.sendMessage(envelop);
            return;
        }
        // The engine is not created here: leaving with no engine only clears the stored channel
        // name.
        if (engine != null) {
            engine.leaveChannel();
        }

        int cRole = channelState.clientRole;
        channelState.clearChannel();
        // do not reset the engine configuration
        logger.debug("leaveChannel " + channel + " " + cRole);
    }

    /**
     * Same as leaveChannel2, but isOrNot false makes it run on the calling thread instead of
     * posting to the worker.
     */
    public final void leaveChannelSafely(String channel, boolean isOrNot) {
        if (Thread.currentThread() != this && isOrNot) {
            logger.warn("leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = WorkerHandler.ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            handler.sendMessage(envelop);
            return;
        }
        if (engine != null) {
            engine.leaveChannel();
        }

        int cRole = channelState.clientRole;
        channelState.clearChannel();
        // do not reset the engine configuration
        logger.debug("leaveChannel " + channel + " " + cRole);
    }

    public final RtcChannelState getChannelState() {
        return channelState;
    }

    public final void preview2(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned, so -1 prints 4294967295.
            logger.warn("preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
            Message envelop = new Message();
            envelop.what = WorkerHandler.ACTION_WORKER_VIDEO_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        if (start) {
            // Binds the view as the local canvas before starting preview; stopping only halts
            // preview.
            engine.setupLocalVideo(new VideoCanvas(view, 1, uid));
            engine.startPreview();
        } else {
            engine.stopPreview();
        }
    }

    /**
     * Runs on the caller's thread and uses engine directly, so the engine must already exist, that
     * is, ready must be true.
     */
    public void setVideoSource(IVideoSource iVideoSource) {
        engine.setVideoSource(iVideoSource);
    }

    /**
     * Builds the engine lazily, once; later calls return the same instance until destroyEngine
     * clears it.
     */
    private RtcEngine ensureEngine() {
        if (engine == null) {
            String appId = "";
            if (1 == engineType) {
                appId = YZBApplication.getSettingsStore().getString("key_param_agora_app_key", "");
            } else if (2 == engineType) {
                appId = YZBApplication.getSettingsStore().getString("key_param_agora_app_key_pk_mic", "");
            }
            // An empty app id, which includes any engineType other than 1 or 2, only shows a
            // toast; creation is still attempted.
            if (TextUtils.isEmpty(appId)) {
                ToastUtils.showToast(YZBApplication.getInstance(), R.string.solo_init_error);
            }
            try {
                // A creation failure is logged and rethrown as a RuntimeException, which on the
                // worker thread ends run before ready is set.
                engine = RtcEngine.create(context, appId, eventHandler.engineHandler);
            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
                Logger2.error("workerthread","init rtc engine fail");
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            // Channel profile, video, dual-stream mode and a log file at
            // <package>/log/agora-rtc.log on external storage are set only when the engine is
            // created.
            engine.setChannelProfile(1);
            engine.enableVideo();
            engine.setLogFile(Environment.getExternalStorageDirectory() + File.separator
                    + context.getPackageName() + "/log/agora-rtc.log");
            engine.enableDualStreamMode(true);
        }
        return engine;
    }

    public AgoraEventHandler getEventHandler() {
        return eventHandler;
    }

    public RtcEngine getEngine() {
        return engine;
    }

    public void destroyEngine() {
        if (engine != null) {
            // RtcEngine.destroy is static; nulling the field lets ensureEngine create a fresh
            // engine.
            RtcEngine.destroy();
            engine = null;
        }
    }

    public final void exit2() {
        if (Thread.currentThread() != this) {
            logger.warn("exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(WorkerHandler.ACTION_WORKER_THREAD_DESTROY);
            return;
        }

        // Pending messages are removed before release, so no queued action runs after teardown.
        handler.removeCallbacksAndMessages(null);
        handler.release();
        handler = null;

        eventHandler.release();

        ready = false;

        logger.debug("exit() > start");
        if (Looper.myLooper() != null) {
            // Quitting the Looper lets Looper.loop in run return, which ends the thread.
            Looper.myLooper().quit();
        }
        logger.debug("exit() > end");
    }
}
