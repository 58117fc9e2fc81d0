package com.valvivio.video.bean;

import com.valvivio.video.bean.serverparam.GrabBenchList;
import java.util.List;

public class GrabBenchPermission {
    private BenchBean bench;
    private int status;

    public BenchBean getBench() {
        return bench;
    }

    public int getStatus() {
        return status;
    }

    public static class BenchBean {
        private List<GrabBenchList> benchNoList;
        private long endTime;
        private long startTime;

        public List<GrabBenchList> getBenchNoList() {
            return benchNoList;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
