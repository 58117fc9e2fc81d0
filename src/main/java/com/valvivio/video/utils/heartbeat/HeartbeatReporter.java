/*
 * Builds each heartbeat from the latest live state and device resource readings and sends it
 * through EventReporter. One shared instance keeps up to maxHistory recent LiveStateParams, newest
 * first, and one ResourceStats that every report overwrites in place. Construction binds to
 * ResourceMonitorService. While it is connected, report() copies its first CPU and memory readings
 * and its frame rate into the stats. Speed mean and deviation are recomputed from the history on
 * each report.
 */
package com.valvivio.video.utils.heartbeat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvivio.video.bean.statistics.LiveStateParams;
import com.valvivio.video.service.ResourceMonitorService;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatReporter {
    private static final String TAG = "b";
    private static volatile HeartbeatReporter sInstance;

    private Context context;
    /**
     * This caps the history. report() trims before inserting, so the list never grows past it.
     */
    private int maxHistory = 25; // 历史状态记录数

    // [开始] 历史状态记录
    /**
     * 历史状态
     */
    private List<LiveStateParams> history;

    // [结束] 历史状态记录

    private ResourceStats stats;

    private HeartbeatReporter(Context context) {

        this.context = context;
        history = new ArrayList<>(maxHistory);
        stats = new ResourceStats(
                "",
                0,
                0,
                0,
                0f,
                0f,
                0f,
                0f,
                0);

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ResourceMonitorService.ResourceBinder rb = (ResourceMonitorService.ResourceBinder) service;
                monitorService = rb.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                monitorService = null;
            }
        };

        // Flags of 0 omit BIND_AUTO_CREATE, so the connection forms only once the service is
        // running. Until then monitorService stays null.
        this.context.bindService(new Intent(this.context, ResourceMonitorService.class), conn, 0);
    }

    private ResourceMonitorService monitorService;

    /**
     * Uses double-checked locking on the volatile field. Only the first caller's context is kept
     * and used for binding.
     */
    public static HeartbeatReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HeartbeatReporter.class) {
                if (sInstance == null) {
                    sInstance = new HeartbeatReporter(context);
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        history.clear();
    }

    public void report(String liveId, String userId, LiveStateParams params, String rtsUrl) {
        // Drops the oldest entries from the tail. With 25 stored, one is removed and the new
        // params go to index 0, leaving 25.
        while (history.size() >= maxHistory) {
            history.remove(history.size() - 1);
        }
        history.add(0, params);

        if (stats == null) {
            return;
        }
        stats.setLiveId(liveId);

        stats.setVideoBufferUse(params.videobufferuse);
        computeSpeedDeviation();

        // Without a connected service, the resource fields keep the values from earlier reports,
        // or the zeros set at construction.
        if (monitorService != null) {
            if (monitorService.getCpuUsages().size() > 0) {
                stats.setCpuUsage(monitorService.getCpuUsages().get(0));
            }
            if (monitorService.getMemoryUsages().size() > 0) {
                stats.setMemoryUsage(monitorService.getMemoryUsages().get(0));
            }
            stats.setFrameRate(monitorService.getFrameRate());
            if (monitorService.getCpuValues().size() > 0 && monitorService.getFrameRate() > 0) {
                // The first CPU value is parsed as an int, multiplied by 100 in integer math, then
                // divided by the frame rate. For example, "30" at 15 gives 3000 / 15 = 200.0. A
                // non-numeric string throws NumberFormatException.
                stats.setCpuPercent(Integer.parseInt(monitorService.getCpuValues().get(0)) * 100 / (float) monitorService.getFrameRate());
            }
            if (monitorService.getMemoryValues().size() > 0 && monitorService.getFrameRate() > 0) {
                stats.setMemoryPercent(monitorService.getMemoryValues().get(0) * 100 / (float) monitorService.getFrameRate());
            }

        }

        EventReporter.getInstance(context).report("heartbeat", liveId, userId, params, rtsUrl, stats);
    }

    /**
     * Computes the sample standard deviation, dividing by size − 1. Speeds 10, 20, 30 give mean
     * 20, squared sum 200, 200 / 2 = 100, deviation 10. Both results are truncated to int, and
     * with one entry or none the earlier stats stay unchanged.
     */
    private void computeSpeedDeviation() {

        int size = history.size();
        if (size <= 1) {
            return;
        }
        double avg;
        double sum = 0;
        for (int x = 0; x < size; x++) {
            sum += history.get(x).speed;
        }
        avg = sum / size;

        double sv = 0;
        for (int y = 0; y < size; y++) {
            LiveStateParams cur = history.get(y);
            sv += (cur.speed - avg) * (cur.speed - avg);
        }
        double dev = Math.sqrt(sv / (size - 1));
        stats.setSpeedAverage((int) avg);
        stats.setSpeedDeviation((int) dev);
    }


}
