package com.bribetix.wstechapi.internal;

import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The engine's own thread for video module work that must not run on the caller's thread.
 */
public class WorkerThread extends Thread {
    public interface WorkThreadEventCallBack {
        Object workHandleVideoModule(int eventType);

        void workHandleVideoModule(TTTLocalModuleConfig config);
    }

    private static final Object EXIT = new Object();
    private final LinkedBlockingQueue<Object> mQueue = new LinkedBlockingQueue<>();
    private final CountDownLatch mReady = new CountDownLatch(1);
    private WorkThreadEventCallBack mWorkThreadEventCallBack;

    public WorkerThread() {
        super("TTTWorkerThread");
        setDaemon(true);
    }

    public void setmWorkThreadEventCallBack(WorkThreadEventCallBack callBack) {
        this.mWorkThreadEventCallBack = callBack;
    }

    public void waitForReady() {
        try {
            mReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void post(TTTLocalModuleConfig config) {
        mQueue.offer(config);
    }

    public void post(int eventType) {
        mQueue.offer(eventType);
    }

    /**
     * Drops work queued for the room that was left.
     */
    public void reset() {
        mQueue.clear();
    }

    public void exit() {
        mQueue.offer(EXIT);
    }

    @Override
    public void run() {
        mReady.countDown();
        while (true) {
            Object item;
            try {
                item = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (item == EXIT) {
                return;
            }
            WorkThreadEventCallBack callBack = mWorkThreadEventCallBack;
            if (callBack == null) {
                continue;
            }
            if (item instanceof TTTLocalModuleConfig) {
                callBack.workHandleVideoModule((TTTLocalModuleConfig) item);
            } else {
                callBack.workHandleVideoModule((Integer) item);
            }
        }
    }
}
