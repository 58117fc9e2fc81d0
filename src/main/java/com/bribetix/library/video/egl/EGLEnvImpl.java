package com.bribetix.library.video.egl;

import android.opengl.EGLContext;

import com.bribetix.bean.CommonEventBean;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An EGL14 context on its own thread. Events are run there in order through the callback; a
 * synchronous event blocks the sender until notifySynMessage answers it.
 */
public class EGLEnvImpl {
    public static final int EVENT_EGL_INIT_RESULT = 500;
    private static final Runnable QUIT = new Runnable() {
        @Override
        public void run() {
        }
    };

    private final OnEGLEventCallBack mCallBack;
    private final LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<>();
    private final EGLHelper14 mEGL = new EGLHelper14();
    private volatile CountDownLatch mSyncLatch;
    private final Object mSyncLock = new Object();
    private Thread mThread;

    public EGLEnvImpl(OnEGLEventCallBack callBack) {
        this.mCallBack = callBack;
    }

    private synchronized void ensureThread() {
        if (mThread != null) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Runnable task;
                    try {
                        task = mQueue.take();
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (task == QUIT) {
                        return;
                    }
                    task.run();
                }
            }
        }, "EGLEnvImpl");
        mThread.start();
    }

    private void post(Runnable task) {
        ensureThread();
        mQueue.offer(task);
    }

    /**
     * Creates the context on the EGL thread and waits; the result arrives as event 500.
     */
    public void initEGL14Sync(final EGLContext sharedContext) {
        final CountDownLatch done = new CountDownLatch(1);
        post(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = mEGL.eglInit(sharedContext);
                } catch (RuntimeException e) {
                    ok = false;
                }
                CommonEventBean bean = new CommonEventBean();
                bean.mEventType = EVENT_EGL_INIT_RESULT;
                bean.mObjects = new Object[]{ok};
                mCallBack.onEGLRendererEvent(bean);
                done.countDown();
            }
        });
        await(done);
    }

    public EGLHelper14 getBaseEGL() {
        return mEGL;
    }

    public void handleRendererEvent(final CommonEventBean bean) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onEGLRendererEvent(bean);
            }
        });
    }

    /**
     * Runs the event on the EGL thread and waits until the callback calls notifySynMessage.
     */
    public void handleSyncMessage(CommonEventBean bean) {
        synchronized (mSyncLock) {
            CountDownLatch latch = new CountDownLatch(1);
            mSyncLatch = latch;
            handleRendererEvent(bean);
            await(latch);
        }
    }

    public void notifySynMessage(CommonEventBean bean) {
        CountDownLatch latch = mSyncLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    public synchronized void unInitEGL() {
        if (mThread == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mEGL.destory();
            }
        });
        mQueue.offer(QUIT);
        mThread = null;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
