package com.bribetix.api;

import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.inter.TTTRtcEngineEventInter;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Delivers room and media events to the app's event handler, one at a time and in order, on its
 * own thread, so the native and media threads never run app code.
 */
public class JniWorkerThread extends Thread {
    public static final int JOIN_CHANNEL_SUCCESS = 1;
    public static final int USER_OFFLINE = 3;
    public static final int ERROR = 6;
    public static final int RTC_PUSH_STATUS = 9;
    public static final int FIRST_LOCAL_VIDEO_FRAME = 10;
    public static final int RTMP_PUBLISH_STATUS = 11;
    public static final int LEAVE_CHANNEL = 16;

    private static final Object[] EXIT = new Object[0];
    private final LinkedBlockingQueue<Object[]> mQueue = new LinkedBlockingQueue<>();
    private volatile TTTRtcEngineEventInter mEventInter;
    private long mJoinTime;

    public JniWorkerThread() {
        super("JniWorkerThread");
        setDaemon(true);
    }

    public void setEventInter(TTTRtcEngineEventInter inter) {
        this.mEventInter = inter;
    }

    public void sendMessage(int what, Object[] objs) {
        mQueue.offer(new Object[]{what, objs == null ? new Object[0] : objs});
    }

    public void exit() {
        mQueue.offer(EXIT);
    }

    @Override
    public void run() {
        while (true) {
            Object[] msg;
            try {
                msg = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (msg == EXIT) {
                return;
            }
            TTTRtcEngineEventInter inter = mEventInter;
            if (inter != null) {
                dispatch(inter, (Integer) msg[0], (Object[]) msg[1]);
            }
        }
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - mJoinTime);
    }

    private void dispatch(TTTRtcEngineEventInter inter, int what, Object[] objs) {
        switch (what) {
            case JOIN_CHANNEL_SUCCESS:
                mJoinTime = System.currentTimeMillis() - (Integer) objs[2];
                inter.onJoinChannelSuccess((String) objs[0], (Long) objs[1], (Integer) objs[2]);
                break;
            case USER_OFFLINE:
                inter.onUserOffline((Long) objs[0], (Integer) objs[1]);
                break;
            case ERROR:
                inter.onError((Integer) objs[0]);
                break;
            case RTC_PUSH_STATUS:
                inter.onRtcPushStatus((String) objs[0], (Boolean) objs[1]);
                break;
            case FIRST_LOCAL_VIDEO_FRAME:
                inter.onFirstLocalVideoFrame((Integer) objs[0], (Integer) objs[1], elapsed());
                break;
            case RTMP_PUBLISH_STATUS:
                inter.onStatusOfRtmpPublish((Integer) objs[0]);
                break;
            case LEAVE_CHANNEL:
                inter.onLeaveChannel((RtcStats) objs[0]);
                break;
            default:
                break;
        }
    }
}
