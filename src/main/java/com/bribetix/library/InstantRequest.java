package com.bribetix.library;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Delayed one-off tasks, tagged by type so a whole type can be cancelled.
 */
public class InstantRequest {
    private static final InstantRequest mInstance = new InstantRequest();
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final Map<ScheduledFuture<?>, Integer> mTasks = new ConcurrentHashMap<>();

    public static InstantRequest getInstance() {
        return mInstance;
    }

    public void addTask(int type, Runnable task, long delayMs) {
        mTasks.put(mExecutor.schedule(task, delayMs, TimeUnit.MILLISECONDS), type);
    }

    public void cannelTaskByType(int type) {
        Iterator<Map.Entry<ScheduledFuture<?>, Integer>> it = mTasks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ScheduledFuture<?>, Integer> entry = it.next();
            if (entry.getKey().isDone()) {
                it.remove();
            } else if (entry.getValue() == type) {
                entry.getKey().cancel(false);
                it.remove();
            }
        }
    }
}
