// Stand-in for Tencent MTA tracking (com.tencent.mta.track.StatisticsDataAPI): nothing is reported.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {
    private static StatisticsDataAPI instance;
    private final Context context;

    private StatisticsDataAPI(Context context) { this.context = context; }

    public static synchronized StatisticsDataAPI instance(Context context) {
        if (instance == null) {
            instance = new StatisticsDataAPI(context.getApplicationContext());
        }
        return instance;
    }
}
