/*
 * Adds the week's traffic limits to the weather header. When the params carry a limit list, it is
 * saved as JSON in the selected city's cache, today's end numbers become the header's limit, and
 * each panel view re-reads that cache. Without a list, the view behaves like the plain header and
 * shows vehicleLimit.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.utils.CacheHelper;
import com.zalneno.smw.utils.SpUtils;

import java.util.List;

/**
 * The weather header with the week's traffic limits (style 42): today's limit in the header, the
 * working days' limits in its sliding panel. The limits are kept in the city's limit cache
 * ("home_limit_cache_" + city), which the panel and, offline, the view manager read.
 */
public class ServiceWeatherHoritView extends ServiceWeatherView {

    public static class Params extends ServiceWeatherView.StyledParams {
        public List<TrafficLimitResponse> trafficLimits;
    }

    public ServiceWeatherHoritView(Context context, String from) {
        super(context, from);
    }

    public ServiceWeatherHoritView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        Params params = (Params) data;
        String limit = params.vehicleLimit;
        if (params.trafficLimits != null) {
            // The list must be saved before the panel views are filled, because they read it back
            // from this cache key rather than receiving it directly.
            CacheHelper cache = new CacheHelper(context, "home_limit_cache_" + SpUtils.getStringToSp(context, "selected_city_code"));
            cache.setValue(new Gson().toJson(params.trafficLimits));
            cache.save();
            // If several days are flagged as current, the last one wins; if none is, vehicleLimit
            // remains.
            for (TrafficLimitResponse day : params.trafficLimits) {
                if (day.isDayCurrentWk()) {
                    limit = day.getEndNm();
                }
            }
            // Each panel view is filled with its own position as its day index.
            for (int i = 0; i < stub.messageViews.length; i++) {
                stub.messageViews[i].fillData(i);
            }
        }
        show(params, limit);
    }
}
