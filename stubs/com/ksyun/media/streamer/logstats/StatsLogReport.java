// Stand-in for ksyun's stats log (com.ksyun.media.streamer.logstats.StatsLogReport): its listener type.
package com.ksyun.media.streamer.logstats;

public class StatsLogReport {
    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLog);
    }
}
