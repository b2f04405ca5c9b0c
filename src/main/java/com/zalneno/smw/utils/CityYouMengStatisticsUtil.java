/*
 * Records page, service and channel events by writing them to the Android log under one tag; the
 * static channel name, set elsewhere, prefixes each page event.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics for pages and channels: each event is written to the log.
 */
public class CityYouMengStatisticsUtil {

    private static final String TAG = "CityYouMengStatistics";

    /** The channel last opened, for events that are reported under it. */
    public static String channelName;

    /** An event on a page or service. */
    public void setYouMentShiJianTongJi(Context context, String eventName) {
        // Until channelName is set, the event logs as "null/" plus its name.
        Log.i(TAG, "event " + channelName + "/" + eventName);
    }

    /** A channel (tab) opened. */
    public void setYouMentPinDaoShiJianTongJi(Context context, String channel) {
        Log.i(TAG, "channel " + channel);
    }
}
