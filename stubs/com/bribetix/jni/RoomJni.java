// Stand-in for the RTC SDK's native room client: no media server here, so each request is answered on a "native" thread through the callbacks the native side would call.
package com.bribetix.jni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RoomJni {
    /* 进房成功 */
    public static final int RESULT_SUCCESS = 0;

    public interface RoomJniCallback {
        void OnEnterRoom(long roomId, long userId, int role, int result);

        void OnExitRoom(long roomId);

        void OnChangeRole(long userId, int role);

        void OnGrantPermission(long userId, int type, int status);
    }

    private static volatile RoomJni mInstance;
    private final List<RoomJniCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final ExecutorService mNativeThread = Executors.newSingleThreadExecutor();
    private long mRoomId;
    private long mUserId;

    public static RoomJni getInstance() {
        if (mInstance == null) {
            synchronized (RoomJni.class) {
                if (mInstance == null) {
                    mInstance = new RoomJni();
                }
            }
        }
        return mInstance;
    }

    public void addCallback(RoomJniCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(RoomJniCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Asks to enter a room. The answer comes back through OnEnterRoom; without a server every
     * well-formed request is accepted.
     */
    public boolean RoomEnter(String channelKey, final long userId, final long roomId, final int role, String pushUrl, boolean video) {
        if (roomId <= 0) {
            return false;
        }
        mRoomId = roomId;
        mUserId = userId;
        mNativeThread.execute(new Runnable() {
            @Override
            public void run() {
                for (RoomJniCallback callback : mCallbacks) {
                    callback.OnEnterRoom(roomId, userId, role, RESULT_SUCCESS);
                }
            }
        });
        return true;
    }

    public void RoomExit(final long roomId) {
        if (roomId != mRoomId) {
            return;
        }
        mRoomId = 0;
        mNativeThread.execute(new Runnable() {
            @Override
            public void run() {
                for (RoomJniCallback callback : mCallbacks) {
                    callback.OnExitRoom(roomId);
                }
            }
        });
    }

    public void RoomChangeRole(final int role) {
        final long userId = mUserId;
        mNativeThread.execute(new Runnable() {
            @Override
            public void run() {
                for (RoomJniCallback callback : mCallbacks) {
                    callback.OnChangeRole(userId, role);
                }
            }
        });
    }

    public void RoomGrantPermission(final long userId, final int type, final int status) {
        mNativeThread.execute(new Runnable() {
            @Override
            public void run() {
                for (RoomJniCallback callback : mCallbacks) {
                    callback.OnGrantPermission(userId, type, status);
                }
            }
        });
    }
}
