package com.valvivio.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples this process's CPU and memory use once a second while bound; the newest sample is
 * first in each list. HeartbeatReporter reads them for the live heartbeat.
 */
public class ResourceMonitorService extends Service {

    private static final int MAX_SAMPLES = 25;
    private static final long INTERVAL_MS = 1000;

    private final ResourceBinder binder = new ResourceBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Float> cpuUsages = new ArrayList<>();
    private final List<String> cpuValues = new ArrayList<>();
    private final List<Float> memoryUsages = new ArrayList<>();
    private final List<Float> memoryValues = new ArrayList<>();
    private int frameRate;

    private long lastCpuMs = Process.getElapsedCpuTime();
    private long lastWallMs = SystemClock.elapsedRealtime();

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public class ResourceBinder extends Binder {
        public ResourceMonitorService getService() {
            return ResourceMonitorService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        handler.removeCallbacks(sampler);
        handler.postDelayed(sampler, INTERVAL_MS);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        handler.removeCallbacks(sampler);
        return super.onUnbind(intent);
    }

    private synchronized void sample() {
        long cpuMs = Process.getElapsedCpuTime();
        long wallMs = SystemClock.elapsedRealtime();
        long cpuDelta = cpuMs - lastCpuMs;
        long wallDelta = Math.max(1, wallMs - lastWallMs);
        lastCpuMs = cpuMs;
        lastWallMs = wallMs;

        Runtime runtime = Runtime.getRuntime();
        float usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f);
        float maxMb = runtime.maxMemory() / (1024f * 1024f);

        push(cpuValues, String.valueOf(cpuDelta));
        push(cpuUsages, cpuDelta / (float) wallDelta);
        push(memoryValues, usedMb);
        push(memoryUsages, maxMb > 0 ? usedMb / maxMb : 0f);
    }

    private static <T> void push(List<T> list, T value) {
        list.add(0, value);
        while (list.size() > MAX_SAMPLES) {
            list.remove(list.size() - 1);
        }
    }

    public synchronized List<Float> getCpuUsages() {
        return new ArrayList<>(cpuUsages);
    }

    /** CPU milliseconds used in each sampling second. */
    public synchronized List<String> getCpuValues() {
        return new ArrayList<>(cpuValues);
    }

    public synchronized List<Float> getMemoryUsages() {
        return new ArrayList<>(memoryUsages);
    }

    /** Heap in use, in MB. */
    public synchronized List<Float> getMemoryValues() {
        return new ArrayList<>(memoryValues);
    }

    /** No frame source is attached to this service, so the rate stays 0. */
    public int getFrameRate() {
        return frameRate;
    }
}
