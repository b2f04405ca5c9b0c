package com.dc.statistic;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor statistics SDK's com.dc.statistic.StatisticProxy: logs the events and
 * page views it is given and does nothing else.
 */
public class StatisticProxy {

    private static final String TAG = "StatisticProxy";
    private static final StatisticProxy INSTANCE = new StatisticProxy();

    public static StatisticProxy getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String catalogueId, String cityId, String appVersion, String eventId,
                        String eventLabel, String serviceId, String userId) {
        Log.i(TAG, "onEvent " + eventId + " " + eventLabel + " catalogue=" + catalogueId + " city=" + cityId
                + " version=" + appVersion + " service=" + serviceId + " user=" + userId);
    }

    public void onPageViews(Context context, String catalogueId, String cityId, String version, String serviceId,
                            String userId, String title, String pageId, Long entryTime) {
        Log.i(TAG, "onPageViews " + pageId + " " + title + " catalogue=" + catalogueId + " city=" + cityId
                + " version=" + version + " service=" + serviceId + " user=" + userId + " entry=" + entryTime);
    }
}
