/*
 * Shows one working day of the traffic panel. fillData writes the day's name, reads the JSON saved
 * under the selected city's limit cache key, parses it as TrafficLimitResponse entries, and shows
 * the end numbers of the entry whose week matches. The cache must already hold the current list,
 * or the numbers come from whatever was saved last.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.z012.zjg.R;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.utils.CacheHelper;
import com.zalneno.smw.utils.SpUtils;

/**
 * One working day's traffic limit in the weather header's panel, read from the selected city's
 * limit cache: the day's name and its end numbers.
 */
public class TrafficMessageView {

    /**
     * Indexes 0 to 4 map to Monday through Friday; any other index throws
     * ArrayIndexOutOfBoundsException in fillData.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五"};

    private final Context context;
    private final View root;

    public TrafficMessageView(Context context, String from) {
        this.context = context;
        // Inflated without a parent; whoever adds getView to the panel supplies its layout params.
        root = View.inflate(context, R.layout.traffic_message_view, null);
    }

    /** Shows working day index (0 Monday to 4 Friday). */
    public void fillData(int index) {
        ((TextView) root.findViewById(R.id.traffic_day)).setText(DAYS[index]);
        // This key must match the one ServiceWeatherHoritView saves under, city code included.
        String cached = new CacheHelper(context, "home_limit_cache_" + SpUtils.getStringToSp(context, "selected_city_code")).getValue();
        // The value stays empty when nothing is cached or no entry matches, which clears any
        // earlier text.
        String numbers = "";
        if (!TextUtils.isEmpty(cached)) {
            for (TrafficLimitResponse day : new Gson().fromJson(cached, TrafficLimitResponse[].class)) {
                // week counts from 1, so index 0 matches week 1. If several entries match, the
                // last one wins.
                if (day.week == index + 1) {
                    numbers = day.getEndNm();
                }
            }
        }
        ((TextView) root.findViewById(R.id.traffic_numbers)).setText(numbers);
    }

    public View getView() {
        return root;
    }

    public void onDestroy() {
    }
}
