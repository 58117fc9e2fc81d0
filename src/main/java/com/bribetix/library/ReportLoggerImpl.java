package com.bribetix.library;

import com.bribetix.utils.PviewLog;

import java.util.Arrays;

/**
 * Report of API calls. Without a report server the events are only logged.
 */
public class ReportLoggerImpl {
    private static final ReportLoggerImpl mInstance = new ReportLoggerImpl();

    public static class EventBean {
        public long timestamp;
        public String funName;
        public Object[] objs;

        @Override
        public String toString() {
            return timestamp + " " + funName + " " + Arrays.toString(objs);
        }
    }

    public static ReportLoggerImpl getInstance() {
        return mInstance;
    }

    public void report(int level, EventBean event) {
        if (level <= 3 || PviewLog.PRINT_FAST_MSG) {
            PviewLog.d("ReportLogger", event.toString());
        }
    }
}
